/*
 * Centered confirmation dialog built from com_exit_dialog: the yes button runs the listener given
 * to setPositiveListener, and the no button cancels. Layout and window size are applied in
 * onCreate, and onStart and onStop are forwarded to an optional LifecycleListener. The positive
 * listener must be set before the dialog is first created, because onCreate reads it once.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.common.common.utils.AppUtils;

public class ExitDialog extends Dialog {
    private View.OnClickListener positiveListener;
    private LifecycleListener dialogListener;

    private void setupLayout(Context ctx) {
        //隐藏标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(com.common.common.R.layout.com_exit_dialog);
        // This runs after construction, so it overrides a false cancelable flag passed to the
        // three-argument constructor.
        setCancelable(true);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // The 280 by 200 dp size is converted to pixels for the current screen density.
        lp.width = AppUtils.dip2px(ctx, 280f);
        lp.height = AppUtils.dip2px(ctx, 200f);

        lp.dimAmount = 0.8f;
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        // Without a positive listener, the yes button gets no click handler.
        if (positiveListener != null)
            findViewById(com.common.common.R.id.com_exit_submityes_btn).setOnClickListener(positiveListener);

        findViewById(com.common.common.R.id.com_exit_submitno_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cancel() calls any cancel listener and then dismisses, which also triggers
                // onStop and the forwarded callback.
                cancel();
            }
        });
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void cancel() {
        super.cancel();
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupLayout(this.getContext());
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (dialogListener != null) {
            dialogListener.onStart();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (dialogListener != null) {
            dialogListener.onStop();
        }
    }

    public void setDialogListener(LifecycleListener listener) {
        this.dialogListener = listener;
    }

    public void setPositiveListener(View.OnClickListener listener) {
        this.positiveListener = listener;
    }

    public ExitDialog(Context context) {
        super(context);
    }

    public ExitDialog(Context context, int theme) {
        super(context, theme);
    }

    public ExitDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }
}
