/*
 * All four calls take the game id first and end through IRanklistCallback. addRankData writes one
 * score along with its property. The queries all take a country, and the list queries add rank,
 * size, section and property name.
 */
package com.common.route.ranklist;

// 排行榜的路由接口（门面：app.rank.RankRoute）。
// The arguments come in the form its only caller (GameActHelper's ranklist* bridge methods) sends them through
// RankRoute, which hands them on by position under other names: the game id first, then the game's own values.
public interface RankListProvider {

    void addRankData(String gameId, String rankId, String userName, String country, String propertyId, String property, int score, IRanklistCallback callback);

    void queryRank(String gameId, String country, IRanklistCallback callback);

    void queryRankList(String gameId, String userName, String rankId, int rank, int size, int section, String propertyName, String country, IRanklistCallback callback);

    void queryUserRankList(String gameId, String userName, String rankId, int section, String propertyName, String country, IRanklistCallback callback);
}
