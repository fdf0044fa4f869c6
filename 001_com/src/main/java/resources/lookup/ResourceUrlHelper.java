package resources.lookup;

import android.content.Context;
import android.content.res.Resources;

import com.common.common.UserAppHelper;
import com.common.common.net.NetworkUtils;
import com.common.common.utils.LogUtils;

/**
 * 通过 res:// 路径的方式获取对应的资源id，以及通过反射按名称获取R中的资源
 */

public class ResourceUrlHelper {
    private static String resPackageName = "";
    private static Resources resources;

    /**
     * 获取android 内置的资源id<br>
     * 比如 res://string/STR_AAA_1
     * 比如 res://包名:string/STR_AAA_1
     *
     */
    public static int getAndroidResourceIdOfURL(String urlString){
        if (urlString == null || urlString.length() == 0)
            return 0;

        urlString = urlString.trim();
        if (urlString == null || urlString.length() == 0)
            return 0;

        if (resources == null)
            initRes();

        // Still null when no application is available yet; the lookup then returns 0 instead of
        // failing.
        if (resources == null)
            return 0;

        final String RES_PROTOCOL = "res://";

        if (!urlString.startsWith(RES_PROTOCOL))
            return 0;

        urlString = urlString.substring(RES_PROTOCOL.length());
        String packageName = resPackageName;
        int cutPos = urlString.indexOf(':');
        if (cutPos > 0) {
            packageName = urlString.substring(0, cutPos);
            urlString = urlString.substring(cutPos + 1);
        }

        String resType = null;
        cutPos = urlString.indexOf('/');
        // Without a slash, the type stays null and the whole remainder is passed as the name.
        if (cutPos > 0) {
            resType = urlString.substring(0, cutPos);
            urlString = urlString.substring(cutPos + 1);
        }

        // getIdentifier returns 0 when no matching resource exists.
        return resources.getIdentifier(urlString, resType, packageName);
    }

    /**
     * 获取 string 资源，找不到时返回空字符串
     */
    public static String getAndroidResourceString(Context context, String name) {
        int stringId = getAndroidResourceIdOfURL("res://string/" + name);
        String result = null;
        // An id of 0 means the resource was not found; the result then stays null and becomes the
        // empty string.
        if (stringId > 0) {
            if (context == null) {
                // Falls back to the current application when no context is given.
                context = UserAppHelper.curApp();
            }
            result = context.getResources().getString(stringId);
        }
        if (result == null) {
            result = "";
        }

        return result;
    }

    public static int getIdByName(String className, String fieldName) {
        String packageName = UserAppHelper.curApp().getPackageName();
        Class<?> resClass = null;
        int id = -1;
        try {
            Class<?> localClass;
            // Loads the class named by the package string and scans its public member classes for
            // the one whose name after '$' equals className.
            Class<?>[] classes = Class.forName(packageName + "").getClasses();
            for (int i = 0; i < classes.length; i++) {
                localClass = classes[i];
                String innerClassName = localClass.getName().split("\\$")[1];
                if (innerClassName.equals(className)) {
                    resClass = localClass;
                    break;
                }
            }
            if (resClass != null) {
                // Reads the static int field. Any failure is logged and leaves -1, including a
                // class name with no '$', which makes the split index throw.
                id = resClass.getField(fieldName).getInt(resClass);
            }
        } catch (Exception e) {
            LogUtils.LogD("COM-CtUrlHelper", "getIdByName error:" + e.getLocalizedMessage());
        }

        return id;
    }

    public static Object getIdsByName(String className, String fieldName) {
        String packageName = UserAppHelper.curApp().getPackageName();
        Class<?> resClass = null;
        Object id = null;
        try {
            Class<?> localClass;
            Class<?>[] classes = Class.forName(packageName + "").getClasses();
            for (int i = 0; i < classes.length; i++) {
                localClass = classes[i];
                String innerClassName = localClass.getName().split("\\$")[1];
                if (innerClassName.equals(className)) {
                    resClass = localClass;
                    break;
                }
            }
            if (resClass != null) {
                // Returns the field value as an Object; failures are swallowed and give null.
                id = resClass.getField(fieldName).get(resClass);
            }
        } catch (Exception e) {
        }

        return id;
    }

    public static String getUrlParamValue(String url, String name) {
        if (url == null) {
            return null;
        }
        String value = null;
        // First tries the bracketed form name=[[value]], whose value may contain '&'. The '&'
        // appended below lets a bracketed value at the end of the URL still be found. Example:
        // ?x=[[a&b]]&y=1 gives a&b.
        String prefix = "?" + name + "=[[";
        int pos = url.indexOf(prefix);
        // The '?' form is searched before the '&' form.
        if (pos < 0) {
            prefix = "&" + name + "=[[";
            pos = url.indexOf(prefix);
        }
        if (pos >= 0) {
            String paramStr = url.substring(pos + prefix.length()) + "&";
            pos = paramStr.indexOf("]]&");
            if (pos >= 0) {
                value = paramStr.substring(0, pos);
                return NetworkUtils.urlDecode(value);
            }
        }

        // Plain form: the value runs to the next '&' or to the end, so ?x=5&y=1 gives 5.
        prefix = "?" + name + "=";
        pos = url.indexOf(prefix);
        if (pos < 0) {
            prefix = "&" + name + "=";
            pos = url.indexOf(prefix);
        }

        if (pos < 0)
            return null;

        value = url.substring(pos + prefix.length());
        pos = value.indexOf('&');
        if (pos > 0) {
            value = value.substring(0, pos);
        }
        // The raw value is URL-decoded before it is returned.
        return NetworkUtils.urlDecode(value);
    }

    public static void initRes() {
        // Caches only on the first call that finds an application; later calls keep the cached
        // Resources.
        if (resources == null && UserAppHelper.curApp() != null) {
            resources = UserAppHelper.curApp().getResources();
            resPackageName = UserAppHelper.curApp().getPackageName();
        }
    }
}
