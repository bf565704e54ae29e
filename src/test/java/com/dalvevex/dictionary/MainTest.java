/*
 * Runs Main end to end under Robolectric through the Screen helper: the first start that builds
 * the database and opens help, a later start that only opens it, data files with blank entries,
 * the help screen, the double back press, each menu row, the ads and the log dialog. Screen.start
 * resets the Setting statics before each launch, since they outlive an activity in the shared
 * process. Several tests count CreateDB entries in ArbGlobal's message log to tell whether the
 * database was built again.
 */
package com.dalvevex.dictionary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalvevex.arbstandard.ArbGlobal;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MainTest {
    /**
     * Counts occurrences of part: quoting makes it literal and the -1 limit keeps trailing empty
     * pieces, so aCreateDBbCreateDB splits into a, b and an empty string and gives 2.
     */
    private static int count(String text, String part) {
        return text.split(java.util.regex.Pattern.quote(part), -1).length - 1;
    }

    @Test
    public void theFirstStartBuildsTheDatabaseAndShowsHelpTheNextOnlyOpensIt() {
        Main main = Screen.start();
        // The first dialog shown is the build progress dialog; by the time launch returns it is
        // closed, while the inline progress bar with its maximum of 500 stays visible.
        ProgressDialog building = (ProgressDialog) ShadowDialog.getShownDialogs().get(0);
        assertEquals("Preparing the dictionary…", shadowOf(building).getMessage().toString());
        assertFalse(building.isShowing());
        ProgressBar progress = main.findViewById(R.id.progressCreate);
        assertEquals(View.VISIBLE, progress.getVisibility());
        assertEquals(500, progress.getMax());
        // The splash include is hidden once the main layout shows.
        assertEquals(View.GONE, main.findViewById(R.id.include_splash).getVisibility());
        // words that no relation holds are pruned
        assertEquals(10, Global.con.getCount("Latin", ""));
        assertEquals(10, Global.con.getCount("Arabic", ""));
        assertEquals(11, Global.con.getCount("Relation", ""));
        // Help opens on this start because firstInstall left Setting.isStartHelp true.
        assertEquals(HelpActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // The build count taken here must not grow on the second launch.
        int builds = count(ArbGlobal.getMes(), "CreateDB");
        Screen.firstInstall(); // a new process: the settings come from the saved ones
        Main again = Screen.launch().get();
        // No new CreateDB shows that the saved settings told this start the database already
        // exists, and no started activity shows that help is not opened again.
        assertEquals(builds, count(ArbGlobal.getMes(), "CreateDB"));
        assertEquals(null, shadowOf(again).getNextStartedActivity());
        // Table has no entry, so the answer list is empty, while Book shows its one Arabic word.
        Screen.search(again, "Table");
        assertEquals(Arrays.asList(), Screen.answers(again));
        Screen.search(again, "Book");
        assertEquals(Arrays.asList("كتاب"), Screen.answers(again));
    }

    /**
     * RawFiles serves raw resources by entry name, so this start reads the five files below
     * instead of the shipped ones.
     */
    @Test
    @Config(shadows = Screen.RawFiles.class)
    public void aBlankEntryOrLineInTheDataFilesSkipsOnlyItself() throws Exception {
        Map<String, byte[]> files = new HashMap<>();
        // The Arabic words are plain id=word entries ended by semicolons; the empty entry at the
        // start must be skipped without losing 1=بيت.
        files.put("word_ar_1", ";1=بيت;\n2=منزل;\n".getBytes(StandardCharsets.UTF_8));
        // The English words are encrypted with Global.keyPass and hold an empty entry between
        // House and Home.
        files.put("word_en_1", Screen.encrypt("1=House;;2=Home;", Global.keyPass));
        // Each relation pairs an English id on the left with an Arabic id on the right; after the
        // blank entry is skipped, House gets both Arabic words and منزل both English ones.
        files.put("relation_en_1", "1=1;\n;1=2;\n2=2;\n".getBytes(StandardCharsets.UTF_8));
        // The empty line between sentences must be skipped on both sides, so that the second
        // English sentence still pairs with the second Arabic one.
        files.put("example_en", Screen.encrypt("My house is near the school.\n\nOur home is big.\n", "!O*33K7479io"));
        // The Arabic text starts with a byte order mark, and the pairing must still hold with it.
        files.put("example_ar", Screen.encrypt("\uFEFFبيتي قريب من المدرسة.\n\nمنزلنا كبير.\n", "!O*33K7479io"));
        Main main = Screen.startWith(files);
        Screen.search(main, "House");
        assertEquals(Arrays.asList("بيت", "منزل"), Screen.answers(main));
        Screen.search(main, "منزل");
        assertEquals(Arrays.asList("House", "Home"), Screen.answers(main));

        // Home appears only in the second English sentence, so the example button is enabled and
        // the preview lists only that sentence's Arabic line.
        Screen.search(main, "Home");
        assertTrue(main.findViewById(R.id.imageExample).isEnabled());
        main.findViewById(R.id.imageExample).performClick();
        // The examples open in the dialog that List.dialog holds, so the test polls until it
        // shows.
        Screen.waitFor(() -> List.dialog != null && List.dialog.isShowing());
        assertEquals(Arrays.asList("منزلنا كبير."), Screen.rows(List.dialog.findViewById(R.id.listPreview), R.id.textArabic));
    }

    @Test
    public void helpShowsItsLabelsAndATapClosesIt() {
        // setup takes the activity through create, start and resume.
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
        ViewGroup layout = (ViewGroup) help.findViewById(android.R.id.content);
        ViewGroup labels = (ViewGroup) layout.getChildAt(0);
        // The content holds one group of eight labels whose first reads القائمة, and a tap on the
        // group finishes the activity.
        assertEquals(8, labels.getChildCount());
        assertEquals("القائمة", ((TextView) labels.getChildAt(0)).getText().toString());
        labels.performClick();
        assertTrue(help.isFinishing());
    }

    @Test
    public void backMustBePressedTwiceToClose() {
        Main main = Screen.start();
        // The first back press only shows a toast and keeps the activity open.
        main.onBackPressed();
        assertFalse(main.isFinishing());
        assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    /**
     * Clicks the menu button and returns the popup that Robolectric recorded last.
     */
    private static PopupMenu openMenu(Main main) {
        main.findViewById(R.id.linearMenu).performClick();
        return ShadowPopupMenu.getLatestPopupMenu();
    }

    /**
     * Opens the menu and fires the click listener for each row whose title matches the string
     * resource; the waitFor on true idles the main looper once so the work the row queued runs.
     */
    private static void choose(Main main, int title) {
        PopupMenu popup = openMenu(main);
        Menu menu = popup.getMenu();
        for (int i = 0; i < menu.size(); i++)
            if (menu.getItem(i).getTitle().toString().equals(main.getString(title)))
                shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(menu.getItem(i));
        Screen.waitFor(() -> true);
    }

    @Test
    public void eachMenuRowDoesItsJob() {
        Main main = Screen.start();
        // Reading the next started activity drains the HelpActivity intent from the first start,
        // so later checks see only the menu's intents.
        shadowOf(main).getNextStartedActivity();
        ArrayList<String> rows = new ArrayList<>();
        Menu menu = openMenu(main).getMenu();
        for (int i = 0; i < menu.size(); i++) rows.add(menu.getItem(i).getTitle().toString());
        assertEquals(Arrays.asList("Favorites", "History", "Settings", "More apps", "Rate the app",
                "Share the app", "About", "Exit"), rows);

        // With databaseUpdate at 0 the first row becomes Speed up search; choosing it rebuilds the
        // database, which ends with databaseUpdate at 3 and one more CreateDB in the log.
        Setting.databaseUpdate = 0;
        assertEquals("Speed up search", openMenu(main).getMenu().getItem(0).getTitle().toString());
        int builds = count(ArbGlobal.getMes(), "CreateDB");
        choose(main, R.string.arb_speed_up_search_work);
        Screen.waitFor(() -> Setting.databaseUpdate == 3);
        assertEquals(builds + 1, count(ArbGlobal.getMes(), "CreateDB"));

        // Favorites and history are empty on a fresh start, so those rows only show toasts.
        choose(main, R.string.arb_fav);
        assertEquals("There are no favorites", ShadowToast.getTextOfLatestToast());
        choose(main, R.string.arb_history);
        assertEquals("There is no history", ShadowToast.getTextOfLatestToast());
        choose(main, R.string.arb_setting);
        assertEquals(Setting.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // More apps has nothing to show here and only logs that.
        choose(main, R.string.arb_more_apps);
        assertTrue(ArbGlobal.getMes().endsWith("ArbMoreOnline: no apps to show"));
        // Rate opens a market link for the package, and Share starts a chooser whose EXTRA_INTENT
        // is the ACTION_SEND intent with the app's name and store link.
        choose(main, R.string.arb_rating_app);
        assertEquals("market://details?id=com.dalvevex.dictionary", shadowOf(main).getNextStartedActivity().getDataString());
        choose(main, R.string.arb_share_app);
        Intent share = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("English Arabic Dictionary\nhttps://play.google.com/store/apps/details?id=com.dalvevex.dictionary",
                share.getStringExtra(Intent.EXTRA_TEXT));
        choose(main, R.string.arb_about);
        String about = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
        // The About alert's message must hold both expected strings, and the assertion shows the
        // message when it does not.
        assertTrue(about, about.contains("20.0.9.24") && about.contains("RwabeeSoft"));
        choose(main, R.string.arb_exit);
        assertTrue(main.isFinishing());
    }

    @Test
    public void adsAreRequestedAndTheAppRunsOnWithoutThem() {
        Main main = Screen.start();
        ViewGroup ads = main.findViewById(R.id.layoutADS);
        // The banner is the only child of layoutADS, the native ad object exists before any ad
        // loads, and the log records both requests with TypeApp.adsID.
        assertEquals(1, ads.getChildCount());
        assertTrue(ads.getChildAt(0) instanceof AdView);
        assertNotNull(main.nativeAd);
        String log = ArbGlobal.getMes();
        assertTrue(log.contains("startAdmob: " + TypeApp.adsID) && log.contains("loadAdmobNative: " + TypeApp.adsID));

        Screen.search(main, "House");
        ListView list = main.findViewById(R.id.listAnswer);
        // Until a native ad has loaded, no answer row shows its ad slot.
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            assertEquals(View.GONE, list.getAdapter().getView(i, null, list).findViewById(R.id.layoutADS).getVisibility());
        main.isLoadNative = true; // as the ad's listener sets it once an ad has loaded
        View row = list.getAdapter().getView(0, null, list);
        list.getAdapter().getView(1, row, list); // a recycled row on the last position takes the ad
        assertEquals(View.VISIBLE, row.findViewById(R.id.layoutADS).getVisibility());
        list.getAdapter().getView(0, row, list); // and drops it on another position
        assertEquals(View.GONE, row.findViewById(R.id.layoutADS).getVisibility());
        // No interstitial is loaded here, and the answers are unchanged by the ad handling.
        assertFalse(main.isLoadInterstitial());
        assertEquals(Arrays.asList("بيت", "منزل"), Screen.answers(main));
    }

    @Test
    public void aLongPressOnTheTitleShowsTheLog() {
        Main main = Screen.start();
        // A long press on the title opens an alert holding the message log, whose entries include
        // the showProgram marker.
        main.findViewById(R.id.textTitle).performLongClick();
        AlertDialog log = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(log.isShowing());
        assertTrue(shadowOf(log).getMessage().toString().contains("***********showProgram"));
    }
}
