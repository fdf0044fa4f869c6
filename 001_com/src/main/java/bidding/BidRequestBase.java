/*
 * Collects S2S bid-request fields into one map through chained setters. The self-referencing type
 * parameter means each alias subclass gets its own type back from every setter, so a chain keeps
 * the alias type. Each setter stores its value under a fixed key. Calling the same setter twice
 * overwrites the earlier value.
 */
package bidding;

import java.util.HashMap;
import java.util.Map;

/**
 * S2S 竞价请求：适配器在 preLoadBid 里填好，核心把它发到竞价服务。
 * 各包的别名（bidding.BidRequest、bid.BidRequest、adbid.S2SBidRequest、q1.S2SBidRequest）以自身类型作 T，
 * 所以链式调用返回的是别名类型。
 */
@SuppressWarnings("unchecked")
public class BidRequestBase<T extends BidRequestBase<T>> {

    private final Map<String, Object> params = new HashMap<>();

    private T set(String key, Object value) {
        params.put(key, value);
        // The unchecked cast holds because every alias passes itself as T.
        return (T) this;
    }

    public T setAppId(String appId) {
        return set("appId", appId);
    }

    public T setPlacementId(String placementId) {
        return set("placementId", placementId);
    }

    public T setPlatId(String platId) {
        return set("platId", platId);
    }

    public T setAdzTag(String adzTag) {
        return set("adzTag", adzTag);
    }

    /**
     * Primitive arguments are boxed, so the map holds Integer, Long, Double and Boolean values
     * rather than text.
     */
    public T setInstl(int instl) {
        return set("instl", instl);
    }

    public T setToken(String token) {
        return set("token", token);
    }

    public T setMaterialType(int materialType) {
        return set("materialType", materialType);
    }

    public T setTimestamp(long timestamp) {
        return set("timestamp", timestamp);
    }

    public T setSdkVer(String sdkVer) {
        return set("sdkVer", sdkVer);
    }

    public T setIdVal(String idVal) {
        return set("idVal", idVal);
    }

    public T setzKey(String zKey) {
        return set("zKey", zKey);
    }

    public T setAdzType(int adzType) {
        return set("adzType", adzType);
    }

    public T setS2s_return_floor_price(boolean returnFloorPrice) {
        return set("s2s_return_floor_price", returnFloorPrice);
    }

    public T setBidFloor(double bidFloor) {
        return set("bidFloor", bidFloor);
    }

    public T setBidFloorCur(String bidFloorCur) {
        return set("bidFloorCur", bidFloorCur);
    }

    /** 请求参数（核心据此拼竞价请求体）。 */
    public Map<String, Object> getParams() {
        // The live map is returned, not a copy, so later changes by the caller go into the same
        // request.
        return params;
    }
}
