package config;

/**
 * 平台配置（同一角色的另一个名字，见 config.AdPlatConfig）。
 */
public class NativeOverConfig extends config.AdPlatConfig {
}
