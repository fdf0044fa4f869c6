package com.common.route.ranklist;

// 排行榜的路由接口（门面：app.rank.RankRoute）。
public interface RankListProvider {

    void addRankData(String rankId, String userId, String userName, String picUrl, String rankScore, String subKey, int expireDay, IRanklistCallback callback);

    void queryRank(String rankId, String userId, IRanklistCallback callback);

    void queryRankList(String rankId, String userId, String subKey, int pagesize, int page, int pageNum, String startTime, String endTime, IRanklistCallback callback);

    void queryUserRankList(String rankId, String userId, String subKey, int pagesize, String startTime, String endTime, IRanklistCallback callback);
}
