package com.dalvevex.arbactivity;

import android.app.Activity;

import com.dalvevex.arbstandard.ArbGlobal;

public class ArbBaseActivity extends Activity {
    /**
     * Adds the activity's own lines to the log just before it is shown.
     */
    public void addBeforeMes() {
    }

    public void addMes(String mes) {
        ArbGlobal.addMes(mes);
    }
}
