/*
 * Shows an about dialog with the app's label, the manifest's version name and the publisher, where
 * the publisher is the enum constant's declared name. Any failure, such as the package not being
 * found, is logged under an error code and no dialog appears.
 */
package com.dalvevex.arbabout;

import android.app.Activity;
import android.app.AlertDialog;

import com.dalvevex.arbstandard.ArbGlobal;
import com.dalvevex.arbstandard.ArbMessage;
import com.dalvevex.arbstandard.R;

/**
 * The about dialog: the app's name, its version and its publisher.
 */
public class ArbAbout {
    public enum TAboutInfo {
        RwabeeSoft
    }

    public ArbAbout(Activity act, TAboutInfo info) {
        try {
            // Flags 0 asks for no extra package data; only versionName is read.
            String version = act.getPackageManager().getPackageInfo(act.getPackageName(), 0).versionName;
            new AlertDialog.Builder(act)
                    .setTitle(act.getApplicationInfo().loadLabel(act.getPackageManager()))
                    .setMessage(act.getString(R.string.arb_version) + ": " + version + "\n"
                            + act.getString(R.string.arb_publisher) + ": " + info.name())
                    .setPositiveButton(android.R.string.ok, null)
                    .show();
        } catch (Exception e) {
            ArbGlobal.addError(ArbMessage.Error019, e);
        }
    }
}
