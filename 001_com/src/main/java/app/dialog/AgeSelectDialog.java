/*
 * Builds an age-selection panel in code, adds it on top of an Activity's content, and reports the
 * user's choice through a ShowAgeCallBack. onCreateView runs the setup in a fixed order: style the
 * containers and views, nest them, wire the click handlers, add a touch-absorbing overlay, add the
 * root, then size the content panel by orientation. Each of the three actions (first option,
 * second option, close) disables both options and fades the content out. When the fade ends, the
 * root and overlay are removed and the callback receives "1", "2" or "3". All views are created in
 * the constructor from the Activity held in a SoftReference.
 */
package app.dialog;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.age.option.R;
import com.common.common.BaseActHelper;
import com.common.common.utils.AppUtils;
import com.common.common.utils.ConvertUtils;
import com.common.route.age.ShowAgeCallBack;

import java.lang.ref.SoftReference;

public class AgeSelectDialog {
    /**
     * Tint that the root layout paints behind the bottom panel; the colour string carries an alpha
     * byte, so the Activity stays partly visible through it.
     */
    private static final int overlayColor = Color.parseColor("#804F5251");

    private static final int whiteColor = Color.parseColor("#FFFFFFFF");
    /**
     * Full-screen container that holds the content panel at the bottom; it is added to the
     * Activity in onCreateView and removed once the fade ends.
     */
    final LinearLayout rootLayout;
    final LinearLayout contentLayout;
    final LinearLayout optionOneLayout;
    final LinearLayout optionTwoLayout;
    final LinearLayout optionTwoContent;
    final TextView titleView;
    final TextView descriptionView;
    final TextView optionOneText;
    final TextView optionTwoText;
    final TextView splitText;
    final ImageView checkIconOne;
    final ImageView checkIconTwo;
    final ImageView closeButton;
    final RelativeLayout overlayLayout;
    final RelativeLayout titleLayout;
    /**
     * The Activity is reached only through getActivity(), and every view below is constructed with
     * it.
     */
    private final SoftReference<Activity> activityRef;
    private static final int greenColor = Color.parseColor("#FF50B258");
    private static final int textColor = Color.parseColor("#FF333333");

    /**
     * Only creates the view objects; nothing is styled, nested or attached until onCreateView
     * runs.
     */
    public AgeSelectDialog(Activity activity) {
        activityRef = new SoftReference<>(activity);
        rootLayout = new LinearLayout(getActivity());
        contentLayout = new LinearLayout(getActivity());
        optionOneLayout = new LinearLayout(getActivity());
        optionTwoLayout = new LinearLayout(getActivity());
        optionTwoContent = new LinearLayout(getActivity());
        titleLayout = new RelativeLayout(getActivity());
        titleView = new TextView(getActivity());
        descriptionView = new TextView(getActivity());
        optionOneText = new TextView(getActivity());
        optionTwoText = new TextView(getActivity());
        splitText = new TextView(getActivity());
        checkIconOne = new ImageView(getActivity());
        checkIconTwo = new ImageView(getActivity());
        closeButton = new ImageView(getActivity());
        overlayLayout = new RelativeLayout(getActivity());
    }

    /**
     * Sets text, sizes, colours and layout params for the leaf views, with sizes given in dp and
     * converted to pixels. splitText and both check icons start hidden; only the click handlers
     * show the icons, and only the option-two width check shows splitText.
     */
    private void styleViews() {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, dp(20), 0, dp(36));
        titleLayout.setLayoutParams(layoutParams);
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        titleView.setText(getActivity().getResources().getText(R.string.age_select_name));
        titleView.setTextSize(20);
        titleView.setTextColor(textColor);
        titleView.setLayoutParams(titleParams);
        titleView.setTypeface(null, Typeface.BOLD);
        closeButton.setBackgroundResource(R.mipmap.age_opt_close);
        RelativeLayout.LayoutParams closeButtonParams = new RelativeLayout.LayoutParams(AppUtils.dip2px(getActivity(), 20), AppUtils.dip2px(getActivity(), 20));
        closeButtonParams.addRule(RelativeLayout.CENTER_VERTICAL);
        closeButtonParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        closeButtonParams.setMargins(0, 0, dp(20), 0);
        closeButton.setLayoutParams(closeButtonParams);
        // The close button is shown only when the online config value "age_view_close" converts to
        // a non-zero int; a missing or unconvertible value falls back to 0 and hides the button.
        int age_view_close = ConvertUtils.ObjectToIntDef(BaseActHelper.getOnlineConfigParams("age_view_close"), 0);
        if (age_view_close == 0) {
            closeButton.setVisibility(View.GONE);
        }
        descriptionView.setText(getActivity().getResources().getText(R.string.age_description));
        descriptionView.setTextSize(16);
        descriptionView.setTextColor(textColor);
        descriptionView.setGravity(Gravity.CENTER_HORIZONTAL);
        descriptionView.setPadding(dp(16), 0, dp(16), 0);
        optionOneText.setText(getActivity().getResources().getText(R.string.age_above));
        optionOneText.setTextSize(16);
        optionOneText.setTextColor(greenColor);
        optionOneText.setPadding(dp(8), 0, 0, 0);
        optionOneText.setTypeface(null, Typeface.BOLD);
        optionTwoText.setText(getActivity().getResources().getText(R.string.age_below_combine));
        optionTwoText.setTextSize(16);
        optionTwoText.setPadding(dp(8), 0, 0, 0);
        optionTwoText.setTextColor(greenColor);
        optionTwoText.setTypeface(null, Typeface.BOLD);
        splitText.setText(getActivity().getResources().getText(R.string.age_below_split));
        splitText.setTextSize(12);
        splitText.setTextColor(whiteColor);
        splitText.setTypeface(null, Typeface.BOLD);
        splitText.setVisibility(View.GONE);
        splitText.setGravity(Gravity.CENTER_HORIZONTAL);
        splitText.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        checkIconOne.setBackgroundResource(R.mipmap.age_opt_check);
        checkIconTwo.setBackgroundResource(R.mipmap.age_opt_check);
        checkIconOne.setLayoutParams(new LinearLayout.LayoutParams(AppUtils.dip2px(getActivity(), 20), AppUtils.dip2px(getActivity(), 20)));
        checkIconTwo.setLayoutParams(new LinearLayout.LayoutParams(AppUtils.dip2px(getActivity(), 20), AppUtils.dip2px(getActivity(), 20)));
        checkIconOne.setVisibility(View.GONE);
        checkIconTwo.setVisibility(View.GONE);
    }

    /**
     * In landscape the panel is 70% of the screen width but at least 500dp. For example, at
     * density 2 a 2000px screen gives 1400px, which is above the 1000px floor, so 1400 is used; a
     * 1200px screen gives 840, which is raised to 1000. In portrait the panel spans the full
     * width.
     */
    private void applyContentWidth() {
        LinearLayout.LayoutParams params;
        if (!isPortrait(getActivity())) {
            int width = (int) (getActivity().getResources().getDisplayMetrics().widthPixels * 0.7);
            if (width <= AppUtils.dip2px(getActivity(), 500)) {
                width = AppUtils.dip2px(getActivity(), 500);
            }
            params = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        contentLayout.setLayoutParams(params);
    }

    /**
     * Option one is a horizontal row of check icon then label. Option two is vertical, stacking
     * its icon-and-label row (optionTwoContent) above splitText. Both start with the light rounded
     * background that a click swaps for the deep one.
     */
    private void styleOptionLayouts() {
        ViewGroup.MarginLayoutParams optionOneParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        optionOneParams.setMargins(dp(30), dp(36), dp(30), dp(16));
        optionOneLayout.setOrientation(LinearLayout.HORIZONTAL);
        optionOneLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        optionOneLayout.setLayoutParams(optionOneParams);
        optionOneLayout.setPadding(0, dp(12), 0, dp(12));
        optionOneLayout.setBackgroundResource(R.drawable.bg_light_radius_23);
        ViewGroup.MarginLayoutParams optionTwoParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        optionTwoParams.setMargins(dp(30), 0, dp(30), dp(30));
        optionTwoLayout.setOrientation(LinearLayout.VERTICAL);
        optionTwoLayout.setLayoutParams(optionTwoParams);
        optionTwoLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        optionTwoLayout.setPadding(0, dp(12), 0, dp(12));
        optionTwoLayout.setBackgroundResource(R.drawable.bg_light_radius_23);
        optionTwoContent.setOrientation(LinearLayout.HORIZONTAL);
        optionTwoContent.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        optionTwoContent.setGravity(Gravity.CENTER);
    }

    /**
     * Every handler first makes both options unclickable, so no second choice can start while the
     * fade is still running.
     */
    private void bindClicks(ShowAgeCallBack callback) {
        optionOneLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                optionTwoLayout.setClickable(false);
                optionOneLayout.setClickable(false);
                optionOneLayout.setBackgroundResource(R.drawable.bg_deep_radius_23);
                optionOneText.setTextColor(whiteColor);
                checkIconOne.setVisibility(View.VISIBLE);
                dismissWithResult(callback, "1");
            }
        });
        optionTwoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                optionOneLayout.setClickable(false);
                optionTwoLayout.setClickable(false);
                optionTwoLayout.setBackgroundResource(R.drawable.bg_deep_radius_23);
                // Restores the combined label before measuring, so the width check below always
                // tests the long text.
                optionTwoText.setText(getActivity().getResources().getText(R.string.age_below_combine));
                optionTwoText.setTextColor(whiteColor);
                checkIconTwo.setVisibility(View.VISIBLE);
                // Waits for the next layout pass, when the new label and the now-visible icon have
                // real widths.
                optionTwoContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Removed on the first call, so the check runs only once per click.
                        optionTwoContent.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                        double optionWidth = optionTwoLayout.getWidth();
                        double contentWidth = optionTwoContent.getWidth();
                        Log.e("TAG", "onGlobalLayout: 外部宽度:" + optionWidth);
                        Log.e("TAG", "onGlobalLayout: 文字宽度:" + contentWidth);
                        // Text too wide for the option: switch to the shorter label plus a separate line
                        if (!(contentWidth > optionWidth * 0.8)) { return; }
                        splitText.setVisibility(View.VISIBLE);
                        optionTwoText.setText(R.string.age_below);
                        optionTwoText.setTextSize(14);
                        checkIconTwo.setLayoutParams(new LinearLayout.LayoutParams(AppUtils.dip2px(getActivity(), 15), AppUtils.dip2px(getActivity(), 15)));
                    }
                });
                // The fade starts at once; the width adjustment above happens while the 200 ms
                // fade runs.
                dismissWithResult(callback,"2");
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                optionOneLayout.setClickable(false);
                optionTwoLayout.setClickable(false);
                dismissWithResult(callback,"3");
            }
        });
    }

    /**
     * Throws only when the reference field itself is null; otherwise it returns whatever the
     * SoftReference still holds, which is null once the Activity has been collected.
     */
    private Activity getActivity() {
        if (activityRef==null){
            throw new RuntimeException("年龄弹窗获取Activity失败");
        }
        return activityRef.get();
    }

    /**
     * Every touch is consumed by returning true, so touches that miss the panel do not reach the
     * Activity's content underneath.
     */
    private void attachOverlay() {
        // Swallow all touches so the content below cannot be used while the dialog is shown
        overlayLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        // Added before rootLayout in onCreateView, so the panel is drawn above this overlay.
        getActivity().addContentView(overlayLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private void styleContentLayout() {
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setGravity(Gravity.CENTER);
        contentLayout.setBackgroundResource(R.drawable.bg_white_radius_top__23);
    }

    /**
     * Fades the content panel from opaque to transparent over 200 ms. Only when the animation ends
     * are the views detached and the callback told, with true always passed as the second
     * argument.
     */
    private void dismissWithResult(ShowAgeCallBack callback, String select) {
        if (rootLayout == null) return;
        if (contentLayout == null) return;
        Animation alphaAnimation = new AlphaAnimation(1f, 0f);
        alphaAnimation.setDuration(200L);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // A root with a parent ViewGroup is detached from it; otherwise only its children
                // are cleared.
                ViewParent rootParent = rootLayout.getParent();
                if (rootParent instanceof ViewGroup) ((ViewGroup) rootParent).removeView(rootLayout);
                else rootLayout.removeAllViews();
                ViewParent parent = overlayLayout.getParent();
                if (parent instanceof ViewGroup) ((ViewGroup) parent).removeView(overlayLayout);
                // A null callback is allowed; the panel then just closes without reporting.
                if (callback != null)
                    callback.ageFinish(select, true);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        contentLayout.startAnimation(alphaAnimation);
    }

    /**
     * Converts dp to pixels using the Activity, so it needs the Activity to still be reachable.
     */
    private int dp(int value) {
        return AppUtils.dip2px(getActivity(),value);
    }

    /**
     * The addView order fixes the on-screen order. The root holds the content panel, which stacks
     * the title row (title, close button), the description, option one (icon, text) and option two
     * (icon-and-text row, then splitText).
     */
    private void buildHierarchy() {
        rootLayout.addView(contentLayout);
        optionOneLayout.addView(checkIconOne);
        optionOneLayout.addView(optionOneText);
        optionTwoContent.addView(checkIconTwo);
        optionTwoContent.addView(optionTwoText);
        optionTwoLayout.addView(optionTwoContent);
        optionTwoLayout.addView(splitText);
        titleLayout.addView(titleView);
        titleLayout.addView(closeButton);
        contentLayout.addView(titleLayout);
        contentLayout.addView(descriptionView);
        contentLayout.addView(optionOneLayout);
        contentLayout.addView(optionTwoLayout);
    }

    /**
     * A null Activity is treated as portrait.
     */
    protected int getOrientation(Activity context) {
        if (context == null) {
            return Configuration.ORIENTATION_PORTRAIT;
        }
        return context.getResources().getConfiguration().orientation;
    }

    protected  boolean isPortrait(Activity context) {
        return getOrientation(context) == Configuration.ORIENTATION_PORTRAIT;
    }

    /**
     * The call order matters: views are styled and nested before clicks are bound, and the overlay
     * is attached before the root so the panel sits on top.
     */
    public void onCreateView(ShowAgeCallBack callBack) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rootLayout.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        rootLayout.setBackgroundColor(overlayColor);
        styleContentLayout();
        styleOptionLayouts();
        styleViews();
        buildHierarchy();
        bindClicks(callBack);
        attachOverlay();
        // applyContentWidth runs after the root is attached and replaces contentLayout's layout
        // params with the orientation-based width.
        getActivity().addContentView(rootLayout, layoutParams);
        applyContentWidth();
    }
}
