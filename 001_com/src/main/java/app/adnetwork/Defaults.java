package app.adnetwork;

public class Defaults {
    public static String[] entries = new String[]{};
    public static int defaultValue = 4;
}
