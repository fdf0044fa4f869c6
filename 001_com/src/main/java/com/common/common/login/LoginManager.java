/*
 * Drives a repeat login through the third-party SDK on the game's current activity.
 * reLoginThirdSDK may cover that activity with a touch-swallowing view, closes an earlier failure
 * dialog, then hands a ReLoginCallback to PayManagerHelper. That callback removes the cover on
 * success or stores a retry dialog in loginDialog on failure. The singleton shares interruptView
 * and loginDialog across retries.
 */
package com.common.common.login;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.common.common.BaseActHelper;
import com.common.common.ConstantReflector;
import com.common.common.UserAppHelper;
import com.common.common.act.v2.AgentActRouter;
import com.common.common.helper.PayManagerHelper;
import com.common.common.utils.ConvertUtils;
import com.common.common.utils.LogUtils;

import account.login.LoginCallback;
import crypto.StringDecryptor;

public class LoginManager {
    final void log(String info) {
        LogUtils.LogD("COM-Login", info);
    }

    private static volatile LoginManager instance;

    /**
     * 获取定制的，针对不同应用是否需要游戏内登录相关模式的app登录模块
     */
    public static int getAppLoginType(Context mContext){
        // Passes 30 as the default for AppLoginType; a version type containing HIDDEN_LOGIN_BTN
        // turns any value but 2 into 0, e.g. 30 becomes 0 while 2 stays 2.
        int appLoginType = ConstantReflector.getAdsContantValueInt("AppLoginType",30);
        return (UserAppHelper.getAppVerType().contains("HIDDEN_LOGIN_BTN") && appLoginType != 2) ? 0 : appLoginType;
    }


    private LoginManager() {
    }

    public static LoginManager getInstance() {
        // The volatile field plus the second check inside the lock keep racing threads from
        // building two instances.
        if (instance == null) {
            synchronized (LoginManager.class) {
                if (instance == null) {
                    instance = new LoginManager();
                }
            }
        }

        return instance;
    }

    /**
     * 强制进行一次登录
     */
    public void forceLogin() {
        this.log("forceLogin");
        // The online config value under the decrypted key is converted to int, with the forceLogin
        // constant (default 0) as ConvertUtils' fallback; only the value 1 starts a login, with
        // the cover on and no callback.
        int force = ConvertUtils.ObjectToIntDef(BaseActHelper.getOnlineConfigParams(UserAppHelper.getInstance().getMainAct(), StringDecryptor.decrypt(new byte[]{' ', '&', '0', 27, '"', '+', '6', '\'', '!', 27, '(', '+', '#',45,'*'},new byte[]{0x44})), ConstantReflector.getAdsContantValueInt("forceLogin",0));
        this.log("forceLogin:" + force);

        if(force == 1) {
            reLoginThirdSDK(true,null);
        }
    }

   AlertDialog  loginDialog;

    private View interruptView;

    public void reLoginThirdSDK(boolean hasInterrupt,final LoginCallback callback){
        this.log("reLoginThirdSDK");
        Activity act = AgentActRouter.getInstance().getGameTemplate().getAct();
        //防触屏
        if(interruptView == null &&  hasInterrupt  && act != null && !act.isFinishing()) {
            // A full-screen view that consumes every touch, so the game can't
            // be played until login succeeds.
            interruptView = new View(act);
            interruptView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });
            // The cover is added only when none exists, one is asked for and the activity is
            // alive, so repeated retries never stack covers.
            act.addContentView(interruptView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        }

        // A retry from the failure dialog passes through here, so the old dialog is closed before
        // the next attempt starts.
        if (loginDialog !=null && loginDialog.isShowing()){
            loginDialog.dismiss();
        }

        PayManagerHelper.getInstance().thirdUserLogin(new ReLoginCallback(this, callback, hasInterrupt, act));
    }

    public void removeInterruptView(){
        if (interruptView !=null){
            ViewGroup parent = (ViewGroup) interruptView.getParent();
            if (parent !=null){
                parent.removeView(interruptView);
            }
            // Nulling the field lets the next reLoginThirdSDK call add a new cover.
            interruptView = null;
        }
    }
}
