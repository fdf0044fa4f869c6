/*
 * Shows a server-provided announcement as a policy or image dialog, at most as often as its
 * frequency rule allows. The flow starts in initInGameFirstSceneLoadEnd, which requests the
 * announcement once online config has been fetched, registering a one-time listener first if it
 * has not. A successful response passes through canShowAnnouncement, which checks the announcement
 * id against a JSON map of earlier shows stored in shared preferences under "announcement_cache".
 * showAnnouncementDialog then records the show in that map and builds the dialog. The dialog field
 * is shared with onConfigChanged so the open dialog can be resized.
 */
package app.provider;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.DisplayMetrics;

import com.common.common.BaseActHelper;
import com.common.common.UserAppHelper;
import com.common.common.announcement.cache.AnnouncementCacheBean;
import com.common.common.announcement.net.AnnouncementGetInfoResponse;
import com.common.common.utils.ConvertUtils;
import com.common.common.utils.SharedPreferencesUtil;
import com.common.common.utils.LogUtils;
import com.common.route.announcement.AnnouncementProvider;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import announcement.AnnouncementApi;
import announcement.AnnouncementCallback;
import dialog.AnnouncementDialog;
import dialog.ImageDialog;
import dialog.PolicyDialog;
import onlineconfig.ConfigSuccessListener;
import onlineconfig.OnlineConfig;
import ready.ReadyNotifier;

/**
 * Announcement feature manager - Responsible for display, save, and validate announcements
 */
public class AnnouncementManager implements AnnouncementProvider {
    
    /**
     * Holds the most recently created dialog. It is assigned directly in showAnnouncementDialog,
     * or later from the image download callback. It stays null until an announcement is shown.
     */
    private AnnouncementDialog dialog;

    /**
     * Check if already shown today
     */
    private boolean isShownToday(int id) {
        log("todayAlreadyShow---id:" + id);
        Map<String, AnnouncementCacheBean> cacheMap = getCacheMap();
        AnnouncementCacheBean bean = cacheMap.get("" + id);
        // An id with no record is checked against time 0, the epoch, which is never today, so an
        // unseen announcement counts as not shown today.
        boolean result = DateUtils.isToday(bean != null ? bean.getShowTime() : 0L);
        log("todayAlreadyShow---result:" + result);
        return result;
    }

    /**
     * Check if already shown
     */
    private boolean isAlreadyShown(int id) {
        log("alreadyShow---id:" + id);
        // Only the presence of a record for the id matters; its stored frequency type and show
        // time are ignored.
        boolean result = getCacheMap().containsKey("" + id);
        log("alreadyShow---result:" + result);
        return result;
    }

    /**
     * Logging
     */
    private void log(String msg) {
        LogUtils.LogD("COM-AnnouncementProvider", "Imp-" + msg);
    }

    /**
     * Request announcement information
     */
    private void requestAnnouncement(final Context context) {
        // Read the enable_announcement online config parameter to determine if announcement functionality is enabled
        boolean enableAnnouncement = ConvertUtils.ObjectToIntDef(BaseActHelper.getOnlineConfigParams("enable_announcement"),0) == 1;
        log("initInGameFirstSceneLoadEnd enableAnnouncement = " + enableAnnouncement);

        // Any value other than 1, including a missing parameter that falls back to 0, skips the
        // request, so nothing is shown.
        if (enableAnnouncement) {
            AnnouncementApi.getInfo(context, new AnnouncementCallback<AnnouncementGetInfoResponse>() {
                @Override
                public void onSuccess(AnnouncementGetInfoResponse data) {
                    log("onSuccess---response:" + data.toString());
                    if (canShowAnnouncement(data)) {
                        showAnnouncementDialog(data);
                    }
                }

                @Override
                public void onFailed(String code, String message) {
                    // A failed request is only logged; nothing retries it.
                    log("onFailed---code:" + code + ",errorMsg:" + message);
                }
            });
        }
    }

    /**
     * Wait for OnlineConfig configuration loading
     */
    private void waitForConfig(final Context context) {
        OnlineConfig.addConfigSuccessListener(new ConfigSuccessListener() {
            @Override
            public void onConfigSuccess() {
                log("onlineConfig callback coming, retry show Announcement");
                // The listener unregisters itself before requesting, so later config refreshes do
                // not trigger further requests; each wait produces one request.
                OnlineConfig.removeConfigSuccessListener(this);
                requestAnnouncement(context);
            }
        });
    }

    /**
     * Get announcement cache map
     */
    private Map<String, AnnouncementCacheBean> getCacheMap() {
        log("getCacheMap");
        Map<String, AnnouncementCacheBean> map = new HashMap<>();
        // An empty default means no stored cache, and the fresh empty HashMap is returned.
        String cache = SharedPreferencesUtil.getInstance().getString("announcement_cache", "");
        log("getCache---cache" + cache);
        if (!TextUtils.isEmpty(cache)) {
            // The anonymous TypeToken subclass keeps the generic type at runtime, so Gson builds
            // AnnouncementCacheBean values rather than generic maps.
            Type type = new TypeToken<Map<String,AnnouncementCacheBean>>(){}.getType();
            map = new Gson().fromJson(cache,type);
        }
        log("getCacheMap---result:" + map);
        return map;
    }

    /**
     * Get image path
     */
    private String getImagePath(Activity act, AnnouncementGetInfoResponse response) {
        log("getImagePath");
        DisplayMetrics dm = act.getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        String pictureUrl;
        // A square screen counts as portrait. For example, 1080x2340 picks the vertical picture
        // and 2340x1080 picks the horizontal one.
        if (screenWidth <= screenHeight) {
            pictureUrl = response.getData().getAnnouncementInfoDTO().getAnnouncementImgDTO().getVerticalScreenPicture();
        } else {
            pictureUrl = response.getData().getAnnouncementInfoDTO().getAnnouncementImgDTO().getHorizontalScreenPicture();
        }
        log("getImagePath---result:" + pictureUrl);
        return pictureUrl;
    }

    /**
     * Check if an announcement can be shown
     */
    public boolean canShowAnnouncement(AnnouncementGetInfoResponse response){
        log("canShowAnnouncement---response:" + response);
        // A null response, data or info object means nothing can be shown.
        if (response != null && response.getData() != null && response.getData().getAnnouncementInfoDTO() != null){
            int showFrequency = response.getData().getAnnouncementInfoDTO().getAnnouncementFrequencyType();
            int id = response.getData().getAnnouncementInfoDTO().getId();
            boolean result = false;
            // Frequency 1 shows every time, 2 only if the id was never shown, 3 at most once per
            // calendar day, and anything else never. For example, type 3 with id 7 last shown
            // yesterday gives isShownToday false, so the result is true.
            switch (showFrequency){
                case 1:
                    result = true;
                    break;
                case 2:
                    result = !isAlreadyShown(id);
                    break;
                case 3:
                    result = !isShownToday(id);
                    break;
                default:
                    result = false;
                    break;
            }
            log("canShowAnnouncement---result:" + result);
            return result;
        }
        log("canShowAnnouncement---result:false");
        return false;
    }

    /**
     * Game first scene loading completed callback - Implements AnnouncementProvider interface
     */
    @Override
    public void initInGameFirstSceneLoadEnd(Context context) {
        // The enable_announcement switch lives in online config, so the request has to wait until
        // config fetched at launch is available.
        if (OnlineConfig.getHasFetchedNewConfigAtLaunch()) {
            // Configuration already loaded, request announcement information directly
            requestAnnouncement(context);
        } else {
            // Configuration not loaded, wait
            log("onlineConfig is null，add onlineConfig callback");
            waitForConfig(context);
        }
    }

    /**
     * Configuration changed callback - Implements AnnouncementProvider interface
     */
    @Override
    public void onConfigChanged() {
        // Resizing happens only while the last created dialog is visible; a dismissed or
        // never-created dialog is left alone.
        if (dialog != null && dialog.isShowing()) {
            // Re-adjust dialog window
            dialog.resizeWindow(dialog.getContext());
        }
    }

    /**
     * Save announcement information
     */
    public void saveAnnouncementInfo(AnnouncementGetInfoResponse response){
        log("saveAnnouncementInfo---response:" + response);
        AnnouncementCacheBean bean = new AnnouncementCacheBean();
        // The id is stored as its decimal string, so id 42 becomes key "42", the same form the
        // lookups in isAlreadyShown and isShownToday use.
        int id = response.getData().getAnnouncementInfoDTO().getId();
        bean.setId(id);
        bean.setType(response.getData().getAnnouncementInfoDTO().getAnnouncementFrequencyType());
        // The current time replaces any earlier record for the same id, so the once-per-day check
        // always compares against the latest show.
        bean.setShowTime(System.currentTimeMillis());
        Map<String, AnnouncementCacheBean> map = getCacheMap();
        map.put("" + id, bean);
        String cache = new Gson().toJson(map);
        log("saveCache---cache:" + cache);
        SharedPreferencesUtil.getInstance().setString("announcement_cache", cache);
    }

    /**
     * Show announcement dialog
     */
    public void showAnnouncementDialog(AnnouncementGetInfoResponse response) {
        log("showAnnouncementDialog---response:" + response);
        if (response != null && response.getData() != null && response.getData().getAnnouncementInfoDTO() != null) {
            // The show is recorded before any dialog is built. An image announcement whose
            // download fails, or a type other than 1 or 2, still counts as shown for later
            // frequency checks.
            saveAnnouncementInfo(response);
            int type = response.getData().getAnnouncementInfoDTO().getAnnouncementType();
            // The main activity provides the window, the resources for the style lookup, and the
            // screen metrics used to choose the image.
            Activity act = (Activity) UserAppHelper.getInstance().getMainAct();
            Resources res = act.getResources();
            // The dialog style is looked up by name at runtime in the app package.
            int dialogStyle = res.getIdentifier("policy_dialog_style", "style", act.getPackageName());
            // Type 1 opens a policy dialog at once. Type 2 opens an image dialog only after its
            // picture downloads. Other types show nothing.
            if (type == 1) {
                ReadyNotifier.onReady();
                dialog = new PolicyDialog(act, dialogStyle);
                ((PolicyDialog)dialog).setDialogInfo(response);
                dialog.show();
            } else if (type == 2) {
                // The picture matching the current orientation is downloaded under the
                // announcement id as a name. The String returned on success is handed to the
                // dialog through setName.
                AnnouncementApi.downloadImage(act, getImagePath(act, response), "" + response.getData().getAnnouncementInfoDTO().getId(), new AnnouncementCallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        log("onSuccess:" + data);
                        ReadyNotifier.onReady();
                        dialog = new ImageDialog(act, dialogStyle);
                        ((ImageDialog)dialog).setDialogInfo(response);
                        ((ImageDialog)dialog).setName(data);
                        dialog.show();
                    }

                    @Override
                    public void onFailed(String code, String message) {
                        // A failed download is only logged, and no dialog appears.
                        log("onFailed---code:" + code + ",errorMsg:" + message);
                    }
                });
            }
        }
    }
}
