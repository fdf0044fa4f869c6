/*
 * A @Keep facade that forwards its static calls to the same-named class in package com.common and
 * declares three native methods. Each helper checks the app type. SDK apps invoke the native
 * method on this instance, and all others invoke it on the instance returned by
 * com.common.UserAppEnv.getAppEnv(). The native bodies come from a loaded native library, so
 * calling one before it is bound throws UnsatisfiedLinkError.
 */
package com.common.common;

import android.content.Context;
import android.content.res.AssetManager;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

@Keep
public class UserAppEnv {
    final public static String TAG = "COM-UserAppEnv";
    /**
     * Public and static. Nothing in this class assigns it.
     */
    public static Context appContext;

    /**
     * Returns an instance of the com.common class, not of this one, while holding this class's
     * monitor.
     */
    public synchronized static com.common.UserAppEnv getAppEnv() {
        return com.common.UserAppEnv.getAppEnv();
    }

    static UserAppEnv appJni = null;

    public native Object jniCall(String name, Object data);
    public native String sendAndRecvByClient(String msg, String path, String recvMsg, int recvBufLen);
    public native boolean sendDataByClient(String msg, String path, String recvMsg, int recvBufLen);

    static public void initStaticLibrary(@NonNull Context context) {
        com.common.UserAppEnv.initStaticLibrary(context);
    }

    public static Context getAppMain() {
        return com.common.UserAppEnv.getAppMain();
    }

    public static AssetManager getAssetManager() {
        return com.common.UserAppEnv.getAssetManager();
    }

    /**
     * The app type is checked on every call, so a change of app type reroutes later calls.
     */
    public Object jniCallHelper(String name, Object data)
    {
        if (AppType.SDK.equals(UserAppHelper.getAppType())) {
            return this.jniCall(name, data);
        } else {
            return com.common.UserAppEnv.getAppEnv().jniCall(name, data);
        }
    }
    public Object sendAndRecvByClientHelper(String msg, String path, String recvMsg, int recvBufLen)
    {
        if (AppType.SDK.equals(UserAppHelper.getAppType())) {
            return this.sendAndRecvByClient(msg, path, recvMsg, recvBufLen);
        } else {
            return com.common.UserAppEnv.getAppEnv().sendAndRecvByClient(msg, path, recvMsg, recvBufLen);
        }
    }
    /**
     * Declared to return Object, so the native boolean is autoboxed to Boolean and callers must
     * cast.
     */
    public Object sendDataByClientHelper(String msg, String path, String recvMsg, int recvBufLen)
    {
        if (AppType.SDK.equals(UserAppHelper.getAppType())) {
            return this.sendDataByClient(msg, path, recvMsg, recvBufLen);
        } else {
            return com.common.UserAppEnv.getAppEnv().sendDataByClient(msg, path, recvMsg, recvBufLen);
        }
    }
}
