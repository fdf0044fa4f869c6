/*
 * Builds a text announcement dialog in code and stacks it vertically on white. The stack holds a
 * bold centred title, a scrollable body and a full-width green confirm button that dismisses the
 * dialog. The response must be set before the dialog is first created, because onCreate copies the
 * title and content into the views only once. When data is missing, the title and body stay empty
 * but the button still works. Window width and centring come from the AnnouncementDialog base.
 */
package dialog;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.common.common.announcement.net.AnnouncementGetInfoResponse;
import com.common.common.utils.AppUtils;

/**
 * 文字公告弹窗：标题、正文、确定按钮
 */
public class PolicyDialog extends AnnouncementDialog {

    /**
     * Read only in onCreate, so replacing it after the dialog is created has no visible effect.
     */
    private AnnouncementGetInfoResponse response;

    public PolicyDialog(Activity activity, int theme) {
        super(activity, theme);
    }

    public void setDialogInfo(AnnouncementGetInfoResponse response) {
        this.response = response;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // One padding unit in pixels. The root edges, the body's top and bottom, and the button's
        // sides all reuse it. The button uses half of it vertically, so a 48 px unit gives 24 px
        // above and below the label.
        int pad = AppUtils.dip2px(getContext(), 16f);
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(pad, pad, pad, pad);

        TextView title = new TextView(getContext());
        title.setTextSize(18);
        title.setTypeface(null, Typeface.BOLD);
        title.setTextColor(Color.BLACK);
        title.setGravity(Gravity.CENTER);
        root.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // Wrapping the body in a ScrollView lets text longer than the available height scroll,
        // while the title and button stay fixed.
        ScrollView scroll = new ScrollView(getContext());
        TextView content = new TextView(getContext());
        content.setTextSize(15);
        content.setTextColor(Color.DKGRAY);
        content.setPadding(0, pad, 0, pad);
        scroll.addView(content);
        root.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView ok = new TextView(getContext());
        // The label comes from a string resource, so it follows the app's locale.
        ok.setText(com.common.common.R.string.announcement_ok);
        ok.setTextSize(16);
        ok.setTextColor(Color.WHITE);
        ok.setGravity(Gravity.CENTER);
        ok.setBackgroundColor(Color.rgb(76, 175, 80));
        ok.setPadding(pad, pad / 2, pad, pad / 2);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        root.addView(ok, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // All three levels must be non-null before either text is set. Otherwise the title and
        // body keep no text, but the dialog still shows.
        if (response != null && response.getData() != null && response.getData().getAnnouncementInfoDTO() != null) {
            title.setText(response.getData().getAnnouncementInfoDTO().getTitle());
            content.setText(response.getData().getAnnouncementInfoDTO().getContent());
        }
        setContentView(root);
        // Outside touches do not close the dialog, so the confirm button or the back key ends it.
        setCanceledOnTouchOutside(false);
    }
}
