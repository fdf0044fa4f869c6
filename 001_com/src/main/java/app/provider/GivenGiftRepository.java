/*
 * Fetches the gifts the pay server has granted to this device and reports back which gift orders
 * were delivered. getQryGivenGift sends the app id and device id to the query endpoint. It
 * flattens the returned gift list into string maps for the caller's callback and records a
 * statistic. upSendGivenGiftResult posts comma-separated order numbers to the result endpoint.
 * Both build their URL from getBaseUrl, and after one successful answer giftQueried stops this
 * instance from querying again.
 */
package app.provider;

import android.text.TextUtils;

import com.android.volley.Request;
import com.common.common.AppType;
import com.common.common.BaseActHelper;
import com.common.common.ConstantReflector;
import com.common.common.UserAppHelper;
import com.common.common.givengift.bean.GivenGift;
import com.common.common.givengift.bean.GivenGiftData;
import com.common.common.givengift.bean.PayQryGivenGiftOut;
import com.common.common.givengift.bean.UpGivenGiftResult;
import com.common.common.givengift.net.NetCallback;
import com.common.common.utils.ConvertUtils;
import com.common.common.utils.LogUtils;
import com.common.common.utils.UnionIdUtils;
import com.common.route.givengift.GivenGiftProvider;
import com.common.route.givengift.callback.GetGivenGiftCallback;
import com.google.gson.reflect.TypeToken;

import app.net.NetHelper;
import crypto.StringDecryptor;
import response.GiftResultOut;
import statistic.GivenGiftStatistic;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class  GivenGiftRepository implements GivenGiftProvider {

    private String logTag = "GivenGiftProviderImp";
    private static String giftConfigKey = "given_gift";
    private static String upSendResultPath = "/PayServer/givenGift/upSendGivenGiftResult";
    private static String qryGiftPath = "/PayServer/givenGift/qryGivenGift";
    /**
     * Set only after a successful query has been delivered to a non-null callback; failures leave
     * it false, so a later call can query again.
     */
    private boolean giftQueried = false;

    // Online config takes precedence; the local constant is the fallback
    private String getBaseUrl() {
      // Parses the "enable_remove_new_order" online value as an int, falling back to the local
      // constant or 0. Exactly 1 selects the first of two fixed server hosts; any other value
      // selects the second.
      return  ConvertUtils.ObjectToIntDef( BaseActHelper.getOnlineConfigParams("enable_remove_new_order"),
              ConstantReflector.getAdsContantValueInt("enableRemoveNewOrder", 0))==1 ? "https://payverify.gameserver.example:8640" : "https://pay.gameserver.example:8609";
    }

    @Override
    public void getQryGivenGift(final GetGivenGiftCallback giftCallback) {
        // Gifts are queried only when the "given_gift" online value parses to 1; a missing value
        // defaults to 0.
        boolean haveGivenGift = ConvertUtils.ObjectToIntDef(BaseActHelper.getOnlineConfigParams(giftConfigKey), 0) == 1;
        LogUtils.LogD(logTag, "getQryGivenGift: haveGivenGift = " +
                haveGivenGift + ", queryGivenGift = " + giftQueried);
        // An earlier successful query or a disabled flag answers the callback at once with an
        // empty list, with no network call.
        if (!giftQueried && haveGivenGift) {
            Map<String,Object> params = new HashMap<>();
            // The key of the app-id parameter comes from StringDecryptor. SDK builds send the
            // union app id; other builds send UserAppHelper's app key.
            if (AppType.SDK.equals(UserAppHelper.getAppType())) {
                params.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}),
                        UnionIdUtils.getAppId(UserAppHelper.curApp()));
            } else {
                params.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}),
                        UserAppHelper.getUmengAppKey());
            }
            params.put("deviceId",UserAppHelper.getDeviceId(false));
            Type type=new TypeToken<PayQryGivenGiftOut>(){}.getType();
            NetHelper.requestData(params, getBaseUrl() + qryGiftPath, Request.Method.POST, type, new NetCallback<PayQryGivenGiftOut>(){

                @Override
                public void onFailed(String code, String errorMsg) {
                    LogUtils.LogD(logTag, "getQryGivenGift---onFailed---code:" + code + ",errorMsg:" + errorMsg);
                    if (giftCallback != null) {
                        // A network failure still calls back with an empty list, so the caller is
                        // answered on this path too, and giftQueried stays false.
                        giftCallback.onGivenGiftCallback(new ArrayList<Map<String, String>>());
                    }
                }

                @Override
                public void onSuccess(PayQryGivenGiftOut response) {
                    LogUtils.LogD(logTag, "getQryGivenGift---onSuccess---code:" + response.getCode() + ",msg:" + response.getMsg());
                    List<Map<String, String>> result = new ArrayList<>();
                    GivenGiftData data = response.getData();
                    Map<String,String> map;
                    // A null data object or gift list yields an empty result, which is still
                    // reported and delivered.
                    if (data != null && data.getGiftList() != null) {
                        for (GivenGift gift : data.getGiftList()) {
                            map = new HashMap<>();
                            map.put("orderNo",gift.getId());
                            map.put("prodId", gift.getProdId());
                            // prodNum becomes a string by concatenation; for example, 3 gives "3".
                            map.put("quantity", "" + gift.getProdNum());
                            result.add(map);
                        }
                    }
                    // The statistic is sent even when no callback was given.
                    GivenGiftStatistic.queryGivenGiftStatistic(result);
                    if (giftCallback != null) {
                        giftQueried = true;
                        LogUtils.LogD(logTag, "getQryGivenGift result = " + result);
                        giftCallback.onGivenGiftCallback(result);
                    }

                }

            });
        }else{
            if (giftCallback != null) {
                giftCallback.onGivenGiftCallback(new ArrayList<Map<String, String>>());
            }
        }
    }

    @Override
    public void upSendGivenGiftResult(String orderNo) {
        LogUtils.LogD(logTag, "upSendGivenGiftResult: orderNO:" + orderNo);
        // Null or empty order numbers are rejected before any statistic or request is sent.
        if (TextUtils.isEmpty(orderNo)) {
            LogUtils.LogE(logTag, "upSendGivenGiftResult: empty orderNo !");
            return;
        }

        GivenGiftStatistic.sendGivenGiftResultStatistic(orderNo);

        Map<String,Object> params = new HashMap<>();
        if (AppType.SDK.equals(UserAppHelper.getAppType())) {
            params.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}),
                    UnionIdUtils.getAppId(UserAppHelper.curApp()));
        } else {
            params.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}),
                    UserAppHelper.getUmengAppKey());
        }
        params.put("deviceId",UserAppHelper.getDeviceId(false));

        List<UpGivenGiftResult> givenGiftresList = new ArrayList<>();
        // Each comma-separated id becomes one UpGivenGiftResult, so "A1,B2" gives two entries.
        // String.split drops trailing empty pieces, so "A1,B2," also gives two, while "A1,,B2"
        // gives an empty middle id.
        String[] orderList = orderNo.split(",");
        for (String order : orderList) {
            UpGivenGiftResult upGiftRes = new UpGivenGiftResult();
            upGiftRes.setId(order);
            givenGiftresList.add(upGiftRes);
        }
        params.put("upSendGiftResList", givenGiftresList);

        Type type=new TypeToken<GiftResultOut>(){}.getType();
        // The outcome is only logged; a failed report is not retried here.
        NetHelper.requestData(params, getBaseUrl() + upSendResultPath, Request.Method.POST, type, new NetCallback<GiftResultOut>() {
            @Override
            public void onFailed(String code, String errorMsg) {
                LogUtils.LogD(logTag, "upSendGivenGiftResult---onFailed---code:" + code + ",errorMsg:" + errorMsg);
            }

            @Override
            public void onSuccess(GiftResultOut response) {
                LogUtils.LogD(logTag, "upSendGivenGiftResult---onSuccess---code:" + response.getCode() + ",msg:" + response.getMsg());
            }

        });
    }

}
