/*
 * Suggests spelling corrections by querying the dictionary database for words close to the typed
 * text. execute tries the Latin table first, whose words are searched and read in AES-encrypted
 * form. It falls back to the Arabic table in plain text only when no Latin suggestion came back,
 * recording which side answered in the shared isRightCorrect flag. CorrectTable runs up to five
 * LIKE queries of growing looseness, skipping each once enough words are found, and appends only
 * words not yet present. Results fill a 100-slot TWord array from index 0 with no gaps.
 */
package com.dalvevex.dictionary;

import com.dalvevex.arbsqlserver.ArbDbCursor;

public class CorrectDictioary {

    /**
     * Static and overwritten by each execute call, true when the suggestions came from Arabic; it
     * must be read after execute and before another call changes it.
     */
    public static boolean isRightCorrect = false;

    public static Global.TWord[] execute(String word) {
        try {

            Global.TWord[] words = CorrectTable("Latin", word, true);
            // Checking slot 0 is enough because CorrectTable fills slots from 0 without gaps; an
            // empty or failed Latin search leaves it null.
            if (words[0] == null) {
                isRightCorrect = true;
                words = CorrectTable("Arabic", word, false);
            } else {
                isRightCorrect = false;
            }
            return words;

        } catch (Exception ex) {
            Global.addError(Meg.Error008, ex);
        }
        // Callers get null, not an empty array, when an exception reaches this catch.
        return null;
    }

    /**
     * Returns true when val is absent, meaning it may be added; null slots are skipped.
     */
    public static boolean ChackArray(Global.TWord[] arr, String val) {
        for (int i = 0; i < arr.length; i++) {
            if (arr[i] != null) {
                if (arr[i].word.equals(val)) return false;
            }
        }
        return true;
    }

    // Doubles single quotes so a value can sit inside an SQL string literal
    private static String sqlText(String val) {
        return val.replace("'", "''");
    }

    public static Global.TWord[] CorrectTable(String fromTable, String word, boolean isEncryption) {
        // Returned in every path, even for blank input or after an error, so callers get an array
        // rather than null.
        Global.TWord[] arr = new Global.TWord[100];
        try {
            word = word.trim();
            if (word.equals("")) return arr;

            int findRows = 0;
            final int maxRows = 15;
            ArbDbCursor cursor;
            String sql;
            String strWord;

            String findWord = word;


            // Latin words are stored encrypted, so the term is encrypted before matching and every
            // fetched word is decrypted before it is compared or kept.
            if (isEncryption) findWord = Global.encryptAES(word);

            // Pass 1: words starting with the whole term, shortest first, at most 15.
            sql = " select word"
                    + " from " + fromTable
                    + " where word LIKE '" + sqlText(findWord) + "%' "
                    + " order by length(word) "
                    + " LIMIT " + Integer.toString(maxRows);

            cursor = Global.con.rawQuery(sql);

            try {
                cursor.moveToFirst();
                // From here findRows is the index of the last filled slot, -1 meaning none, and
                // each add increments it first. LIMIT 15 keeps this pass to slots 0 to 14; the
                // later loops run while findRows < 15, so they can reach slot 15.
                findRows = -1;
                while (true) {
                    if (findRows >= maxRows || cursor.isAfterLast()) {
                        cursor.close();
                        // Nulling the cursor after closing it keeps the finally below from closing
                        // it a second time.
                        cursor = null;
                        break;
                    }

                    strWord = cursor.getStr("word");
                    if (isEncryption) strWord = Global.decryptAES(strWord);

                    if (ChackArray(arr, strWord)) {
                        findRows++;
                        arr[findRows] = new Global.TWord();
                        arr[findRows].word = strWord;
                        // Marks rows from the unencrypted table as isRight, which AdapterWord uses
                        // for alignment, colour and the speak flag.
                        arr[findRows].isRight = !isEncryption;
                    }

                    cursor.moveToNext();
                }
            } finally {
                if (cursor != null) cursor.close();
            }

            // Pass 2 matches both ends of the word: five letters or more use the first three and
            // last two, shorter words the first two and last one. Example: "hello" gives 'hel%'
            // and '%lo'; "cat" gives 'ca%' and '%t'.
            if (findRows < maxRows && word.length() >= 3) {
                String part1;
                String part2;

                if (word.length() >= 5) {
                    part1 = word.substring(0, 3);
                    part2 = word.substring(word.length() - 2, word.length());
                } else {
                    part1 = word.substring(0, 2);
                    part2 = word.substring(word.length() - 1, word.length());
                }

                if (isEncryption) {
                    part1 = Global.encryptAES(part1);
                    part2 = Global.encryptAES(part2);
                }

                sql = " select word"
                        + " from  " + fromTable
                        + " where (word LIKE '" + sqlText(part1) + "%' )"
                        + " and (word LIKE '%" + sqlText(part2) + "' )"
                        + " order by word "
                        + " LIMIT " + Integer.toString(maxRows);

                ArbDbCursor matches = Global.con.rawQuery(sql);
                try {
                    matches.moveToFirst();
                    while (findRows < maxRows && (!matches.isAfterLast())) {
                        strWord = matches.getStr("word");
                        if (isEncryption) strWord = Global.decryptAES(strWord);
                        boolean isAdd = true;
                        // Same duplicate test as ChackArray, written inline, so a word returned by
                        // more than one pass is kept once.
                        for (int i = 0; i < arr.length; i++) {
                            if (arr[i] != null) {
                                if (arr[i].word.equals(strWord)) {
                                    isAdd = false;
                                    break;
                                }
                            }
                        }
                        if (isAdd) {
                            findRows++;
                            arr[findRows] = new Global.TWord();
                            arr[findRows].word = strWord;
                            arr[findRows].isRight = !isEncryption;
                        }
                        matches.moveToNext();
                    }
                } finally {
                    matches.close();
                }
            }

            // Pass 3: everything but the last letter as prefix and the last letter as suffix;
            // "hello" gives 'hell%' and '%o', "at" gives 'a%' and '%t'.
            if (findRows < maxRows && word.length() >= 2) {
                String part1 = word.substring(0, word.length() - 1);
                String part2 = word.substring(word.length() - 1, word.length());

                if (isEncryption) {
                    part1 = Global.encryptAES(part1);
                    part2 = Global.encryptAES(part2);
                }

                sql = " select word"
                        + " from  " + fromTable
                        + " where (word LIKE '" + sqlText(part1) + "%')"
                        + " and (word LIKE '%" + sqlText(part2) + "' )"
                        + " order by word "
                        + " LIMIT " + Integer.toString(maxRows);

                ArbDbCursor matches = Global.con.rawQuery(sql);
                try {
                    matches.moveToFirst();
                    while (findRows < maxRows && (!matches.isAfterLast())) {
                        strWord = matches.getStr("word");
                        if (isEncryption) strWord = Global.decryptAES(strWord);

                        boolean isAdd = true;
                        for (int i = 0; i < arr.length; i++) {
                            if (arr[i] != null) {
                                if (arr[i].word.equals(strWord)) {
                                    isAdd = false;
                                    break;
                                }
                            }
                        }
                        if (isAdd) {
                            findRows++;
                            arr[findRows] = new Global.TWord();
                            arr[findRows].word = strWord;
                            arr[findRows].isRight = !isEncryption;
                        }
                        matches.moveToNext();
                    }

                } finally {
                    matches.close();
                }
            }

            // Pass 4 drops the word's tail and searches by prefix. Over four letters it drops two
            // and orders by length, "hello" becoming 'hel%'; exactly four letters drop one and
            // order alphabetically, "word" becoming 'wor%'. Shorter words skip this pass.
            if (findRows < maxRows && word.length() > 4) {
                String prefix = word.substring(0, word.length() - 2);

                sql = " select word"
                        + " from  " + fromTable
                        + " where word LIKE '" + sqlText((isEncryption) ? Global.encryptAES(prefix) : prefix) + "%' "
                        + " order by length(word) "
                        + " LIMIT " + Integer.toString(maxRows);

                ArbDbCursor matches = Global.con.rawQuery(sql);
                try {
                    matches.moveToFirst();
                    while (findRows < maxRows && (!matches.isAfterLast())) {
                        strWord = matches.getStr("word");
                        if (isEncryption) strWord = Global.decryptAES(strWord);

                        boolean isAdd = true;
                        for (int i = 0; i < arr.length; i++) {
                            if (arr[i] != null) {
                                if (arr[i].word.equals(strWord)) {
                                    isAdd = false;
                                    break;
                                }
                            }
                        }
                        if (isAdd) {
                            findRows++;
                            arr[findRows] = new Global.TWord();
                            arr[findRows].word = strWord;
                            arr[findRows].isRight = !isEncryption;
                        }
                        matches.moveToNext();
                    }
                } finally {
                    matches.close();
                }
            } else if (findRows < maxRows && word.length() >= 4) {
                String prefix = word.substring(0, word.length() - 1);

                sql = " select word"
                        + " from  " + fromTable
                        + " where word LIKE '" + sqlText((isEncryption) ? Global.encryptAES(prefix) : prefix) + "%' "
                        + " order by word "
                        + " LIMIT " + Integer.toString(maxRows);

                ArbDbCursor matches = Global.con.rawQuery(sql);
                try {
                    matches.moveToFirst();
                    while (findRows < maxRows && (!matches.isAfterLast())) {
                        strWord = matches.getStr("word");
                        if (isEncryption) strWord = Global.decryptAES(strWord);

                        boolean isAdd = true;
                        for (int i = 0; i < arr.length; i++) {
                            if (arr[i] != null) {
                                if (arr[i].word.equals(strWord)) {
                                    isAdd = false;
                                    break;
                                }
                            }
                        }
                        if (isAdd) {
                            findRows++;
                            arr[findRows] = new Global.TWord();
                            arr[findRows].word = strWord;
                            arr[findRows].isRight = !isEncryption;
                        }
                        matches.moveToNext();
                    }
                } finally {
                    matches.close();
                }
            }

            // Pass 5, six letters or more, matches the whole word anywhere, the middle without two
            // letters at each end, or the first two joined to the last two. Example: "planet"
            // searches '%planet%', '%an%' and '%plet%'.
            if (findRows < maxRows && word.length() >= 6) {
                String curWord = word;
                String part1 = word.substring(2, word.length() - 2);
                String part2 = word.substring(0, 2) + word.substring(word.length() - 2, word.length());

                if (isEncryption) {
                    curWord = Global.encryptAES(curWord);
                    part1 = Global.encryptAES(part1);
                    part2 = Global.encryptAES(part2);
                }

                sql = " select word"
                        + " from  " + fromTable
                        + " where (word LIKE '%" + sqlText(curWord) + "%' )"
                        + " or (word LIKE '%" + sqlText(part1) + "%' )"
                        + " or (word LIKE '%" + sqlText(part2) + "%' )"
                        + " order by word "
                        + " LIMIT " + Integer.toString(maxRows);


                ArbDbCursor matches = Global.con.rawQuery(sql);
                try {
                    matches.moveToFirst();
                    while (findRows < maxRows && (!matches.isAfterLast())) {
                        strWord = matches.getStr("word");
                        if (isEncryption) strWord = Global.decryptAES(strWord);

                        boolean isAdd = true;
                        for (int i = 0; i < arr.length; i++) {
                            if (arr[i] != null) {
                                if (arr[i].word.equals(strWord)) {
                                    isAdd = false;
                                    break;
                                }
                            }
                        }
                        if (isAdd) {
                            findRows++;
                            arr[findRows] = new Global.TWord();
                            arr[findRows].word = strWord;
                            arr[findRows].isRight = !isEncryption;
                        }
                        matches.moveToNext();
                    }
                } finally {
                    matches.close();
                }
            }

        } catch (Exception ex) {
            // A failure in any pass is logged as Error008 and ends the search, keeping the
            // suggestions gathered before it.
            Global.addError(Meg.Error008, ex);
        }
        return arr;
    }

}
