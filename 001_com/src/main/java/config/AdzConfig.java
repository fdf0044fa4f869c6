/*
 * Holds one ad slot's settings: its ids, its type, the timeout for each platform, custom
 * parameters, price filters and the ordered platform list. as() converts it to an alias subclass
 * the same way AdPlatConfig.as does. It returns the same object if it already has that type, and
 * otherwise builds a new instance with every AdzConfig instance field copied by reference. The
 * maps and the list are therefore shared with the original, not duplicated.
 */
package config;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 广告位配置：广告位代码、类型、平台列表、自定义参数。
 * config.AdConfig、BannerAdzConfig、adconfig.BannerAdParams、r1.RewardedAdParams 等是它的别名。
 */
public class AdzConfig {

    /**
     * The type codes skip 3, and adzType holds one of these values.
     */
    public static final int ADZ_TYPE_BANNER = 0;
    public static final int ADZ_TYPE_INTERSTITIAL = 1;
    public static final int ADZ_TYPE_SPLASH = 2;
    public static final int ADZ_TYPE_VIDEO = 4;

    public String adzId = "";
    public String adzCode = "";
    public int adzType;
    public int setId;
    public int flowGroupId;
    public int rotaId;

    /** 单个平台请求超时（秒）。 */
    public int reqOutTime = 10;

    /** 请求优化规则（原样传给重试工具）。 */
    public String reqOpzRule = "";

    public Map<String, String> customParams = new HashMap<>();
    /**
     * Keyed by name, and each entry holds the lower and upper revenue bounds for that ad source.
     */
    public HashMap<String, AdSourceConfig> priceFilterMap = new HashMap<>();

    /** 按顺序排列的平台配置。 */
    public List<AdPlatConfig> adPlatDistribConfigs = new ArrayList<>();

    /**
     * 以别名类型复制一份。
     */
    public <T extends AdzConfig> T as(Class<T> type) {
        if (type.isInstance(this)) {
            return type.cast(this);
        }
        try {
            T copy = type.getDeclaredConstructor().newInstance();
            for (Field field : AdzConfig.class.getDeclaredFields()) {
                if (!java.lang.reflect.Modifier.isStatic(field.getModifiers())) {
                    // Static constants are skipped because they belong to the class and not to the
                    // instance.
                    field.set(copy, field.get(this));
                }
            }
            return copy;
        } catch (Exception e) {
            throw new IllegalArgumentException(type.getName(), e);
        }
    }
}
