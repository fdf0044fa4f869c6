/*
 * Shows a full-screen, non-cancelable update dialog inflated from a layout. The update button
 * reports through the stored dismiss listener without closing the dialog, while the optional close
 * icon calls dismiss(). setOnDismissListener is overridden to keep that listener in a field, so
 * the button can call it directly.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.common.common.BaseActHelper;
import com.common.common.utils.ConvertUtils;
import com.common.force.update.R;

public class ForceUpdateDialog extends Dialog {
    Context context;

    LinearLayout updateButton;

    ImageView closeIcon;
    DialogInterface.OnDismissListener dismissListener;

    public ForceUpdateDialog(@NonNull Context context) {
        super(context, R.style.TransparentDialog);
        this.context = context;
    }

    private void initViews() {
        updateButton = findViewById(R.id.fore_update_update);
        updateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes a DialogInterface whose cancel and dismiss do nothing, so the dialog
                // stays on screen; the same listener also runs on a real dismiss from the close
                // icon.
                dismissListener.onDismiss(new DialogInterface() {
                    @Override
                    public void cancel() {

                    }

                    @Override
                    public void dismiss() {

                    }
                });
            }
        });
        closeIcon = findViewById(R.id.age_iv_close);
        // The close icon shows only when the online config value "UpgradeColse" is exactly "1"; an
        // empty, missing or different value hides it.
        String upgradeClose = ConvertUtils.ObjectToStringDef(BaseActHelper.getOnlineConfigParams("UpgradeColse"), null);
        if (!TextUtils.isEmpty(upgradeClose)) {
            if ("1".equals(upgradeClose)) {
                closeIcon.setVisibility(View.VISIBLE);
            } else {
                closeIcon.setVisibility(View.GONE);
            }
        } else {
            closeIcon.setVisibility(View.GONE);
        }
        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.force_update_dialog);
        // Neither the back key nor outside taps close the dialog, so it ends only through the
        // close icon or code.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        Window window = getWindow();
        if (window != null) {
            // A transparent window background at full size means only the inflated layout is
            // visible.
            window.setBackgroundDrawable(new ColorDrawable(0));
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            // Hides the status bar.
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            window.setGravity(Gravity.CENTER);
        }
        initViews();
    }

    @Override
    public void setOnDismissListener(@Nullable OnDismissListener listener) {
        super.setOnDismissListener(listener);
        this.dismissListener = listener;
    }
}
