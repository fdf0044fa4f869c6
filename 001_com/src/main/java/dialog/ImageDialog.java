/*
 * Shows an announcement image at full width with a small close button laid over its top-right
 * corner. Callers must set the response and the image path before the dialog is first shown.
 * onCreate reads them once to build the views, so setter calls after that do not update an
 * existing view. Window sizing comes from AnnouncementDialog.
 */
package dialog;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.common.announcement.net.AnnouncementGetInfoResponse;
import com.common.common.utils.AppUtils;

/**
 * 图片公告弹窗：下载好的图片（setName 给出文件路径）和右上角的关闭按钮
 */
public class ImageDialog extends AnnouncementDialog {

    /**
     * Only the announcement title is read from it, and it becomes the image's content description.
     */
    private AnnouncementGetInfoResponse response;
    private String imagePath;

    public ImageDialog(Activity activity, int theme) {
        super(activity, theme);
    }

    public void setDialogInfo(AnnouncementGetInfoResponse response) {
        this.response = response;
    }

    /**
     * @param imagePath 图片文件路径
     */
    public void setName(String imagePath) {
        this.imagePath = imagePath;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(getContext());
        ImageView image = new ImageView(getContext());
        image.setAdjustViewBounds(true);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // A null path leaves the image empty. decodeFile returns null for an unreadable file, and
        // that also leaves the image blank.
        if (imagePath != null) {
            image.setImageBitmap(BitmapFactory.decodeFile(imagePath));
        }
        // Any level of the response may be null, and any null skips the description.
        if (response != null && response.getData() != null && response.getData().getAnnouncementInfoDTO() != null) {
            image.setContentDescription(response.getData().getAnnouncementInfoDTO().getTitle());
        }
        root.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // The close button is a square with each side 32 dp, converted to pixels.
        int size = AppUtils.dip2px(getContext(), 32f);
        TextView close = new TextView(getContext());
        close.setText("X");
        close.setTextColor(Color.WHITE);
        close.setGravity(Gravity.CENTER);
        close.setBackgroundColor(Color.argb(128, 0, 0, 0));
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // TOP | END pins the button to the upper corner on the end side, so it moves to the left
        // in right-to-left layouts.
        root.addView(close, new FrameLayout.LayoutParams(size, size, Gravity.TOP | Gravity.END));
        setContentView(root);
        // Touches outside do not close the dialog, so the close button, or the back key, which
        // stays enabled by default, is the way out.
        setCanceledOnTouchOutside(false);
    }
}
