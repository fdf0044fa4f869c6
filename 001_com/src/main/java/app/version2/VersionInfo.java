/*
 * Holds a version string in a mutable public static field.
 */
package app.version2;

public class VersionInfo {
    public static String version = "3.1.1";
}
