/*
 * Static entry points that pass SDK and platform events on to the game. Most methods fetch
 * SdkCallbackHandler.getInstance() at call time, forward their arguments in the same order, and
 * return the handler's result where there is one. No state is kept here. A few members do not
 * reach the handler: the empty deprecated stubs and gameSocket. Two one-argument overloads fill
 * the missing argument with an empty string before forwarding.
 */
package com.common.game;

import game.bridge.SdkCallbackHandler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Only static members are declared, so callers use the class name and nothing here depends on an
 * instance.
 */
public class GameCallbackBridge {
    /**
     * LoginStartTask reports a failed login through this method, passing type 0 and the failure
     * message as the second argument.
     */
    public static void loginCallback(int type, String userId) {
        SdkCallbackHandler.getInstance().loginCallback(type, userId);
    }

    public static void loginGetUserInfoCallback(String gameUser) {
        SdkCallbackHandler.getInstance().loginGetUserInfoCallback(gameUser);
    }

    /**
     * The int comes first and the JSON string second, matching the handler method of the same
     * name.
     */
    public static void loginUploadUserDataCallback(int data, String json) {
        SdkCallbackHandler.getInstance().loginUploadUserDataCallback(data, json);
    }

    /**
     * This overloads the four-argument loginGetUserDataCallback further down by parameter count.
     * Each form reaches a handler method with the same argument list.
     */
    public static void loginGetUserDataCallback(int code, String data, String optional_message) {
        SdkCallbackHandler.getInstance().loginGetUserDataCallback(code, data, optional_message);
    }

    public static void onAdsClick(int adtype) {
        SdkCallbackHandler.getInstance().onAdsClick(adtype);
    }

    /**
     * All three arguments are ignored, and the method always returns an empty string, never null,
     * without touching the handler.
     */
    public static String gameSocket(String arg, String arg1, short op) {
        return "";
    }

    /**
     * The body is empty, so calls compile and run but nothing reaches the handler.
     */
    @Deprecated
    public static void uploadGameDataCallback(int data, String json) {
    }

    @Deprecated
    public static void uploadGameDataSuccessCallback() {
    }

    /**
     * The id is read from the handler on each call; nothing is cached in this class.
     */
    public static int getGameID() {
        return SdkCallbackHandler.getInstance().getGameID();
    }

    public static void onAppEnterForeground() {
        SdkCallbackHandler.getInstance().onAppEnterForeground();
    }

    public static void onAppEnterBackground() {
        SdkCallbackHandler.getInstance().onAppEnterBackground();
    }

    /*
    * 应用内评论结束回调的方法，
    */
    public static void afterComment() {
        SdkCallbackHandler.getInstance().afterComment();
    }

    /*
    * 应用内分享回调的方法，
     */
    public static void afterShareApp(int share) {
        SdkCallbackHandler.getInstance().afterShareApp(share);
    }

    /*
    * 应用内视频回调的方法，
     */
    public static void afterVideo(int video, long advertiseId) {
        // advertiseId stays a long all the way to the handler, so no id is narrowed to int.
        SdkCallbackHandler.getInstance().afterVideo(video, advertiseId);
    }

    //视频失败回调
    public static void afterVideoFailed(int reason) {
        SdkCallbackHandler.getInstance().afterVideoFailed(reason);
    }

    /**
     * This method is synchronized on the GameCallbackBridge class object, so concurrent gold
     * changes made through it run one at a time. The handler's int result is returned as is.
     */
    public static synchronized int changeUserGold(int gold) {
        return SdkCallbackHandler.getInstance().changeUserGold(gold);
    }

    /**
     * This method is not synchronized, so a read here can run while changeUserGold is in progress.
     */
    public static int getTotalUserGold() {
        return SdkCallbackHandler.getInstance().getTotalUserGold();
    }

    /**
     * None of the three deprecated ad notices below forwards anything; their bodies are empty.
     */
    @Deprecated
    public static void videoShow(int type) {
    }

    @Deprecated
    public static void onBannerShow() {
    }

    @Deprecated
    public static void onFeedAdShow() {
    }

    public static void setInAppMsgUrl(String url) {
    	SdkCallbackHandler.getInstance().setInAppMsgUrl(url);
    }

    public static void payFailedCallback(final String order, int error, String msg) {
        SdkCallbackHandler.getInstance().payFailedCallback(order, error, msg);
    }

    public static void platSucceedCallback(String orderId, String productId) {
        SdkCallbackHandler.getInstance().platSucceedCallback(orderId, productId);
    }

    public static void setGameAdsConfig(HashMap<String, Object> config) {
        SdkCallbackHandler.getInstance().setGameAdsConfig(config);
    }

    public static void showInterstitialCloseCallback() {
        SdkCallbackHandler.getInstance().showInterstitialCloseCallback();
    }

    public static void startNewOrderCallback(String orderId) {
        SdkCallbackHandler.getInstance().startNewOrderCallback(orderId);
    }

    /**
     * The body is empty. Payment tracking that should reach the handler goes through
     * trackPlatPayResultToServer below.
     */
    @Deprecated
    public static void trackPayResultToServer(String orderId, String payResult, String data, long time) {
    }

    /**
     * All six arguments keep their order, with the long time placed before data.
     */
    public static void trackPlatPayResultToServer(String transactionId, String preRequestInfo, String payResult, String payType, long time, String data) {
        SdkCallbackHandler.getInstance().trackPlatPayResultToServer(transactionId, preRequestInfo, payResult, payType, time, data);
    }

    /**
     * 获取服务器保存的订单信息
     *
     * @param orderInfos
     */
    public static void getFixOrdersByPlatCallback(List<Map<String, String>> orderInfos) {
        SdkCallbackHandler.getInstance().getFixOrdersByPlatCallback(orderInfos);
    }

    /**
     * 获取后端保存失败的数据
     *
     * @param orderInfos
     */
    public static void getFailedOrdersByPlatCallback(List<Map<String, String>> orderInfos) {
        SdkCallbackHandler.getInstance().getFailedOrdersByPlatCallback(orderInfos);
    }

    public static void getSubscriptionResultCallBack(String sku, int status, String msg) {
        SdkCallbackHandler.getInstance().getSubscriptionResultCallBack(sku, status, msg);
    }

    public static void setVideoButtonStatus(int status) {
        SdkCallbackHandler.getInstance().setVideoButtonStatus(status);
    }

    /**
     * Progress arrives as two raw longs rather than a percentage. For example, 512 bytes of 2048
     * reach the handler as current 512 and total 2048.
     */
    public static void downloadGoogleAssetScheduleCallBack(String name, long current, long total) {
        SdkCallbackHandler.getInstance().downloadGoogleAssetScheduleCallBack(name, current, total);
    }

    public static void downloadGoogleAssetFailCallBack(String name, int errorCode) {
        SdkCallbackHandler.getInstance().downloadGoogleAssetFailCallBack(name, errorCode);
    }

    public static void downloadGoogleAssetSuccessCallBack(String name, String path) {
        SdkCallbackHandler.getInstance().downloadGoogleAssetSuccessCallBack(name, path);
    }

    /**
     * 显示全屏广告结果通知
     */
    public static void showInterstitialResultCallback(int status) {
        SdkCallbackHandler.getInstance().showInterstitialResultCallback(status);
    }

    /**
     * The boolean comes straight from the handler on each call.
     */
    public static boolean isInstallVersion() {
        return SdkCallbackHandler.getInstance().isInstallVersion();
    }

    public static void receiveMessageConnectStateCallBack(int status) {
        SdkCallbackHandler.getInstance().receiveMessageConnectStateCallBack(status);
    }

    public static void getRefundProductCallback(List<Map<String, String>> refundList) {
        SdkCallbackHandler.getInstance().getRefundProductCallback(refundList);
    }

    /**
     * The public name differs from the handler method it calls, getQryGivenGiftByPlatCallback. The
     * list is passed on unchanged despite its parameter name.
     */
    public static void getQryGivenGiftCallback(List<Map<String, String>> refundList) {
        SdkCallbackHandler.getInstance().getQryGivenGiftByPlatCallback(refundList);
    }

    public static void cancelFileToWatchCancelResultCallBack(int status) {
        SdkCallbackHandler.getInstance().cancelFileToWatchCancelResultCallBack(status);
    }

    public static void sendFileToWatchSendResultCallBack(int status) {
        SdkCallbackHandler.getInstance().sendFileToWatchSendResultCallBack(status);
    }

    public static void querySendFileToWatchProgress(long messageId) {
        SdkCallbackHandler.getInstance().querySendFileToWatchProgress(messageId);
    }

    public static void initWatchConnect(int status) {
        SdkCallbackHandler.getInstance().initWatchConnect(status);
    }

    public static void sendMessageToWatchSendResultCallBack(int status) {
        SdkCallbackHandler.getInstance().sendMessageToWatchSendResultCallBack(status);
    }

    public static void receiveFileFromWatchCallBack(String path) {
        SdkCallbackHandler.getInstance().receiveFileFromWatchCallBack(path);
    }

    public static void receiveMessageFromWatchCallBack(String msg) {
        SdkCallbackHandler.getInstance().receiveMessageFromWatchCallBack(msg);
    }

    /**
     * The one-argument overload further down lands here with an empty yid.
     */
    public static void serverLoginResultCallBack(int status, String yid) {
        SdkCallbackHandler.getInstance().serverLoginResultCallBack(status, yid);
    }

    public static void serverLoginGetDataCallBack(int status, String yid, String token) {
        SdkCallbackHandler.getInstance().serverLoginGetDataCallBack(status, yid, token);
    }

    public static void serverLoginUploadDataCallBack(int status, String yid) {
        SdkCallbackHandler.getInstance().serverLoginUploadDataCallBack(status, yid);
    }

    public static void serverLoginUserOverCallBack() {
        SdkCallbackHandler.getInstance().serverLoginUserOverCallBack();
    }

    public static void serverLoginStateInvalidCallBack() {
        SdkCallbackHandler.getInstance().serverLoginStateInvalidCallBack();
    }

    public static void serverLoginUserCenterCloseCallBack() {
        SdkCallbackHandler.getInstance().serverLoginUserCenterCloseCallBack();
    }

    public static void setWallpaperForResult(boolean status) {
        SdkCallbackHandler.getInstance().setWallpaperForResult(status);
    }

    public static void serverLoginStateExitCallBack() {
        SdkCallbackHandler.getInstance().serverLoginStateExitCallBack();
    }

    public static void serverFileSelectorCallBack(String path) {
        SdkCallbackHandler.getInstance().serverFileSelectorCallBack(path);
    }

    public static void gameLogUploadSusCallback() {
        SdkCallbackHandler.getInstance().gameLogUploadSusCallback();
    }

    public static void getCancelAccountStatusCallback(int code, int accountStatus, String message) {
        SdkCallbackHandler.getInstance().getCancelAccountStatusCallback(code, accountStatus, message);
    }

    public static void showGDPRInAppCallback(int code, int status, String msg) {
        SdkCallbackHandler.getInstance().showGDPRInAppCallback(code, status, msg);
    }

    public static void locationByIpCallback(String countryName, String regionName) {
        SdkCallbackHandler.getInstance().locationByIpCallback(countryName, regionName);
    }

    /**
     * The coordinates are forwarded as doubles, after the five other arguments, in the handler's
     * parameter order.
     */
    public static void locationCallback(int status, String countryCode, String provinceName, String cityName, String cityCode, double latitude, double longitude) {
        SdkCallbackHandler.getInstance().locationCallback(status, countryCode, provinceName, cityName, cityCode, latitude, longitude);
    }

    public static void loginAppServerCallback(int loginResult, String uid) {
        SdkCallbackHandler.getInstance().loginAppServerCallback(loginResult, uid);
    }

    public static void onlineParamLoadStateCallBack(int status) {
        SdkCallbackHandler.getInstance().onlineParamLoadStateCallBack(status);
    }

    public static void checkSensitiveWordCallback(String Content) {
        SdkCallbackHandler.getInstance().checkSensitiveWordCallback(Content);
    }

    public static void exchangeCodeConfirmCallback(String code, String orderId) {
        SdkCallbackHandler.getInstance().exchangeCodeConfirmCallback(code, orderId);
    }

    public static void exchangeCodeVerifyCallback(String code, String returnMsg) {
        SdkCallbackHandler.getInstance().exchangeCodeVerifyCallback(code, returnMsg);
    }

    public static void ranklistQueryUserRankListCallback(int status, String returnJson) {
        SdkCallbackHandler.getInstance().ranklistQueryUserRankListCallback(status, returnJson);
    }

    public static void ranklistAddRankDataCallback(int status, String returnCode) {
        SdkCallbackHandler.getInstance().ranklistAddRankDataCallback(status, returnCode);
    }

    public static void checkThirdSensitiveInfoCallback(String Content) {
        SdkCallbackHandler.getInstance().checkThirdSensitiveInfoCallback(Content);
    }

    public static void ranklistQueryRankListCallback(int status, String returnJson) {
        SdkCallbackHandler.getInstance().ranklistQueryRankListCallback(status, returnJson);
    }

    public static void ranklistQueryRankCallback(int status, String returnJson) {
        SdkCallbackHandler.getInstance().ranklistQueryRankCallback(status, returnJson);
    }

    public static void cancelAccountCallback(int status, int accountStatus, String message) {
        SdkCallbackHandler.getInstance().cancelAccountCallback(status, accountStatus, message);
    }

    public static void gameServiceGetUserInfoCallback(int status, String userInfo) {
        SdkCallbackHandler.getInstance().gameServiceGetUserInfoCallback(status, userInfo);
    }

    public static void pullCloudArchiveCallback(int status, String platId, String cloudArchiveValue, String customMessage) {
        SdkCallbackHandler.getInstance().pullCloudArchiveCallback(status, platId, cloudArchiveValue, customMessage);
    }

    public static void uploadCloudArchiveCallback(int status, String platId, String customMessage) {
        SdkCallbackHandler.getInstance().uploadCloudArchiveCallback(status, platId, customMessage);
    }

    public static void deleteCloudArchiveCallback(int status, String platId, String customMessage) {
        SdkCallbackHandler.getInstance().deleteCloudArchiveCallback(status, platId, customMessage);
    }

    public static void unZipPathToPathCallback(int status, String localInputFile, String targetOutputPath) {
        SdkCallbackHandler.getInstance().unZipPathToPathCallback(status, localInputFile, targetOutputPath);
    }

    public static void certificationCallback(int certificationCode) {
        SdkCallbackHandler.getInstance().certificationCallback(certificationCode);
    }

    /**
     * Unlike the other deprecated members, this one still forwards its result to the handler.
     */
    @Deprecated
    public static void needCertificationCallback(int result) {
        SdkCallbackHandler.getInstance().needCertificationCallback(result);
    }

    public static void checkCertificationedCallback(int result) {
        SdkCallbackHandler.getInstance().checkCertificationedCallback(result);
    }

    public static void checkTestModeCallback(String code) {
        SdkCallbackHandler.getInstance().checkTestModeCallback(code);
    }

    public static void redeemGetCodeCallback(String code, String orderId) {
        SdkCallbackHandler.getInstance().redeemGetCodeCallback(code, orderId);
    }

    public static void redeemVerifyCodeCallback(String code, String returnMsg) {
        SdkCallbackHandler.getInstance().redeemVerifyCodeCallback(code, returnMsg);
    }

    public static void redeemOffCodeCallback(String code, String returnMsg) {
        SdkCallbackHandler.getInstance().redeemOffCodeCallback(code, returnMsg);
    }

    public static void imagePickCallback(String path) {
        SdkCallbackHandler.getInstance().imagePickCallback(path);
    }

    public static void redeemGetAllInfoCallback(String code, String returnMsg) {
        SdkCallbackHandler.getInstance().redeemGetAllInfoCallback(code, returnMsg);
    }

    public static void cameraAlbumPermissionCallback(boolean is_permission) {
        SdkCallbackHandler.getInstance().cameraAlbumPermissionCallback(is_permission);
    }

    public static void backKeyBoard() {
        SdkCallbackHandler.getInstance().backKeyBoard();
    }

    public static void uattCallBack(String msg) {
        SdkCallbackHandler.getInstance().uattCallBack(msg);
    }

    public static void userBirCallBack(String msg) {
        SdkCallbackHandler.getInstance().userBirCallBack(msg);
    }

    public static void startRestoreStaticCallback(List<Map<String, String>> orderInfos) {
        SdkCallbackHandler.getInstance().startRestoreStaticCallback(orderInfos);
    }

    public static void offerWallAdsRewardCallback(String keyName, int value) {
        SdkCallbackHandler.getInstance().offerWallAdsRewardCallback(keyName, value);
    }

    public static void closedOfferWallAdsPageCallback(String key) {
        SdkCallbackHandler.getInstance().closedOfferWallAdsPageCallback(key);
    }

    /**
     * The body is empty, so neither argument is passed on.
     */
    @Deprecated
    public static void aigcAskCallback(String content, String errCode) {
    }

    /**
     * yid is filled with an empty string, so the handler cannot tell this call from
     * serverLoginResultCallBack(status, "").
     */
    public static void serverLoginResultCallBack(int loginResult) {
        serverLoginResultCallBack(loginResult, "");
    }

    public static void requestGameOverBigAdsCallback(int payload) {
        SdkCallbackHandler.getInstance().requestGameOverBigAdsCallback(payload);
    }

    /**
     * The map is handed to the handler as the same object the caller passed.
     */
    public static void adValueCallBack(String adType, double sharePrice, HashMap<String, Object> params) {
        SdkCallbackHandler.getInstance().adValueCallBack(adType, sharePrice, params);
    }

    /**
     * isBidding is an int, not a boolean, and goes through without conversion.
     */
    public static void adECPMCallBack(int isBidding, double ecpm){
        SdkCallbackHandler.getInstance().adECPMCallBack(isBidding, ecpm);
    }

    public static void feedbackOverCallback(String status) {
        SdkCallbackHandler.getInstance().feedbackOverCallback(status);
    }

    public static void showPhotoCameraAuthorizationCallback(int code, int type) {
        SdkCallbackHandler.getInstance().showPhotoCameraAuthorizationCallback(code, type);
    }

    public static void isRequestLocationInEeaOrUnknownCallback(boolean isRequestLocationInEeaOrUnknown) {
        SdkCallbackHandler.getInstance().isRequestLocationInEeaOrUnknownCallback(isRequestLocationInEeaOrUnknown);
    }

    public static void loginGetUserDataCallback(int statusCode, String uin, String serverId, String customMessage) {
        SdkCallbackHandler.getInstance().loginGetUserDataCallback(statusCode, uin, serverId, customMessage);
    }

    public static void OnlineIsoCountryCodeCallback(String code) {
        SdkCallbackHandler.getInstance().OnlineIsoCountryCodeCallback(code);
    }

    /**
     * The single value fills the second parameter of the two-argument form, the one named sdkKey,
     * and "" fills the first.
     */
    public static void serverNoUiLoginCallBack(String sdkKey) {
        serverNoUiLoginCallBack("", sdkKey);
    }

    /**
     * Both serverNoUiLoginCallBack overloads end here. For example, serverNoUiLoginCallBack("k")
     * arrives as deviceId "" and sdkKey "k".
     */
    public static void serverNoUiLoginCallBack(String deviceId, String sdkKey) {
        SdkCallbackHandler.getInstance().serverNoUiLoginCallBack(deviceId, sdkKey);
    }

    public static void serverNoUiLoginTokenInvalidCallBack() {
        SdkCallbackHandler.getInstance().serverNoUiLoginTokenInvalidCallBack();
    }

    public static void serverNoUiLoginAccountExitCallBack() {
        SdkCallbackHandler.getInstance().serverNoUiLoginAccountExitCallBack();
    }

    public static void serverNoUiLoginGetUnionCodeCallBack(String unionCode) {
        SdkCallbackHandler.getInstance().serverNoUiLoginGetUnionCodeCallBack(unionCode);
    }

    public static void notifyScreenSizeChanged(int width, int height) {
        SdkCallbackHandler.getInstance().notifyScreenSizeChanged(width, height);
    }

    /**
     * The handler's int result goes back to the caller unchanged.
     */
    public static int launcherMiniGameCallback(int type, String callback) {
        return SdkCallbackHandler.getInstance().launcherMiniGameCallback(type, callback);
    }

    public static void createQRcodeCallback(String errCode) {
        SdkCallbackHandler.getInstance().createQRcodeCallback(errCode);
    }

    public static void copy2SystemDCIMCallback(int type) {
        SdkCallbackHandler.getInstance().copy2SystemDCIMCallback(type);
    }
}
