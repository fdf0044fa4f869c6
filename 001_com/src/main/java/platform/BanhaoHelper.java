/*
 * Shows the GameBanHaoInfo constant as the message of a simple dialog.
 */
package platform;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import com.common.common.ConstantReflector;
import com.common.common.R;

/**
 * 版号信息：以对话框显示本地常量 GameBanHaoInfo 的文字。
 */
public class BanhaoHelper {

    public static void showBanhaoActivity(Context context) {
        // Building a dialog needs an Activity context, so any other context shows nothing.
        if (!(context instanceof Activity)) return;
        // The OK button has no listener, so pressing it only dismisses the dialog.
        new AlertDialog.Builder(context)
                .setTitle(R.string.bridge_banhao_title)
                .setMessage(ConstantReflector.getAdsContantValueString("GameBanHaoInfo", ""))
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
