package config;

/**
 * 虚拟 id 配置（子平台配置，见 config.AdConfig2）。
 */
public class VirIdsConfig extends config.AdConfig2 {
}
