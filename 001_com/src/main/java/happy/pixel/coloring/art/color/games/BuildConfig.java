package happy.pixel.coloring.art.color.games;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "happy.pixel.coloring.art.color.games";
    public static final String BUILD_TYPE = "release";
    public static final String VERSION_NAME = "3.511";
    public static final int VERSION_CODE = 3511;
}
