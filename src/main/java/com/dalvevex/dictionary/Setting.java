/*
 * reloadRegister fills the static settings fields from preferences, and saveRegistry writes them
 * all back and also copies Rate into Global.act.rateSpeak. In onCreate the screen copies the
 * statics into its switches, radio buttons and seek bar. It copies them back only when the user
 * confirms the save dialog shown by finish, and the search is then re-run. setVersion and startApp
 * persist their changes without the screen. Code that reads the statics before reloadRegister sees
 * the declared defaults.
 */
package com.dalvevex.dictionary;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TabHost;
import android.widget.TextView;

import com.dalvevex.arbactivity.ArbBaseActivity;
import com.dalvevex.arbactivity.ArbCompatActivity;

import java.io.File;

/**
 * Screen for the app-wide static settings. The statics are read elsewhere and persisted in one
 * SharedPreferences file opened in private mode.
 */
public class Setting extends ArbBaseActivity {
    public static boolean IsSpelling = true;
    public static boolean IsSpeak = true;
    public static boolean isAutoSpeak = true;
    public static boolean isAutocomplete = true;
    /**
     * Speech rate; shown as the seek bar's progress and copied to Global.act.rateSpeak on every
     * reload and save.
     */
    public static int Rate = 7;
    public static int IndexLang = 0;
    /**
     * Text size choice, 0, 1 or 2, matching the small, medium and large radio buttons.
     */
    public static int IndexSize = 1;
    /**
     * Launch counter raised by startApp; past 1000 it restarts at 26.
     */
    public static int indexMoreApp = 0;
    public static String Version = "";
    /**
     * Written from Global.databaseUpdate by setVersion.
     */
    public static int databaseUpdate = 0;
    public static boolean isStartHelp = true;

    private Switch checkIsSpelling;
    private Switch checkIsSpeak;
    private Switch checkIsAutoSpeak;
    private Switch checkIsAutocomplete;
    private RadioButton radioFontSmall;
    private RadioButton radioFontMedium;
    private RadioButton radioFontLarge;
    private SeekBar seekRate;

    @Override
    public void onCreate(Bundle b) {
        super.onCreate(b);
        try {
            setContentView(R.layout.setting);
            this.setTitle("Setting");
            checkIsSpelling = findViewById(R.id.checkSpelling);
            checkIsSpeak = findViewById(R.id.checkSpeak);
            checkIsAutoSpeak = findViewById(R.id.checkAutoSpeak);
            checkIsAutocomplete = findViewById(R.id.checkAutocomplete);
            radioFontSmall = findViewById(R.id.radioFontSmall);
            radioFontMedium = findViewById(R.id.radioFontMedium);
            radioFontLarge = findViewById(R.id.radioFontLarge);
            seekRate = findViewById(R.id.seekRate);

            // The widgets must be looked up before load copies the statics into them.
            load();

            // The backup controls are made visible only when TypeApp.isDeveloperDatabase is set.
            if (TypeApp.isDeveloperDatabase)
                findViewById(R.id.layoutBackup).setVisibility(View.VISIBLE);

            TextView title = findViewById(R.id.textTitle);
            title.setOnLongClickListener(new ArbCompatActivity.show_mes_dialog());
        } catch (Exception ex) {
            Global.addError(Meg.Error011, ex);
        }
    }

    public static void reloadRegister(Activity act) {
        SharedPreferences saveSetting;
        try {
            // Each getter takes the current static as its default, so a missing key keeps the
            // value already in memory; on a first run the declared defaults stay.
            saveSetting = act.getSharedPreferences("Smart Dictionary (EN-AR)", MODE_PRIVATE);
            Version = saveSetting.getString("Version", Version);
            IndexLang = saveSetting.getInt("IndexLang", IndexLang);
            IsSpelling = saveSetting.getBoolean("IsSpelling", IsSpelling);
            IsSpeak = saveSetting.getBoolean("IsSpeak", IsSpeak);
            Rate = saveSetting.getInt("Rate", Rate);
            indexMoreApp = saveSetting.getInt("indexMoreApp", indexMoreApp);
            IndexSize = saveSetting.getInt("IndexSize", IndexSize);
            isStartHelp = saveSetting.getBoolean("isStartHelp", isStartHelp);
            isAutoSpeak = saveSetting.getBoolean("isAutoSpeak", isAutoSpeak);
            isAutocomplete = saveSetting.getBoolean("isAutocomplete", isAutocomplete);
            databaseUpdate = saveSetting.getInt("databaseUpdate", databaseUpdate);
            // Global.act must already be set, since the rate is pushed to it here even though the
            // preferences come from act.
            Global.act.rateSpeak = Rate;
        } catch (Exception ex) {
            Global.addError(Meg.Error012, ex);
        }
    }

    private static boolean saveRegistry() {
        SharedPreferences saveSetting;
        SharedPreferences.Editor editor;
        try {
            // Opens the same preferences file as reloadRegister, and the keys must match it one
            // for one.
            saveSetting = Global.act.getSharedPreferences("Smart Dictionary (EN-AR)", MODE_PRIVATE);
            editor = saveSetting.edit();
            editor.putString("Version", Version);
            editor.putInt("IndexLang", IndexLang);
            editor.putBoolean("IsSpelling", IsSpelling);
            editor.putBoolean("IsSpeak", IsSpeak);
            editor.putInt("Rate", Rate);
            editor.putInt("indexMoreApp", indexMoreApp);
            editor.putInt("IndexSize", IndexSize);
            editor.putBoolean("isStartHelp", isStartHelp);
            editor.putBoolean("isAutoSpeak", isAutoSpeak);
            editor.putBoolean("isAutocomplete", isAutocomplete);
            editor.putInt("databaseUpdate", databaseUpdate);
            // commit writes synchronously. The method returns true whether or not it succeeded;
            // failures are only logged.
            editor.commit();
            Global.act.rateSpeak = Setting.Rate;
        } catch (Exception ex) {
            Global.addError(Meg.Error013, ex);
        }
        return true;
    }

    public void clickClose(View v) {
        // Goes through the overridden finish, so closing always asks whether to save.
        finish();
    }

    public void clickDownloadSpeech(View v) {
        Global.act.downloadSpeech();
    }

    public void clickLearnSpeech(View v) {
        // Opens a video page in an external viewer through ACTION_VIEW.
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/watch?v=JkWJIOpBmJE"));
        startActivity(browserIntent);
    }

    public void clickBackup(View v) {
        try {
            File path = Environment.getExternalStorageDirectory();
            File outputFile = new File(path, "dictionary.db");
            // An existing file of that name in the external storage root is deleted first, then
            // Global.con.backupDB writes the database there.
            if (outputFile.exists())
                outputFile.delete();
            Global.con.backupDB(outputFile, "", false);
        } catch (Exception ex) {
            Global.addError(Meg.Error013, ex);
        }
    }

    public static void setTabColor(TabHost tabhost) {
        // Every tab goes black, then the current one blue; calling this again after a tab change
        // moves the highlight.
        for (int i = 0; i < tabhost.getTabWidget().getChildCount(); i++) {
            tabhost.getTabWidget().getChildAt(i).setBackgroundColor(Color.BLACK);
        }
        tabhost.getTabWidget().getChildAt(tabhost.getCurrentTab()).setBackgroundColor(Color.BLUE);
    }

    private void load() {
        try {
            this.checkIsSpelling.setChecked(IsSpelling);
            this.checkIsSpeak.setChecked(IsSpeak);
            this.checkIsAutoSpeak.setChecked(isAutoSpeak);
            this.checkIsAutocomplete.setChecked(isAutocomplete);
            // Exactly one radio is checked for IndexSize 0, 1 or 2; any other value leaves all
            // three unchecked.
            this.radioFontSmall.setChecked(IndexSize == 0);
            this.radioFontMedium.setChecked(IndexSize == 1);
            this.radioFontLarge.setChecked(IndexSize == 2);
            this.seekRate.setProgress(Rate);
        } catch (Exception ex) {
            Global.addError(Meg.Error014, ex);
        }
    }

    private boolean saveSetting() {
        try {
            IsSpelling = this.checkIsSpelling.isChecked();
            IsSpeak = this.checkIsSpeak.isChecked();
            isAutoSpeak = this.checkIsAutoSpeak.isChecked();
            isAutocomplete = this.checkIsAutocomplete.isChecked();
            Rate = this.seekRate.getProgress();
            // If no radio is checked, IndexSize keeps its previous value.
            if (radioFontSmall.isChecked())
                IndexSize = 0;
            else if (radioFontMedium.isChecked())
                IndexSize = 1;
            else if (radioFontLarge.isChecked())
                IndexSize = 2;
            // Persist first, so that Global.act.executeSearch runs with the values just stored.
            saveRegistry();
            Global.act.executeSearch();
            Global.showMes(R.string.arb_save_setting);
        } catch (Exception ex) {
            Global.addError(Meg.Error015, ex);
        }
        return true;
    }

    public static void setVersion() {
        // The values of this build, written straight to preferences.
        databaseUpdate = Global.databaseUpdate;
        Version = Global.versionUpdate;
        saveRegistry();
    }

    public static void startApp() {
        try {
            // Example: 1000 becomes 1001 and is reset to 26, so a saved value never exceeds 1000.
            indexMoreApp++;
            if (indexMoreApp > 1000)
                indexMoreApp = 26;
            isStartHelp = false;
            saveRegistry();
        } catch (Exception ex) {
            Global.addError(Meg.Error016, ex);
        }
    }

    @Override
    public void finish() {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(R.string.arb_meg_want_save_changes);
            // Not cancelable, so back or an outside tap cannot dismiss it; the user must pick one
            // of the three buttons.
            builder.setCancelable(false);

            // Save the settings and close
            builder.setPositiveButton(R.string.arb_ok,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            // Saves while the widgets still exist, since saveSetting reads their
                            // state, then closes.
                            saveSetting();
                            quit();
                        }
                    });

            // Stay on the settings screen
            builder.setNeutralButton(R.string.arb_cancel,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                        }
                    });

            // Close without saving
            builder.setNegativeButton(R.string.arb_no,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            quit();
                        }
                    });
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        } catch (Exception ex) {
            Global.addError(Meg.Error016, ex);
        }
    }

    public void quit() {
        // Calls the base finish directly; calling finish here would open the dialog again.
        super.finish();
    }

    /**
     * Maps IndexSize to a platform text appearance: 0 small, 2 large, anything else medium.
     */
    public static int getSizeText() {
        if (IndexSize == 0)
            return android.R.style.TextAppearance_Small;
        else if (IndexSize == 2)
            return android.R.style.TextAppearance_Large;
        else
            return android.R.style.TextAppearance_Medium;
    }

    @Override
    public void addBeforeMes() {
        try {
            // Diagnostic lines for the message log: rows per table, Latin and Arabic rows no
            // Relation row refers to, Relation rows pointing at missing IDs, the longest word per
            // table, and the two speech flags.
            Global.addMes("Latin: " + Integer.toString(Global.con.getCount("Latin", "")));
            Global.addMes("Arabic: " + Integer.toString(Global.con.getCount("Arabic", "")));
            Global.addMes("Relation: " + Integer.toString(Global.con.getCount("Relation", "")));

            Global.addMes("Latin Not: " + Integer.toString(Global.con.getCount("Latin", "ID not in (select LatinID from Relation)")));
            Global.addMes("Arabic Not: " + Integer.toString(Global.con.getCount("Arabic", "ID not in (select ArabicID from Relation)")));
            Global.addMes("Relation EN Not: " + Integer.toString(Global.con.getCount("Relation", "LatinID not in (select ID from Latin)")));
            Global.addMes("Relation AR Not: " + Integer.toString(Global.con.getCount("Relation", "ArabicID not in (select ID from Arabic)")));

            Global.addMes("Max Latin: " + Integer.toString(Global.con.getIntSQL("select Max(LENGTH(word)) as Num from Latin", "Num", 0)));
            Global.addMes("Max Arabic: " + Integer.toString(Global.con.getIntSQL("select Max(LENGTH(word)) as Num from Arabic", "Num", 0)));

            if (Global.act.isFindSpeech1)
                Global.addMes("isFindSpeech1: " + "true");
            else
                Global.addMes("isFindSpeech1: " + "false");
            if (Global.act.isFindSpeech2)
                Global.addMes("isFindSpeech2: " + "true");
            else
                Global.addMes("isFindSpeech2: " + "false");
        } catch (Exception ex) {
            Global.addError(Meg.Error020, ex);
        }
    }
}
