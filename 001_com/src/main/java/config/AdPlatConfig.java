/*
 * Holds one platform's settings inside an ad slot and can turn itself into any of its alias
 * subclasses. as() returns the same object when it already is the requested type. Otherwise it
 * builds a new instance by reflection and copies every instance field declared on this base class,
 * so fields that only a subclass declares keep their defaults.
 */
package config;

import java.lang.reflect.Field;

/**
 * 广告平台配置（一个广告位下的一个平台）：平台 id、广告 id 串（逗号分隔）、价格。
 * adconfig.AdPlatConfig、config.PlatConfig、r1.AdSlotConfig 等是它的别名。
 */
public class AdPlatConfig {

    /** 平台 id；大于 10000 的是 platId * 100 + n。 */
    public int platId;

    /** 广告 id 串，例如 "appId,placementId"。 */
    public String adIdVals = "";

    /** 配置的价格（非竞价平台的底价）。 */
    public double price;

    /** 权重/顺序。 */
    public int priority;

    /** 是否参与竞价（C2S/S2S）。 */
    public boolean bidding;

    /** 所属广告位配置（只传平台配置的适配器从这里取广告位）。 */
    public AdzConfig adzConfig;

    /**
     * 以别名类型复制一份（适配器构造参数要哪一个名字，就给哪一个）。
     */
    public <T extends AdPlatConfig> T as(Class<T> type) {
        if (type.isInstance(this)) {
            return type.cast(this);
        }
        try {
            T copy = type.getDeclaredConstructor().newInstance();
            for (Field field : AdPlatConfig.class.getDeclaredFields()) {
                if (!java.lang.reflect.Modifier.isStatic(field.getModifiers())) {
                    // This copies references, so the copy and the original share the same
                    // adzConfig object.
                    field.set(copy, field.get(this));
                }
            }
            return copy;
        } catch (Exception e) {
            // Any reflection failure, such as a type without a no-argument constructor, is raised
            // as IllegalArgumentException carrying the type name.
            throw new IllegalArgumentException(type.getName(), e);
        }
    }
}
