package com.dalvevex.arbstandard;

import android.util.Log;

import java.util.ArrayList;

/**
 * The log of messages and errors that the app keeps while it runs, and small shared helpers.
 */
public class ArbGlobal {
    private static final String TAG = "ArbGlobal";
    private static final int maxMes = 500;
    private static final ArrayList<String> listMes = new ArrayList<String>();

    /**
     * Keeps the last 500 messages; each is written to Logcat too.
     */
    public static void addMes(String mes) {
        synchronized (listMes) {
            if (listMes.size() >= maxMes) listMes.remove(0);
            listMes.add(mes);
        }
        Log.i(TAG, mes);
    }

    public static void addError(String code, Exception e) {
        addMes(code + ": " + e);
        Log.e(TAG, code, e);
    }

    /**
     * The log, oldest message first, one a line.
     */
    public static String getMes() {
        synchronized (listMes) {
            return String.join("\n", listMes);
        }
    }

    public static void sleepThread(int ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Gives a lowercased English sentence its capitals back: the first letter of each sentence,
     * and the word "i". "i think so. see you" becomes "I think so. See you".
     */
    public static String correctWordEnglish(String text) {
        StringBuilder result = new StringBuilder(text.length());
        boolean isStart = true;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (isStart && Character.isLetter(c)) {
                c = Character.toUpperCase(c);
                isStart = false;
            } else if (c == '.' || c == '!' || c == '?') {
                isStart = true;
            } else if (c == 'i' && !isLetterAt(text, i - 1) && !isLetterAt(text, i + 1)) {
                c = 'I';
            }
            result.append(c);
        }
        return result.toString();
    }

    private static boolean isLetterAt(String text, int index) {
        return index >= 0 && index < text.length() && Character.isLetter(text.charAt(index));
    }
}
