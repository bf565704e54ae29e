package com.dalvevex.arbactivity;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.dalvevex.arbsqlserver.ArbDbSQL;
import com.dalvevex.arbstandard.ArbGlobal;

/**
 * What an app's Global shares: its database connection and its messages.
 */
public class ArbLangGlobal extends ArbGlobal {
    public static ArbDbSQL con;

    /**
     * Shows the string as a toast on the UI thread, from any thread.
     */
    public static void showMes(final Context context, final int resID) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                Toast.makeText(context, resID, Toast.LENGTH_LONG).show();
            }
        });
    }
}
