/*
 * Loads two pairs of encrypted raw resources, one Latin-language and one Arabic file per pair,
 * into the static table rows, where row n of a pair holds Latin line n and Arabic line n. Then
 * searches those sentences for a whole word. loadAllFile fills the table once per process and must
 * run before searchWord. searchWord scans the Latin column first and falls back to the Arabic
 * column only when nothing matched. It records matching row numbers in res and can show them in a
 * list. All state is static and shared by every caller.
 */
package com.dalvevex.dictionary;

import com.dalvevex.arbstandard.ArbAES;
import com.dalvevex.arbstandard.ArbFile;
import com.dalvevex.arbstandard.ArbGlobal;

public class More {
    /**
     * Column index into rows and into count for each pair; loadFile and searchWord take one of
     * these as index.
     */
    public final static int exampleID = 0;
    public final static int conversationID = 1;

    private final static int maxRes = 100;
    /**
     * Per pair, the index of the last filled row, not the number of rows: -1 means empty, so loops
     * run from 0 to count inclusive.
     */
    private static int count[] = new int[10];
    /**
     * Row numbers of the current matches sit in slots 0..resCount; resCount is -1 when there are
     * none.
     */
    private static int res[] = new int[maxRes];
    private static int resCount = 0;
    /**
     * Cleared after the first loadAllFile, so later calls return at once.
     */
    private static boolean isStart = true;

    private static class TRow {
        public String Arabic = "";
        public String Latin = "";
    }

    /**
     * 5000 rows by 2 pairs; each non-empty line of a file takes one row, so a pair can hold at
     * most 5000 sentences.
     */
    private static TRow[][] rows = new TRow[5000][2];

    public static void loadAllFile() {
        if (!isStart)
            return;
        loadFile("example", exampleID);
        loadFile("conversation", conversationID);
        isStart = false;
    }

    private static void loadFile(String fileLatin, int index) {
        try {
            ArbAES aes = new ArbAES();

            // Reset before the resource lookup, so a pair whose resources are missing stays empty
            // and searchWord finds nothing in it.
            count[index] = -1;
            // Resource names are the base name plus TypeApp.langLatin or "ar", so langLatin must
            // be set before loading.
            int idLatin = ArbFile.fileToID(Global.act, "", fileLatin + "_" + TypeApp.langLatin, "raw");
            int idArabic = ArbFile.fileToID(Global.act, "", fileLatin + "_ar", "raw");
            if (idLatin <= 0 || idArabic <= 0)
                return;
            String txt = aes.decryptFile(Global.act, idLatin, "!O*33K7479io");

            // Lines are taken only while a newline follows, so text after the last newline is
            // never read. Blank lines are skipped.
            while (txt.indexOf("\n") >= 0) {
                int posEnd = txt.indexOf("\n");
                String line = txt.substring(0, posEnd).trim();
                txt = txt.substring(posEnd + 1, txt.length());
                if (!line.equals("")) {
                    count[index] += 1;
                    int pos = count[index];
                    rows[pos][index] = new TRow();
                    // Stored lowercase so searchWord can compare it against its lowercased word.
                    rows[pos][index].Latin = line.toLowerCase();
                }
            }
            Global.addMes("loadFile " + fileLatin + ": " + Integer.toString(count[index]));

            // The Arabic text is read second because its rows reuse the TRow objects the Latin
            // pass created.
            txt = aes.decryptFile(Global.act, idArabic, "!O*33K7479io");

            int pos = -1;
            while (txt.indexOf("\n") >= 0) {
                int posEnd = txt.indexOf("\n");
                String line = txt.substring(0, posEnd).trim();
                txt = txt.substring(posEnd + 1, txt.length());
                if (!line.equals("")) {
                    pos++;
                    // drop the leading character of the first line
                    if (pos == 0)
                        line = line.substring(1, line.length());
                    // Pairs with the TRow made at the same position in the Latin pass, so the
                    // Arabic file must not have more non-empty lines than the Latin one; a shorter
                    // Arabic file leaves the remaining Arabic fields empty.
                    rows[pos][index].Arabic = line;
                }
            }
        } catch (Exception ex) {
            // Errors are logged, not rethrown, so callers cannot tell a failed load from a short
            // file.
            Global.addError(Meg.Error018, ex);
        }
    }

    public static boolean searchWord(String word, int index, int titleID, boolean visible) {
        try {
            word = word.toLowerCase();
            // -1 marks no matches yet; each match pre-increments it, so it ends as the last filled
            // slot of res.
            resCount = -1;
            for (int i = 0; i <= count[index]; i++) {
                // Once 98 is reached no more matches are stored, so at most 99 rows are kept: at
                // resCount 97 one more match fills res[98], then 98 >= 98 skips the rest while the
                // loop runs on.
                if (resCount >= (maxRes - 2))
                    continue;
                if (isCheckWord(rows[i][index].Latin, word)) {
                    resCount += 1;
                    res[resCount] = i;
                }
            }
            // The Arabic column is searched only when the Latin pass found nothing, so a word
            // present in both yields only Latin hits.
            if (resCount == -1) {
                for (int i = 0; i <= count[index]; i++) {
                    if (resCount >= (maxRes - 2))
                        continue;
                    if (isCheckWord(rows[i][index].Arabic, word)) {
                        resCount += 1;
                        res[resCount] = i;
                    }
                }
            }
            if (resCount != -1) {
                String[] arrSentence = new String[maxRes];
                String[] arrTranslate = new String[maxRes];
                // Only slots 0..resCount are filled; the rest of the maxRes-sized arrays stay
                // null, and the adapter is told resCount + 1.
                for (int i = 0; i <= resCount; i++) {
                    int id = res[i];
                    arrSentence[i] = ArbGlobal.correctWordEnglish(rows[id][index].Latin);
                    arrTranslate[i] = rows[id][index].Arabic;
                }
                // A match is reported through the return value even when visible is false, so
                // callers can test for results without showing the list.
                if (visible) {
                    AdapterSentences adapter = new AdapterSentences(arrSentence, arrTranslate, resCount + 1);
                    List.execute(null, adapter, Global.act.getString(titleID), false);
                }
                return true;
            }
            return false;
        } catch (Exception ex) {
            Global.addError(Meg.Error009, ex);
        }
        return false;
    }

    /**
     * Only the first occurrence of word is tested. At position 0 it needs a following separator or
     * "s", or nothing after it: "cat is", "cat." and "cat" match. Elsewhere it
     * needs a preceding separator or "ل", then either the end of the sentence or a following
     * separator. "scat cat" fails because only "scat" is examined.
     */
    private static boolean isCheckWord(String sentence, String word) {
        // An empty word would be found at position 0 of any sentence, so it is rejected up front.
        if (word.equals(""))
            return false;
        int pos = sentence.indexOf(word);
        if (pos < 0)
            return false;
        if (pos == 0) {
            // Found at 0 and at least as long as the sentence means the whole sentence is the
            // word.
            if (word.length() >= sentence.length())
                return true;
            String s = sentence.substring(word.length(), (word.length() + 1));
            if (s.equals(" "))
                return true;
            if (s.equals(","))
                return true;
            if (s.equals("."))
                return true;
            if (s.equals("!"))
                return true;
            if (s.equals("?"))
                return true;
            if (s.equals("؟"))
                return true;
            // A trailing "s" still counts: sentence "cats", word "cat" gives pos 0, length 3 < 4,
            // next character "s", so true.
            if (s.equals("s"))
                return true;
        } else {
            // The character just before the word; a letter here rejects the match, as "s" does in
            // "scat" for "cat".
            String s = sentence.substring(pos - 1, pos);
            if (s.equals(" ") || s.equals(",") || s.equals(".") || s.equals("!") || s.equals("?") || s.equals("؟") || s.equals("ل")) {
                // A word reaching the end of the sentence matches without a following character:
                // "cat" in "a cat" has pos 2, and 3 + 2 >= 5.
                if ((word.length() + pos) >= sentence.length())
                    return true;
                s = sentence.substring((word.length() + pos), (pos + word.length() + 1));
                if (s.equals(" "))
                    return true;
                if (s.equals(","))
                    return true;
                if (s.equals("."))
                    return true;
                if (s.equals("!"))
                    return true;
                if (s.equals("?"))
                    return true;
                if (s.equals("؟"))
                    return true;
                if (s.equals("s"))
                    return true;
            }
        }
        return false;
    }
}
