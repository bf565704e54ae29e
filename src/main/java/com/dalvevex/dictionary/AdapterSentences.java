/*
 * Feeds a ListView with sentence rows, each pairing a Latin line with its Arabic line and a speak
 * button. The constructor copies both text arrays into fixed 100-slot arrays. getView inflates
 * box_sentences only when no view is recycled and caches its widgets in a WordView holder. The row
 * position stored on the speak button lets the click handler look the Latin text up again and pass
 * it to Global.act.speakOutMain.
 */
package com.dalvevex.dictionary;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

public class AdapterSentences extends BaseAdapter {

    private String[] wordLatin;
    private String[] wordArabic;
    private int rowCount;

    // Constructor to initialize values
    public AdapterSentences(String[] wordLatin, String[] wordArabic,
            int rowCount) {
        // Copies exactly 100 entries from each input array, so both inputs must hold at least 100
        // elements or the constructor throws ArrayIndexOutOfBoundsException, since it has no catch
        // of its own.
        this.wordLatin = new String[100];
        this.wordArabic = new String[100];
        this.rowCount = 0;
        for (int row = 0; row < this.wordLatin.length; row++) {
            this.wordLatin[row] = wordLatin[row];
            this.wordArabic[row] = wordArabic[row];
        }

        // The row count comes from the caller, not from counting the data; above 100, getView
        // indexes past the copied arrays and its catch logs the error.
        this.rowCount = rowCount;
    }

    @Override
    public int getCount() {
        return rowCount;

    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than a sentence; the data is reached only through the
        // index.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    // Create a holder Class to contain inflated xml file elements
    private class WordView {
        TextView textLatin;
        TextView textArabic;
        ImageButton buttonSpeak;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        WordView holder;
        // Any failure is logged under Meg.Error019 and the row is still returned, so the list keeps
        // drawing.
        try {
            LayoutInflater inflater = Global.act.getLayoutInflater();
            if (row == null) {
                holder = new WordView();
                row = inflater.inflate(R.layout.box_sentences, null);
                holder.textLatin = row.findViewById(R.id.textLatin);
                holder.textLatin
                        .setTextAppearance(Global.act, Setting.getSizeText());
                holder.textLatin.setTextColor(Color.WHITE);

                holder.textArabic = row.findViewById(R.id.textArabic);
                holder.textArabic
                        .setTextAppearance(Global.act, Setting.getSizeText());
                holder.textArabic.setTextColor(0xffC0EBFF);

                holder.buttonSpeak = row.findViewById(R.id.buttonSpeak);
                holder.buttonSpeak
                        .setOnClickListener(new speak_click());

                row.setTag(holder);

            } else {
                holder = (WordView) row.getTag();
            }

            if (wordLatin[position] != null) {
                holder.textLatin.setText(wordLatin[position]);
                holder.textArabic.setText(wordArabic[position]);
                // The position rides on the button as its tag, so the single speak_click class can
                // tell which sentence to speak.
                holder.buttonSpeak.setTag(position);
            }
        } catch (Exception e) {
            Global.addError(Meg.Error019, e);
        }
        return row;
    }

    private class speak_click implements View.OnClickListener {


        @Override
        public void onClick(View v) {
            try {
                int position = (int) v.getTag();
                // Always speaks the Latin text and passes false, the same flag AdapterWord passes
                // for rows that are not isRight.
                Global.act.speakOutMain(wordLatin[position],false);
            } catch (Exception ex) {
                Global.addError(Meg.Error019, ex);
            }
        }
    }

}
