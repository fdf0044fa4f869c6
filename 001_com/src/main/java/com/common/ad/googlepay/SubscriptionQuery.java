/*
 * Sends a subscription-status query to the pay server and passes the server's answer to the
 * caller's ResultCallback. The entry point chooses between two request formats using the static
 * flag PayServerConfig.useV3Api. V2 fills a typed QuerySubsRequest with package, subscription
 * list, app ID, game ID and device and version details, then posts it to the publish endpoint as a
 * QuerySubsResponse. V3 builds an untyped map with app ID, package, pay channel, network group and
 * one token/product entry per subscription, then posts it to the v3 endpoint as a
 * QuerySubsResponseV3. No response handling happens here.
 */
package com.common.ad.googlepay;

import android.os.Build;

import com.common.ad.googlepay.bean.QuerySubsResponseV3;
import com.common.common.AppType;
import com.common.common.BaseActHelper;
import com.common.common.UserAppHelper;
import com.common.common.net.NetConfig;
import com.common.common.utils.UnionIdUtils;
import com.common.pay.PayConfig;
import com.common.pay.PayLogger;
import com.common.pay.PayManagerCom;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import config.PayServerConfig;
import crypto.StringDecryptor;
import net.ellazo.ApiRequestHelper;
import net.ellazo.ResultCallback;

public class SubscriptionQuery {
    /**
     * The flag is read on every call, so changing it affects only later queries.
     */
    public static void querySubsStatus(List<QuerySubsRequest.QueryItem> spList, ResultCallback resultCallback) {
        if (PayServerConfig.useV3Api) {
            querySubsStatusV3(spList, resultCallback);
        } else {
            querySubsStatusV2(spList, resultCallback);
        }
    }

    public static void querySubsStatusV2(List<QuerySubsRequest.QueryItem> spList, ResultCallback resultCallback) {
        QuerySubsRequest querySubsRequest = new QuerySubsRequest();
        querySubsRequest.setPkg(UserAppHelper.curApp().getPackageName());
        querySubsRequest.setSpList(spList);

        // SDK-type apps identify themselves with the UnionIdUtils app ID, and all other types use
        // the Umeng app key. V3 repeats the same choice.
        if (AppType.SDK.equals(UserAppHelper.getAppType())) {
            querySubsRequest.setAppId(UnionIdUtils.getAppId(UserAppHelper.curApp()));
        } else {
            querySubsRequest.setAppId(UserAppHelper.getUmengAppKey());
        }
        querySubsRequest.setGameId(PayConfig.getGameId());
        querySubsRequest.setAppVer( UserAppHelper.getVersionName(UserAppHelper.curApp()));
        querySubsRequest.setChnl(UserAppHelper.getAppChannel());
        querySubsRequest.setModel(UserAppHelper.getMode());
        querySubsRequest.setOsVer(String.valueOf(Build.VERSION.SDK_INT));
        querySubsRequest.setDeviceId(UserAppHelper.getDeviceId(false));
        querySubsRequest.setInstVer(BaseActHelper.getInstallVersion(UserAppHelper.curApp()));

        // The anonymous TypeToken subclass keeps the generic response type available at runtime,
        // so the helper knows which class to build from the reply.
        ApiRequestHelper.post(querySubsRequest,
                PayConfig.getPayHostBasedOnConfig(),
                "/PayServer/publish/querySubStatus.do",
                new TypeToken<QuerySubsResponse>() {}.getType(),
                resultCallback);
    }

    public static void querySubsStatusV3(List<QuerySubsRequest.QueryItem> spList, ResultCallback resultCallback) {
        // A raw Map is used so that String values and the nested List can share one parameter
        // object.
        Map map = new HashMap<>();
        if (AppType.SDK.equals(UserAppHelper.getAppType())) {
            map.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), UnionIdUtils.getAppId(UserAppHelper.curApp()));
        } else {
            map.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), UserAppHelper.getUmengAppKey());
        }
        map.put("pkg", UserAppHelper.curApp().getPackageName());
        map.put("", PayManagerCom.getInstance().getPayChannel(""));
        map.put("group", NetConfig.getInstance().getNetGroup());


        List list = new ArrayList();
        // A null spList throws here, while an empty list sends an empty subscribeList.
        for (QuerySubsRequest.QueryItem queryItem : spList) {
            // 每个订阅单独一个参数对象
            Map map2 = new HashMap<>();
            map2.put("purchaseToken", queryItem.getPurchaseToken());
            map2.put("prodId", queryItem.getSubscriptionId());
            list.add(map2);
        }
        map.put("subscribeList", list);

        PayLogger.LogD("PayModule-PayManagerCom", "querySubsStatus params : " + map);
        // The same host as V2 is used, but with a different path and response type. The callback
        // therefore receives a QuerySubsResponseV3 in this branch.
        ApiRequestHelper.post(
                map,
                PayConfig.getPayHostBasedOnConfig(),
                "/PayServer/api/v3/order/querySubscriptions",
                new TypeToken<QuerySubsResponseV3>() {}.getType(),
                resultCallback);
    }
}
