/*
 * Drives the Setting screen under Robolectric on top of a Main screen from Screen.start. It checks
 * that closing asks to save, and that only the positive answer keeps the changes and passes them
 * on to Main's search and speech rate. It also checks the two speech buttons' intents, and that
 * the long-click log and the backup reflect the database. Setting's static fields are shared
 * state: tests set them before open() so the screen shows them, and reloadRegister reads the saved
 * values back into them.
 */
package com.dalvevex.dictionary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.speech.tts.TextToSpeech;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dalvevex.arbstandard.ArbGlobal;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SettingTest {
    private Main main;

    @Before
    public void start() {
        main = Screen.start();
    }

    /**
     * Runs the activity through its full lifecycle, so its views already hold the current static
     * Setting values.
     */
    private Setting open() {
        return Robolectric.buildActivity(Setting.class).setup().get();
    }

    private static boolean checked(Setting setting, int id) {
        return ((CompoundButton) setting.findViewById(id)).isChecked();
    }

    /**
     * Answers the save question with the given dialog button, then waits until the dialog is gone
     * so the caller sees the result of that answer.
     */
    private static void close(Setting setting, int button) {
        setting.clickClose(null);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Do you want to save the changes?", shadowOf(ask).getMessage().toString());
        ask.getButton(button).performClick();
        Screen.waitFor(() -> !ask.isShowing());
    }

    @Test
    public void closingAsksAndOnlySaveKeepsTheValues() {
        Setting.IsSpelling = false;
        // Set before open(): IndexSize 2 is expected to show as the large-font radio being
        // checked.
        Setting.IndexSize = 2;
        Setting.Rate = 12;
        Setting setting = open();
        assertFalse(checked(setting, R.id.checkSpelling));
        assertTrue(checked(setting, R.id.checkAutocomplete));
        assertTrue(checked(setting, R.id.radioFontLarge));
        assertEquals(12, ((SeekBar) setting.findViewById(R.id.seekRate)).getProgress());

        setting.findViewById(R.id.checkAutocomplete).performClick();
        // Neutral leaves the screen open; negative closes it without saving, so isAutocomplete
        // stays true despite the click.
        close(setting, AlertDialog.BUTTON_NEUTRAL);
        assertFalse(setting.isFinishing());
        close(setting, AlertDialog.BUTTON_NEGATIVE);
        assertTrue(setting.isFinishing());
        assertTrue(Setting.isAutocomplete);

        setting = open();
        setting.findViewById(R.id.checkAutocomplete).performClick();
        setting.findViewById(R.id.radioFontSmall).performClick();
        ((SeekBar) setting.findViewById(R.id.seekRate)).setProgress(5);
        ((TextView) main.findViewById(R.id.editInput)).setText("Lion");
        close(setting, AlertDialog.BUTTON_POSITIVE);
        assertTrue(setting.isFinishing());
        Screen.waitSearch(main);
        assertEquals("Settings saved", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("أسد"), Screen.answers(main));
        assertEquals(5, main.rateSpeak);

        // After a simulated fresh start, reloadRegister must read the stored values: spelling off,
        // autocomplete off, small font as IndexSize 0, rate 5.
        Screen.firstInstall(); // a restart reads the saved values
        Setting.reloadRegister(main);
        assertFalse(Setting.IsSpelling);
        assertFalse(Setting.isAutocomplete);
        assertEquals(0, Setting.IndexSize);
        assertEquals(5, Setting.Rate);
    }

    @Test
    public void speechButtonsOpenTheirScreens() {
        Setting setting = open();
        setting.clickDownloadSpeech(null);
        // The install intent is started through main and the video intent through setting, so each
        // activity's queue is checked.
        assertEquals(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA, shadowOf(main).getNextStartedActivity().getAction());
        setting.clickLearnSpeech(null);
        assertEquals("https://www.youtube.com/watch?v=JkWJIOpBmJE", shadowOf(setting).getNextStartedActivity().getDataString());
    }

    @Test
    public void theLogHoldsTheTableCountsAndBackupWritesTheDatabase() {
        Setting setting = open();
        setting.findViewById(R.id.textTitle).performLongClick();
        String log = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
        // The log must list each table's row count: 10 Latin, 10 Arabic, 11 relations and none in
        // Latin Not.
        assertTrue(log, log.contains("Latin: 10\nArabic: 10\nRelation: 11\nLatin Not: 0"));

        setting.clickBackup(null);
        File backup = new File(Environment.getExternalStorageDirectory(), "dictionary.db");
        try (SQLiteDatabase copy = SQLiteDatabase.openDatabase(backup.getPath(), null, SQLiteDatabase.OPEN_READONLY)) {
            assertEquals(10, android.database.DatabaseUtils.queryNumEntries(copy, "Latin"));
        }
        // The message log doubles as the failure text, showing what the backup reported.
        assertFalse(ArbGlobal.getMes(), ArbGlobal.getMes().contains("ArbStandard010"));
    }
}
