/*
 * A plain holder whose two price bounds default to 0.0 when unset.
 */
package config;

/**
 * 广告源价格过滤：单次展示收益的上下限，超出的收益视为异常不上报。
 */
public class AdSourceConfig {

    public String name = "";
    public double minPrice;
    public double maxPrice;
}
