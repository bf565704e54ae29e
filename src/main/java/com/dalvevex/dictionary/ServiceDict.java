/*
 * A started service that takes a word from the "Word" extra of its intent and cuts it to its
 * leading part. It looks the word up through ExcuteDictioary.execute, shows the found words in a
 * long Toast, and can speak the word afterwards. Each start command runs one lookup. Nothing binds
 * to it, since onBind returns null.
 */
package com.dalvevex.dictionary;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.widget.Toast;

public class ServiceDict extends Service {

    @Override
    public void onCreate() {
        try {
            Global.addMes("+++++++++++Service was Created");

        } catch (Exception ex) {
            Global.addError(Meg.Error019, ex);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            // If the intent has no extras or no "Word" string, these calls throw; the catch logs
            // Error019 and START_STICKY is still returned.
            Bundle b = intent.getExtras();
            String word = b.getString("Word").trim();
            // The text is cut at the first ':', '.', '?' and '!' in turn, but only when the mark
            // is not the first character: "run: fast" becomes "run", while ":run" stays whole.
            int pos = word.indexOf(":");
            if (pos > 0)
                word = word.substring(0, pos);
            pos = word.indexOf(".");
            if (pos > 0)
                word = word.substring(0, pos);
            pos = word.indexOf("?");
            if (pos > 0)
                word = word.substring(0, pos);
            pos = word.indexOf("!");
            if (pos > 0)
                word = word.substring(0, pos);

            Global.addMes("++searchWord");
            searchWord(word);
        } catch (Exception ex) {
            Global.addError(Meg.Error019, ex);
        }
        // START_STICKY asks the system to recreate the service after it is killed.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        try {
            Global.addMes("-----------Service Stopped");
        } catch (Exception ex) {
            Global.addError(Meg.Error019, ex);
        }
        super.onDestroy();
    }

    private void searchWord(String word) {
        String m = "";
        Global.TWord[] arr;

        try {
            if (word.equals(""))
                return;
            // Set with the caller's casing, before the lookup word is normalized below.
            ExcuteDictioary.currentWord = word;
            // First letter upper, rest lower: "hELLO" becomes "Hello". The empty check above keeps
            // substring(0, 1) from failing.
            word = word.substring(0, 1).toUpperCase() + word.substring(1).toLowerCase();

            arr = ExcuteDictioary.execute(word);
            // A null first entry is taken as no result; otherwise null entries are skipped and the
            // rest are joined one per line.
            if (arr[0] == null) {
                m = word + "\n";
                showMes(m + getString(R.string.arb_not_found));
                return;
            }
            m = "";
            for (int i = 0; i < arr.length; i++) {
                if (arr[i] != null) {
                    if (!m.equals("")) {
                        m += "\n";
                    }
                    m += arr[i].word;
                }
            }
            showMes(m);
            if (Setting.isAutoSpeak) {
                // speakOutMain gets the opposite of ExcuteDictioary.isRightWord as its second
                // argument.
                if (ExcuteDictioary.isRightWord)
                    Global.act.speakOutMain(word, false);
                else
                    Global.act.speakOutMain(word, true);
            }
        } catch (Exception ex) {
            Global.addError(Meg.Error019, ex);
        }
    }

    private void showMes(String m) {
        try {
            // The service itself is the Toast context.
            Toast.makeText(this, m, Toast.LENGTH_LONG).show();
        } catch (Exception ex) {
            Global.addError(Meg.Error019, ex);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
