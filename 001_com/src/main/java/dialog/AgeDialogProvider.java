/*
 * Decides whether to show the age selection dialog and records the answer. showAge asks
 * shouldShow, which needs the caller's ageConfig to match the online "age_control" value. It also
 * needs either isDialogIntervalDue or isRetryDue to pass. Both read the stored age value and the
 * last show time in SharedPreferences. The chosen age goes to the field, the preference,
 * statistics events, the caller's callback and the option listener.
 */
package dialog;

import android.app.Activity;
import android.text.TextUtils;

import com.common.common.BaseActHelper;
import com.common.common.utils.AppUtils;
import com.common.common.utils.ConvertUtils;
import com.common.common.utils.LogUtils;
import com.common.common.utils.SharedPreferencesUtil;
import com.common.common.utils.StatisticsUtils;
import com.common.route.age.AgeOptionListener;
import com.common.route.age.AgeProvider;
import com.common.route.age.ShowAgeCallBack;

import app.dialog.AgeSelectDialog;

import java.util.HashMap;

/**
 * 年龄弹窗（大于13岁和小于13岁）
 */
public class AgeDialogProvider implements AgeProvider {

    /**
     * Set only from the dialog result; while empty, getAgeValue falls back to the
     * "IS_AGE_ABOVE_13" preference.
     */
    private String ageValue;
    /**
     * Read from online config once per instance and then cached, with "0" as the default.
     */
    private String ageControl;

    private AgeOptionListener optionListener;


    /**
     * Counts days from the stored "show_dialog_time" (default 0) to now with
     * AppUtils.getIntervalDay and compares the count with retryInterval.
     */
    private boolean isRetryIntervalPassed(int retryInterval) {
        long lastShowTime = SharedPreferencesUtil.getInstance().getLong("show_dialog_time", 0);
        long currentTime = System.currentTimeMillis();

        long daysSinceLastShow = AppUtils.getIntervalDay(lastShowTime, currentTime);
        return daysSinceLastShow >= retryInterval;
    }


    /**
     * 年龄弹窗是否需要显示
     */
    private boolean shouldShow(String ageConfig) {
        ageControl = ageControl != null ? ageControl : ConvertUtils.ObjectToStringDef(BaseActHelper.getOnlineConfigParams("age_control"), "0");

        return TextUtils.equals(ageConfig, ageControl) && (isDialogIntervalDue() || isRetryDue());
    }

    /**
     * 已选年龄时，按对应的重试间隔天数判断是否再次展示
     */
    private boolean isRetryDue() {
        // Only ages "1" and "2" get a retry interval. Any other value keeps it at 0, and since 0
        // is below 1 the retry path is off; it is also off when the config key is missing.
        int retryInterval = 0;
        String ageValue = getAgeValue();
        if (TextUtils.equals(ageValue, "1")) {
            retryInterval = ConvertUtils.ObjectToIntDef(BaseActHelper.getOnlineConfigParams("adult_retry_interval"), 0);
        } else if (TextUtils.equals(ageValue, "2")) {
            retryInterval = ConvertUtils.ObjectToIntDef(BaseActHelper.getOnlineConfigParams("child_retry_interval"), 0);
        }
        // Example: stored age "1", adult_retry_interval 7: due once getIntervalDay reports 7 or
        // more days since the last show.
        return retryInterval >= 1 && isRetryIntervalPassed(retryInterval);
    }


    private void onNewEvent(String type) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("type", type);
        StatisticsUtils.onNewEvent("age_dialog", map);
    }

    /**
     * 年龄标识为 0、3、4 时可展示；age_dialog_interval 为 1 时距上次展示至少一天才再次展示
     */
    private boolean isDialogIntervalDue() {

        int ageDialogInterval = ConvertUtils.ObjectToIntDef(BaseActHelper.getOnlineConfigParams("age_dialog_interval"), 0);
        String ageValue = getAgeValue();
        // "4" is written just before the dialog opens. If no answer is ever stored, the dialog
        // stays eligible on later calls.
        boolean isEnabledAgeValue = ("0".equals(ageValue) || "3".equals(ageValue) || "4".equals(ageValue));

        boolean isPassed = isEnabledAgeValue;

        // Any interval value other than 1, including the default 0, lets an enabled age value show
        // every time.
        if (ageDialogInterval == 1) {
            isPassed = isEnabledAgeValue && isRetryIntervalPassed(1);
        }

        return isPassed;
    }


    @Override
    public String getAgeValue() {
        // An empty field and an empty stored preference both yield "0", which counts as an enabled
        // value in isDialogIntervalDue.
        if (TextUtils.isEmpty(ageValue)) {
            return SharedPreferencesUtil.getInstance().getString("IS_AGE_ABOVE_13", "0");
        }
        return ageValue;
    }

    @Override
    public void setAgeOptionListener(AgeOptionListener ageOptionListener) {
        this.optionListener = ageOptionListener;
    }

    @Override
    public void showAge(final Activity activity, final String ageConfig, final ShowAgeCallBack callBack) {
        if (shouldShow(ageConfig)) {
            onNewEvent("age_dialog_show");
            LogUtils.LogD("年龄弹窗展示");
            // The time and the "4" marker are saved before the dialog shows, so the interval
            // checks measure from this show even if the user never answers.
            SharedPreferencesUtil.getInstance().setLong("show_dialog_time", System.currentTimeMillis());
            SharedPreferencesUtil.getInstance().setString("IS_AGE_ABOVE_13", "4");
            //在主线程展示弹窗
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AgeSelectDialog ageDialog = new AgeSelectDialog(activity);
                    ageDialog.onCreateView(new ShowAgeCallBack() {
                        @Override
                        public void ageFinish(String age, Boolean result) {
                            LogUtils.LogD("年龄弹窗展示结束，年龄大于13：" + age + "\n");
                            // The field and the preference are both updated, so later getAgeValue
                            // calls return this answer without reading the preference.
                            ageValue = age;
                            SharedPreferencesUtil.getInstance().setString("IS_AGE_ABOVE_13", age);
                            if (TextUtils.equals(age, "1")) {
                                onNewEvent("age_above_click");
                            } else if (TextUtils.equals(age, "2")) {
                                onNewEvent("age_below_click");
                            } else {
                                onNewEvent("age_dialog_close");
                            }
                            if (callBack != null) {
                                callBack.ageFinish(age, result);
                            }
                            if (optionListener != null) {
                                optionListener.onResult(result);
                            }

                        }
                    });
                }
            });
        } else {
            // When the dialog is skipped, the callback still fires, with the current age value and
            // result false.
            if (callBack != null) {
                callBack.ageFinish(getAgeValue(), false);
            }
        }
    }
}
