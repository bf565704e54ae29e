package com.dalvevex.dictionary;

import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.content.res.Resources;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowResources;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/** Drives Main as a person would: start, type, search, read the screen. */
final class Screen {
    private Screen() {
    }

    /** The settings' statics as a first install has them; they outlive an activity in one process. */
    static void firstInstall() {
        Setting.Version = "";
        Setting.databaseUpdate = 0;
        Setting.isStartHelp = true;
        Setting.IsSpelling = true;
        Setting.IsSpeak = true;
        Setting.isAutoSpeak = true;
        Setting.isAutocomplete = true;
        Setting.Rate = 7;
        Setting.IndexSize = 1;
        Setting.indexMoreApp = 0;
        List.dialog = null;
        ReflectionHelpers.setStaticField(More.class, "isStart", true);
    }

    /** Raw files named in {@link #files} read as the given bytes in place of the shipped ones. */
    @Implements(Resources.class)
    public static class RawFiles extends ShadowResources {
        static final Map<String, byte[]> files = new HashMap<>();
        @RealObject
        private Resources resources;

        @Implementation
        protected InputStream openRawResource(int id) {
            byte[] file = files.get(resources.getResourceEntryName(id));
            return file != null ? new ByteArrayInputStream(file) : reflector(Shipped.class, resources).openRawResource(id);
        }

        @ForType(Resources.class)
        interface Shipped {
            @Direct
            InputStream openRawResource(int id);
        }
    }

    /** A first start on the given raw files; the test runs with {@link RawFiles}. */
    static Main startWith(Map<String, byte[]> files) {
        RawFiles.files.clear();
        RawFiles.files.putAll(files);
        return start();
    }

    /** The file as ArbAES reads it: a 16-byte IV, then the text in AES-128-CBC under the password's key. */
    static byte[] encrypt(String text, String password) throws Exception {
        byte[] key = Arrays.copyOf(MessageDigest.getInstance("SHA-256").digest(password.getBytes(StandardCharsets.UTF_8)), 16);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(new byte[16]));
        byte[] body = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
        byte[] file = new byte[16 + body.length];
        System.arraycopy(body, 0, file, 16, body.length);
        return file;
    }

    static ActivityController<Main> launch() {
        ActivityController<Main> controller = Robolectric.buildActivity(Main.class).setup();
        Main main = controller.get();
        waitFor(() -> main.findViewById(R.id.include_main).getVisibility() == View.VISIBLE);
        return controller;
    }

    static Main start() {
        firstInstall();
        return launch().get();
    }

    static void waitFor(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > deadline) throw new AssertionError("the screen did not change in time");
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Types the word and presses the keyboard's search action, then waits for the search to end. */
    static void search(Main main, String word) {
        TextView edit = main.findViewById(R.id.editInput);
        edit.setText(word);
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitSearch(main);
    }

    static void waitSearch(Main main) {
        waitFor(() -> main.findViewById(R.id.progressBar).getVisibility() == View.GONE);
    }

    /** The words of the answer list, as the rows that it lays out on screen show them. */
    static ArrayList<String> answers(Main main) {
        ListView list = main.findViewById(R.id.listAnswer);
        ArrayList<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) add(rows, list.getChildAt(i), R.id.textWord);
        return rows;
    }

    static ArrayList<String> rows(ListView list, int textID) {
        ArrayList<String> rows = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) add(rows, adapter.getView(i, null, list), textID);
        return rows;
    }

    private static void add(ArrayList<String> rows, View row, int textID) {
        String text = ((TextView) row.findViewById(textID)).getText().toString();
        if (!text.equals("")) rows.add(text);
    }
}
