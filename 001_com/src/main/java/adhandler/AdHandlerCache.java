/*
 * Keeps one process-wide cache of ad handler objects, split into three maps by handler type and
 * keyed by unit id. Callers store a handler with the matching add method and fetch it again with
 * the matching get method. The maps are shared through the single instance from getInstance.
 */
package adhandler;

import com.mbridge.msdk.interstitialvideo.out.MBInterstitialVideoHandler;
import com.mbridge.msdk.newinterstitial.out.MBNewInterstitialHandler;
import com.mbridge.msdk.out.MBRewardVideoHandler;

import java.util.HashMap;
import java.util.Map;

public final class AdHandlerCache {

    /**
     * Holder idiom: the instance is built when getInstance first touches Holder, and the JVM's
     * class initialisation makes that creation happen once.
     */
    public static AdHandlerCache getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Plain HashMaps with no locking; each key is a unit id and holds one handler, so a second put
     * for the same id replaces the first.
     */
    private Map<String, MBRewardVideoHandler> rewardVideoHandlers = new HashMap<>();
    private Map<String, MBInterstitialVideoHandler> interstitialVideoHandlers = new HashMap<>();
    private Map<String, MBNewInterstitialHandler> newInterstitialHandlers = new HashMap<>();

    private AdHandlerCache() {

    }

    public void addMBInterstitialVideoHandler(String mUnitId, MBInterstitialVideoHandler handler) {
        if (interstitialVideoHandlers != null) {
            interstitialVideoHandlers.put(mUnitId, handler);
        }
    }

    public void addMBNewInterstitialHandler(String mUnitId, MBNewInterstitialHandler handler) {
        if (newInterstitialHandlers != null) {
            newInterstitialHandlers.put(mUnitId, handler);
        }
    }

    /**
     * A null handler can be stored; the matching getter then returns null, the same as for an
     * unknown id.
     */
    public void addMBRewardVideoHandler(String mUnitId, MBRewardVideoHandler handler) {
        if (rewardVideoHandlers != null) {
            rewardVideoHandlers.put(mUnitId, handler);
        }
    }

    /**
     * Returns null both when the unit id was never added and when it was added with a null
     * handler.
     */
    public MBInterstitialVideoHandler getMBInterstitialVideoHandler(String mUnitId) {
        if (interstitialVideoHandlers != null && interstitialVideoHandlers.containsKey(mUnitId)) {
            MBInterstitialVideoHandler handler = interstitialVideoHandlers.get(mUnitId);
            return handler;
        }
        return null;
    }

    public MBNewInterstitialHandler getMBNewInterstitialHandler(String mUnitId) {
        if (newInterstitialHandlers != null && newInterstitialHandlers.containsKey(mUnitId)) {
            MBNewInterstitialHandler handler = newInterstitialHandlers.get(mUnitId);
            return handler;
        }
        return null;
    }

    public MBRewardVideoHandler getMBRewardVideoHandler(String mUnitId) {
        if (rewardVideoHandlers != null && rewardVideoHandlers.containsKey(mUnitId)) {
            MBRewardVideoHandler handler = rewardVideoHandlers.get(mUnitId);
            return handler;
        }
        return null;
    }

    private static final class Holder {
        private static final AdHandlerCache INSTANCE = new AdHandlerCache();
    }
}
