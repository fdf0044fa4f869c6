/*
 * Hosts a feedback form whose subclasses supply the inner layout, the input check and the request
 * body. onCreate sets the outer layout and wires the shared fields, then onCommitClicked runs
 * validateInput and buildParams before submitFeedback adds common fields and posts the form with
 * Volley. The response path either resets the form with a brief success dialog or shows a failure
 * tip. A single dialog field is shared by every tip and success dialog, so only the latest one can
 * be dismissed later.
 */
package com.common.activity;

import app.platform.bridge.FeedbackBridge;
import app.platform.bridge.FeedbackCallbacks;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.VolleySingleton;
import com.android.volley.toolbox.StringRequest;
import com.common.common.BaseActHelper;
import com.common.common.ConstantReflector;
import com.common.common.UserAppHelper;
import com.common.common.utils.AppUtils;
import com.common.common.utils.ChannelUtil;
import com.common.common.utils.DevicesUtils;
import com.common.common.utils.LogUtils;
import com.common.feedback.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.RequestParams;

public abstract class BaseFeedbackActivity extends Activity {
    protected abstract JSONObject buildParams();

    protected abstract int getLayoutId();

    protected abstract boolean validateInput();

    private static final Pattern EMAIL_PATTERN = Pattern.compile("^[a-zA-Z0-9._%+-]+@[a-zA-Z0-9.-]+\\.[a-zA-Z]{2,}$");
    protected EditText contentEdit;
    protected TextView countText;
    protected EditText emailEdit;
    protected EditText facebookEdit;
    private Dialog dialog;
    private RelativeLayout rootLayout;
    protected TextView commitView;

    /**
     * Used only for the "n/max" counter text; nothing here stops input past this length.
     */
    protected int getMaxLength() {
        return 240;
    }

    private void initViews() {
        this.rootLayout = findViewById(R.id.rl_feedback);
        // Attaches the subclass layout inside rl_feedback, so the findViewById calls below can
        // find fields from both the outer and the inner layout.
        LayoutInflater.from(this).inflate(getLayoutId(), this.rootLayout, true);
        this.emailEdit = findViewById(R.id.et_email);
        this.facebookEdit = findViewById(R.id.et_facebook);
        this.contentEdit = findViewById(R.id.et_content);
        this.countText = findViewById(R.id.tv_num);


        this.commitView = findViewById(R.id.tv_commit);
        findViewById(R.id.iv_back).setOnClickListener(v -> {
            this.onBackClicked(v);
        });
        this.commitView.setOnClickListener(v -> this.onCommitClicked(v));
        this.contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Reads the whole current text each time, so typing "hello" shows "5/240" with the
                // default maximum.
                countText.setText(contentEdit.getText().length() + "/" + getMaxLength());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });

        // Runs last so that subclasses can look up their own views after the shared fields are
        // set.
        initExtraViews();
    }

    private void onCommitClicked(View v) {
        // validateInput is expected to show its own tip when it fails; nothing is sent in that
        // case.
        if (validateInput()) {
            submitFeedback(buildParams());
        }
    }

    private void onBackClicked(View v) {
        finish();
    }

    /**
     * Only code "0000" triggers the callback, resets the form and shows the success dialog. Any
     * other code, or a body that parses to null, shows the failure tip instead.
     */
    private void onFeedbackResponse(String logUuid, String responseBody) {
        Gson gson = new Gson();
        // Parses the body as a flat string map; the logged JSON is this parsed map, not the raw
        // body.
        Map<String, String> map = gson.fromJson(responseBody, new StringMapTypeToken(this).getType());
        LogUtils.LogD("FeedBackActivity", "feedback statusCode: " + gson.toJson(map));
        if (map != null && "0000".equals(map.get("code"))) {
            // logUuid is null unless log collection was on when the request was built.
            FeedbackCallbacks.feedbackOverCallback(logUuid);
            resetForm();
        } else {
            showTipDialog(getResources().getString(R.string.com_feedback_request_fail));
        }
    }

    private void onRequestError(VolleyError e) {
        Map<String, String> map = new HashMap<>();
        // A missing networkResponse (no HTTP reply at all) is logged as code "9000"; otherwise the
        // HTTP status is logged, e.g. "500". Both cases show the same failure tip.
        if (e.networkResponse == null) {
            map.put("code", "9000");
        } else {
            map.put("code", String.valueOf(e.networkResponse.statusCode));
        }
        map.put("msg", "error");
        LogUtils.LogD("FeedBackActivity", "feedback statusCode: " + new Gson().toJson(map));
        showTipDialog(getResources().getString(R.string.com_feedback_request_fail));
    }

    protected void showTipDialog(String msg) {
        // Skipped while the activity is finishing, since the dialog needs a live window.
        if (!isFinishing()) {

            // Replaces the dialog field, so an earlier dialog still on screen is no longer
            // reachable from dismissDialog or onConfigurationChanged.
            dialog = new Dialog(this, R.style.dialog_feedback_tip);
            View view = View.inflate(this, R.layout.dialog_common_feedback_tip, null);
            TextView tvOK = view.findViewById(R.id.tv_ok);
            ((TextView) view.findViewById(R.id.tv_content)).setText(msg);
            dialog.setContentView(view);
            dialog.setCanceledOnTouchOutside(true);
            Window window = dialog.getWindow();
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // Width is three quarters of the screen width at show time; on a 1080 px wide screen
            // this gives 810.
            layoutParams.width = (int) (((float) AppUtils.getScreenWidth(this)) * 0.75f);
            layoutParams.height = FrameLayout.LayoutParams.WRAP_CONTENT;
            layoutParams.gravity = Gravity.CENTER;
            window.setAttributes(layoutParams);
            tvOK.setOnClickListener(v -> dismissDialog(v));
            dialog.show();
        }
    }

    private void dismissDialog(View v) {
        dialog.dismiss();
    }

    protected void showSuccessDialog() {
        if (!isFinishing()) {
            dialog = new Dialog(this, R.style.dialog_feedback_tip);
            View view = View.inflate(this, R.layout.dialog_common_feedback_sus, null);
            ImageView ivTip = view.findViewById(R.id.iv_tip);
            byte[] decode = Base64.decode("iVBORw0KGgoAAAANSUhEUgAAAFwAAABcCAMAAADUMSJqAAAAhFBMVEUAAABB6GBB6GBB6GBB6GBB6GBB6GBB6GBB6GBB6GBB6GBB6GBB6GBB6GBB6GBB6GBB6GBB6GBB6GBB6GBB6GBB6GBB6GBB6GBB6GBB6GBB6GBB6GBB6GBB6GBB6GBB6GBB6GBB6GBB6GBB6GBB6GBB6GBB6GBB6GBB6GBB6GBB6GBB6GB56k1UAAAAK3RSTlMA+w/wxvcMjckEiAjYUqcgL6lG3oMk6k1KM+bi0a2TfGNcQChuacGkmxi3RR87AQAAAqJJREFUaN7Nmoty2jAQRVeWZeO3jYMJkBAgL8j9//9rmclUbZBsyZKmnA84MLBaXe+aTCg2h7yLn3rOGO+f4i4/bAryQXbKY4Yb2CJdFo7mqubQIupqvr/JB0wwpM0sdVszGMC61lq96mBMt7JSJ6mABSJNzN3LHpbsHk1LJMUM9oVRjcSYxcKgbh45ZsLXU+53htmwt3H3C5x4GHPncCTVux8g8f3d3+GBN02dMHiAKWtmxeEF/qq4bZ7gifK20ezhjfNNr4JHfnSxpIdHdsnE6fF3lhoBr7C/K6aGZ56lu2XwzeaPvAMQ6qs3DN5hq8lScS+YbIsAbDO6skYQlnTlE0H4vLozjiCIa5A5IRBL91opqyipSl29xHAhjug3kcq+ICoEHPj4bq4VbmEJtXDg69tNCRS0dHRpIBmNyY8uQai+uvU/C14cWvlZuqNS+eH0gZnsSboX6sROpfs1edFEnp4G58B5KaGGE8ccXqS76aFBEHOMsqsdtMyRs4N0v26hh/hYS4pULYkdpbsdoEfQoHVH6ioTlXRvOEbg+lKs1DUs1tJ94hij1x+iiFR2sZTupcAoC/3xT0hh5yfpXk+4UesbV6U43Xwj3ZWYPgxH/R96Yx9a6T4yTHEcuSzin/btq3QfGCZpqRCm9t1Kut8wDUvkBT1l7xvLEcFCRotJ+8X2MT6VoWjSLsnNQ1HGLe17izhHn7CxZ2ebIEprWNiz2i5CZ1tze/ZsGf4ph6m9+LK+wBtmaE8+7B+4qDPMsrFF0rN4yC3XiUzhJrQhH8+DDhZCjkSCDnNCjqFCDtCCjv5CDi1DjlsDDorfQ464Qw7nQ64VQi5EQq5yQi6hQq7P/v/ib9bK8l6WrXZr4ntbcJut5u/1pYJ/XocoBw5h9TrEL5yP/fpdU6b1AAAAAElFTkSuQmCC", 0);
            ivTip.setImageBitmap(BitmapFactory.decodeByteArray(decode, 0, decode.length));
            dialog.setContentView(view);
            dialog.setCanceledOnTouchOutside(true);
            Window window = dialog.getWindow();
            // Unlike the tip dialog, this one leaves the content behind it undimmed.
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // Half the screen width, e.g. 540 on a 1080 px wide screen.
            layoutParams.width = (int) (((float) AppUtils.getScreenWidth(this)) * 0.5f);
            layoutParams.height = FrameLayout.LayoutParams.WRAP_CONTENT;
            layoutParams.gravity = Gravity.CENTER;
            window.setAttributes(layoutParams);
            dialog.show();
            // Auto-dismisses after 1500 ms by posting to the image view, so no OK button is
            // needed.
            ivTip.postDelayed(dialog::dismiss, 1500);
        }
    }

    protected void resetForm() {
        // The success dialog is shown before the fields are cleared; clearing the content field
        // also resets the counter to "0/max" through the text watcher.
        showSuccessDialog();
        clearText(this.contentEdit);
        clearText(this.emailEdit);
        clearText(this.facebookEdit);
        BaseActHelper.hideKeyboard(this.rootLayout);
    }

    protected void submitFeedback(JSONObject params) {
        // Lets RequestParams add its fields to the same object before the optional logfile and
        // extra fields are added.
        RequestParams.getOtherParams(params, this);
        String uuid = null;
        // uuid stays null when log collection is off, and that null is what reaches the success
        // callback.
        if (ConstantReflector.getAdsContantValueBool("isOpenGameLogCollect", false)) {
            try {
                uuid = DevicesUtils.getUUID();
                // For example, a uuid of "abc" gives "gameLog/abc.zip".
                params.put("logfile", "gameLog/" + uuid + ".zip");
            } catch (JSONException e) {
                LogUtils.LogD("FeedBackActivity", "feedbackCommit json exception!");
            }
        }
        // getGameInfo is called again inside the block, so the value sent is whatever it returns
        // on that second call.
        if (!TextUtils.isEmpty(FeedbackBridge.getGameInfo())) {
            try {
                params.put("extra", FeedbackBridge.getGameInfo());
            } catch (JSONException e2) {
                LogUtils.LogD("FeedBackActivity", "feedbackCommit json exception!");
            }
        }
        LogUtils.LogD("FeedBackActivity", "json: " + params.toString());
        // Copied into a variable that is never reassigned, because the response lambda can only
        // capture an effectively final local.
        String logUuid = uuid;
        StringRequest request = new StringRequest(Request.Method.POST, "https://feedback.example:8611/FeedbackServer/feedback/submit", res -> onFeedbackResponse(logUuid, res), error -> onRequestError(error)) {
            @Override
            protected Map<String, String> getParams() {
                // Re-reads the final JSON as a flat string map, so every key put above becomes a
                // form field.
                return new Gson().fromJson(params.toString(), new TypeToken<Map<String, String>>() {
                }.getType());
            }

            @Override
            protected boolean useFrameworkEncryption() {
                return true;
            }
        };
        // 30 000 ms timeout, one retry and a backoff multiplier of 1.0, so the retry keeps the
        // same timeout.
        request.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
        // Uses the application from UserAppHelper rather than this activity for the shared queue.
        VolleySingleton.getInstance(UserAppHelper.curApp()).getRequestQueue().add(request);
    }

    protected void clearText(EditText editText) {
        if (editText != null) {
            editText.setText("");
        }
    }

    protected boolean isChineseLanguage() {
        return "zh".equals(RequestParams.getLanguage());
    }

    // Overseas channels: google, amazon, foreign, or any channel name containing "-"
    protected boolean isChannelOverseas() {
        String channel = ChannelUtil.instance().getAppChannel();
        // A null channel counts as not overseas; the name checks ignore case, while the "-" check
        // matches anywhere, so "cn-test" counts as overseas and "xiaomi" does not.
        if (channel == null || (!"google".equalsIgnoreCase(channel) && !"amazon".equalsIgnoreCase(channel) && !"foreign".equalsIgnoreCase(channel) && !channel.contains("-"))) {
            return false;
        }
        return true;
    }

    protected void initExtraViews() {
    }

    /**
     * An empty content field shows the content-null tip and blocks the submit.
     */
    protected boolean checkContent() {
        if (!TextUtils.isEmpty(this.contentEdit.getText().toString())) {
            return true;
        }
        showTipDialog(getResources().getString(R.string.com_feedback_content_null));
        return false;
    }

    protected boolean checkEmail(boolean isRequired) {
        String email = this.emailEdit.getText().toString();
        // When the email is required, an empty field fails with the same tip used for a malformed
        // address.
        if (isRequired && TextUtils.isEmpty(email)) {
            showTipDialog(getResources().getString(R.string.com_feedback_contact_email_invalid));
            return false;
        } else if (TextUtils.isEmpty(email) || EMAIL_PATTERN.matcher(email).matches()) {
            return true;
        } else {
            showTipDialog(getResources().getString(R.string.com_feedback_contact_email_invalid));
            return false;
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Closes any open dialog, since its width was computed from the screen width before the
        // change.
        if (this.dialog != null && this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before initViews, which looks up rl_feedback in this layout.
        setContentView(R.layout.activity_common_feedback);
        initViews();
    }
}
