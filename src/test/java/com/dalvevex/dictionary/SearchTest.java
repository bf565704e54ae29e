/*
 * Drives dictionary searches on a fresh Main before each test through Screen: English and Arabic
 * lookups with spelling variants, spelling suggestions, autocomplete, favorites and history,
 * example and conversation sentences, speech, and the receiver and service that other apps call.
 * The suggestion, favorites, history and sentence lists all open in the static List.dialog, and
 * the tests read the History table through Global.con to check what a search stores. Some steps
 * post their toasts or dialogs after the search ends, so the tests poll for them with
 * Screen.waitFor.
 */
package com.dalvevex.dictionary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    private Main main;

    /**
     * Each test starts from first-install settings, since Screen.start resets the Setting statics
     * that tests change, such as IsSpelling, isAutoSpeak or isAutocomplete.
     */
    @Before
    public void start() {
        main = Screen.start();
    }

    /**
     * Clicks a view, waits for any search it starts to end, then idles the main looper once more
     * so toasts and dialogs posted after the search appear.
     */
    private void click(int id) {
        main.findViewById(id).performClick();
        Screen.waitSearch(main);
        Screen.waitFor(() -> true);
    }

    /**
     * Asserts that the shared list dialog is showing before returning its list, so a check against
     * a closed dialog fails here.
     */
    private ListView dialogList() {
        assertTrue(List.dialog.isShowing());
        return List.dialog.findViewById(R.id.listPreview);
    }

    private String dialogTitle() {
        return ((TextView) List.dialog.findViewById(R.id.textTitle)).getText().toString();
    }

    /**
     * Builds a fresh row view for the position from the adapter, whatever the ListView has laid
     * out.
     */
    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /**
     * Returns the resource id that the star's drawable was created from, which tells the marked
     * and unmarked icons apart.
     */
    private int favIcon() {
        return shadowOf(((ImageView) main.findViewById(R.id.imageFav)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void englishAndArabicWordsThroughEachStepAreFoundAndRecorded() {
        // Each row is the typed word followed by the answers in their expected order; Arabic typed
        // without hamza, with ه for ة or without shadda must still find the stored word.
        String[][] cases = {
                {"house", "بيت", "منزل"},   // English, two translations
                {"منزل", "House", "Home"},  // Arabic, exact
                {"اسد", "Lion"},            // أ written as ا
                {"مدرسه", "School"},        // ة written as ه
                {"سكر", "Sugar"},           // without its shadda
        };
        for (String[] c : cases) {
            Screen.search(main, c[0]);
            assertEquals(c[0], Arrays.asList(c).subList(1, c.length), Screen.answers(main));
        }
        // Each search above adds one history row, and searching House after house adds none, so
        // history keeps a word once whatever case it was typed in.
        assertEquals(cases.length, Global.con.getCount("History", ""));
        Screen.search(main, "House");
        assertEquals(cases.length, Global.con.getCount("History", ""));
    }

    @Test
    public void unknownWordOffersEachSuggestionOnceAndChoosingOneSearchesIt() {
        // Hous has no entry, so with spelling on a suggestion dialog lists close words; tapping
        // one puts it in the box, searches it and closes the dialog.
        Screen.search(main, "Hous");
        assertEquals(Arrays.asList("House"), Screen.rows(dialogList(), R.id.textWord));
        row(dialogList(), 0).findViewById(R.id.textWord).performClick();
        Screen.waitSearch(main);
        assertFalse(List.dialog.isShowing());
        assertEquals("House", ((TextView) main.findViewById(R.id.editInput)).getText().toString());
        assertEquals(Arrays.asList("بيت", "منزل"), Screen.answers(main));

        // Hose offers three close words, each listed once.
        Screen.search(main, "Hose");
        assertEquals(Arrays.asList("Home", "Horse", "House"), Screen.rows(dialogList(), R.id.textWord));
        List.dismiss();
        // Arabic words get suggestions too.
        Screen.search(main, "مدرس");
        assertEquals(Arrays.asList("مدرسة"), Screen.rows(dialogList(), R.id.textWord));
        List.dismiss();

        // A word with no close match only toasts Not found, and with IsSpelling off even Hous
        // toasts while the dialog stays closed; the toast is polled for since it comes after the
        // search ends.
        Screen.search(main, "Xyzq");
        Screen.waitFor(() -> "Not found".equals(ShadowToast.getTextOfLatestToast()));
        Setting.IsSpelling = false;
        ShadowToast.reset();
        Screen.search(main, "Hous");
        Screen.waitFor(() -> "Not found".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(List.dialog.isShowing());
    }

    @Test
    public void anEmptyBoxAsksForAWord() {
        // A search with the empty box shows a toast instead.
        click(R.id.imageSearch);
        assertEquals("Please enter a word", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void typingTheStartOfAWordOffersEnglishWordsElseArabic() {
        AutoCompleteTextView edit = main.findViewById(R.id.editInput);
        // Setting the text alone fills the adapter with words that start with it, English for
        // Latin letters and Arabic otherwise; sorting makes the check independent of the adapter's
        // order.
        edit.setText("ho");
        assertEquals(Arrays.asList("Home", "Horse", "Hot", "House"), sorted(edit.getAdapter()));
        edit.setText("مد");
        assertEquals(Arrays.asList("مدرسة", "مدينة"), sorted(edit.getAdapter()));
        // With autocomplete off, typing sets no adapter.
        Setting.isAutocomplete = false;
        edit.setText("li");
        assertNull(edit.getAdapter());
    }

    /**
     * Copies the adapter's items into a list sorted in natural order.
     */
    private static ArrayList<String> sorted(ListAdapter adapter) {
        ArrayList<String> words = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) words.add((String) adapter.getItem(i));
        words.sort(null);
        return words;
    }

    @Test
    public void theStarMarksTheWordAndTheListsSearchItAgain() {
        // Both lists are empty on a fresh start, so each button only toasts.
        click(R.id.imageShowFav);
        assertEquals("There are no favorites", ShadowToast.getTextOfLatestToast());
        click(R.id.imageShowHistory);
        assertEquals("There is no history", ShadowToast.getTextOfLatestToast());

        Screen.search(main, "House");
        // The star toggles, marked, then unmarked, then marked again, and the icon follows;
        // searching another word shows that word's own state.
        click(R.id.imageFav);
        assertEquals(R.drawable.but_fav_true, favIcon());
        click(R.id.imageFav);
        assertEquals(R.drawable.but_fav_false, favIcon());
        click(R.id.imageFav);
        Screen.search(main, "بيت");
        assertEquals(R.drawable.but_fav_false, favIcon());

        // a word typed but not searched yet is searched, not marked
        ((TextView) main.findViewById(R.id.editInput)).setText("Lion");
        // Lion's answer shows, and its star stays unmarked.
        click(R.id.imageFav);
        assertEquals(Arrays.asList("أسد"), Screen.answers(main));
        assertEquals(R.drawable.but_fav_false, favIcon());

        // Only House is still marked, and tapping it in the favorites dialog searches it again
        // with the star set.
        click(R.id.imageShowFav);
        assertEquals("Favorites", dialogTitle());
        assertEquals(Arrays.asList("House"), Screen.rows(dialogList(), R.id.textWord));
        row(dialogList(), 0).findViewById(R.id.textWord).performClick();
        Screen.waitSearch(main);
        assertEquals(Arrays.asList("بيت", "منزل"), Screen.answers(main));
        assertEquals(R.drawable.but_fav_true, favIcon());

        // History holds each of the three searched words once.
        click(R.id.imageShowHistory);
        assertEquals("History", dialogTitle());
        assertEquals(Arrays.asList("House", "Lion", "بيت"), Screen.rows(dialogList(), R.id.textWord));
        // Clear asks first: the negative button keeps all three rows, and the positive one deletes
        // them, which the test polls for since the delete can finish after the click.
        List.dialog.findViewById(R.id.linearClear).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Delete all records?", shadowOf(ask).getMessage().toString());
        ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        Screen.waitFor(() -> !ask.isShowing());
        assertEquals(3, Global.con.getCount("History", ""));
        click(R.id.imageShowHistory);
        List.dialog.findViewById(R.id.linearClear).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Screen.waitFor(() -> Global.con.getCount("History", "") == 0);
    }

    @Test
    public void exampleAndConversationButtonsFollowTheSentencesThatHoldTheWord() {
        // Each row holds a word and whether the example and conversation buttons should then be
        // enabled, which follows whether those sentences contain the word.
        Object[][] cases = {
                {"House", true, false},  // inside an example
                {"School", true, false}, // at the start of one
                {"City", false, true},
                {"صديق", false, true},   // after "ل"
                {"Horse", false, false},
        };
        for (Object[] c : cases) {
            Screen.search(main, (String) c[0]);
            assertEquals(c[0] + " example", c[1], main.findViewById(R.id.imageExample).isEnabled());
            assertEquals(c[0] + " conversation", c[2], main.findViewById(R.id.imageConversation).isEnabled());
        }

        Screen.search(main, "City");
        // Conversations lists each sentence with its English and Arabic line, and the row's speak
        // button reads the English line aloud.
        click(R.id.imageConversation);
        assertEquals("Conversations", dialogTitle());
        View sentence = row(dialogList(), 0);
        assertEquals("I live in a big city.", ((TextView) sentence.findViewById(R.id.textLatin)).getText().toString());
        assertEquals("أسكن في مدينة كبيرة.", ((TextView) sentence.findViewById(R.id.textArabic)).getText().toString());
        sentence.findViewById(R.id.buttonSpeak).performClick();
        assertEquals("I live in a big city.", shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());

        Screen.search(main, "House");
        // Only one example holds House, and no conversation does, so the conversation button only
        // toasts.
        click(R.id.imageExample);
        assertEquals("Examples", dialogTitle());
        assertEquals(1, dialogList().getAdapter().getCount());
        sentence = row(dialogList(), 0);
        assertEquals("My house is near the school.", ((TextView) sentence.findViewById(R.id.textLatin)).getText().toString());
        assertEquals("بيتي قريب من المدرسة.", ((TextView) sentence.findViewById(R.id.textArabic)).getText().toString());
        click(R.id.imageConversation);
        assertEquals("There are no conversation sentences for this word", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void speechSaysEnglishWordsOnly() {
        // The speech engine is the one Main created at start; with auto speak on, a found English
        // word is spoken in its stored capitals.
        ShadowTextToSpeech speech = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        Screen.search(main, "house");
        assertEquals("House", speech.getLastSpokenText());
        speech.clearLastSpokenText();
        // With auto speak off the search says nothing, and only the speaker button speaks the
        // word.
        Setting.isAutoSpeak = false;
        Screen.search(main, "Lion");
        assertNull(speech.getLastSpokenText());
        click(R.id.imageSpeaker);
        assertEquals("Lion", speech.getLastSpokenText());

        speech.clearLastSpokenText();
        // For an Arabic word the speaker button says nothing, while a row's speak button says that
        // row's English answer.
        Screen.search(main, "بيت");
        click(R.id.imageSpeaker);
        assertNull(speech.getLastSpokenText());
        ListView list = main.findViewById(R.id.listAnswer);
        row(list, 0).findViewById(R.id.buttonSpeak).performClick();
        assertEquals("House", speech.getLastSpokenText());
    }

    @Test
    public void otherAppsGetTranslationsFromTheReceiverAndTheService() {
        // The receiver takes the word from the data extra, trims it, and toasts the translations
        // one per line.
        main.sendBroadcast(new Intent("com.dalvevex.dictionary.DictReceiver").putExtra("data", " house "));
        Screen.waitFor(() -> "بيت\nمنزل".equals(ShadowToast.getTextOfLatestToast()));

        // Only Lion from the Word extra is looked up, and a word with no entry is toasted without
        // its punctuation, followed by Not found.
        Intent intent = new Intent(main, ServiceDict.class).putExtra("Word", "Lion: a big cat");
        Robolectric.buildService(ServiceDict.class, intent).create().startCommand(0, 1);
        assertEquals("أسد", ShadowToast.getTextOfLatestToast());
        intent.putExtra("Word", "Qqq!");
        Robolectric.buildService(ServiceDict.class, intent).create().startCommand(0, 2);
        assertEquals("Qqq\nNot found", ShadowToast.getTextOfLatestToast());
    }
}
