/*
 * One shared static switch that defaults to false, which selects the v2 path.
 */
package config;

/**
 * 支付服务端接口版本：true 走 v3（app.payment.PayOrderService），false 走 v2（com.common.pay.PayServiceImpl）
 */
public class PayServerConfig {

    public static boolean useV3Api;
}
