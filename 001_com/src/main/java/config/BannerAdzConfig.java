/*
 * When built through AdzConfig.as, bannerType stays at its default of 0.
 */
package config;

/**
 * Banner 广告位配置：多一个 banner 样式。
 */
public class BannerAdzConfig extends AdzConfig {

    public int bannerType;
}
