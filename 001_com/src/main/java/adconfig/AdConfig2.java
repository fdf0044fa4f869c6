package adconfig;

/**
 * 子平台配置（同一角色的另一个名字，见 config.AdConfig2）。
 */
public class AdConfig2 extends config.AdConfig2 {
}
