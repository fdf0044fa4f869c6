/*
 * Lazily created singleton that reports version 1.0.6.
 */
package app.version;

/**
 * 版本信息供应者
 *
 */
public class VersionProvider {
    private static VersionProvider instance;

    private static final Object lock = new Object();

    /**
     * 获取实例对象
     *
     * @return 实例对象
     */
    public static VersionProvider getInstance() {
        // The lock lets concurrent first calls create only one instance; later calls still take
        // the lock.
        synchronized (lock) {
            if (null == instance) {
                instance = new VersionProvider();
            }
        }
        return instance;
    }

    /**
     * 获取版本信息
     *
     * @return 版本信息实体
     */
    public VersionInfo getVersion() {
        // Builds a new VersionInfo on every call from parsed constants: major 1, minor 0, micro 6.
        return new VersionInfo(Integer.parseInt("1"),
                Integer.parseInt("0"),
                Integer.parseInt("6"));
    }
}
