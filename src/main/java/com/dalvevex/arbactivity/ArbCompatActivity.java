package com.dalvevex.arbactivity;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.Toast;

import com.dalvevex.arbstandard.ArbGlobal;
import com.dalvevex.arbstandard.ArbMessage;
import com.dalvevex.arbstandard.R;

/**
 * The start of an app's main activity: startTimer runs startSetting, reloadLanguageReg and
 * openConnection in that order, then showProgram once the connection is ready.
 */
public class ArbCompatActivity extends ArbBaseActivity {
    /**
     * Once set, Back must be pressed twice within two seconds to close.
     */
    public boolean isDoubleClose = false;
    private long timeBackPressed = -1;

    public void startTimer(int ms) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            public void run() {
                try {
                    startSetting();
                    reloadLanguageReg();
                    if (openConnection()) showProgram();
                } catch (Exception e) {
                    ArbGlobal.addError(ArbMessage.Error011, e);
                }
            }
        }, ms);
    }

    public void startSetting() {
    }

    public void reloadLanguageReg() {
    }

    /**
     * False while the data is not ready; whoever makes it ready then calls showProgram.
     */
    public boolean openConnection() {
        return true;
    }

    public void showProgram() {
    }

    @Override
    public void onBackPressed() {
        if (isDoubleClose) {
            long now = SystemClock.uptimeMillis();
            if (timeBackPressed < 0 || now - timeBackPressed > 2000) {
                timeBackPressed = now;
                Toast.makeText(this, R.string.arb_press_back_again, Toast.LENGTH_SHORT).show();
                return;
            }
        }
        super.onBackPressed();
    }

    public void closeAll() {
        finishAffinity();
    }

    /**
     * Shows the log in a dialog, after the activity has added its own lines.
     */
    public static class show_mes_dialog implements View.OnLongClickListener {
        @Override
        public boolean onLongClick(View view) {
            try {
                Context context = view.getContext();
                if (context instanceof ArbBaseActivity) ((ArbBaseActivity) context).addBeforeMes();
                new AlertDialog.Builder(context).setMessage(ArbGlobal.getMes())
                        .setPositiveButton(android.R.string.ok, null).show();
            } catch (Exception e) {
                ArbGlobal.addError(ArbMessage.Error012, e);
            }
            return true;
        }
    }
}
