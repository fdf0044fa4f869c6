/*
 * Defines the fixed set of app types as constants whose identity is only their name.
 */
package com.common.common;

/**
 * 应用类型.
 * A class, not an enum: callers compare a constant with the String that UserAppHelper.getAppType()
 * returns (AppType.SDK.equals(UserAppHelper.getAppType())), so equals also accepts the name.
 */
public class AppType {
    public static final AppType APP = new AppType("APP");
    public static final AppType SDK = new AppType("SDK");
    public static final AppType C_GAME_APP = new AppType("C_GAME_APP");
    public static final AppType U3D_GAME_APP = new AppType("U3D_GAME_APP");
    public static final AppType JS_GAME_APP = new AppType("JS_GAME_APP");

    /**
     * The name alone drives equals, hashCode and toString, so two instances with the same name are
     * interchangeable as map keys.
     */
    public final String name;

    /**
     * Package-private, so new types can only be created inside com.common.common.
     */
    AppType(String name) {
        this.name = name;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o instanceof AppType) {
            return name.equals(((AppType) o).name);
        }
        // A String matches only on an exact, case-sensitive name; the reverse call,
        // String.equals(AppType), is always false, so keep the constant on the left.
        if (o instanceof String) {
            return name.equals(o);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }

    @Override
    public String toString() {
        return name;
    }
}
