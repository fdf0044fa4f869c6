/*
 * Sends rank-list requests as form posts. Each public method copies its arguments into a string
 * map under fixed keys and hands it, with an action name, to post, which passes the callback on to
 * ServicePost. Nothing is validated or cached here: null arguments go into the map as they are,
 * and whatever ServicePost does with them applies. Integer arguments become decimal text, so a
 * score of 1200 is posted as "1200".
 */
package app.rank;

import com.common.route.ranklist.IRanklistCallback;
import com.common.route.ranklist.RankListProvider;

import net.ServicePost;

import java.util.HashMap;
import java.util.Map;

/**
 * 排行榜服务：上报分数、查询名次、查询榜单。
 * The arguments are read in the form GameActHelper's ranklist* methods pass them through RankRoute (game id first;
 * RankRoute's own parameter names do not describe them), and posted under those meanings.
 * 每个请求 POST 表单到 RankServ，应答 {"code":"0000","msg":"","data":{...}}，成功时把 data 的 JSON 文本交给回调。
 */
public class RankListProviderImpl implements RankListProvider {

    private static final String TAG = "COM-RankList";

    private static final String BASE_URL = "https://rank.game-service.example/RankServ/";

    /**
     * All requests share the log tag and the base address. They differ only in the action string
     * passed alongside the parameters.
     */
    private void post(String action, Map<String, String> params, IRanklistCallback callback) {
        ServicePost.post(TAG, BASE_URL, action, params, callback);
    }

    @Override
    public void addRankData(String gameId, String rankId, String userName, String country, String propertyId, String property, int score, IRanklistCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("gameId", gameId);
        params.put("rankId", rankId);
        params.put("userName", userName);
        params.put("country", country);
        params.put("propertyId", propertyId);
        params.put("property", property);
        params.put("score", String.valueOf(score));
        post("addRankData", params, callback);
    }

    @Override
    public void queryRank(String gameId, String country, IRanklistCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("gameId", gameId);
        params.put("country", country);
        post("queryRank", params, callback);
    }

    @Override
    public void queryRankList(String gameId, String userName, String rankId, int rank, int size, int section, String propertyName, String country, IRanklistCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("gameId", gameId);
        params.put("userName", userName);
        params.put("rankId", rankId);
        params.put("rank", String.valueOf(rank));
        params.put("size", String.valueOf(size));
        params.put("section", String.valueOf(section));
        params.put("propertyName", propertyName);
        params.put("country", country);
        post("queryRankList", params, callback);
    }

    @Override
    public void queryUserRankList(String gameId, String userName, String rankId, int section, String propertyName, String country, IRanklistCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("gameId", gameId);
        params.put("userName", userName);
        params.put("rankId", rankId);
        params.put("section", String.valueOf(section));
        params.put("propertyName", propertyName);
        params.put("country", country);
        post("queryUserRankList", params, callback);
    }
}
