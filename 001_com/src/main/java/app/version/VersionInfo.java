package app.version;

/**
 * 版本信息
 *
 */
public class VersionInfo {
    /**
     * 主版本号
     */
    private final int major;
    /**
     * 次版本号
     */
    private final int minor;
    /**
     * 补丁号
     */
    private final int micro;

    /**
     * 构造版本信息实体
     *
     * @param major 主版本号
     * @param minor 次版本号
     * @param micro 补丁号
     */
    public VersionInfo(int major, int minor, int micro) {
        this.major = major;
        this.minor = minor;
        this.micro = micro;
    }

    /**
     * 获取主版本号
     *
     * @return 主版本号
     */
    public int getMajor() {
        return major;
    }

    /**
     * 获取补丁号
     *
     * @return 补丁号
     */
    public int getMicro() {
        return micro;
    }

    /**
     * 获取次版本号
     *
     * @return 次版本号
     */
    public int getMinor() {
        return minor;
    }

    @Override
    public String toString() {
        return "VersionInfo{"
                + "major=" + major
                + ", minor=" + minor
                + ", micro=" + micro
                + '}';
    }
}
