/*
 * Shows word suggestions in a ListView and turns a tap into a new search. The constructor copies
 * the given words into a 100-slot array at their original indexes and can bubble-sort them by
 * word. It keeps at least one row, so an empty result still shows a blank line. getView recycles
 * rows through the WordView holder, shows a native ad slot only on the last row and styles each
 * row by its isRight flag. Tapping the text sets that word as the input, runs
 * Global.act.executeSearch and dismisses List, while the speak button reads the word aloud; both
 * listeners find their row through the position stored as a view tag.
 */
package com.dalvevex.dictionary;

import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AdapterWord extends BaseAdapter {

    /**
     * Fixed 100 slots; an index holds a word only if the source array had a non-null entry there,
     * so gaps stay null.
     */
    private Global.TWord[] rows;
    /**
     * One past the highest filled index, not the number of non-null entries.
     */
    private int rowCount = 0;
    private boolean isEnableADS = false;

    // Constructor to initialize values
    public AdapterWord(Global.TWord[] arrayWords, boolean isEnableADS, boolean isSort) {
        this.rows = new Global.TWord[100];
        try {
            this.isEnableADS = isEnableADS;
            rowCount = 0;
            // A source longer than 100 elements fails on rows[100]; the catch below logs Error029
            // and the rows copied so far remain.
            for (int row = 0; row < arrayWords.length; row++) {
                if (arrayWords[row] != null) {
                    rows[row] = new Global.TWord();
                    rows[row].word = arrayWords[row].word;
                    rows[row].id = arrayWords[row].id;
                    rows[row].isFav = arrayWords[row].isFav;
                    rows[row].isRight = arrayWords[row].isRight;
                    // Example: entries at indexes 0 and 2 with index 1 null give rowCount 3, and
                    // getView shows row 1 blank.
                    rowCount = row + 1;
                }
            }

            if (rowCount >= 0 && isSort) {
                boolean found = true;
                while (found) {
                    found = false;
                    // Repeats full passes until one makes no swap. The fields are swapped one by
                    // one rather than the array entries, so each TWord object stays in its slot.
                    // Example: "dog", "cat" compares above 0 and becomes "cat", "dog", then the
                    // next pass finds nothing and ends. String.compareTo orders by UTF-16 code
                    // unit, so uppercase sorts before lowercase.
                    for (int row = 0; row < rowCount - 1; row++) {
                        if (rows[row].word.compareTo(rows[row + 1].word) > 0) {
                            String tmpWord = rows[row].word;
                            int tmpId = rows[row].id;
                            boolean tmpIsFav = rows[row].isFav;
                            boolean tmpIsRight = rows[row].isRight;

                            rows[row].word = rows[row + 1].word;
                            rows[row].id = rows[row + 1].id;
                            rows[row].isFav = rows[row + 1].isFav;
                            rows[row].isRight = rows[row + 1].isRight;

                            rows[row + 1].word = tmpWord;
                            rows[row + 1].id = tmpId;
                            rows[row + 1].isFav = tmpIsFav;
                            rows[row + 1].isRight = tmpIsRight;

                            found = true;
                        }
                    }
                }
            }

            // Forces one row even when no word was given, so the list shows a single blank row
            // that getView fills with empty text.
            if (rowCount < 1) rowCount = 1;
        } catch (Exception ex) {
            Global.addError(Meg.Error029, ex);
        }
    }

    @Override
    public int getCount() {
        return rowCount;

    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    // Create a holder Class to contain inflated xml file elements
    private class WordView {
        TextView textWord;
        ImageButton buttonSpeak;
        LinearLayout layoutADS;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        WordView holder;
        try {
            LayoutInflater inflater = Global.act.getLayoutInflater();
            if (row == null) {
                holder = new WordView();
                row = inflater.inflate(R.layout.box_word, null);

                holder.textWord = row.findViewById(R.id.textWord);
                holder.textWord
                        .setOnClickListener(new word_click());
                holder.textWord
                        .setTextAppearance(Global.act, Setting.getSizeText());
                holder.textWord.setTextColor(Color.WHITE);

                holder.buttonSpeak = row.findViewById(R.id.buttonSpeak);
                holder.buttonSpeak
                        .setOnClickListener(new speak_click());
                holder.layoutADS = row.findViewById(R.id.layoutADS);

                // An inflated row shows the ad slot only on the last position, when ads are
                // enabled, and when the activity agrees to load one for this row count.
                if (((rowCount - 1) == position) && isEnableADS && Global.act.isLoadNative(rowCount)) {
                    holder.layoutADS.setVisibility(View.VISIBLE);
                    Global.act.addNativeAds(holder.layoutADS);
                } else {
                    holder.layoutADS.setVisibility(View.GONE);
                }

                row.setTag(holder);
            } else {
                holder = (WordView) row.getTag();
                // A recycled row keeps the ad only on the last position, and there it may take the
                // ad if it holds none.
                if ((rowCount - 1) != position) {
                    holder.layoutADS.setVisibility(View.GONE);
                } else if (holder.layoutADS.getChildCount() > 0) {
                    holder.layoutADS.setVisibility(View.VISIBLE);
                } else if (isEnableADS && Global.act.isLoadNative(rowCount)) {
                    holder.layoutADS.setVisibility(View.VISIBLE);
                    Global.act.addNativeAds(holder.layoutADS);
                }
            }

            // isRight rows are right-aligned, drawn in light blue and hide the speak button; other
            // rows get only vertical centering, white text and a visible button.
            if (rows[position] != null) {
                holder.textWord.setText(rows[position].word);
                holder.textWord.setTag(position);
                holder.buttonSpeak.setTag(position);
                if (rows[position].isRight) {
                    holder.textWord.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                    holder.buttonSpeak.setVisibility(View.GONE);
                } else {
                    holder.textWord.setGravity(Gravity.CENTER_VERTICAL);
                    holder.buttonSpeak.setVisibility(View.VISIBLE);
                }
                if (rows[position].isRight) {
                    holder.textWord.setTextColor(0xffC8F1FF);
                } else {
                    holder.textWord.setTextColor(Color.WHITE);
                }
            } else {
                // A recycled view may still carry an earlier word and its tag, so both are reset
                // here.
                holder.textWord.setText("");
                holder.textWord.setTag(null);
                holder.buttonSpeak.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            Global.addError(Meg.Error019, e);
        }
        return row;
    }

    private class word_click implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // The flag is raised for the whole handler and lowered in finally, so it ends false
            // even when the search throws or the row is blank.
            Global.act.isExecuteClick = true;
            try {
                // Blank rows carry no tag, so a click on them does nothing.
                if (v.getTag() == null) return;
                int position = (int) v.getTag();
                if (rows[position] != null) {
                    Global.act.setInputText(rows[position].word);
                    Global.act.executeSearch();
                    // List.dismiss runs only after the search, and only when the tapped slot holds
                    // a word.
                    List.dismiss();
                }
            } catch (Exception ex) {
                Global.addError(Meg.Error006, ex);
            }finally {
                Global.act.isExecuteClick = false;
            }
        }

    }

    private class speak_click implements View.OnClickListener {


        @Override
        public void onClick(View v) {
            try {
                int position = (int) v.getTag();
                // The row's isRight flag goes to speakOutMain with the word; a bad tag or empty
                // slot is caught and logged as Error019.
                Global.act.speakOutMain(rows[position].word,rows[position].isRight);
            } catch (Exception ex) {
                Global.addError(Meg.Error019, ex);
            }
        }
    }
}
