package app.feature.helpers;

import android.content.Context;

import app.live.OnlineTimeAgent;
import com.common.common.utils.LogUtils;
import com.common.common.utils.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class OnlineTimeHelper {

    private ArrayList<TimeLevel> mList_TimeLevel;
    private int upedCount = 0;

    public void registOnlineTimeCallback(Context context) { // 已经上传的数据条数
        // The count is stored as a string. A non-numeric value makes parseInt throw here.
        String upedCount_Str = SharedPreferencesUtil.getInstance().getString("liveTimeUpedCount", "0");
        upedCount = Integer.parseInt(upedCount_Str);
        LogUtils.LogD("COM-OnLineTimeHelper", "appRunLevel 已上传的数据条数:" + upedCount_Str);

        OnlineTimeAgent.instance().addTimeCallbck((totalTime, delta) -> {
            OnlineTimeHelper.this.onTimeTick(totalTime, delta);
        });
    }

    /**
     * @param totalTime 总共上线时间
     * @param delta     间隔时间
     */
    private void onTimeTick(Long totalTime, int delta) {
        reportRunDuration(delta);
        checkAndReport(totalTime, delta);
    }

    private void reportRunDuration(int delta) {
        HashMap<String, Object> properties = new HashMap<>(4);
        properties.put("_duration", delta);
        StatisticHelper.onNewEvent("app_run", properties);
    }

    private void checkAndReport(Long totalTime, int delta) {
        if (mList_TimeLevel == null) { //配置数据
            mList_TimeLevel = LevelConfig.getInstance().getLevelCfg();
        }

        // upedCount counts reported levels. Once it reaches the list size, the list is cleared but
        // stays non-null, so it is not reloaded and every later tick returns here.
        if (mList_TimeLevel.size() <= upedCount) { // 全部上报完成，list 去除元素并且停止
            mList_TimeLevel.clear();
            LogUtils.LogD("COM-OnLineTimeHelper", "数据已上报完成");
            return;
        }

        // At most one level fires per tick: the first whose threshold lies in (totalTime - delta,
        // totalTime]. For example, minTime 5 gives 300 s, and a tick with total 310 s and delta 30
        // s covers (280, 310], so it fires. A level whose threshold fell in an earlier tick's
        // window is not reported later.
        for (TimeLevel levelData : mList_TimeLevel) { // 循环获取配置数据,相互匹配
            long compaireTime = levelData.getMinTime() * 60; // 分钟转换为秒
            if (compaireTime <= totalTime - delta) {
                continue;
            }
            if (compaireTime <= totalTime) { // 相互匹配时长 触发调用方法

                LogUtils.LogD("COM-OnLineTimeHelper", "捕获配置数据与当前在线时长一致开始统计");
                StatisticHelper.onEventOnLineTimeNum(levelData.getLevel());
                upedCount++;
                SharedPreferencesUtil.getInstance().setString("liveTimeUpedCount", String.valueOf(upedCount)); // 已经上传的条数纪录到 sp
                LogUtils.LogD("COM-OnLineTimeHelper", "总上报的数量：" + upedCount + " 剩余报的数量：" + (mList_TimeLevel.size() - upedCount));
                break;

            }
        }
    }
}
