/*
 * Keeps named start timestamps in a concurrent map and turns them into durations. startTrackTime
 * or setTrackTime records a millisecond time, and stopTrackTime measures the time elapsed since
 * it. A positive duration is sent as a timing event through EventReporter.Dispatcher, and the
 * entry is then cleared. The map is created by init, which getInstance calls once, so instances
 * are usable only when obtained through getInstance.
 */
package com.common.common.utils;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/************************************************************************
 * 计时事件上报工具类
 *************************************************************************/
public class EventTimer {
    private static EventTimer instance;

    public static EventTimer getInstance() {
        if (instance == null) {
            instance = new EventTimer();
            instance.init();
        }
        return instance;
    }

    ConcurrentHashMap<String, Long> trackTimes ;

    private EventTimer() {
    }

    public void init() {
        trackTimes = new ConcurrentHashMap<>();
    }


    public void startTrackTime(String name){
        if(!TextUtils.isEmpty(name)){
            trackTimes.put(name,System.currentTimeMillis());
        }
    }
    /**
     * Reports only when the elapsed time is positive, but removes the entry either way, so a
     * second stop with the same name does nothing until the timer is started again. The event
     * carries name and _duration_ms, and its event name comes from CryptoUtils.Decryptor.decrypt.
     */
    public void stopTrackTime(String name){
        if(!TextUtils.isEmpty(name)&&trackTimes.containsKey(name)){
            Long nowTimeDiffFromEvent = getNowTimeDiffFromEvent(name);
            if(nowTimeDiffFromEvent!=null&&nowTimeDiffFromEvent>0){
                Map<String,Object> event_map = new HashMap<>();
                event_map.put("name",name);
                event_map.put("_duration_ms",nowTimeDiffFromEvent);
                EventReporter.Dispatcher.onNewEvent(CryptoUtils.Decryptor.decrypt(new byte[]{}, new byte[]{}),event_map,new int[]{1});
            }
            trackTimes.remove(name);
        }
    }

    public void setTrackTime(String name,long time){
        if(!TextUtils.isEmpty(name)){
            trackTimes.put(name,time);
        }
    }
    public void removeTrackTime(String name){
        if(!TextUtils.isEmpty(name)&&trackTimes.containsKey(name)){
            trackTimes.remove(name);
        }
    }
    /**
     * Returns now minus the stored time in ms, or null when the name is not tracked or the stored
     * time is not in the past (for example a future time given to setTrackTime). The name must not
     * be null, since ConcurrentHashMap.containsKey throws on null keys.
     */
    public Long getNowTimeDiffFromEvent(String name){
        if(trackTimes.containsKey(name)){
            Long eventTime = trackTimes.get(name);
            long nowTimeDiff = System.currentTimeMillis()-eventTime;
            if(nowTimeDiff>0){
                return nowTimeDiff;
            }
        }
        return null;
    }

    /**
     * Absolute gap between two stored times: 1500 and 1200 give 300 in either order, equal times
     * give 0, and a missing name gives null.
     */
    public Long getTimeDiffBetweenEvent(String time1Name,String time2Name){
        if(trackTimes.containsKey(time1Name)&&trackTimes.containsKey(time2Name)){
            Long eventTime1 = trackTimes.get(time1Name);
            Long eventTime2 = trackTimes.get(time2Name);

            long timeDiff = eventTime2-eventTime1;
            if(timeDiff>0){
                return timeDiff;
            }
            return -timeDiff;
        }
        return null;
    }

}
