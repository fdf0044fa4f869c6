/*
 * Static entry points for rank-list operations that pass every argument unchanged to the
 * RankListProvider held by ProviderRegistry. Each method looks the provider up on every call
 * rather than caching it, so a provider registered later is used.
 */
package app.rank;

import com.common.route.ranklist.IRanklistCallback;
import com.common.route.ranklist.RankListProvider;

import provider.ProviderRegistry;

public class RankRoute {

    public static void addRankData(String rankId, String userId, String userName, String picUrl, String rankScore, String subKey, int expireDay, IRanklistCallback callback) {
        // With no registered provider, the call returns silently and the callback is never
        // invoked.
        RankListProvider provider = ProviderRegistry.getInstance().getSingleProvider(RankListProvider.class);
        if(provider != null) {
            provider.addRankData(rankId, userId, userName, picUrl, rankScore, subKey, expireDay, callback);
        }
    }

    public static void queryRank(String rankId, String userId,IRanklistCallback callback) {
        RankListProvider provider = ProviderRegistry.getInstance().getSingleProvider(RankListProvider.class);
        if(provider != null) {
            provider.queryRank(rankId, userId, callback);
        }
    }

    /**
     * Paging and time-range arguments pass through as given, with no checks or defaults applied
     * here.
     */
    public static void queryRankList(String rankId, String userId, String subKey,int pagesize, int page,int pageNum,String startTime,String endTime, IRanklistCallback callback) {
        RankListProvider provider = ProviderRegistry.getInstance().getSingleProvider(RankListProvider.class);
        if(provider != null) {
            provider.queryRankList(rankId, userId, subKey, pagesize, page, pageNum, startTime, endTime, callback);
        }
    }
    public static void queryUserRankList(String rankId, String userId, String subKey,int pagesize,String startTime,String endTime, IRanklistCallback callback) {
        // Same lookup and silent no-op as above, without page or page number arguments.
        RankListProvider provider = ProviderRegistry.getInstance().getSingleProvider(RankListProvider.class);
        if(provider != null) {
            provider.queryUserRankList(rankId, userId, subKey, pagesize, startTime, endTime, callback);
        }
    }
}
