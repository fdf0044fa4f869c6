/*
 * Turns each SDK-to-game callback into a named message with a field map or list, then hands it to
 * a delivery method that the subclass chooses. getInstance lazily creates a single handler by
 * reflection from a fixed class name under the class lock, and throws IllegalStateException if
 * that class cannot be built. Most callbacks go through send, which pairs alternating names and
 * values into a map, logs it, then calls callbackByMap. List results go through sendList and
 * callbackByList. The abstract methods are those whose return value or message format the subclass
 * decides.
 */
package game.bridge;

import com.common.common.utils.LogUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * SDK 回调游戏的处理者：com.common.game.GameCallbackBridge 的每个静态方法都转到 getInstance() 的同名方法。
 * 子类决定怎样把消息交给游戏（callbackByMap / callbackByList）：GameEventBridge 在 GL 线程异步调用
 * MainGameAct.commonCallbackByMap，SimpleGameEventBridge 在调用线程直接调用。
 * 查询类方法（金币、游戏 ID、安装版本、小游戏）和评论、视频失败、支付三种结果由子类给出消息码和字段。
 * 其余回调在这里统一发出：消息为回调方法名，字段名为参数名（这些回调原有的数字消息码不在仓库中）。
 */
public abstract class SdkCallbackHandler {

    private static final String TAG = "COM-SdkCallbackHandler";

    // 本应用是 Cocos 游戏（C_GAME_APP），回调走 GameEventBridge；按类名创建。
    private static final String HANDLER_CLASS = "game.bridge.GameEventBridge";

    /**
     * Created once and never replaced; the synchronized getInstance guards its creation.
     */
    private static SdkCallbackHandler instance;

    public static synchronized SdkCallbackHandler getInstance() {
        if (instance == null) {
            try {
                // The named class needs an accessible no-argument constructor and must extend this
                // class. If it does not extend this class, a ClassCastException escapes instead of
                // the wrapped error.
                instance = (SdkCallbackHandler) Class.forName(HANDLER_CLASS).getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot create " + HANDLER_CLASS, e);
            }
        }
        return instance;
    }

    /**
     * Receives the message name and its field map, which is null when the message has no fields.
     */
    protected abstract void callbackByMap(String str, HashMap<String, Object> hashMap);

    /**
     * Receives list results exactly as given, including a null list.
     */
    protected abstract void callbackByList(String str, List<Map<String, String>> dataList);

    /**
     * Logs every outgoing message at debug level, and subclasses may override it.
     */
    protected void log(String msg) {
        LogUtils.LogD(TAG, msg);
    }

    // keyValues: 字段名、值交替排列；没有字段时传给游戏的 map 为 null。
    private void send(String message, Object... keyValues) {
        // Primitive arguments arrive boxed, e.g. an int as Integer, a long as Long and a boolean
        // as Boolean, so the game sees those wrapper types as map values.
        HashMap<String, Object> hashMap = null;
        if (keyValues.length > 0) {
            hashMap = new HashMap<String, Object>();
            // Entries are read as (name, value) pairs, and an odd trailing name is dropped, e.g.
            // ("a", 1, "b") gives {a=1}. A name that is not a String throws ClassCastException.
            for (int i = 0; i + 1 < keyValues.length; i += 2) {
                hashMap.put((String) keyValues[i], keyValues[i + 1]);
            }
        }
        // With no fields the map prints as "null", e.g. "onAppEnterForeground null".
        log(message + " " + hashMap);
        callbackByMap(message, hashMap);
    }

    private void sendList(String message, List<Map<String, String>> dataList) {
        log(message + " " + dataList);
        callbackByList(message, dataList);
    }

    // 视频结果：videoFlag 为视频位，result 由调用方给出（SimpleGameEventBridge 的视频失败传 1）。
    public void afterVideoCallback(int videoFlag, int result) {
        // Both fields are boxed Integers, and result is whatever the caller passes; it is not
        // worked out here.
        send("afterVideoCallback", "videoFlag", videoFlag, "result", result);
    }

    public void loginCallback(int type, String userId) {
        // A null userId is still stored, because HashMap accepts null values, so the key is always
        // present.
        send("loginCallback", "type", type, "userId", userId);
    }

    public void loginGetUserInfoCallback(String gameUser) {
        send("loginGetUserInfoCallback", "gameUser", gameUser);
    }

    public void loginUploadUserDataCallback(int data, String json) {
        send("loginUploadUserDataCallback", "data", data, "json", json);
    }

    /**
     * This shares its message name with the four-argument overload further down. The game can tell
     * them apart only by which keys are present: code, data and optional_message here, against
     * statusCode, uin, serverId and customMessage there.
     */
    public void loginGetUserDataCallback(int code, String data, String optional_message) {
        send("loginGetUserDataCallback", "code", code, "data", data, "optional_message", optional_message);
    }

    public void onAdsClick(int adtype) {
        send("onAdsClick", "adtype", adtype);
    }

    /**
     * The subclass returns the game id directly instead of sending a message.
     */
    public abstract int getGameID();

    public void onAppEnterForeground() {
        // This message has no fields, so the game receives a null map rather than an empty one.
        send("onAppEnterForeground");
    }

    public void onAppEnterBackground() {
        send("onAppEnterBackground");
    }

    /**
     * Left to the subclass, like the failure and payment results below, because the subclass
     * chooses their message code and fields.
     */
    public abstract void afterComment();

    public void afterShareApp(int share) {
        send("afterShareApp", "share", share);
    }

    public void afterVideo(int video, long advertiseId) {
        // advertiseId is boxed as Long, so game code that expects an int would get a different
        // type.
        send("afterVideo", "video", video, "advertiseId", advertiseId);
    }

    public abstract void afterVideoFailed(int reason);

    /**
     * Returns a value to the SDK, so it cannot be a one-way message and the subclass implements
     * it.
     */
    public abstract int changeUserGold(int gold);

    public abstract int getTotalUserGold();

    public void setInAppMsgUrl(String url) {
        send("setInAppMsgUrl", "url", url);
    }

    public abstract void payFailedCallback(String order, int error, String msg);

    public abstract void platSucceedCallback(String orderId, String productId);

    public void setGameAdsConfig(HashMap<String, Object> config) {
        // Skips send and passes the caller's own map through, so the game sees that same object,
        // and a null config arrives as null.
        log("setGameAdsConfig " + config);
        callbackByMap("setGameAdsConfig", config);
    }

    public void showInterstitialCloseCallback() {
        send("showInterstitialCloseCallback");
    }

    public abstract void startNewOrderCallback(String orderId);

    public void trackPlatPayResultToServer(String transactionId, String preRequestInfo, String payResult, String payType, long time, String data) {
        // time is boxed as Long, and the other five fields are strings.
        send("trackPlatPayResultToServer", "transactionId", transactionId, "preRequestInfo", preRequestInfo, "payResult", payResult, "payType", payType, "time", time, "data", data);
    }

    public void getFixOrdersByPlatCallback(List<Map<String, String>> orderInfos) {
        // List callbacks build no map, and the list object reaches callbackByList unchanged.
        sendList("getFixOrdersByPlatCallback", orderInfos);
    }

    public void getFailedOrdersByPlatCallback(List<Map<String, String>> orderInfos) {
        sendList("getFailedOrdersByPlatCallback", orderInfos);
    }

    public void getSubscriptionResultCallBack(String sku, int status, String msg) {
        send("getSubscriptionResultCallBack", "sku", sku, "status", status, "msg", msg);
    }

    public void setVideoButtonStatus(int status) {
        send("setVideoButtonStatus", "status", status);
    }

    public void downloadGoogleAssetScheduleCallBack(String name, long current, long total) {
        // current and total are both boxed as Long.
        send("downloadGoogleAssetScheduleCallBack", "name", name, "current", current, "total", total);
    }

    public void downloadGoogleAssetFailCallBack(String name, int errorCode) {
        send("downloadGoogleAssetFailCallBack", "name", name, "errorCode", errorCode);
    }

    public void downloadGoogleAssetSuccessCallBack(String name, String path) {
        send("downloadGoogleAssetSuccessCallBack", "name", name, "path", path);
    }

    public void showInterstitialResultCallback(int status) {
        send("showInterstitialResultCallback", "status", status);
    }

    /**
     * A query that the subclass answers synchronously.
     */
    public abstract boolean isInstallVersion();

    public void receiveMessageConnectStateCallBack(int status) {
        send("receiveMessageConnectStateCallBack", "status", status);
    }

    /**
     * The refund and gift callbacks share the parameter name refundList but go out under different
     * message names.
     */
    public void getRefundProductCallback(List<Map<String, String>> refundList) {
        sendList("getRefundProductCallback", refundList);
    }

    public void getQryGivenGiftByPlatCallback(List<Map<String, String>> refundList) {
        sendList("getQryGivenGiftByPlatCallback", refundList);
    }

    public void cancelFileToWatchCancelResultCallBack(int status) {
        send("cancelFileToWatchCancelResultCallBack", "status", status);
    }

    public void sendFileToWatchSendResultCallBack(int status) {
        send("sendFileToWatchSendResultCallBack", "status", status);
    }

    public void querySendFileToWatchProgress(long messageId) {
        // messageId is boxed as Long.
        send("querySendFileToWatchProgress", "messageId", messageId);
    }

    public void initWatchConnect(int status) {
        send("initWatchConnect", "status", status);
    }

    public void sendMessageToWatchSendResultCallBack(int status) {
        send("sendMessageToWatchSendResultCallBack", "status", status);
    }

    public void receiveFileFromWatchCallBack(String path) {
        send("receiveFileFromWatchCallBack", "path", path);
    }

    public void receiveMessageFromWatchCallBack(String msg) {
        send("receiveMessageFromWatchCallBack", "msg", msg);
    }

    public void serverLoginResultCallBack(int status, String yid) {
        send("serverLoginResultCallBack", "status", status, "yid", yid);
    }

    public void serverLoginGetDataCallBack(int status, String yid, String token) {
        send("serverLoginGetDataCallBack", "status", status, "yid", yid, "token", token);
    }

    public void serverLoginUploadDataCallBack(int status, String yid) {
        send("serverLoginUploadDataCallBack", "status", status, "yid", yid);
    }

    public void serverLoginUserOverCallBack() {
        // This message and the other field-less serverLogin messages below all reach the game with
        // a null map.
        send("serverLoginUserOverCallBack");
    }

    public void serverLoginStateInvalidCallBack() {
        send("serverLoginStateInvalidCallBack");
    }

    public void serverLoginUserCenterCloseCallBack() {
        send("serverLoginUserCenterCloseCallBack");
    }

    public void setWallpaperForResult(boolean status) {
        // status is boxed as Boolean, unlike the integer status fields elsewhere.
        send("setWallpaperForResult", "status", status);
    }

    public void serverLoginStateExitCallBack() {
        send("serverLoginStateExitCallBack");
    }

    public void serverFileSelectorCallBack(String path) {
        // FileSelectorHelper reports its copy path here through the bridge method of the same
        // name, or "" on cancel or failure.
        send("serverFileSelectorCallBack", "path", path);
    }

    public void gameLogUploadSusCallback() {
        send("gameLogUploadSusCallback");
    }

    public void getCancelAccountStatusCallback(int code, int accountStatus, String message) {
        send("getCancelAccountStatusCallback", "code", code, "accountStatus", accountStatus, "message", message);
    }

    public void showGDPRInAppCallback(int code, int status, String msg) {
        send("showGDPRInAppCallback", "code", code, "status", status, "msg", msg);
    }

    public void locationByIpCallback(String countryName, String regionName) {
        send("locationByIpCallback", "countryName", countryName, "regionName", regionName);
    }

    public void locationCallback(int status, String countryCode, String provinceName, String cityName, String cityCode, double latitude, double longitude) {
        // latitude and longitude are boxed as Double, and the seven fields make fourteen vararg
        // entries.
        send("locationCallback", "status", status, "countryCode", countryCode, "provinceName", provinceName, "cityName", cityName, "cityCode", cityCode, "latitude", latitude, "longitude", longitude);
    }

    public void loginAppServerCallback(int loginResult, String uid) {
        send("loginAppServerCallback", "loginResult", loginResult, "uid", uid);
    }

    public void onlineParamLoadStateCallBack(int status) {
        send("onlineParamLoadStateCallBack", "status", status);
    }

    public void checkSensitiveWordCallback(String Content) {
        // The field key is "Content" with a capital C, the same as in
        // checkThirdSensitiveInfoCallback.
        send("checkSensitiveWordCallback", "Content", Content);
    }

    public void exchangeCodeConfirmCallback(String code, String orderId) {
        send("exchangeCodeConfirmCallback", "code", code, "orderId", orderId);
    }

    public void exchangeCodeVerifyCallback(String code, String returnMsg) {
        send("exchangeCodeVerifyCallback", "code", code, "returnMsg", returnMsg);
    }

    public void ranklistQueryUserRankListCallback(int status, String returnJson) {
        send("ranklistQueryUserRankListCallback", "status", status, "returnJson", returnJson);
    }

    public void ranklistAddRankDataCallback(int status, String returnCode) {
        send("ranklistAddRankDataCallback", "status", status, "returnCode", returnCode);
    }

    public void checkThirdSensitiveInfoCallback(String Content) {
        send("checkThirdSensitiveInfoCallback", "Content", Content);
    }

    public void ranklistQueryRankListCallback(int status, String returnJson) {
        send("ranklistQueryRankListCallback", "status", status, "returnJson", returnJson);
    }

    public void ranklistQueryRankCallback(int status, String returnJson) {
        send("ranklistQueryRankCallback", "status", status, "returnJson", returnJson);
    }

    public void cancelAccountCallback(int status, int accountStatus, String message) {
        send("cancelAccountCallback", "status", status, "accountStatus", accountStatus, "message", message);
    }

    public void gameServiceGetUserInfoCallback(int status, String userInfo) {
        send("gameServiceGetUserInfoCallback", "status", status, "userInfo", userInfo);
    }

    public void pullCloudArchiveCallback(int status, String platId, String cloudArchiveValue, String customMessage) {
        // Any of the three strings may be null, and its key is still put into the map.
        send("pullCloudArchiveCallback", "status", status, "platId", platId, "cloudArchiveValue", cloudArchiveValue, "customMessage", customMessage);
    }

    public void uploadCloudArchiveCallback(int status, String platId, String customMessage) {
        send("uploadCloudArchiveCallback", "status", status, "platId", platId, "customMessage", customMessage);
    }

    public void deleteCloudArchiveCallback(int status, String platId, String customMessage) {
        send("deleteCloudArchiveCallback", "status", status, "platId", platId, "customMessage", customMessage);
    }

    public void unZipPathToPathCallback(int status, String localInputFile, String targetOutputPath) {
        send("unZipPathToPathCallback", "status", status, "localInputFile", localInputFile, "targetOutputPath", targetOutputPath);
    }

    public void certificationCallback(int certificationCode) {
        send("certificationCallback", "certificationCode", certificationCode);
    }

    public void needCertificationCallback(int result) {
        send("needCertificationCallback", "result", result);
    }

    public void checkCertificationedCallback(int result) {
        send("checkCertificationedCallback", "result", result);
    }

    public void checkTestModeCallback(String code) {
        send("checkTestModeCallback", "code", code);
    }

    public void redeemGetCodeCallback(String code, String orderId) {
        send("redeemGetCodeCallback", "code", code, "orderId", orderId);
    }

    public void redeemVerifyCodeCallback(String code, String returnMsg) {
        send("redeemVerifyCodeCallback", "code", code, "returnMsg", returnMsg);
    }

    public void redeemOffCodeCallback(String code, String returnMsg) {
        send("redeemOffCodeCallback", "code", code, "returnMsg", returnMsg);
    }

    public void imagePickCallback(String path) {
        send("imagePickCallback", "path", path);
    }

    public void redeemGetAllInfoCallback(String code, String returnMsg) {
        send("redeemGetAllInfoCallback", "code", code, "returnMsg", returnMsg);
    }

    public void cameraAlbumPermissionCallback(boolean is_permission) {
        // The key keeps the underscore, "is_permission", and the value is a Boolean.
        send("cameraAlbumPermissionCallback", "is_permission", is_permission);
    }

    public void backKeyBoard() {
        // Has no fields, so the map is null.
        send("backKeyBoard");
    }

    public void uattCallBack(String msg) {
        send("uattCallBack", "msg", msg);
    }

    public void userBirCallBack(String msg) {
        send("userBirCallBack", "msg", msg);
    }

    public void startRestoreStaticCallback(List<Map<String, String>> orderInfos) {
        sendList("startRestoreStaticCallback", orderInfos);
    }

    public void offerWallAdsRewardCallback(String keyName, int value) {
        // value is boxed as Integer, while keyName stays a string.
        send("offerWallAdsRewardCallback", "keyName", keyName, "value", value);
    }

    public void closedOfferWallAdsPageCallback(String key) {
        send("closedOfferWallAdsPageCallback", "key", key);
    }

    public void requestGameOverBigAdsCallback(int payload) {
        send("requestGameOverBigAdsCallback", "payload", payload);
    }

    public void adValueCallBack(String adType, double sharePrice, HashMap<String, Object> params) {
        // params is placed inside the outer map as a single nested value and is not merged into
        // it.
        send("adValueCallBack", "adType", adType, "sharePrice", sharePrice, "params", params);
    }

    public void adECPMCallBack(int isBidding, double ecpm) {
        // isBidding is an int, not a boolean, and ecpm arrives as a Double.
        send("adECPMCallBack", "isBidding", isBidding, "ecpm", ecpm);
    }

    public void feedbackOverCallback(String status) {
        send("feedbackOverCallback", "status", status);
    }

    public void showPhotoCameraAuthorizationCallback(int code, int type) {
        send("showPhotoCameraAuthorizationCallback", "code", code, "type", type);
    }

    public void isRequestLocationInEeaOrUnknownCallback(boolean isRequestLocationInEeaOrUnknown) {
        // The key is a string literal that happens to match the parameter name, so renaming the
        // parameter does not change what the game receives.
        send("isRequestLocationInEeaOrUnknownCallback", "isRequestLocationInEeaOrUnknown", isRequestLocationInEeaOrUnknown);
    }

    public void loginGetUserDataCallback(int statusCode, String uin, String serverId, String customMessage) {
        send("loginGetUserDataCallback", "statusCode", statusCode, "uin", uin, "serverId", serverId, "customMessage", customMessage);
    }

    /**
     * The message name starts with a capital letter, unlike the others, and the game must match it
     * exactly.
     */
    public void OnlineIsoCountryCodeCallback(String code) {
        send("OnlineIsoCountryCodeCallback", "code", code);
    }

    public void serverNoUiLoginCallBack(String deviceId, String sdkKey) {
        send("serverNoUiLoginCallBack", "deviceId", deviceId, "sdkKey", sdkKey);
    }

    public void serverNoUiLoginTokenInvalidCallBack() {
        send("serverNoUiLoginTokenInvalidCallBack");
    }

    public void serverNoUiLoginAccountExitCallBack() {
        send("serverNoUiLoginAccountExitCallBack");
    }

    public void serverNoUiLoginGetUnionCodeCallBack(String unionCode) {
        send("serverNoUiLoginGetUnionCodeCallBack", "unionCode", unionCode);
    }

    public void notifyScreenSizeChanged(int width, int height) {
        // width and height are boxed as Integer.
        send("notifyScreenSizeChanged", "width", width, "height", height);
    }

    /**
     * Returns an int to the SDK, so the subclass implements it.
     */
    public abstract int launcherMiniGameCallback(int type, String callback);

    public void createQRcodeCallback(String errCode) {
        // errCode is sent as a string, not as a number.
        send("createQRcodeCallback", "errCode", errCode);
    }

    public void copy2SystemDCIMCallback(int type) {
        // type is boxed as Integer, like every other int field.
        send("copy2SystemDCIMCallback", "type", type);
    }
}
