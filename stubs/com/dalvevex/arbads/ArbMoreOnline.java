package com.dalvevex.arbads;

import android.app.Activity;

import com.dalvevex.arbstandard.ArbGlobal;

/**
 * Stand-in for the maker's promotion service ("more apps"), which can't be reached from here: it
 * has nothing to show and says so in the log.
 */
public class ArbMoreOnline {
    public static boolean isShowAds() {
        return false;
    }

    public ArbMoreOnline(Activity act) {
        ArbGlobal.addMes("ArbMoreOnline: no apps to show");
    }
}
