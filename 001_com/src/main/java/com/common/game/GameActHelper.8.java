package com.common.game;

import app.platform.bridge.FeedNativeFacade;
import app.platform.bridge.PrivacyRecallHelper;
import app.platform.bridge.WatchConnectManager;
import app.rank.RankRoute;
import report.ExceptionReporter;
import cloud.zenvador.CloudArchiveHelper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import androidx.annotation.Keep;

import com.common.ad.PayManagerTemplate;
import com.common.common.BaseActHelper;
import com.common.common.UserApp;
import com.common.common.UserAppHelper;
import com.common.common.act.v2.AgentActRouter;
import com.common.common.helper.AdsManagerHelper;
import com.common.common.permission.NotificationPermissionHelper;
import com.common.common.utils.LogUtils;
import com.common.game.feed.C2dxAdsViewHelper;
import com.common.game.feed.FeedAdsGameHelper;
import com.common.route.ranklist.IRanklistCallback;
import com.common.route.redeem.RedeemCallback;
import com.common.route.watch.callback.ReceiveDataFromWatchCallBack;
import java.util.Locale;

@SuppressLint("NewApi")
@Keep
public class GameActHelper extends BaseActHelper {

    /**
     * Full class name with a prefix, e.g. "COM-com.common.game.GameActHelper".
     */
    public static final String TAG = "COM-" + GameActHelper.class.getName();
    /**
     * Shared by every effect method below. It must be set before any of them runs, since none of
     * them checks it for null.
     */
    private static GameSoundEngine sC2dSound;

    /**
     * Returns true only when the package exists and is enabled. An installed but disabled app
     * counts as not installed.
     */
    public static boolean openAppScheme(String packageName, String schemeUrl) {
        LogUtils.LogD(TAG,"openAppScheme");
        Context context = UserAppHelper.getInstance().getMainAct();
        PackageManager pm = context.getPackageManager();
        boolean isInstall = false;
        try {
            ApplicationInfo applicationInfo = pm.getApplicationInfo(packageName, 0);
            isInstall = applicationInfo.enabled;
        } catch (PackageManager.NameNotFoundException e) {
            isInstall = false;
            UserApp.LogD(TAG, String.format(Locale.ENGLISH,"通过Scheme打开App失败,包名:%s, scheme url:%s", packageName, schemeUrl));
        }

        // The true result does not depend on whether safeStartActivity actually started anything.
        // It only means the intent was handed over.
        if (isInstall) {
            String uriStr = schemeUrl;
            Uri uri = Uri.parse(uriStr);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            safeStartActivity(context, intent);
            return true;
        }

        return false;
    }

    public static void openOppoGameCenterStatic() {

        UserApp.LogD(TAG, "游戏调用，打开Oppo超休闲游戏中心");

        Activity act = (Activity)(UserAppHelper.getInstance().getMainAct());

        if (act == null || act.isFinishing()) {
            UserApp.LogD(TAG, "Activity为空");
            return;
        }

        // Interstitials are turned off before the jump and only after the activity check passes. A
        // null or finishing activity leaves the flag untouched.
        UserApp.setAllowShowInter(false);

        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PayManagerTemplate.getInstance().jumpLeisureSubject();
            }
        });
    }

    public static void openPrivacyRecallActStatic() {
        LogUtils.LogD(TAG,"openPrivacyRecallActStatic");
        PrivacyRecallHelper.openPrivacyRecallAct();
    }

    @Deprecated
    public static void openUrl(String url, boolean value) {
        // The boolean is ignored.
        openUrl(url);
    }

    public static void openVivoGameCenterStatic() {

        UserApp.LogD(TAG, "游戏调用，打开Vivo超休闲游戏中心");

        Activity act = (Activity)(UserAppHelper.getInstance().getMainAct());

        if (act == null || act.isFinishing()) {
            UserApp.LogD(TAG, "Activity为空");
            return;
        }

        // Same order as the other game-center jump: the interstitial flag is set on the calling
        // thread, and the jump itself runs on the UI thread.
        UserApp.setAllowShowInter(false);

        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PayManagerTemplate.getInstance().jumpGameCenter();
            }
        });
    }

    public static void pauseAllEffects() {
        LogUtils.LogD(TAG,"pauseAllEffects");
        sC2dSound.pauseAllEffects();
    }

    public static void pauseEffect(int id) {
        LogUtils.LogD(TAG,"pauseEffect");
        sC2dSound.pauseEffect(id);
    }

    public static void payClickEventStatic(String sku) {
        LogUtils.LogD(TAG,"payClickEventStatic---sku:" + sku);
        PayManagerTemplate.payClickEventStatic(sku);
    }

    public static void payFailEventStatic(String sku) {
        LogUtils.LogD(TAG,"payFailEventStatic---sku:" + sku);
        PayManagerTemplate.payFailEventStatic(sku);
    }

    public static void payShowEventStatic(String sku) {
        LogUtils.LogD(TAG,"payShowEventStatic---sku:" + sku);
        PayManagerTemplate.payShowEventStatic(sku);
    }

    public static int playEffect(String filePath, boolean loop) {
        LogUtils.LogD(TAG,"playEffect");
        // The extra arguments are fixed at 1, 0.0F and 1.
        return playEffect(filePath, loop, 1, 0.0F, 1);
    }

    public static boolean playVideoStatic(boolean isH,String adsCode) {
        LogUtils.LogD(TAG,"playVideoStatic showInterstital = " + isH + ", game = " + adsCode);
        return AdsManagerHelper.getInstance().playVideoStatic(isH,adsCode);
    }

    public static void preloadEffect(String filePath) {
        LogUtils.LogD(TAG,"preloadEffect");
        if (TextUtils.isEmpty(filePath)) return;
        // Several effects may be passed at once, separated by commas
        if (filePath.contains(",")) {
            String[] mp3List = filePath.split(",");
            for (int i = 0; i < mp3List.length; i++) {
                // Empty items are skipped, so "a.mp3,,b.mp3" preloads two files. Items are not
                // trimmed: "a.mp3, b.mp3" passes " b.mp3" with its leading space.
                if (!TextUtils.isEmpty(mp3List[i])) {
                    sC2dSound.preloadEffect(mp3List[i]);
                }
            }
        } else {
            sC2dSound.preloadEffect(filePath);
        }
    }

    public static void pullCloudArchive(String archiveName) {
        LogUtils.LogD(TAG,"uploadCloudArchive---key :" + archiveName);
        // The four result values are forwarded unchanged, on whichever thread CloudArchiveHelper
        // calls back.
        CloudArchiveHelper.getGameSaveInfo(archiveName, new CloudArchiveHelper.GetArchiveCallback() {
            @Override
            public void onResult(int status, String gameSave, String key, String description) {
                GameCallbackBridge.pullCloudArchiveCallback(status, gameSave, key, description);
            }
        });
    }

    public static boolean quaryUnFinishOrderFromServerStatic() {
        LogUtils.LogD("quaryUnFinishOrderFromServerStatic");
        return PayManagerTemplate.quaryUnFinishOrderFromServerStatic();
    }

    public static String queryJSSqliteDataByKey(String uId){
        // The key and the value are both logged in full.
        String value = storage.SqliteStorage.getItemValue(UserAppHelper.curApp(),uId);
        LogUtils.LogD(TAG,"queryJSSqliteDataByKey, key = " + uId + ",value = " + value);
        return value;
    }

    public static void queryOrderfromServerStatic(String order, int isQueryOrder) {
        LogUtils.LogD(TAG,"queryOrderfromServerStatic orderID = "+ order +", status = "+isQueryOrder);
        PayManagerTemplate.queryOrderfromServerStatic(order,isQueryOrder);
    }

    public static void querySendFileToWatchProgress(String fileName) {
        // The progress is queried synchronously and pushed to the game at once. Nothing is
        // returned to the caller.
        GameCallbackBridge.querySendFileToWatchProgress(WatchConnectManager.getInstance().querySendFileToWatchProgress(fileName));
    }

    public static void ranklistAddRankData(String rankId, String rankUserName, String rankPropertyId, String property, int score) {
        LogUtils.LogD(TAG,"ranklistAddRankData---rankProp:" + rankId + ",userId:" + rankUserName +
                ",rankPropertyName:" + rankPropertyId + ",customName:" + property +
                ",timeSection:" + score);

        // Game id and country code are read on the calling thread, before the work is posted to
        // the UI thread.
        final String rankProduct = UserApp.getGameId();
        // Copied into finals so the anonymous Runnable and callback can capture them. The logged
        // labels follow these names, not the parameter names. For example, score is sent as the
        // time-section argument.
        final String rankProp = rankId;
        final String userId = rankUserName;
        final String countryCode = getOsCountryCode();
        final String rankPropertyName = rankPropertyId;
        final String customName = property;
        final int timeSection = score;

        Activity act = (Activity)(UserAppHelper.getInstance().getMainAct());
        // With no usable activity the call ends silently. The game never receives a ranklist
        // callback for it.
        if (act == null || act.isFinishing()) {
            return;
        }

        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                RankRoute.addRankData(rankProduct, rankProp, userId, countryCode, rankPropertyName, customName, timeSection, new IRanklistCallback() {
                    @Override
                    public void onSuccess(String data) {
                        LogUtils.LogD(TAG,"ranklistAddRankData---onSuccess:" + data);
                        // 0 marks success. Failures carry the server code instead.
                        GameCallbackBridge.ranklistAddRankDataCallback(0,data);
                    }

                    @Override
                    public void onFail(String code, String msg) {
                        LogUtils.LogD(TAG,"ranklistAddRankData-onFail code:" + code + ",msg:" + msg);
                        // -1 when the error code is not a number
                        int recode = -1;
                        try {
                            // Integer.valueOf throws on null as well as on non-numeric text. Both
                            // cases are caught and leave -1. For example, "1002" gives 1002 and
                            // "E12" gives -1.
                            recode = Integer.valueOf(code);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        GameCallbackBridge.ranklistAddRankDataCallback(recode,msg);
                    }
                });
            }
        });
    }

    public static void ranklistQueryRank() {
        LogUtils.LogD(TAG,"ranklistQueryRank");

        final String rankProduct = UserApp.getGameId();
        final String countryCode = getOsCountryCode();

        Activity act = (Activity)(UserAppHelper.getInstance().getMainAct());
        // Same silent return as in ranklistAddRankData: no callback reaches the game.
        if (act == null || act.isFinishing()) {
            return;
        }

        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                RankRoute.queryRank(rankProduct, countryCode, new IRanklistCallback() {
                    @Override
                    public void onSuccess(String data) {
                        LogUtils.LogD(TAG,"ranklistQueryRank---onSuccess:" + data);
                        GameCallbackBridge.ranklistQueryRankCallback(0,data);
                    }

                    @Override
                    public void onFail(String code, String msg) {
                        LogUtils.LogD(TAG,"ranklistQueryRank-onFail code:" + code + ",msg:" + msg);
                        int recode = -1;
                        try {
                            // Same parsing rule as above: non-numeric or null codes become -1.
                            recode = Integer.valueOf(code);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        GameCallbackBridge.ranklistQueryRankCallback(recode,msg);
                    }
                });
            }
        });

    }

    public static void ranklistQueryRankList(String userName, String rankId,
                                             int score, int count, int section, String extraProperty) {
        LogUtils.LogD(TAG,"ranklistQueryRankList---userId:"+userName+",customName:"+rankId+",rank:"+score+
                ",size:"+count+",timeSection:"+section+",rankPropertyName:"+extraProperty);

        final String rankProduct = UserApp.getGameId();
        final String countryCode = getOsCountryCode();

        // The parameters map as userName to userId, rankId to customName, score to rank, count to
        // size, section to timeSection, and extraProperty to rankPropertyName.
        final String userId = userName;
        final String customName = rankId;
        final int rank = score;
        final int size = count;
        final int timeSection = section;
        final String rankPropertyName = extraProperty;

        Activity act = (Activity)(UserAppHelper.getInstance().getMainAct());
        if (act == null || act.isFinishing()) {
            return;
        }

        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The country code goes last here, unlike in addRankData where it follows userId.
                RankRoute.queryRankList(rankProduct, userId, customName,rank,size,timeSection,rankPropertyName, countryCode, new IRanklistCallback() {
                    @Override
                    public void onSuccess(String data) {
                        LogUtils.LogD(TAG,"ranklistQueryRankList---onSuccess:" + data);
                        GameCallbackBridge.ranklistQueryRankListCallback(0,data);
                    }

                    @Override
                    public void onFail(String code, String msg) {
                        LogUtils.LogD(TAG,"ranklistQueryRankList-onFail code:" + code + ",msg:" + msg);
                        int recode = -1;
                        try {
                            recode = Integer.valueOf(code);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        GameCallbackBridge.ranklistQueryRankListCallback(recode,msg);
                    }
                });
            }
        });
    }

    public static void ranklistQueryUserRankList(String userName, String rankId,
                                                 int score, String extraProperty) {
        LogUtils.LogD(TAG,"ranklistQueryUserRankList---userId:"+userName+",customName:"+rankId+
                ",timeSection:"+score+",rankPropertyName:"+extraProperty);

        final String rankProduct = UserApp.getGameId();
        final String countryCode = getOsCountryCode();
        // The parameters map as userName to userId, rankId to customName, score to timeSection,
        // and extraProperty to rankPropertyName.
        final String userId = userName;
        final String customName = rankId;
        final int timeSection = score;
        final String rankPropertyName = extraProperty;

        Activity act = (Activity)(UserAppHelper.getInstance().getMainAct());
        if (act == null || act.isFinishing()) {
            return;
        }

        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                RankRoute.queryUserRankList(rankProduct, userId, customName, timeSection, rankPropertyName, countryCode, new IRanklistCallback() {
                    @Override
                    public void onSuccess(String data) {
                        LogUtils.LogD(TAG,"ranklistQueryUserRankList---onSuccess:" + data);
                        GameCallbackBridge.ranklistQueryUserRankListCallback(0,data);
                    }

                    @Override
                    public void onFail(String code, String msg) {
                        LogUtils.LogD(TAG,"ranklistQueryUserRankList-onFail code:" + code + ",msg:" + msg);
                        int recode = -1;
                        try {
                            recode = Integer.valueOf(code);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        GameCallbackBridge.ranklistQueryUserRankListCallback(recode,msg);
                    }
                });
            }
        });
    }

    public static boolean realTimeShowBigAds(){
        LogUtils.LogD(TAG, "realTimeShowBigAds");

        // Both conditions must hold. The config value defaults to false when the key is absent, so
        // a missing key always yields false.
        boolean isHWPPS = isHWPPS();
        boolean showbigads = com.common.common.ConstantReflector.getAdsContantValueBool("RealTimeShowBigAds", false);
        boolean result = isHWPPS && showbigads;
        if (result) {
            UserApp.LogD(TAG, "规则判断，当前信息流大图需要：实时请求，实时展示");
            return true;
        } else {
            return false;
        }
    }

    public static void receiveMessageFromWatch() {
        // Each call registers a new callback. Connect state, text messages and file progress each
        // go to their own bridge method.
        WatchConnectManager.getInstance().receiveMessageFromWatch(new ReceiveDataFromWatchCallBack() {
            @Override
            public void onConnect(int status) {
                GameCallbackBridge.receiveMessageConnectStateCallBack(status);
            }

            @Override
            public void onMessage(String msg) {
                GameCallbackBridge.receiveMessageFromWatchCallBack(msg);
            }

            @Override
            public void onFile(String progress) {
                GameCallbackBridge.receiveFileFromWatchCallBack(progress);
            }
        });
    }

    public static void redeemGetAllInfoStatic() {
        LogUtils.LogD(TAG,"redeemGetAllInfoStatic");

        // Unlike the ranklist methods, there is no null or finishing check. The cast also requires
        // the game template to be a MainGameAct.
        MainGameAct gameAct = (MainGameAct)AgentActRouter.getInstance().getGameTemplate();
        gameAct.getAct().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                redeem.RedeemManager.redeemGetAllInfo(new RedeemCallback() {
                    @Override
                    public void onSuccess(String data) {
                        LogUtils.LogD(TAG,"redeemGetAllInfoStatic---onSuccess---data:" + data);
                        // "1" is the success code passed back to the game
                        GameCallbackBridge.redeemGetAllInfoCallback("1",data);
                    }

                    @Override
                    public void onFail(String code, String msg) {
                        LogUtils.LogD(TAG,"redeemGetAllInfoStatic---onFail---code:" + code + ",msg:" + msg);
                        // The failure code is passed through as the server sent it, with no
                        // parsing and no -1 default.
                        GameCallbackBridge.redeemGetAllInfoCallback(code,msg);
                    }
                });
            }
        });
    }

    public static void redeemGetCodeStatic(String userId) {
        LogUtils.LogD(TAG,"redeemGetCodeStatic");

        MainGameAct gameAct = (MainGameAct)AgentActRouter.getInstance().getGameTemplate();

        // The parameter named userId is what reaches redeemGetCode.
        final String code = userId;
        gameAct.getAct().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                redeem.RedeemManager.redeemGetCode(code, new RedeemCallback() {
                    @Override
                    public void onSuccess(String data) {
                        LogUtils.LogD(TAG,"redeemGetCodeStatic---onSuccess---data:" + data);
                        GameCallbackBridge.redeemGetCodeCallback("1",data);
                    }

                    @Override
                    public void onFail(String code, String msg) {
                        LogUtils.LogD(TAG,"redeemGetCodeStatic---onFail---code:" + code + ",msg:" + msg);
                        GameCallbackBridge.redeemGetCodeCallback(code,msg);
                    }
                });
            }
        });
    }

    public static void redeemOffCodeStatic(String userId, String offcode) {
        LogUtils.LogD(TAG,"redeemOffCodeStatic---code:"+offcode);

        MainGameAct gameAct = (MainGameAct)AgentActRouter.getInstance().getGameTemplate();

        // The parameter is copied to userIdF because code is already taken by the offcode copy.
        final String userIdF = userId;
        final String code = offcode;
        gameAct.getAct().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The onFail parameter named code shadows the captured code inside this callback.
                redeem.RedeemManager.redeemOffCode(userIdF, code, new RedeemCallback() {
                    @Override
                    public void onSuccess(String data) {
                        LogUtils.LogD(TAG,"redeemOffCodeStatic---onSuccess---data:" + data);
                        GameCallbackBridge.redeemOffCodeCallback("1",data);
                    }

                    @Override
                    public void onFail(String code, String msg) {
                        LogUtils.LogD(TAG,"redeemOffCodeStatic---onFail---code:" + code + ",msg:" + msg);
                        GameCallbackBridge.redeemOffCodeCallback(code,msg);
                    }
                });
            }
        });
    }

    public static void redeemVerifyCodeStatic(String verifyCode) {
        LogUtils.LogD(TAG,"redeemVerifyCodeStatic---code:"+verifyCode);

        MainGameAct gameAct = (MainGameAct)AgentActRouter.getInstance().getGameTemplate();

        final String code = verifyCode;
        gameAct.getAct().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                redeem.RedeemManager.redeemVerifyCode(code, new RedeemCallback() {
                    @Override
                    public void onSuccess(String data) {
                        LogUtils.LogD(TAG,"redeemVerifyCodeStatic---onSuccess---data:" + data);
                        GameCallbackBridge.redeemVerifyCodeCallback("1",data);
                    }

                    @Override
                    public void onFail(String code, String msg) {
                        LogUtils.LogD(TAG,"redeemVerifyCodeStatic---onFail---code:" + code + ",msg:" + msg);
                        GameCallbackBridge.redeemVerifyCodeCallback(code,msg);
                    }
                });
            }
        });
    }

    public static void refundProductFinishStatic(String orderNO) {
        LogUtils.LogD(TAG, "refundProductFinishStatic---orderNO:"+orderNO);
        PayManagerTemplate.refundProductFinishStatic(orderNO);
    }

    public static void removeAdsWidget(int id) {
        UserApp.LogD(TAG,"showAds index = " + id);
        C2dxAdsViewHelper.removeAdsWidget(id);
    }

    public static void removeAdsWidgetStatic(int id) {
        LogUtils.LogD(TAG,"removeAdsWidgetStatic index = " + id);
        C2dxAdsViewHelper.removeAdsWidgetStatic(id);
    }

    @JavascriptInterface
    public static void removeFeedAd(){
    }

    public static void removeNewIconAndStreamerAdsStatic(String adsCode, int screenIndex) {
        UserApp.LogD(TAG, "removeNewIconAndStreamerAdsStatic,移除广告 adKey:" + adsCode + " index：" + screenIndex);
        FeedNativeFacade.getInstance().removeNewIconAndStreamerAdsStatic(adsCode, screenIndex);
    }

    public static void reportException(int type, String exceptionType, String error, String errorDetail, boolean override) {
        LogUtils.LogD(TAG, "reportException---call");
        ExceptionReporter.reportException(type, exceptionType, error, errorDetail, override);
    }

    public static void requestAlbumPermissionStatic() {
        LogUtils.LogD(TAG,"requestAlbumPermissionStatic");
        final MainGameAct gameAct = (MainGameAct)AgentActRouter.getInstance().getGameTemplate();
        // The album check is posted to the UI thread.
        gameAct.getAct().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                gameAct.checkCameraAlbumPermission(new permission.PermissionResultCallback() {
                    @Override
                    public void onPermissionResult(boolean isok) {
                        UserApp.LogD(TAG, "相册权限检查:" + isok);
                        GameCallbackBridge.cameraAlbumPermissionCallback(isok);
                    }
                });
            }
        });
    }

    public static void requestCameraPermissionStatic() {
        LogUtils.LogD(TAG,"requestCameraPermissionStatic");
        final MainGameAct gameAct = (MainGameAct)AgentActRouter.getInstance().getGameTemplate();
        // The camera check runs on the calling thread, not on the UI thread. Both checks report
        // through the same cameraAlbumPermissionCallback, so the game cannot tell which request
        // produced a result.
        gameAct.checkCameraAlbumPermission(new permission.PermissionResultCallback() {
            @Override
            public void onPermissionResult(boolean isok) {
                UserApp.LogD(TAG, "拍照权限检查:" + isok);
                GameCallbackBridge.cameraAlbumPermissionCallback(isok);
            }
        });
    }

    public static void requestGameOverBigAdsStatic() {
        LogUtils.LogD(TAG, "requestGameOverBigAdsStatic ");
        FeedAdsGameHelper.requestGameOverBigAdsStatic();
    }

    public static void requestNoticificationPermission() {
        LogUtils.LogD(TAG, "requestNoticificationPermission");
        final Activity activity = (Activity)UserAppHelper.getInstance().getMainAct();
        // A null activity means no request and no callback. A finishing activity is not checked
        // here.
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    NotificationPermissionHelper.callNotificationPermission(activity);
                }
            });
        }
    }

    public static void requestOfferWallAdsStatic(String type) {
        UserApp.LogD(TAG,"requestOfferWallAdsStatic adsCode = " + type);
        AdsManagerHelper.getInstance().requestOfferWallAds(type);
    }

    public static void requestVideoAdsStatic() {
        LogUtils.LogD(TAG,"requestVideoAdsStatic");
        AdsManagerHelper.getInstance().requestVideoAds();
    }

    public static void requestVideoStatic(int adScene) {
        // The log text is shared with requestVideoAdsStatic, so the logs alone do not show which
        // of the two was called.
        LogUtils.LogD(TAG,"requestVideoAdsStatic");
        // adScene is forwarded unchanged. requestVideoAdsStatic takes no scene.
        AdsManagerHelper.getInstance().requestVideo(adScene);
    }
}
