package adconfig;

/**
 * 平台配置（同一角色的另一个名字，见 config.AdPlatConfig）。
 */
public class AdPlatConfig extends config.AdPlatConfig {
}
