/*
 * Implements the payment API against a remote pay server. Each public method builds a parameter
 * map, or a PayQueryFixOrderIn bean, from app, device, channel and user data, then sends it with
 * NetClient, PayVerifyRequester or DelayedPayRequester and passes the result to the caller's
 * callback. The static enableRemoveNewOrder flag chooses between two order flows, and each flow
 * records its choice with PayConfig.setPayType (2 or 1). newOrder takes the local flow only when
 * the flag is on and the last Volley request succeeded, while verifyOrder checks the flag alone,
 * so a server-made order can still be verified through purchaseOrder. Ship, resend and refund
 * reports all go through updateShipStatus with a fixed status code.
 */
package app.payment;

import app.feature.helpers.StatisticFilter;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.android.volley.RequestStatusRecord;
import com.android.volley.toolbox.Volley;
import com.common.common.AppType;
import com.common.common.BaseActHelper;
import com.common.common.Channel;
import com.common.common.ConstantReflector;
import com.common.common.UserAppHelper;
import com.common.common.net.NetConfig;
import com.common.common.utils.AppUtils;
import com.common.common.utils.DevicesUtils;
import com.common.common.utils.ConvertUtils;
import com.common.common.utils.GaidHolder;
import com.common.common.utils.LocaleUtils;
import com.common.common.utils.SharedPreferencesUtil;
import com.common.common.utils.UnionIdUtils;
import com.common.common.utils.ChannelUtil;
import com.common.pay.PayConfig;
import com.common.pay.ErrorCode;
import com.common.pay.NetClient;
import com.common.pay.NetResultBean;
import com.common.pay.PayCallback;
import com.common.pay.PayLogger;
import com.common.pay.PayManagerCom;
import com.common.pay.PayNewOrderOut;
import com.common.pay.PayQryFixOrderOut;
import com.common.pay.PayQueryFixOrderIn;
import com.common.pay.PayVerifyOrderNoResponse;
import com.common.pay.PayVerifyRequester;
import com.common.pay.bean.PayNewOrderOutV3;
import com.common.pay.bean.PayOrderInfoListOutV3;
import com.common.pay.bean.PayQryPendingOrderOutV3;
import com.common.pay.DelayedPayRequester;
import com.common.pay.PayOrderCallback;
import com.common.pay.response.PayQryRefundProductOut;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import crypto.StringDecryptor;
import online.OnlineConfig;

import java.net.URLEncoder;
import java.security.SecureRandom;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class PayOrderService implements payapi.PayApi {

    /**
     * The ConstantReflector key used as the fallback source when the online parameter gives no
     * usable value.
     */
    private static String removeNewOrderKey = "enableRemoveNewOrder";//在线参数-验单轻量化
    /**
     * Evaluated once, when the class initialises, so later online config changes do not reach it.
     * The online parameter enable_remove_new_order is converted with the constant's value (default
     * 0) as the fallback, and only a result of exactly 1 turns the light flow on. The field is
     * public and non-final, so other code can also assign it.
     */
    public static boolean enableRemoveNewOrder = ConvertUtils.ObjectToIntDef(BaseActHelper.getOnlineConfigParams("enable_remove_new_order"),
            ConstantReflector.getAdsContantValueInt(removeNewOrderKey,0)) == 1;


    /**
     * Reads the JSON that was saved for one order under the "pay_module_ext_info" tag, keyed by
     * the order number. An empty order number, no stored value or a parse exception all fall back
     * to a new empty HashMap. The JSON is parsed as a raw Map.class, so Gson decides the runtime
     * types of the values.
     */
    private Map<String, String> loadExtInfo(String orderNo) {
        if (!TextUtils.isEmpty(orderNo)) {
            // The default is "", so a missing entry behaves the same as an empty one and skips
            // parsing.
            String jsonStr = SharedPreferencesUtil.getInstance().getStringWithTag("pay_module_ext_info", orderNo, "");
            if (!TextUtils.isEmpty(jsonStr)) {
                try {
                    return new Gson().fromJson(jsonStr, Map.class);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

        }
        return new HashMap<>();
    }

    /**
     * 构成订单扩展信息
     *
     * @param keyId   派发键
     * @param extInfo 扩展信息，URL 编码后写入
     */
    private static String buildExtInfo(String keyId, String extInfo) {
        // The mode info is serialised to its own JSON string before it goes into the outer map.
        // The outer JSON therefore carries it as an escaped string value, not as a nested object.
        Map<String, Object> extInfoMap = new HashMap<>();
        extInfoMap.put("", PayManagerCom.getPlatKeyStatic());
        extInfoMap.put("", keyId);
        Map<String, Object> modeInfo = new HashMap<>();
        // Each name from StatisticFilter is replaced by "" when it is null or empty. The mode
        // level is put as returned, without that check.
        modeInfo.put("mainGameName",
                TextUtils.isEmpty(StatisticFilter.getInstance().getMainGameName()) ? "" : StatisticFilter.getInstance().getMainGameName());
        modeInfo.put("gameName",
                TextUtils.isEmpty(StatisticFilter.getInstance().getGameName()) ? "" : StatisticFilter.getInstance().getGameName());
        modeInfo.put("modelName",
                TextUtils.isEmpty(StatisticFilter.getInstance().getModeName()) ? "" : StatisticFilter.getInstance().getModeName());
        modeInfo.put("modelLevel",
                StatisticFilter.getInstance().getModeLevel());
        extInfoMap.put("", new Gson().toJson(modeInfo));
        // URLEncoder.encode throws NullPointerException for a null extInfo. The catch absorbs it,
        // so that entry is left out and the rest of the JSON is still returned.
        try {
            // Form encoding turns spaces into '+' and escapes reserved characters: "a b&c" becomes
            // "a+b%26c".
            extInfoMap.put("", URLEncoder.encode(extInfo, "UTF-8"));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return new Gson().toJson(extInfoMap);
    }

    /**
     * 更新发货状态
     */
    private void updateShipStatus(String orderNo, int shipStatus, PayCallback<NetResultBean> callback) {
        PayLogger.LogD("PayModule-PayManagerCom", "COMPayUtil---updateShipStatus");
        Map<String, Object> params = new HashMap<>();
        // SDK-type apps identify themselves by the union app id. Every other app type puts the
        // value from getUmengAppKey under the same decrypted key.
        if (AppType.SDK.equals(UserAppHelper.getAppType())) {
            params.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), UnionIdUtils.getAppId(UserAppHelper.curApp()));
        } else {
            /**
             * 非 SDK 应用使用友盟 appKey
             * */
            params.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), UserAppHelper.getUmengAppKey());
        }
        params.put("deviceId", DevicesUtils.getDeviceId(false));
        params.put("orderNo", orderNo);
        params.put("shipStatus", shipStatus);
        PayLogger.LogD("PayModule-PayManagerCom", "updateShipStatus params = " + params);
        NetClient.postEcode(params, PayConfig.getPayHostBasedOnConfig(),
                "/PayServer/api/v3/order/updateShipStatus", new TypeToken<NetResultBean>() {
                }.getType(), "3.0", "", callback);
    }

    /**
     * Maps the client product type to the server code: 1→20, 2→10, 3→30. Any other value,
     * including 0, falls through to 20, the same as 1.
     */
    private static int toProdTypeCode(int prodType) {
        if (prodType == 1) {
            return 20;
        } else if (prodType == 2) {
            return 10;
        } else if (prodType == 3) {
            return 30;
        }
        return 20;
    }

    /**
     * Maps the string pay status to the server code: "0"→0, "1"→20, "2"→10. TextUtils.equals
     * accepts null, so null or any unknown string gives 0.
     */
    private static int toPayStatusCode(String orderStatus) {
        if (TextUtils.equals("0", orderStatus)) {
            return 0;
        } else if (TextUtils.equals("1", orderStatus)) {
            return 20;
        } else if (TextUtils.equals("2", orderStatus)) {
            return 10;
        }
        return 0;
    }

    /**
     * Builds the same outer shape as buildExtInfo, but the dispatch key and business info come
     * from the ext info stored for this order, not from arguments. The business info is not
     * URL-encoded here.
     */
    private String buildBusinessInfo(String orderNo) {
        Map<String, String> extInfo = loadExtInfo(orderNo);
        String keyId = extInfo.get("");
        String nativeExtInfo = extInfo.get("businessInfo");
        // Missing or empty stored values become "" so that Gson writes them as strings, not as
        // omitted nulls.
        keyId = TextUtils.isEmpty(keyId) ? "" : keyId;
        nativeExtInfo = TextUtils.isEmpty(nativeExtInfo) ? "" : nativeExtInfo;
        Map<String, Object> extInfoMap = new HashMap<>();
        extInfoMap.put("", PayManagerCom.getPlatKeyStatic());
        extInfoMap.put("", keyId);
        Map<String, Object> modeInfo = new HashMap<>();
        modeInfo.put("mainGameName",
                TextUtils.isEmpty(StatisticFilter.getInstance().getMainGameName()) ? "" : StatisticFilter.getInstance().getMainGameName());
        modeInfo.put("gameName",
                TextUtils.isEmpty(StatisticFilter.getInstance().getGameName()) ? "" : StatisticFilter.getInstance().getGameName());
        modeInfo.put("modelName",
                TextUtils.isEmpty(StatisticFilter.getInstance().getModeName()) ? "" : StatisticFilter.getInstance().getModeName());
        modeInfo.put("modelLevel",
                StatisticFilter.getInstance().getModeLevel());
        extInfoMap.put("", new Gson().toJson(modeInfo));
        extInfoMap.put("", nativeExtInfo);

        return new Gson().toJson(extInfoMap);
    }


    /**
     * Picks the receipt fields by the pay channel that PayManagerCom reports for the product. Each
     * of the three known Channel constants gets its own fields. Any other channel, or a null one,
     * produces the empty JSON object "{}".
     */
    private static String buildThirdInfo(String productId, String reciptCode, String userId) {
        Map<String, Object> info = new HashMap<>();
        String channel = PayManagerCom.getInstance().getPayChannel(productId);
        if (TextUtils.equals(Channel.GOOGLE.getChannel(), channel)) {
            //谷歌
            info.put("credentials", reciptCode);
            // For this channel the receipt goes under "credentials", sent together with the
            // client's network group from NetConfig.
            info.put("group", NetConfig.getInstance().getNetGroup());
        } else if (TextUtils.equals(Channel.AMAZON.getChannel(), channel)) {
            //亚马逊
            info.put("userId", userId);
            // For this channel the receipt is sent as "receiptId", paired with the caller-supplied
            // user id rather than the one from PayConfig.
            info.put("receiptId", reciptCode);
        } else if (TextUtils.equals(Channel.HUAWEI.getChannel(), channel)) {
            //华为
            info.put("credentials", reciptCode);
            // For this channel the credentials are paired with an app id read from the pay
            // constants through ConstantReflector.
            info.put("appId", ConstantReflector.getPayConstantValueString("", "", ""));
        }
        return new Gson().toJson(info);
    }

    /**
     * 生成订单号
     */
    public static String genOrderNo() {
        // Uses the default time zone. The fields below read local wall-clock values, not UTC.
        Calendar calendar = Calendar.getInstance();
        final long dynamicServerTime = OnlineConfig.getDynamicServerTime();
        // A non-zero server time replaces the device clock, so order numbers follow server time
        // when it is known. When it is 0 the Calendar keeps the device's current time.
        if (dynamicServerTime != 0) {
            calendar.setTimeInMillis(dynamicServerTime);
        }
        int year = calendar.get(Calendar.YEAR);
        //国际惯例：月份从0计起，所以我们实际获得的月份需要加 1
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        int second = calendar.get(Calendar.SECOND);
        int millisecond = calendar.get(Calendar.MILLISECOND);
        // Two separate SecureRandom draws, each in the range 0..9999, are appended after the
        // timestamp to make collisions within the same millisecond unlikely.
        SecureRandom rd1 = new SecureRandom();
        SecureRandom rd2 = new SecureRandom();
        final int rdNumer1 = rd1.nextInt(10000);

        final int rdNumer2 = rd2.nextInt(10000);

        // The arguments go in order: year, month, day, hour, minute, second, millisecond, then the
        // two random numbers. Locale.ENGLISH keeps the digits ASCII whatever the device locale is.
        return String.format(Locale.ENGLISH, "", year, month, day, hour, minute, second, millisecond, rdNumer1, rdNumer2);
    }


    public static String genOrderSign(String orderNo) {
        // getBytes() uses the platform default charset, and a null order number throws
        // NullPointerException. The result is what newOrder's local flow returns as the order
        // signature.
        return Md5Helper.md5DigestAsHex(orderNo.getBytes());
    }

    /**
     * Collects the game id, version data, the channel flags cached in ChannelUtil and the
     * attribution and ad ids, then serialises them to a JSON string. newOrder, verifyOrder and
     * upPayStatus send that string as a single parameter value.
     */
    private static String buildClientInfo() {
        Map<String, Object> info = new HashMap<>();
        info.put("gameId", PayConfig.getGameId());
        info.put("", UserAppHelper.getVersionName(UserAppHelper.curApp()));
        info.put("", BaseActHelper.getInstallVersion(UserAppHelper.curApp()));
        info.put("", ChannelUtil.instance().getCachedCHNL_FLAG());
        info.put("chnlCountry", ChannelUtil.instance().getCachedCHNL_COUNTRY());
        info.put("", ChannelUtil.instance().getCachedCHNL_AB());
        info.put("", ChannelUtil.instance().getCachedCHNL_AZB());
        info.put("afid", UnionIdUtils.getAppsflyerId(UserAppHelper.curApp()));
        info.put("adid", AppUtils.getAdzConfigAppId());
        info.put("", UserAppHelper.getAppChannel());
        return new Gson().toJson(info);
    }

    /**
     * Collects device and locale data into a JSON string. The SDK level is sent as a string, and
     * "idfa" is always sent empty.
     */
    private static String buildUserInfo() {
        Map<String, Object> info = new HashMap<>();
        info.put("model", UserAppHelper.getMode());
        info.put("", "1");
        info.put("androidId", UserAppHelper.getAndroidId());
        info.put("idfa", "");
        info.put("", String.valueOf(Build.VERSION.SDK_INT));
        info.put("lang", LocaleUtils.getInstance().getLocaleLanguageString(UserAppHelper.curApp()));
        info.put("gaid", GaidHolder.getIntance().getGAID());
        info.put("oaid", DevicesUtils.getOAID());

        return new Gson().toJson(info);
    }

    /**
     * 获取订单号
     *
     * @param prodId     商品id
     * @param prodName   商品名称
     * @param prodDesc   商品描述
     * @param amount     金额
     * @param extInfo    商品扩展信息
     * @param keyId      派发键
     * @param extInfoRaw 扩展信息
     * @param callback   订单回调
     */
    @Override
    public void newOrder(Context context, final String prodId, final String prodName, final String prodDesc, final float amount, final String extInfo, final String keyId,final String extInfoRaw, PayCallback callback) {

        //判断近一次网络请求的网络质量状态，如果良好且开启了验单轻量化的在线参数，则本地生成订单号
        RequestStatusRecord.RecentStatus recentRequestInfo = Volley.getRecentRequestInfo();
        // All three conditions must hold for the local flow. For example, no recorded request
        // (null), a failed last request or the flag being off each send the order to the server's
        // preOrder instead.
        if (recentRequestInfo != null && recentRequestInfo.getRequestSuccess() && enableRemoveNewOrder){
            PayLogger.LogD("PayModule-IPayExperience", "最近一次请求的网络质量状态良好_在线参数配置:"+enableRemoveNewOrder+"命中验单轻量化");
            // The pay type is set before the callback runs, so code reacting to onSuccess already
            // sees the local mode.
            PayConfig.setPayType(2);
            // In this flow no product data (prodId, amount, extInfo) reaches the server. The order
            // first appears on the server when verifyOrder calls purchaseOrder.
            PayNewOrderOut result = new PayNewOrderOut();
            //生成订单号
            String order = genOrderNo();
            //生成订单签名
            String sign = genOrderSign(order);
            result.setOrderNo(order);
            result.setOrderSign(sign);
            // The callback is null-checked here, while the server flow hands it straight to
            // NetClient.
            if (callback != null){
                // Delivers a PayNewOrderOut, whereas the server flow deserialises a
                // PayNewOrderOutV3. Both reach the same raw PayCallback.
                callback.onSuccess(result);
            }
        }else{
            PayLogger.LogD("PayModule-IPayExperience", "最近一次请求的网络质量状态不佳_在线参数配置:"+enableRemoveNewOrder+"");
            PayConfig.setPayType(1);
            Map<String, Object> params = new HashMap<>();
            // The amount is sent as the caller's float, unconverted.
            params.put("amount", amount);
            params.put("", "3.0");
            params.put("", buildClientInfo());
            params.put("currency", "");
            if (AppType.SDK.equals(UserAppHelper.getAppType())) {
                params.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), UnionIdUtils.getAppId(UserAppHelper.curApp()));
            } else {
                /**
                 * 非 SDK 应用使用友盟 appKey
                 * */
                params.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), UserAppHelper.getUmengAppKey());
            }
            params.put("deviceId", UserAppHelper.getDeviceId(false));
            // The dispatch key and the raw ext info are wrapped by buildExtInfo, which URL-encodes
            // the raw info. extInfo on the next line is sent exactly as given.
            params.put("", buildExtInfo(keyId,extInfoRaw));
            params.put("", extInfo);
            params.put("pkg", UserAppHelper.curApp().getPackageName());
            params.put("prodId", prodId);
            params.put("prodName", prodName);
            //prodNum  商品数量，默认 1
            params.put("prodNum", "1");
            params.put("regionCode", DevicesUtils.getOsCountryCode(UserAppHelper.curApp()));
            // The user id comes from PayConfig for the given context, not from any argument.
            params.put("userId", PayConfig.getUserId(context));
            params.put("userInfo", buildUserInfo());
            PayLogger.LogD("PayModule-PayManagerCom", "newOrder params : " + params);
            // The response is parsed as PayNewOrderOutV3 and passed to the caller's callback by
            // NetClient.
            NetClient.postEcode(params, PayConfig.getPayHostBasedOnConfig(),
                    "/PayServer/api/v3/order/preOrder", new TypeToken<PayNewOrderOutV3>() {
                    }.getType(), "3.0", "", callback);
        }
    }

    @Override
    public void queryFixOrder(Context context, PayCallback<PayQryFixOrderOut> callback) {
        PayLogger.LogD("PayModule-PayManagerCom", "COMPayUtil---queryFixOrder");
        PayQueryFixOrderIn params = new PayQueryFixOrderIn();
        if (AppType.SDK.equals(UserAppHelper.getAppType())) {
            params.setApplicationId(UnionIdUtils.getAppId(UserAppHelper.curApp()));
        } else {
            params.setApplicationId(UserAppHelper.getUmengAppKey());
        }
        // The game id from PayConfig is sent as appId, while the application id set above holds
        // the app identity.
        params.setAppId(PayConfig.getGameId());
        params.setChnl(UserAppHelper.getAppChannel());
        params.setPkg(UserAppHelper.curApp().getPackageName());
        params.setAppVer(UserAppHelper.getVersionName(UserAppHelper.curApp()));
        params.setDeviceId(UserAppHelper.getDeviceId(false));
        params.setUserId(PayConfig.getUserId(context));
        NetClient.postEcode(params, PayConfig.getPayHostBasedOnConfig(), "/PayServer/pay/qryFixOrder.do",
                new TypeToken<PayQryFixOrderOut>() {
                }.getType(), callback);
    }


    @Override
    public void queryPendingOrder(Context context, PayCallback<PayQryPendingOrderOutV3> callback2) {
        PayLogger.LogD("PayModule-PayManagerCom", "COMPayUtil---queryPendingOrder");
        Map<String, Object> params = new HashMap<>();
        if (AppType.SDK.equals(UserAppHelper.getAppType())) {
            params.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), UnionIdUtils.getAppId(UserAppHelper.curApp()));
        } else {
            /**
             * 非 SDK 应用使用友盟 appKey
             * */
            params.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), UserAppHelper.getUmengAppKey());
        }
        params.put("deviceId", DevicesUtils.getDeviceId(false));
        params.put("userId", PayConfig.getUserId(context));
        PayLogger.LogD("PayModule-PayManagerCom", "queryPendingOrder params = " + params);
        NetClient.postEcode(params, PayConfig.getPayHostBasedOnConfig(),
                "/PayServer/api/v3/order/list/pending", new TypeToken<PayQryPendingOrderOutV3>() {
                }.getType(), "3.0", "", callback2);
    }

    /**
     * 查询订单支付状态
     *
     * @param orderNo    订单号，多个以逗号分隔
     * @param retryCount 重试次数
     * @param callback   返回支付状态
     */
    @Override
    public void qryPayStatus(final String orderNo, final int retryCount, final PayCallback callback) {
        PayLogger.LogD("PayModule-PayManagerCom", "COMPayUtil---qryPayStatus");
        // A null or empty order number fails at once with PARAM_ERR and makes no request. The
        // callback must be non-null here or this call throws.
        if (TextUtils.isEmpty(orderNo)) {
            callback.onFailed(ErrorCode.PARAM_ERR.code, ErrorCode.PARAM_ERR.msg);
            return;
        }
        Map<String, Object> params = new HashMap<>();
        if (AppType.SDK.equals(UserAppHelper.getAppType())) {
            params.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), UnionIdUtils.getAppId(UserAppHelper.curApp()));
        } else {
            /**
             * 非 SDK 应用使用友盟 appKey
             * */
            params.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), UserAppHelper.getUmengAppKey());
        }
        params.put("", PayManagerCom.getInstance().getPayChannel(""));
        params.put("pkg", UserAppHelper.curApp().getPackageName());
        // The early return above means the split always runs. For example, "A1,B2" becomes
        // ["A1","B2"], and String.split drops trailing empty parts, so "A1," becomes ["A1"].
        params.put("orderNos", TextUtils.isEmpty(orderNo) ? new String[0] : orderNo.split(","));
        PayLogger.LogD("PayModule-PayManagerCom", "qryPayStatus params = " + params + ",retryCount " + retryCount);
        // A positive retryCount goes through DelayedPayRequester, which receives the count. Zero
        // or a negative value makes one immediate JSON post. Both paths parse the response as
        // PayOrderInfoListOutV3.
        if (retryCount > 0) {
            DelayedPayRequester.getInstance().postDelayQuery(params, PayConfig.getPayHostBasedOnConfig(),
                    "/PayServer/api/v3/order/list/queryOrderInfoListByOrderNos", new TypeToken<PayOrderInfoListOutV3>() {
                    }.getType(), "3.0", "apiver", retryCount, callback);
        } else {
            NetClient.postJsonEcode(params, PayConfig.getPayHostBasedOnConfig(),
                    "/PayServer/api/v3/order/list/queryOrderInfoListByOrderNos", new TypeToken<PayOrderInfoListOutV3>() {
                    }.getType(), callback);
        }
    }

    /**
     * 上报补单结果
     *
     * @param orderNo  订单号
     * @param callback 返回上传补单结果
     */
    @Override
    public void upResendResult(String orderNo, String resend, String payChannel, PayCallback<NetResultBean> callback) {
        //固定上报发货状态 10
        updateShipStatus(orderNo, 10, callback);
    }

    /**
     * 上报发货结果
     *
     * @param orderNo    订单号
     * @param statusCode 状态码
     * @param statusMsg  状态信息
     * @param payChannel 支付通道
     * @param callback   返回上传结果
     */
    @Override
    public void upSendStatus(String orderNo, String statusCode, String statusMsg, String payChannel, String goodsURL, PayCallback<NetResultBean> callback) {
        // The status code, message, channel and goods URL are not sent. This report posts ship
        // status 10, the same code as upResendResult.
        PayLogger.LogD("PayModule-PayManagerCom", "COMPayUtil---upSendStatus");
        updateShipStatus(orderNo, 10, callback);
    }

    @Override
    public void queryRefundProduct(Context context, PayCallback<PayQryRefundProductOut> callback) {
        // The only GET request here. The app identity and device id travel in a header map rather
        // than a request body.
        PayLogger.LogD("PayModule-PayManagerCom", "COMPayUtil---queryRefundProduct");
        Map<String, String> header = new HashMap<>();
        if (AppType.SDK.equals(UserAppHelper.getAppType())) {
            header.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), UnionIdUtils.getAppId(UserAppHelper.curApp()));
        } else {
            header.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), UserAppHelper.getUmengAppKey());
        }
        header.put("deviceId", UserAppHelper.getDeviceId(false));
        // The refund order list is parsed as PayQryRefundProductOut and passed to the callback.
        NetClient.getEcode(header, PayConfig.getPayHostBasedOnConfig(), "/PayServer/refund/orderList",
                new TypeToken<PayQryRefundProductOut>() {
                }.getType(), callback);
    }


    /**
     * 上报退款产品结果
     *
     * @param orderNo  订单号
     * @param callback 返回
     */
    @Override
    public void upyRefundProductResult(String orderNo, PayCallback<NetResultBean> callback) {
        PayLogger.LogD("PayModule-PayManagerCom", "COMPayUtil---upyRefundProductResult");
        // Reports the refunded order with ship status 12, which differs from the 10 used for
        // resend and send reports.
        updateShipStatus(orderNo, 12, callback);
    }

    /**
     * 验证支付结果
     *
     * @param orderNo      订单号
     * @param queryOrderNo 第三方订单号
     * @param prodId       商品id
     * @param productType  商品类型
     * @param receiptCode  收据串
     * @param prodNum      商品数量
     * @param userId       用户id
     * @param callback     返回结果
     */
    @Override
    public void verifyOrder(String payChannel, String orderNo, String queryOrderNo, String prodId, int productType, String receiptCode, int prodNum, String userId, PayOrderCallback<PayVerifyOrderNoResponse> callback) {
        //开启验单轻量化的在线参数时，走 purchaseOrder 接口
        if (enableRemoveNewOrder){
            // Only the flag is checked here, not the network state, so an order number from the
            // server's preOrder can also be verified through purchaseOrder.
            PayConfig.setPayType(2);
            Map<String, Object> params = new HashMap<>();
            params.put("", "3.0");
            params.put("prodId", prodId);
            params.put("currency", "");
            params.put("prodNum", prodNum);
            // The caller's product type is converted with toProdTypeCode. For example, 2 is sent
            // as 10.
            params.put("prodType", toProdTypeCode(productType));
            // The pay status is fixed at 20, the same code toPayStatusCode gives for "1".
            params.put("payStatus", 20);
            params.put("orderNo", orderNo);
            // The local order number also fills linkedOrderNo. The store's own order number goes
            // to thirdOrderNo.
            params.put("linkedOrderNo", orderNo);
            params.put("thirdOrderNo", queryOrderNo);
            params.put("pkg",UserAppHelper.curApp().getPackageName());
            params.put("deviceId", UserAppHelper.getDeviceId(false));
            // The user id is read from PayConfig with the application context. The caller's userId
            // is used only inside thirdInfo.
            params.put("userId", PayConfig.getUserId(UserAppHelper.curApp()));
            // Price, channel and product name are looked up in PayManagerCom by product id,
            // because the local newOrder flow never sent them to the server.
            params.put("amount",PayManagerCom.getInstance().getProductPrice(prodId));
            params.put("", PayManagerCom.getInstance().getPayChannel(prodId));
            params.put("prodName", PayManagerCom.getInstance().getProductName(prodId));
            if (AppType.SDK.equals(UserAppHelper.getAppType())) {

                params.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), UnionIdUtils.getAppId(UserAppHelper.curApp()));
            } else {
                /**
                 * 非 SDK 应用使用友盟 appKey
                 * */
                params.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), UserAppHelper.getUmengAppKey());
            }
            params.put("", buildClientInfo());
            params.put("userInfo", buildUserInfo());
            // Reads the ext info stored locally for this order number. If nothing was saved, the
            // dispatch key and business info go out as empty strings.
            params.put("",buildBusinessInfo(orderNo));
            params.put("thirdInfo", buildThirdInfo(prodId, receiptCode, userId));
            PayLogger.LogD("PayModule-IPayExperience", "verifyOrder params = " + params);
            // A new requester is created for each verification and posts the params to
            // purchaseOrder.
            PayVerifyRequester verifyRequester = new PayVerifyRequester();
            verifyRequester.request(PayConfig.getPayHostBasedOnConfig(),
                    "/PayServer/api/v3/order/purchaseOrder", params, new PayOrderCallback<PayVerifyOrderNoResponse>() {
                        // Logs the failure and forwards code and message unchanged. A null caller
                        // callback is tolerated.
                        @Override
                        public void onOrderFailed(String code, String errorMsg) {
                            PayLogger.LogD("PayModule-IPayExperience", "verifyOrder onOrderFailed--- code = " + code+", errorMsg = "+errorMsg);
                            if (callback !=null){
                                callback.onOrderFailed(code,errorMsg);
                            }
                        }

                        @Override
                        public void onOrderSuccess(PayVerifyOrderNoResponse response) {
                            // Logs the response code and message, then forwards the response to
                            // the caller.
                            PayLogger.LogD("PayModule-IPayExperience", "verifyOrder onOrderSuccess--- code = " + response.getCode()+", msg = "+response.getMsg());
                            if (callback !=null){
                                callback.onOrderSuccess(response);
                            }
                        }
                    });


        }else {
            // The server-order flow sends a smaller request, without client, user or business
            // info.
            PayConfig.setPayType(1);
            Map<String, Object> params = new HashMap<>();
            // The amount comes from PayManagerCom's price for the product, not from the newOrder
            // call.
            params.put("amount", PayManagerCom.getInstance().getProductPrice(prodId));
            params.put("", "3.0");
            params.put("currency", "");
            if (AppType.SDK.equals(UserAppHelper.getAppType())) {

                params.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), UnionIdUtils.getAppId(UserAppHelper.curApp()));
            } else {
                /**
                 * 非 SDK 应用使用友盟 appKey
                 * */
                params.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), UserAppHelper.getUmengAppKey());
            }
            params.put("linkedOrderNo", orderNo);
            params.put("orderNo", orderNo);
            params.put("", PayManagerCom.getInstance().getPayChannel(prodId));
            params.put("pkg", UserAppHelper.curApp().getPackageName());
            params.put("prodNum", prodNum);
            params.put("prodType", toProdTypeCode(productType));
            // This endpoint takes the product id as "productId", while purchaseOrder takes it as
            // "prodId".
            params.put("productId", prodId);
            params.put("thirdInfo", buildThirdInfo(prodId, receiptCode, userId));
            params.put("thirdOrderNo", queryOrderNo);
            PayLogger.LogD("PayModule-PayManagerCom", "verifyOrder params = " + params);
            PayVerifyRequester verifyRequester = new PayVerifyRequester();
            // Posts to the v3 verifyOrder endpoint, and the anonymous callback forwards the result
            // the same way as the purchaseOrder branch.
            verifyRequester.request(PayConfig.getPayHostBasedOnConfig(),
                    "/PayServer/api/v3/order/verifyOrder", params, new PayOrderCallback<PayVerifyOrderNoResponse>() {
                        @Override
                        public void onOrderFailed(String code, String errorMsg) {
                            PayLogger.LogD("PayModule-PayManagerCom", "verifyOrder onOrderFailed--- code = " + code+", errorMsg = "+errorMsg);
                            if (callback !=null){
                                callback.onOrderFailed(code,errorMsg);
                            }
                        }

                        @Override
                        public void onOrderSuccess(PayVerifyOrderNoResponse response) {
                            PayLogger.LogD("PayModule-PayManagerCom", "verifyOrder onOrderSuccess--- code = " + response.getCode()+", msg = "+response.getMsg());
                            if (callback !=null){
                                callback.onOrderSuccess(response);
                            }
                        }
                    });

        }


    }

    /**
     * 上报支付结果
     *
     * @param orderNo  订单号
     * @param callback 返回上报结果
     */
    @Override
    public void upPayStatus(String orderNo, String prodId, String payStatus, String channel, int failcode, String failreason, String reciptCode, float productPrice, String currency, String extraInfo, int prodNum, PayCallback<NetResultBean> callback) {
        // Reports the outcome of a payment to the v3 payResult endpoint, sending the amount and
        // currency as given by the caller.
        PayLogger.LogD("PayModule-PayManagerCom", "COMPayUtil---upResendResult");
        Map<String, Object> params = new HashMap<>();
        params.put("amount", productPrice);
        params.put("", "3.0");
        params.put("currency", currency);
        if (AppType.SDK.equals(UserAppHelper.getAppType())) {

            params.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), UnionIdUtils.getAppId(UserAppHelper.curApp()));
        } else {
            /**
             * 非 SDK 应用使用友盟 appKey
             * */
            params.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), UserAppHelper.getUmengAppKey());
        }
        params.put("orderNo", orderNo);
        // The string status is converted with toPayStatusCode. For example, "2" is sent as 10, and
        // an unknown value is sent as 0.
        params.put("payStatus", toPayStatusCode(payStatus));
        // The count sent is the fixed integer 1, whatever value the call received.
        params.put("prodNum", 1);
        // The product type is read from PayManagerCom by product id and then converted, so for
        // example 3 becomes 30.
        params.put("prodType", toProdTypeCode(PayManagerCom.getInstance().getProductType(prodId)));
        params.put("", buildClientInfo());
        params.put("userInfo", buildUserInfo());
        // -1 marks "no failure code" and leaves failCode out of the request. failResult is put
        // every time, even when it is null.
        if (failcode != -1) {
            params.put("failCode", failcode);
        }
        params.put("failResult", failreason);
        PayLogger.LogD("PayModule-PayManagerCom", "upSendStatus params = " + params);
        ((Activity) UserAppHelper.getInstance().getMainAct()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The params map is captured by the Runnable, so it is built in full before it is
                // scheduled. The response is parsed as NetResultBean and passed to the caller's
                // callback.
                DelayedPayRequester.getInstance().postDelay(params, PayConfig.getPayHostBasedOnConfig(),
                        "/PayServer/api/v3/order/payResult", new TypeToken<NetResultBean>() {
                        }.getType(), "3.0", "", 10, callback);
            }
        });

    }


}
