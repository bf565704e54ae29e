/*
 * Runs as a plain Java program that joins its arguments into the "start.words" property, runs the
 * run test through JUnitCore, prints any failure traces and exits with 0 or 1. The run test starts
 * Main and prints its title. For each word it searches, then prints the input, the answers, and
 * any list dialog's rows. It also prints any alert still showing and the latest toast.
 */
package com.dalvevex.dictionary;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The start: Android's part, played by Robolectric. It creates Main as Android would, waits for
 * the main screen, then looks up each word given and prints what the screen shows.
 * Run it with: mvn -q test-compile exec:exec@start -Dwords="House بيت"
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    public static void main(String[] args) {
        System.setProperty("start.words", String.join(" ", args));
        Result result = new JUnitCore().run(Start.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() {
        Main main = Screen.start();
        System.out.println("== " + ((TextView) main.findViewById(R.id.textTitle)).getText());
        // After trimming, an empty property splits into one empty word, which the next line skips.
        for (String word : System.getProperty("start.words", "").trim().split("\\s+")) {
            if (word.equals("")) continue;
            // Toasts and the list dialog are cleared before each search, so the output reflects
            // only this word.
            ShadowToast.reset();
            List.dismiss();
            Screen.search(main, word);
            System.out.println("> " + ((TextView) main.findViewById(R.id.editInput)).getText());
            for (String row : Screen.answers(main)) System.out.println("  " + row);
            if (List.dialog != null && List.dialog.isShowing()) {
                System.out.println("  [" + ((TextView) List.dialog.findViewById(R.id.textTitle)).getText() + "]");
                for (String row : Screen.rows((ListView) List.dialog.findViewById(R.id.listPreview), R.id.textWord))
                    System.out.println("  - " + row);
            }
            // The latest alert may come from an earlier word, so it is printed only while still
            // showing.
            AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
            if (alert != null && alert.isShowing()) System.out.println("  [" + shadowOf(alert).getMessage() + "]");
            if (ShadowToast.getTextOfLatestToast() != null) System.out.println("  (" + ShadowToast.getTextOfLatestToast() + ")");
        }
    }
}
