/*
 * Holds a logged-in user's profile as public fields with non-null defaults, and renders it
 * together with app and device details as a map string. ReLoginCallback sets type to SDK before
 * passing an instance on.
 */
package com.common.common.login;

import android.content.Context;

import androidx.annotation.Keep;

import com.common.common.utils.AppUtils;
import com.common.common.utils.DevicesUtils;
import com.common.common.utils.AppVersionUtils;

import java.util.HashMap;

@Keep
public class UserInfo {
    public enum UserType {
        TOURIST,
        QQ,
        WECHAT,
        SINA,
        SDK,//游戏方自己的登录SDK
        PHONE,
        APP,
        FACEBOOK,
        GOOGLE,
        LINE,
        ALIPAY,
        GOOGLE_GAME_SERVICE,
        EMAIL
    }

    /**用户ID**/
    public String userId = "";

    /**用户名称**/
    public String userName = "";

    /**用户密码**/
    public String password = "";

    /**用户昵称**/
    public String nickName = "";

    /**头像地址**/
    public String icon = "";

    /**手机号码**/
    public String phone = "";

    /**年龄**/
    public int age = 0;

    /**性别**/
    public int gender = 0;

    /**邮箱**/
    public String email = "";

    /**用户登录类型**/
    public UserType type = UserType.QQ;

    /**
     * 区分用户，与userId不同
     */
    public String openId = "";

    /** 用户唯一id **/
    public String unionId = "";

    /**QQ会员**/
    public int qq_vipLevel = 0;

    /**QQ黄钻**/
    public int qq_yellowVipLevel = 0;

    /**城市**/
    public String city = "";

    /**省份**/
    public String province = "";

    /**国家**/
    public String country = "CN";

    /**经度**/
    public Double lon = 0.0;

    /**纬度**/
    public Double lat = 0.0;

    /** 扩展参数**/
    public String ext = "";

    //用于格式化输出
    public String toString(Context context){
        HashMap<String, Object> param = new HashMap<>();
        param.put("userId", userId);
        param.put("userName", userName);
        param.put("password", password);
        param.put("nickName", nickName);
        param.put("icon", icon);
        param.put("phone", phone);
        param.put("age", age);
        param.put("gender", gender);
        param.put("email", email);
        // The type is stored by ordinal, so reordering UserType changes the number written; for
        // example SDK is written as 4.
        param.put("type", type.ordinal());
        param.put("openId", openId);
        param.put("unionId", unionId);
        param.put("qq_vipLevel", qq_vipLevel);
        param.put("qq_yellowVipLevel", qq_yellowVipLevel);
        param.put("city", city);
        param.put("province", province);
        param.put("country", country);
        param.put("lon", lon);
        param.put("lat", lat);

        // The context is used only for the version name and package name lookups.
        String appVersion = AppVersionUtils.getInstance().getVersionName(context);
        String appName = "";
        String appPkgName = AppUtils.getAppPkgName(context);

        param.put("app_version", appVersion);
        param.put("app_name", appName);
        param.put("pkg_name", appPkgName);
        param.put("plat", "A");
        param.put("ext", ext);
        String uuid = DevicesUtils.getDeviceId(false);
        // A null device id becomes an empty string so the deviceId entry is always present.
        param.put("deviceId", uuid != null ? uuid : "");
        // HashMap.toString gives {key=value, ...} in hash order rather than insertion order, so
        // the key order of the output is not fixed.
        return param.toString();
    }
}
