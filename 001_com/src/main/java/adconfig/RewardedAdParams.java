package adconfig;

/**
 * 广告位配置（同一角色的另一个名字，见 config.AdzConfig）。
 */
public class RewardedAdParams extends config.AdzConfig {
}
