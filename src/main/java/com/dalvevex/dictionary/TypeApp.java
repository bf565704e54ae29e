/*
 * Sets the per-build values: the Latin-language code that More uses to name its resource files,
 * and the three ad unit IDs. StartTypeApp must run before More.loadAllFile, since langLatin starts
 * empty.
 */
package com.dalvevex.dictionary;

import com.dalvevex.arbstandard.ArbDeveloper;

public class TypeApp {
    public static String langLatin = "";
    public static String adsID = "";
    public static String adsInterstitialID = "";
    public static String adsRewardedID = "";
    public static boolean isDeveloperDatabase = false;

    public static void StartTypeApp(Main act) {
        langLatin = "en";
        adsID = "ca-app-pub-0000000000000000/0000000000";
        adsInterstitialID = "ca-app-pub-0000000000000000/0000000001";
        adsRewardedID = "ca-app-pub-0000000000000000/0000000002";

        // With ArbDeveloper.isAds set, the production IDs just assigned are replaced.
        if (ArbDeveloper.isAds) {
            // Google's test ad units
            adsID = "ca-app-pub-3940256099942544/6300978111";
            adsInterstitialID = "ca-app-pub-3940256099942544/1033173712";
            adsRewardedID = "ca-app-pub-3940256099942544/5224354917";
        }
    }
}
