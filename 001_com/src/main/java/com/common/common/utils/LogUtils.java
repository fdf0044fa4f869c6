/*
 * Sends log calls to Logcat. The LogD, LogE and LogI methods and the noRemove variants print only
 * while showLog is true or the app is a debug version, while the PublicLog variants always print.
 * init sets showLog once, from the channel debug flag, a stored preference or a marker file on
 * external storage.
 */
package com.common.common.utils;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.common.common.ChannelConfig;
import com.common.common.UserAppHelper;

import java.io.File;

public class LogUtils {
	
	/**
	 * Stays false until init or setShowLog runs, so gated logs are dropped before then unless
	 * UserAppHelper.isDebugVersion() is true.
	 */
	public static boolean showLog = false;
	/**
	 * Assigned only when neither the debug flag nor the preference enables logging; in those two
	 * cases it stays null.
	 */
	public static String logFilePath;

	public static void init(Context appContext){
		showLog = shouldShowLog(appContext);
	}
	
	private static boolean shouldShowLog(Context appContext) {
		if(ChannelConfig.debugEnabled) {
			return true;
		}
		String appLog = SharedPreferencesUtil.getInstance().getString(appContext, "apptool_log","");
		// Only the exact string "true" enables logging; any other value falls through to the
		// marker file check.
		if("true".equals(appLog)) {
			return true;
		}else {
			String key = AppUtils.getAppKey(ChannelConfig.defaultAppType.name,appContext);
			logFilePath = Environment.getExternalStorageDirectory()
					.getAbsolutePath() + File.separator + "APP_TOOLS" + File.separator + key + "_CommonTestModel";
			File logFile = new File(logFilePath);
			return logFile.exists();
		}
	}
	
	public static void LogD(String tag,String msg, Throwable t) {
		// The throwable's message is appended with no separator, so "load failed" plus "timeout"
		// gives "load failedtimeout".
		logIfEnabled(tag, msg + t.getMessage(), 0);
	}

	public static void LogD(String msg) {
		LogD("COM-SDK_DEV", msg);
	}

	public static void LogD(String tag, String msg) {
		logIfEnabled(tag, msg, 0);
	}
	
	public static void LogE(String tag,String msg, Throwable t) {
		logIfEnabled(tag, msg + t.getMessage(), 1);
	}

	public static void LogE(String msg) {
		LogE("COM-SDK_DEV", msg);
	}

	public static void LogE(String tag, String msg) {
		logIfEnabled(tag, msg, 1);
	}

	public static void LogI(String msg) {
		LogI("COM-SDK_DEV", msg);
	}

	public static void LogI(String tag, String msg) {
		logIfEnabled(tag, msg, 2);
	}
	
	public static void PublicLogD(String msg) {
		// Passes an empty tag rather than the COM-SDK_DEV default that the gated methods use.
		PublicLogD("", msg);
	}

	public static void PublicLogD(String tag, String msg) {
		logToLogcat(tag, msg, 0);
	}
	
	public static void PublicLogE(String msg) {
		PublicLogE("", msg);
	}

	public static void PublicLogE(String tag, String msg) {
		logToLogcat(tag, msg, 1);
	}
	
	public static void PublicLogI(String msg) {
		PublicLogI("", msg);
	}

	public static void PublicLogI(String tag, String msg) {
		logToLogcat(tag, msg, 2);
	}
	
	public static void noRemoveLogD(String msg) {
		noRemoveLogD("COM-SDK_DEV", msg);
	}

	public static void noRemoveLogD(String tag, String msg) {
		logIfEnabled(tag, msg, 0);
	}
	
	public static void noRemoveLogE(String msg) {
		noRemoveLogE("COM-SDK_DEV", msg);
	}

	public static void noRemoveLogE(String tag, String msg) {
		logIfEnabled(tag, msg, 1);
	}
	
	public static void noRemoveLogI(String msg) {
		noRemoveLogI("COM-SDK_DEV", msg);
	}

	public static void noRemoveLogI(String tag, String msg) {
		logIfEnabled(tag, msg, 2);
	}

	public static boolean isShowLog() {
		return showLog;
	}

	public static void setShowLog(boolean isDebug) {
		showLog = isDebug;
	}

	// type: 0 debug, 1 error, 2 info
	private static void logIfEnabled(String tag,String content,int type){
		// A null tag or message is dropped without a log call.
		if(tag == null || content == null) return;
		if(showLog || UserAppHelper.isDebugVersion()){
			if(type==0){
				Log.d(tag, content);
			}else if(type==1){
				Log.e(tag, content);
			}else if(type==2){
				Log.i(tag, content);
			}
		}
	}

	// type: 0 debug, 1 error, 2 info
	private static void logToLogcat(String tag,String msg,int type){
		if(tag == null || msg == null) return;
		// A type code outside 0–2 prints nothing.
		switch (type){
			case 0: Log.d(tag,msg);break;
			case 2: Log.i(tag,msg);break;
			case 1: Log.e(tag,msg);break;
		}
	}

}
