/*
 * Builds and shows AlertDialogs through a singleton created on first use; showMessageUiThread
 * checks that the context is an Activity that is not finishing, then runs showMessage2 on that
 * Activity's UI thread.
 */
package com.common.common.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.os.Build;
import android.text.TextUtils;

import com.common.common.R;
import com.common.common.UserAppHelper;

public class MessageDialogs {  
  
    private static MessageDialogs instance;  
  
    private MessageDialogs() {
    }  
  
    public static MessageDialogs getInstance() {  
        if (instance == null) {  
            instance = new MessageDialogs();  
        }  
        return instance;  
    }  
  
    public void showMessage(Context context, String title, String msg) {
    	AlertDialog.Builder builder = new AlertDialog.Builder(context);
    	// The title is set only when it is non-empty, but the message is always set.
    	if(title != null && title.length() > 0){
    		builder.setTitle(title);
    	}
    	builder.setMessage(msg);
    	builder.setPositiveButton("", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
    	builder.show();
    } 
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void showMessage2(Context context, String title, String msg, String ok, OnClickListener onClickListener, OnClickListener cancelListener){
        // Theme_Material_Light_Dialog_Alert exists only from API 21, which is why the method
        // carries the TargetApi annotation.
        AlertDialog.Builder builder = new AlertDialog.Builder(context,android.R.style.Theme_Material_Light_Dialog_Alert);
        if (!TextUtils.isEmpty(title))
            builder.setTitle(title);
        if (!TextUtils.isEmpty(msg))
            builder.setMessage(msg);
        // The dialog is not cancelable, so the back button and taps outside it do nothing; only a
        // button closes it.
        builder.setCancelable(false);
        // The OK button is added only when both the message and its listener are present. The
        // neutral cancel button is always added, and with a null cancelListener a click just
        // dismisses the dialog.
        if (!TextUtils.isEmpty(msg) && null != onClickListener)
            builder.setPositiveButton(ok, onClickListener);
        builder.setNeutralButton(UserAppHelper.curApp().getString(R.string.cancel),cancelListener);
        builder.create().show();
    }
    
    public void showMessageUiThread(final Context context,final String title, final String msg,final String ok,final OnClickListener onClickListener,final OnClickListener cancel) {  
    	// A dialog needs an Activity window, so any other context, or a finishing Activity, is
    	// turned away with an empty debug log.
    	if(context==null||!(context instanceof Activity)){
    		LogUtils.LogD("COM-MessageUtils", "");
    		return;
    	}
		if(((Activity)context).isFinishing()){
			LogUtils.LogD("COM-MessageUtils", "");
			return;
		}
        ((Activity) context).runOnUiThread(new Runnable() {  
            @Override  
            public void run() { 
            	// runOnUiThread runs this at once when already on the UI thread and queues it
            	// otherwise.
            	showMessage2(context, title, msg, ok, onClickListener,cancel);
            }  
        });  
    }
  
}
