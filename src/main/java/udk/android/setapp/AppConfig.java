/*
 * Holds the app's settings as public static fields that any code can read or change at runtime,
 * with nothing stored or reloaded. Only pageCount is read in the code shown:
 * SetAppApplication.onCreate uses it to build its page-name list. The Boolean fields are boxed, so
 * setting one to null makes any later unboxing throw NullPointerException. Several flags are fixed
 * here in pairs or groups, such as the store and purchase switches, and code that reads them sees
 * only these starting values unless something assigns new ones.
 */
package udk.android.setapp;

public final class AppConfig
{
    /**
     * Sets how many content pages get a name. With 10, onCreate builds ".complete" and ".content1"
     * to ".content10", so 11 names. Zero or a negative value leaves only ".complete". onCreate
     * reads it once, so a change made afterwards does not alter the list.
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

    /**
     * A plain string constant. Nothing shown here reads it, and like the other fields it can be
     * reassigned.
     */
    public static String appName = "YoungLearnersClassicReaders3";

    public static Boolean flagV = true;

    public static Boolean flagW = false;

    public static Boolean flagX = true;

    public static Boolean flagY = true;

    public static Boolean flagZ = false;

    /**
     * Start: no ad or regional build, and neither full nor trial, so the Play licence check runs.
     */
    public static Boolean adEnabled = false;

    public static Boolean adPaid = false;

    public static Boolean asiaDigiMode = false;

    public static Boolean fullVersion = false;

    public static Boolean trialVersion = false;

    /**
     * Contents are downloaded to files, not shipped in assets.
     */
    public static Boolean assetMode = false;

    public static Boolean useAssets = false;

    public static Boolean fromAssets = false;

    public static Boolean sampleMode = false;

    public static Boolean useFileNames = false;

    public static Boolean localFileMode = true;

    public static Boolean isSingleFile = false;

    public static Boolean isPreview = false;

    /**
     * Google Play billing, not Amazon.
     */
    public static Boolean amazonStore = false;

    public static Boolean useAmazonIap = false;

    public static Boolean sharedMode = false;

    /**
     * Nothing is unlocked or owned without a purchase or a redeem code.
     */
    public static Boolean allUnlocked = false;

    public static Boolean fullPurchased = false;

    public static Boolean partPurchased = false;

    public static Boolean freeDownload = false;

    public static Boolean skipKeyDecryption = false;

    public static Boolean liteMode = false;

    public static Boolean isDemo = false;

    /**
     * Shelf and settings.
     */
    public static Boolean purchaseGateEnabled = true;

    public static Boolean eduBest = false;

    public static Boolean customBackground = false;

    public static Boolean moreAppsEnabled = true;

    public static Boolean moveEnabled = true;

    public static Boolean allHidden = false;

    public static Boolean showRestore = true;

    public static Boolean showReview = true;

    public static Boolean showMail = true;

    public static Boolean showRedeem = true;

    public static Boolean showPush = true;

    public static Boolean showMusic = true;

    public static Boolean showEffects = true;

    public static Boolean showContinuous = true;

    public static Boolean showInformation = true;

    public static Boolean showSettingsBox = true;

    public static Boolean hideSettingsBox = false;

    public static Boolean showDescription = true;

    /**
     * Copies of the product id that the Amazon restore hands to the download dialog.
     */
    public static int productCount = 1;

}
