/*
 * Plays short game sound effects through one SoundPool, keyed by path. preloadEffect turns a path
 * into a sound ID once and caches it. playEffect either plays at once or, while the sample is
 * still loading, queues the request, and the load-complete callback replays that queue. Every
 * started stream is recorded under its path so that stop, unload and volume changes can reach it.
 * All map access is guarded by the instance lock, and end() swaps in a fresh pool.
 */
package com.common.game;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;

import com.common.common.utils.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 游戏音效引擎：SoundPool 播放短音效。路径以 "/" 开头时按文件读取，否则按 assets 读取。
 * 音效未加载完时的播放请求在加载完成后补播。
 */
public class GameSoundEngine {
    private static final String TAG = "GameSoundEngine";
    /**
     * Passed to setMaxStreams, so at most five effects sound together.
     */
    private static final int MAX_STREAMS = 5;
    /**
     * Returned by preloadEffect and playEffect when a file or asset cannot be opened; it is never
     * stored in the path map.
     */
    private static final int INVALID_ID = -1;

    private final Context mContext;
    private SoundPool mSoundPool;
    /**
     * Global multiplier applied together with gain and pan; setEffectsVolume keeps it within 0..1
     * and end() resets it to 1.
     */
    private float mEffectsVolume = 1.0f;
    // path -> SoundPool 的 soundID
    private final HashMap<String, Integer> mPathSoundIDMap = new HashMap<>();
    // path -> 正在播放的 streamID
    private final HashMap<String, List<Integer>> mPathStreamIDsMap = new HashMap<>();
    // 已加载完成的 soundID
    private final List<Integer> mLoadedSoundIDs = new ArrayList<>();
    // soundID -> 加载完成前请求的播放
    private final HashMap<Integer, List<float[]>> mPendingPlays = new HashMap<>();
    /**
     * Created on the first setAudioFocus call and then reused, so abandonAudioFocus releases the
     * same listener that requested focus.
     */
    private AudioManager.OnAudioFocusChangeListener mFocusListener;

    public GameSoundEngine(Context context) {
        mContext = context;
        initSoundPool();
    }

    private void initSoundPool() {
        AudioAttributes attributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_GAME)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build();
        mSoundPool = new SoundPool.Builder().setMaxStreams(MAX_STREAMS).setAudioAttributes(attributes).build();
        // Loads finish asynchronously, so play requests made before this callback are held in
        // mPendingPlays.
        mSoundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                onLoaded(sampleId, status);
            }
        });
    }

    /**
     * Shares the instance lock with playEffect, so a request either sees the ID already loaded or
     * lands in the queue before this removes it, and no queued play is lost. The queue is taken
     * before the status check, so a failed load discards its queued plays.
     */
    private synchronized void onLoaded(int soundID, int status) {
        List<float[]> pending = mPendingPlays.remove(soundID);
        if (status != 0) {
            LogUtils.LogE(TAG, "load effect failed, soundID = " + soundID + ", status = " + status);
            return;
        }
        mLoadedSoundIDs.add(soundID);
        if (pending == null) return;
        String path = pathOf(soundID);
        for (float[] p : pending) {
            // p[0] holds the loop flag that playEffect stored as 1 or 0; p[1..3] are pitch, pan
            // and gain.
            doPlayEffect(path, soundID, p[0] != 0, p[1], p[2], p[3]);
        }
    }

    /**
     * Reverse lookup by a linear scan over the path map; returns null when no path maps to the ID.
     */
    private String pathOf(int soundID) {
        for (Map.Entry<String, Integer> e : mPathSoundIDMap.entrySet()) {
            if (e.getValue() == soundID) return e.getKey();
        }
        return null;
    }

    /**
     * Repeat calls for a cached path return the same ID without reloading. A failed load is not
     * cached, so the next call tries again.
     */
    public synchronized int preloadEffect(String path) {
        Integer soundID = mPathSoundIDMap.get(path);
        if (soundID != null) return soundID;
        int id = createSoundIDFromAsset(path);
        if (id != INVALID_ID) {
            mPathSoundIDMap.put(path, id);
        }
        return id;
    }

    /**
     * A leading slash means an absolute file path; anything else is opened from the APK assets.
     * Any exception, such as a missing asset, is logged and turned into INVALID_ID.
     */
    private int createSoundIDFromAsset(String path) {
        try {
            if (path.startsWith("/")) {
                return mSoundPool.load(path, 0);
            }
            AssetFileDescriptor afd = mContext.getAssets().openFd(path);
            return mSoundPool.load(afd, 0);
        } catch (Exception e) {
            LogUtils.LogE(TAG, "load effect error: " + path + ", " + e.getMessage());
            return INVALID_ID;
        }
    }

    /**
     * 播放音效。pitch 为播放速率（1 为原速），pan 为左右声道（-1 左、0 居中、1 右），gain 为音量增益。
     * 返回 streamID；音效尚在加载时返回 soundID，加载完成后补播。
     */
    public synchronized int playEffect(String path, boolean isLoop, float pitch, float pan, float gain) {
        int soundID = preloadEffect(path);
        if (soundID == INVALID_ID) return INVALID_ID;
        if (mLoadedSoundIDs.contains(soundID)) {
            return doPlayEffect(path, soundID, isLoop, pitch, pan, gain);
        }
        // In the queued case the caller gets the sound ID, and the stream ID that onLoaded creates
        // later is not returned to anyone.
        List<float[]> pending = mPendingPlays.get(soundID);
        if (pending == null) {
            pending = new ArrayList<>();
            mPendingPlays.put(soundID, pending);
        }
        // The loop flag is packed as 1 or 0 so that all four arguments fit in one float array.
        pending.add(new float[]{isLoop ? 1 : 0, pitch, pan, gain});
        return soundID;
    }

    private int doPlayEffect(String path, int soundID, boolean isLoop, float pitch, float pan, float gain) {
        // Pan lowers only the opposite channel. With volume 1, gain 0.8 and pan 0.5, left = 0.8 ×
        // 0.5 = 0.4 and right = 0.8 × 1 = 0.8.
        float left = mEffectsVolume * gain * (1.0f - clamp(pan, 0.0f, 1.0f));
        float right = mEffectsVolume * gain * (1.0f - clamp(-pan, 0.0f, 1.0f));
        // The rate is clamped to 0.5..2, so a pitch of 3 plays at double speed.
        float rate = clamp(pitch, 0.5f, 2.0f);
        // A loop value of -1 repeats until stopped and 0 plays once. Both channel volumes are
        // clamped because gain may exceed 1.
        int streamID = mSoundPool.play(soundID, clamp(left, 0.0f, 1.0f), clamp(right, 0.0f, 1.0f), 1, isLoop ? -1 : 0, rate);
        List<Integer> streamIDs = mPathStreamIDsMap.get(path);
        if (streamIDs == null) {
            streamIDs = new ArrayList<>();
            mPathStreamIDsMap.put(path, streamIDs);
        }
        // Streams leave these lists only through stopEffect, stopAllEffects, unloadEffect or end,
        // so streams that finished on their own stay listed.
        streamIDs.add(streamID);
        return streamID;
    }

    private static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }

    public synchronized void stopEffect(int streamID) {
        mSoundPool.stop(streamID);
        for (List<Integer> ids : mPathStreamIDsMap.values()) {
            // Integer.valueOf forces remove(Object), because remove(int) would treat the ID as a
            // list index. The loop stops at the first list that held the ID.
            if (ids.remove(Integer.valueOf(streamID))) break;
        }
    }

    public synchronized void stopAllEffects() {
        for (List<Integer> ids : mPathStreamIDsMap.values()) {
            for (Integer id : ids) {
                mSoundPool.stop(id);
            }
        }
        mPathStreamIDsMap.clear();
    }

    /**
     * Pause and resume act on the pool alone and leave the stream lists unchanged.
     */
    public void pauseEffect(int streamID) {
        mSoundPool.pause(streamID);
    }

    public void resumeEffect(int streamID) {
        mSoundPool.resume(streamID);
    }

    public void pauseAllEffects() {
        mSoundPool.autoPause();
    }

    public void resumeAllEffects() {
        mSoundPool.autoResume();
    }

    /**
     * Stops the path's streams before unloading, and drops any plays still queued for its sound ID
     * so onLoaded cannot start them later.
     */
    public synchronized void unloadEffect(String path) {
        List<Integer> streamIDs = mPathStreamIDsMap.remove(path);
        if (streamIDs != null) {
            for (Integer id : streamIDs) {
                mSoundPool.stop(id);
            }
        }
        Integer soundID = mPathSoundIDMap.remove(path);
        if (soundID != null) {
            mSoundPool.unload(soundID);
            mLoadedSoundIDs.remove(soundID);
            mPendingPlays.remove(soundID);
        }
    }

    public float getEffectsVolume() {
        return mEffectsVolume;
    }

    /**
     * 设置音效音量（0~1），对正在播放的音效立即生效。
     */
    public synchronized void setEffectsVolume(float volume) {
        mEffectsVolume = clamp(volume, 0.0f, 1.0f);
        // Each tracked stream gets the new value on both channels; new plays combine it with their
        // own gain and pan.
        for (List<Integer> ids : mPathStreamIDsMap.values()) {
            for (Integer id : ids) {
                mSoundPool.setVolume(id, mEffectsVolume, mEffectsVolume);
            }
        }
    }

    /**
     * true：申请音频焦点；false：释放音频焦点。
     */
    public void setAudioFocus(boolean isStartAudio) {
        // Returns silently when the audio service is unavailable.
        AudioManager am = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        if (am == null) return;
        if (mFocusListener == null) {
            mFocusListener = new AudioManager.OnAudioFocusChangeListener() {
                @Override
                public void onAudioFocusChange(int focusChange) {
                    LogUtils.LogD(TAG, "onAudioFocusChange: " + focusChange);
                }
            };
        }
        if (isStartAudio) {
            // Requests full focus on the music stream. Focus changes are only logged and do not
            // pause playback.
            am.requestAudioFocus(mFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        } else {
            am.abandonAudioFocus(mFocusListener);
        }
    }

    /**
     * 结束：释放全部音效，之后的调用使用新的 SoundPool。
     */
    public synchronized void end() {
        // Releasing the pool invalidates every sound and stream ID, so all maps are cleared and a
        // new pool is built, which keeps the engine usable after end().
        mSoundPool.release();
        mPathSoundIDMap.clear();
        mPathStreamIDsMap.clear();
        mLoadedSoundIDs.clear();
        mPendingPlays.clear();
        mEffectsVolume = 1.0f;
        initSoundPool();
    }
}
