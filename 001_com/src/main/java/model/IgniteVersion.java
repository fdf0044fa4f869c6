/*
 * Immutable after construction; neither field is checked, so version may be null.
 */
package model;

/**
 * Ignite 服务的版本信息：版本号，以及是否支持 GET_PROPERTY 功能。
 */
public class IgniteVersion {

    public final boolean supportGetProperty;

    public final String version;

    public IgniteVersion(boolean supportGetProperty, String version) {
        this.supportGetProperty = supportGetProperty;
        this.version = version;
    }
}
