/*
 * Builds request beans for the pay server and sends them through NetClient, DelayedPayRequester or
 * RetryRequestSender, with each reply parsed into the type named by a Gson TypeToken and handed to
 * the caller's callback. Most requests carry an application identity chosen the same way: the
 * UnionIdUtils app id for SDK builds, the Umeng app key otherwise. Order creation and status,
 * fix-order and refund queries go out at once. Payment, delivery and verification uploads are
 * first moved onto the main activity's UI thread, so they need getMainAct() to return a live
 * Activity. Pending-order lookups are answered by a separate v3 service.
 */
package com.common.pay;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.common.common.AppType;
import com.common.common.BaseActHelper;
import com.common.common.ConstantReflector;
import com.common.common.UserAppHelper;
import com.common.common.net.NetConfig;
import com.common.common.utils.AppUtils;
import com.common.common.utils.Base64Util;
import com.common.common.utils.ChannelUtil;
import com.common.common.utils.DevicesUtils;
import com.common.common.utils.GaidHolder;
import com.common.common.utils.LocaleUtils;
import com.common.common.utils.LogUtils;
import com.common.common.utils.UnionIdUtils;
import com.common.pay.bean.PayQryPendingOrderOutV3;
import com.common.pay.response.PayQryRefundProductOut;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 支付服务接口
 */
public class PayServiceImpl implements PayInterfaces.PayApi {
    /**
     * Reverses the input, Base64-decodes the result and reads the bytes as UTF-8; any exception on
     * the way yields null instead of propagating, so callers must accept a null string.
     */
    public static String getBase64Decode(String value) {
        try {
            return new String(Base64Util.base64Decode(AppUtils.getReverseString(value)), "UTF-8");
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Returns whatever getBase64Decode produces, null included, after logging it.
     */
    public static String getTestBaseUrl() {
        String reqUrl = getBase64Decode("");
        PayLogger.LogD("PayModule-PayManagerCom", "COMPayUtil---getTestBaseUrl:" + reqUrl);
        return reqUrl;
    }

    /**
     * Reports this device as a test device: app identity, device id, version name, package name
     * and OAID are filled in and posted to the test URL, and the reply is parsed with the
     * PayQryStatusOut type.
     */
    public static void reportTestDevice(final CommonCallback<NetResultBean> callBack) {
        Type type = new TypeToken<PayQryStatusOut>() {
        }.getType();
        TestDeviceRequest params = new TestDeviceRequest();
        // SDK builds identify themselves by the union app id, other app types by the Umeng key;
        // the same branch recurs in every request below that sets an application id.
        if (AppType.SDK.equals(UserAppHelper.getAppType())) {
            params.setAppId(UnionIdUtils.getAppId(UserAppHelper.curApp()));
        } else {
            params.setAppId(UserAppHelper.getUmengAppKey());
        }
        params.setDeviceId(UserAppHelper.getDeviceId(false));
        // 应用程序当前版本名称
        params.setAppVer(UserAppHelper.getVersionName(UserAppHelper.curApp()));
        // 应用包名
        params.setPkg(UserAppHelper.curApp().getPackageName());
        params.setOaid(DevicesUtils.getOAID());
        // Sent with the plain post call, whereas the order endpoints below go through the
        // postEcode, getEcode or postJsonEcode variants.
        NetClient.post(params, getTestBaseUrl(), Crypto.StringDecryptor.decrypt(new byte[]{}, new byte[]{}), type, callBack);
    }

    /**
     * Creates a server-side order for one purchase: gathers app, device, user, locale, channel and
     * ad identifiers plus the goods data, URL-encodes the business info and a statistics JSON into
     * bizInfo and ext3, then posts to the v2 newOrder action with call key "2.2"; the callback
     * receives a PayNewOrderOut.
     */
    @Override
    public void newOrder(Context context, String gameGoodsId, String goodsName, String goodsDesc, float price, String currency, String goodsNumText, String businessInfo, final CommonCallback callBack) {
        final String action = "/PayServer/pay/v2/newOrder.do";
        String callKey = "2.2";
        Type type = new TypeToken<PayNewOrderOut>() {
        }.getType();
        String jsonReqStr = "";
        PayNewOrderIn params = new PayNewOrderIn();
        if (AppType.SDK.equals(UserAppHelper.getAppType())) {
            params.setAppId(UnionIdUtils.getAppId(UserAppHelper.curApp()));//友盟注册的应用id
        } else {
            params.setAppId(UserAppHelper.getUmengAppKey());
        }
        params.setGameId(PayConfig.getGameId());
        // 应用程序当前版本名称
        params.setAppVer(UserAppHelper.getVersionName(UserAppHelper.curApp()));//应用版本
        // 应用包名
        params.setPkg(UserAppHelper.curApp().getPackageName());//包名
        // 当前的应用市场渠道
        params.setChnl(UserAppHelper.getAppChannel());//应用渠道
        params.setModel(UserAppHelper.getMode());//机型
        params.setOsVer(String.valueOf(Build.VERSION.SDK_INT));//安卓版本
        params.setDeviceId(UserAppHelper.getDeviceId(false));//设备ID
        // UserID
        params.setUserId(PayConfig.getUserId(context));//用户ID
        params.setLang(LocaleUtils.getInstance().getLocaleLanguageString(UserAppHelper.curApp()));//应用程序当前语言版本
        params.setProdId(gameGoodsId);//商品id
        params.setProdName(goodsName);//商品名称
        params.setBody(goodsDesc);//商品描述
        params.setAmount(price);//金额
        // The currency argument is sent in the pay-channel field; the bean gets no separate
        // currency value here.
        params.setPayChnl(currency);
        // 包安装第一次的版本名称
        params.setInstVer(BaseActHelper.getInstallVersion(UserAppHelper.curApp()));
        // Android device android ID
        params.setAndroidId(UserAppHelper.getAndroidId());
        // ext1 carries the platform key held by PayManagerCom, and ext2 passes goodsNumText
        // through unchanged.
        params.setExt1(PayManagerCom.getPlatKeyStatic());
        // 透传参数
        params.setExt2(goodsNumText);
        // 广告渠道统计
        params.setChnlFlag(ChannelUtil.instance().getCachedCHNL_FLAG());
        params.setChnlCountry(ChannelUtil.instance().getCachedCHNL_COUNTRY());
        params.setChnlAb(ChannelUtil.instance().getCachedCHNL_AB());
        params.setChnlAzb(ChannelUtil.instance().getCachedCHNL_AZB());
        params.setGaid(GaidHolder.getIntance().getGAID());
        params.setAfid(UnionIdUtils.getAppsflyerId(context));
        params.setOaid(DevicesUtils.getOAID());
        params.setAdid(AppUtils.getAdzConfigAppId());
        params.setChnl2Flag(ChannelUtil.instance().getAppChannel2());
        PayLogger.LogD("PayModule-PayManagerCom", "businessInfo : " + businessInfo);
        // If encoding throws, for example on a null businessInfo, the trace is only printed,
        // bizInfo stays unset and the order is still sent.
        try {
            params.setBizInfo(URLEncoder.encode(businessInfo, "UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // 主目录（外部使用）
            String gamePosType = TextUtils.isEmpty(Statistics.StatisticFilter.getInstance().getMainGameName()) ? "" : Statistics.StatisticFilter.getInstance().getMainGameName();
            // 小游戏名称
            String minGameName = TextUtils.isEmpty(Statistics.StatisticFilter.getInstance().getGameName()) ? "" : Statistics.StatisticFilter.getInstance().getGameName();
            // 模块名称
            String modeName = TextUtils.isEmpty(Statistics.StatisticFilter.getInstance().getModeName()) ? "" : Statistics.StatisticFilter.getInstance().getModeName();
            // With main game "A", game "B", mode "C" and level L, the map serialises to JSON with
            // keys mainGameName "A", gameName "B", modelName "C" and modelLevel L (key order
            // follows HashMap, so it is not fixed), which is then URL-encoded into ext3.
            Map<String, Object> tempData = new HashMap<>();
            tempData.put("mainGameName", gamePosType);
            tempData.put("gameName", minGameName);
            tempData.put("modelName", modeName);
            // 模块分类
            tempData.put("modelLevel", Statistics.StatisticFilter.getInstance().getModeLevel());
            String hResultTmp = new com.google.gson.Gson().toJson(tempData); //转换成json
            hResultTmp = URLEncoder.encode(hResultTmp, "UTF-8"); // urlencode
            params.setExt3(hResultTmp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        PayLogger.LogD("PayModule-PayManagerCom", "newOrder params : " + params);
        NetClient.postEcode(params, PayConfig.getPayHostBasedOnConfig(), action, type, callKey, jsonReqStr, callBack);
    }

    /**
     * Asks the server for the status of orderCode. A positive retryRate hands the query to
     * DelayedPayRequester with call key "1.0", the "pver" marker and that rate; zero or a negative
     * rate sends a single immediate postEcode without a call key.
     */
    @Override
    public void qryPayStatus(String orderCode, int retryRate, final CommonCallback callBack) {
        PayLogger.LogD("PayModule-PayManagerCom", "COMPayUtil---qryPayStatus");
        final String action = "/PayServer/pay/qryOrderStatus.do";
        String callKey = "1.0";
        Type type = new TypeToken<PayQryStatusOut>() {
        }.getType();
        PayQryStatusIn params = new PayQryStatusIn();
        if (AppType.SDK.equals(UserAppHelper.getAppType())) {
            params.setApplicationId(UnionIdUtils.getAppId(UserAppHelper.curApp()));
        } else {
            params.setApplicationId(UserAppHelper.getUmengAppKey());
        }
        // In this bean the game id goes to appId and the app identity to applicationId, unlike
        // PayNewOrderIn, where appId holds the app identity and the game id has its own field.
        params.setAppId(PayConfig.getGameId());
        params.setOrderNos(orderCode);
        if (retryRate > 0) {
            DelayedPayRequester.getInstance().postDelayQuery(params, PayConfig.getPayHostBasedOnConfig(), action, type, callKey, "pver", retryRate, callBack);
        } else {
            NetClient.postEcode(params, PayConfig.getPayHostBasedOnConfig(), action, type, callBack);
        }
    }

    /**
     * Queries the fix-order list for this app, game, channel, package, version, device and game
     * user, and the reply is parsed as PayQryFixOrderOut.
     */
    @Override
    public void queryFixOrder(Context context, final CommonCallback<PayQryFixOrderOut> callBack) {
        PayLogger.LogD("PayModule-PayManagerCom", "COMPayUtil---queryFixOrder");
        final String action = "/PayServer/pay/qryFixOrder.do";
        Type type = new TypeToken<PayQryFixOrderOut>() {
        }.getType();
        PayQueryFixOrderIn params = new PayQueryFixOrderIn();
        if (AppType.SDK.equals(UserAppHelper.getAppType())) {
            params.setApplicationId(UnionIdUtils.getAppId(UserAppHelper.curApp()));
        } else {
            params.setApplicationId(UserAppHelper.getUmengAppKey());
        }
        params.setAppId(PayConfig.getGameId());
        params.setChnl(UserAppHelper.getAppChannel());
        params.setPkg(UserAppHelper.curApp().getPackageName());
        params.setAppVer(UserAppHelper.getVersionName(UserAppHelper.curApp()));
        // 设备id
        params.setDeviceId(UserAppHelper.getDeviceId(false));
        // 游戏用户id
        params.setUserId(PayConfig.getUserId(context));
        NetClient.postEcode(params, PayConfig.getPayHostBasedOnConfig(), action, type, callBack);
    }

    @Override
    public void queryPendingOrder(Context context, CommonCallback<PayQryPendingOrderOutV3> callBack) {
        // v2 has no pending-order list: the v3 one answers
        new app.payment.PayOrderService().queryPendingOrder(context, callBack);
    }

    /**
     * Fetches the refundable order list with a GET request: the identity travels in request
     * headers rather than a body, the app identity under a header name produced by
     * Crypto.StringDecryptor and the device id under deviceId.
     */
    @Override
    public void queryRefundProduct(Context context, final CommonCallback<PayQryRefundProductOut> callBack) {
        LogUtils.LogD("PayModule-PayManagerCom", "COMPayUtil---queryRefundProduct");
        final String action = "/PayServer/refund/orderList";
        Type type = new TypeToken<PayQryRefundProductOut>() {
        }.getType();
        Map<String, String> header = new HashMap<>();
        if (AppType.SDK.equals(UserAppHelper.getAppType())) {
            header.put(Crypto.StringDecryptor.decrypt(new byte[]{}, new byte[]{}), UnionIdUtils.getAppId(UserAppHelper.curApp()));
        } else {
            header.put(Crypto.StringDecryptor.decrypt(new byte[]{}, new byte[]{}), UserAppHelper.getUmengAppKey());
        }
        header.put("deviceId", UserAppHelper.getDeviceId(false));
        NetClient.getEcode(header, PayConfig.getPayHostBasedOnConfig(), action, type, callBack);
    }

    /**
     * Uploads a payment result. The PayUpResultIn bean is filled from the arguments and stamped
     * with the current time, then queued on DelayedPayRequester from the UI thread, so the call
     * returns before anything is sent.
     */
    @Override
    public void upPayStatus(String gameOrderNo, String payGoodsTitle, String payStatus, String platOrderNo, int payStatusCode, String payStatusDesc, String receipt, float realMoney, String realCurrency, String detailedOrderId, int payNum, CommonCallback<NetResultBean> callBack) {
        PayLogger.LogD("PayModule-PayManagerCom", "COMPayUtil---upPayStatus");
        final String action = "/PayServer/pay/upPayResultNew.do";
        final Type type = new TypeToken<NetResultBean>() {
        }.getType();
        final PayUpResultIn upResult = new PayUpResultIn();
        if (AppType.SDK.equals(UserAppHelper.getAppType())) {
            upResult.setAppId(UnionIdUtils.getAppId(UserAppHelper.curApp()));//友盟注册的应用id
        } else {
            upResult.setAppId(UserAppHelper.getUmengAppKey());
        }
        upResult.setOrderNo(gameOrderNo);
        upResult.setPayStatus(payStatus);
        // The pay date is the current time in milliseconds since the epoch, sent as decimal text.
        upResult.setPayDate(System.currentTimeMillis() + "");
        upResult.setPlatOrderNo(platOrderNo);
        // Any value other than -1, zero included, is sent as the result code.
        if (payStatusCode != -1) { // 当为-1时候不用服务端赋值
            upResult.setResCode(payStatusCode);
        }
        upResult.setResMsg(payStatusDesc);
        upResult.setReceipt(receipt);
        upResult.setAmount(realMoney);
        upResult.setCurrency(realCurrency);
        upResult.setProdNum(payNum);
        // The detailed order id argument is sent in the order-type field.
        upResult.setOrderType(detailedOrderId);
        // 上传订单使用延时提交
        ((Activity) UserAppHelper.getInstance().getMainAct()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Same sender, call key "2.1", "pver" marker and argument 10 as upSendStatus, so
                // payment and delivery uploads share one delayed path.
                DelayedPayRequester.getInstance().postDelay(upResult, PayConfig.getPayHostBasedOnConfig(), action, type,
                        "2.1", "pver", 10, callBack);
            }
        });
    }

    /**
     * Reports the outcome of a resend attempt for one order: the result code and failure message
     * are posted at once with postEcode, with no delay or UI-thread hop.
     */
    @Override
    public void upResendResult(String orderNo, String resultCode, String resendFailMsg, CommonCallback<NetResultBean> callBack) {
        PayLogger.LogD("PayModule-PayManagerCom", "COMPayUtil---upResendResult");
        final String action = "/PayServer/pay/upResendResult.do";
        Type type = new TypeToken<NetResultBean>() {
        }.getType();
        UpPayResultIn params = new UpPayResultIn();
        if (AppType.SDK.equals(UserAppHelper.getAppType())) {
            params.setApplicationId(UnionIdUtils.getAppId(UserAppHelper.curApp()));
        } else {
            params.setApplicationId(UserAppHelper.getUmengAppKey());
        }
        params.setAppId(PayConfig.getGameId());
        // 订单id
        params.setOrderNo(orderNo);
        params.setResult(resultCode);
        params.setFailMsg(resendFailMsg);
        NetClient.postEcode(params, PayConfig.getPayHostBasedOnConfig(), action, type, callBack);
    }

    /**
     * Uploads the delivery status of an order: the bean carries game id, app identity, order
     * number, status, platform order number, a finish time stamped now and a description, and is
     * queued for delayed sending from the UI thread.
     */
    @Override
    public void upSendStatus(String gameOrderNo, String payStatus, String platOrderNo, String statusDesc, String statusCodeOrderNo, CommonCallback<NetResultBean> callBack) {
        PayLogger.LogD("PayModule-PayManagerCom", "COMPayUtil---upSendStatus");
        final String action = "/PayServer/pay/upSendResultNew.do";
        final Type type = new TypeToken<NetResultBean>() {
        }.getType();
        final PaySendResultIn sendResult = new PaySendResultIn();
        if (AppType.SDK.equals(UserAppHelper.getAppType())) {
            sendResult.setApplicationId(UnionIdUtils.getAppId(UserAppHelper.curApp()));
        } else {
            sendResult.setApplicationId(UserAppHelper.getUmengAppKey());
        }
        sendResult.setAppId(PayConfig.getGameId());
        // 订单id
        sendResult.setOrderNo(gameOrderNo);
        // 支付状态
        sendResult.setStatus(payStatus);
        // 平台订单号
        sendResult.setPlatOrderNo(platOrderNo);
        // 发货时间
        sendResult.setFinishDate(System.currentTimeMillis() + "");
        // 发货描述
        sendResult.setResMsg(statusDesc);
        // 发货code
        sendResult.setReceipt(statusCodeOrderNo);
        // 上传发货情况使用延时提交
        ((Activity) UserAppHelper.getInstance().getMainAct()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DelayedPayRequester.getInstance().postDelay(sendResult, PayConfig.getPayHostBasedOnConfig(), action, type
                        , "2.1", "pver", 10, callBack);
            }
        });
    }

    /**
     * Tells the server that the refund for orderNo is finished. Unlike the other uploads the body
     * is a plain map sent as JSON: orderNo, the app identity under a key produced by
     * Crypto.StringDecryptor, and deviceId.
     */
    @Override
    public void upyRefundProductResult(String orderNo, CommonCallback<NetResultBean> callBack) {
        LogUtils.LogD("PayModule-PayManagerCom", "COMPayUtil---upyRefundProductResult");
        final String action = "/PayServer/refund/finish";
        Type type = new TypeToken<NetResultBean>() {
        }.getType();
        Map<String, Object> params = new HashMap<>();
        params.put("orderNo", orderNo);
        if (AppType.SDK.equals(UserAppHelper.getAppType())) {
            params.put(Crypto.StringDecryptor.decrypt(new byte[]{}, new byte[]{}), UnionIdUtils.getAppId(UserAppHelper.curApp()));
        } else {
            params.put(Crypto.StringDecryptor.decrypt(new byte[]{}, new byte[]{}), UserAppHelper.getUmengAppKey());
        }
        params.put("deviceId", UserAppHelper.getDeviceId(false));
        NetClient.postJsonEcode(params, PayConfig.getPayHostBasedOnConfig(), action, type, callBack);
    }

    /**
     * Sends a store receipt for server-side verification. Several arguments land in differently
     * named fields: receiptType becomes the channel, verifyCode the product id, verifyType the
     * order type, payLoad the credentials and orderAmount the quantity. The package name and the
     * net group from NetConfig are added, and no app identity is set on this bean.
     */
    @Override
    public void verifyOrder(final String receiptType, final String orderNo, final String platOrderId, final String verifyCode, final int verifyType, final String payLoad, final int orderAmount, final String userId, final PayOrderCallback<PayVerifyOrderNoResponse> callBack) {
        PayLogger.LogD("PayModule-PayManagerCom", "COMPayUtil---verifyOrder");
        final String action = "/PayServer/payAuth/OrderToVerify";
        final Type type = new TypeToken<PayVerifyOrderNoResponse>() {
        }.getType();
        final VerifyOrderIn verifyIn = new VerifyOrderIn();
        // 收据类型
        verifyIn.setChnl(receiptType);
        // 商家订单号
        verifyIn.setOrderNo(orderNo);
        // 平台订单号
        verifyIn.setPlatOrderNo(platOrderId);
        // 订单个数
        verifyIn.setQuantity(orderAmount);
        // 商品id
        verifyIn.setProductId(verifyCode);
        // 订单类型
        verifyIn.setOrderType(verifyType);
        // 校验串
        verifyIn.setCredentials(payLoad);
        //包名
        verifyIn.setPkgName(UserAppHelper.curApp().getPackageName());
        // 网络环境
        verifyIn.setGroup(NetConfig.getInstance().getNetGroup());
        // 用户ID
        verifyIn.setUserId(userId);
        if (!TextUtils.isEmpty(receiptType) && receiptType.contains("")) {
            verifyIn.setClientId(ConstantReflector.getPayConstantValueString("", "", ""));
        }
        // The full bean, credentials included, is written to the pay log before sending.
        PayLogger.LogD("PayModule-PayManagerCom", "verifyOrder params : " + verifyIn);
        ((Activity) UserAppHelper.getInstance().getMainAct()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Unlike the other uploads this goes through RetryRequestSender with argument 10
                // and a PayOrderCallback, whose reply is parsed as PayVerifyOrderNoResponse.
                RetryRequestSender.getInstance().postDelay(verifyIn, PayConfig.getPayHostBasedOnConfig(), action, type, 10, callBack);
            }
        });
    }

}
