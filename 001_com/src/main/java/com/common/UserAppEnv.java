package com.common;

import android.content.Context;
import android.content.res.AssetManager;

import androidx.annotation.Keep;

import com.common.common.AppType;
import com.common.common.UserAppHelper;
import com.common.common.utils.AppUtils;

@Keep
public class UserAppEnv
{
  public static final String TAG="COM-UserAppEnv";
  static UserAppEnv appJni;

  public static Context appContext;

  /**
   * Calls getAppMain first so it throws before any instance is created when appContext is unset.
   * Synchronized so that only one instance is ever assigned.
   */
  public static synchronized UserAppEnv getAppEnv()
  {
    getAppMain();
    if (null == appJni) appJni = new UserAppEnv();
    return appJni;
  }

  /**
   * Throws when appContext has not been set, unlike getAssetManager, which returns null in that
   * case.
   */
  public static Context getAppMain() {
    if(appContext==null){
      throw new RuntimeException("Com Application is Null");
    }
    return appContext;
  }

  public static AssetManager getAssetManager() {
    if (appContext!=null) {
      return appContext.getAssets();
    }
    return null;
  }

  public native String sendAndRecvByClient(String who, String func, String p1, int p2);

  public native boolean sendDataByClient(String who, String func, String p1, int p2);

  public native Object jniCall(String callName, Object obj);

  /**
   * For the SDK app type, c++_shared is loaded before sdk so the shared C++ runtime is present
   * first. AppUtils.loadArmV7Library catches a link failure itself, logs it and returns false
   * (ignored here), so a failed load is only logged and startup goes on.
   */
  public static void initStaticLibrary(Context context){
    if (AppType.SDK.equals(UserAppHelper.getAppType())) {
      try {
        AppUtils.loadArmV7Library(context, "c++_shared");
        AppUtils.loadArmV7Library(context, "sdk");
      } catch (UnsatisfiedLinkError e) {
        throw new RuntimeException("WARNING: Could not load library!");
      }
    }else{
      try {
        AppUtils.loadArmV7Library(context, "appJni" );
      } catch (UnsatisfiedLinkError e) {
        e.printStackTrace();
        throw new RuntimeException("WARNING: Could not load library!");
      }
    }
  }
}
