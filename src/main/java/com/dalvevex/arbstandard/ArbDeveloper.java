package com.dalvevex.arbstandard;

import android.app.Activity;
import android.content.pm.ApplicationInfo;

/**
 * Developer options, on in a debuggable build only: test ads (isAds) and the app's hidden
 * functions (isApp).
 */
public class ArbDeveloper {
    public static boolean isAds = false;
    public static boolean isApp = false;

    public static void reloadDeveloperOption(Activity act) {
        boolean isDebuggable = (act.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        isAds = isDebuggable;
        isApp = isDebuggable;
    }
}
