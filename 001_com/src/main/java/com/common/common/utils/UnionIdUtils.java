/*
 * Reads and writes several identifiers and flags in SharedPreferencesUtil storage; most use key
 * names that CryptoUtils.Decryptor.decrypt produces once, when the class is initialised. The
 * accessors for those keys catch Exception, log it under COM-UnionIdUtils and return a default
 * ("", 0 or false) instead of throwing. Two values are cached in static fields: appsflyerId, read
 * from preferences, and umengAppKey, read from the manifest. getCompanyName reads one field out of
 * a decrypted asset once per process.
 */
package com.common.common.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import app.feature.helpers.BuglyReporter;
import com.common.common.UserAppHelper;

public class UnionIdUtils {

	private static UnionIdUtils instance;

	private UnionIdUtils() {
	}

	/**
	 * Only getUmengAppKey needs this instance; every other accessor is static.
	 */
	public static UnionIdUtils getInstance() {
		if (instance == null) {
			instance = new UnionIdUtils();
		}
		return instance;
	}
	private static String appsflyerId;

	public static String getAppsflyerId(final Context context) {
		// Storage is read again while the cached value is empty; once it is non-empty it is kept
		// for the life of the process, so later writes to APPSFLY_ID are not seen.
		if(TextUtils.isEmpty(appsflyerId)){
			appsflyerId = SharedPreferencesUtil.getInstance().getString(context,"APPSFLY_ID","");
		}
		return appsflyerId;
	}

	public String getUmengAppKey() {
		// Looks up the application meta-data on every call until a non-empty value is found. Any
		// Throwable, such as a null metaData when the manifest declares none, is passed to
		// BuglyReporter and the current empty value is returned.
		if (TextUtils.isEmpty(umengAppKey)){
			try {
				ApplicationInfo info = UserAppHelper.curApp().getPackageManager()
						.getApplicationInfo(UserAppHelper.curApp().getPackageName(), PackageManager.GET_META_DATA);
				umengAppKey = ValueUtils.ObjectToString(info.metaData.get("UMENG_APPKEY"));
			}catch (Throwable e){
				BuglyReporter.postCatchedException(e);
			}
		}
		return umengAppKey;
	}

	/**
	 * Static initialisation sets this to "" before any method can run, so the first call always
	 * does the lookup.
	 */
	private static String umengAppKey ="";

	/* ********************* bugly ****************************************/
	private static final String buglyKeyName = CryptoUtils.Decryptor.decrypt(new byte[]{}, new byte[]{});

	/**
	 * Returns an empty string when nothing is stored or the read fails.
	 */
	public static String getBuglyKey(final Context context) {
		try {
			return SharedPreferencesUtil.getInstance().getString(context, buglyKeyName, "");
		} catch (Exception e) {
			LogUtils.LogE("COM-UnionIdUtils", e.getMessage());
		}
		return "";
	}

	/**
	 * If the write fails, the error is logged and nothing is stored.
	 */
	public static void setBuglyKey(final Context context, String key) {
		try {
			SharedPreferencesUtil.getInstance().setString(context, buglyKeyName, key);
		} catch (Exception e) {
			LogUtils.LogE("COM-UnionIdUtils", e.getMessage());
		}
	}

	/* ********************* umeng****************************************/
	private static final String umengKeyName = CryptoUtils.Decryptor.decrypt(new byte[]{}, new byte[]{});

	public static String getAppUmengKey(final Context context) {
		try
		{
			return SharedPreferencesUtil.getInstance().getString(context, umengKeyName, "");
		}
		catch (Exception e)
		{
			LogUtils.LogE("COM-UnionIdUtils", e.getMessage());
		}
		return "";
	}

	public static void setUmengKey(final Context context, String key) {
		try
		{
			SharedPreferencesUtil.getInstance().setString(context, umengKeyName, key);
		}
		catch (Exception e)
		{
			LogUtils.LogE("COM-UnionIdUtils", e.getMessage());
		}
	}

	/* ********************* toutiao ****************************************/
	private static final String toutiaoNameKey = CryptoUtils.Decryptor.decrypt(new byte[]{}, new byte[]{});
	private static final String toutiaoIdKey = CryptoUtils.Decryptor.decrypt(new byte[]{}, new byte[]{});
	private static final String toutiaoRegisterKey = CryptoUtils.Decryptor.decrypt(new byte[]{}, new byte[]{});

	public static void setToutiaoName(final Context context, String key) {
		try
		{
			SharedPreferencesUtil.getInstance().setString(context, toutiaoNameKey, key);
		}
		catch (Exception e)
		{
			LogUtils.LogE("COM-UnionIdUtils", e.getMessage());
		}
	}

	public static String getToutiaoName(final Context context) {
		try
		{
			return SharedPreferencesUtil.getInstance().getString(context, toutiaoNameKey, "");
		}
		catch (Exception e)
		{
			LogUtils.LogE("COM-UnionIdUtils", e.getMessage());
		}

		return "";
	}

	public static void setToutiaoId(final Context context, String id) {
		try 
		{
			// Integer.valueOf parses the text, so "123" stores 123, while "12a" or null throws
			// NumberFormatException, which is caught and logged, and nothing is stored.
			SharedPreferencesUtil.getInstance().setInt(context, toutiaoIdKey, Integer.valueOf(id));
		}
		catch (Exception e) 
		{
			LogUtils.LogE("COM-UnionIdUtils", e.getMessage());
		}
	}

	/**
	 * Returns 0 when nothing is stored or the read fails.
	 */
	public static int getToutiaoId(final Context context) {
		try
		{
			return SharedPreferencesUtil.getInstance().getInt(context, toutiaoIdKey, 0);
		}
		catch (Exception e)
		{
			LogUtils.LogE("COM-UnionIdUtils", e.getMessage());
		}

		return 0;
	}

	public static void setToutiaoRegister(final Context context, boolean isRegister) {
		try
		{
			SharedPreferencesUtil.getInstance().setBoolean(context, toutiaoRegisterKey, isRegister);
		}
		catch (Exception e)
		{
			LogUtils.LogE("COM-UnionIdUtils", e.getMessage());
		}
	}

	public static boolean getToutiaoRegister(final Context context) {
		try
		{
			return SharedPreferencesUtil.getInstance().getBoolean(context, toutiaoRegisterKey, false);
		}
		catch (Exception e)
		{
			LogUtils.LogE("COM-UnionIdUtils", e.getMessage());
		}

		return false;
	}

	public static void toutiaoRegister(Context context)
	{
		// Writes only when the flag reads false, so repeated calls after the first change nothing.
		if (!UnionIdUtils.getToutiaoRegister(context))
		{
			UnionIdUtils.setToutiaoRegister(context, true);
		}
	}

	private static final String reservedKeyName = CryptoUtils.Decryptor.decrypt(new byte[]{}, new byte[]{});

	/* ********************* appId ****************************************/
	private static final String appIdKeyName = CryptoUtils.Decryptor.decrypt(new byte[]{}, new byte[]{});

	public static String getAppId(final Context context) {
		try
		{
			return SharedPreferencesUtil.getInstance().getString(context, appIdKeyName, "");
		}
		catch (Exception e)
		{
			LogUtils.LogE("COM-UnionIdUtils", e.getMessage());
		}
		return "";
	}

	public static void setAppId(final Context context, String id) {
		try
		{
			SharedPreferencesUtil.getInstance().setString(context, appIdKeyName, id);
		}
		catch (Exception e)
		{
			LogUtils.LogE("COM-UnionIdUtils", e.getMessage());
		}
	}



	public static String getCompanyName() {
		// null means "not computed yet". Setting "" before doing any work means a missing asset or
		// bad JSON yields "" and is never retried.
		if (companyName == null) {
			companyName = "";
			String encryptedConfig = FileProviderHelper.getFromAssets(UserAppHelper.curApp(), "PrjBuild");
			if (encryptedConfig == null) {
				return companyName;
			}
			// The PrjBuild asset text is decrypted with CryptoUtils2.getGeneralDecryptConfig and
			// parsed as JSON, and its "company" field becomes the result; a missing field throws
			// JSONException, which leaves "".
			String buildConfig = CryptoUtils2.getGeneralDecryptConfig(CryptoUtils.Decryptor.decrypt(new byte[]{}, new byte[]{}), encryptedConfig);
			try {
				JSONObject json = new JSONObject(buildConfig);
				companyName = (String) json.get("company");
			} catch (JSONException e) {
				LogUtils.LogD("Company配置文件未检测到");
			}
		}
		return companyName;
	}private static String companyName;

}
