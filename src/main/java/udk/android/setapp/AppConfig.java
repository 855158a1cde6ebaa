package udk.android.setapp;

public final class AppConfig
{
    /**
     * Read once in SetAppApplication.onCreate to build the page list. Changing it after that
     * leaves the existing list as it is. These fields are mutable statics, and the Boolean
     * wrappers can also hold null.
     */
    public static int pageCount = 10;

    public static Boolean flagB = false;

    public static Boolean flagC = false;

    public static Boolean flagD = false;

    public static Boolean flagE = false;

    public static Boolean flagF = false;

    public static Boolean flagG = false;

    public static Boolean flagH = false;

    public static Boolean flagI = false;

    public static Boolean flagJ = true;

    public static Boolean flagK = true;

    public static Boolean flagL = true;

    public static Boolean flagM = true;

    public static Boolean flagN = true;

    public static Boolean flagO = false;

    public static Boolean flagP = true;

    public static Boolean flagQ = true;

    public static Boolean flagR = true;

    public static Boolean flagS = true;

    public static Boolean flagT = true;

    public static String appName = "YoungLearnersClassicReaders3";

    public static Boolean flagV = true;

    public static Boolean flagW = false;

    public static Boolean flagX = true;

    public static Boolean flagY = true;

    public static Boolean flagZ = false;

}
