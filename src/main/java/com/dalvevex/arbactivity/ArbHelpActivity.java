/*
 * Draws a dimmed full-screen overlay of labels placed at percentages of the display size. A
 * subclass fills the label arrays inside startHelp by calling setCountHand once and then addHand
 * for each label. onCreate reads the arrays right after startHelp, so a label added later is never
 * shown. A tap anywhere on the overlay finishes the activity.
 */
package com.dalvevex.arbactivity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A help screen over the app: each label that startHelp adds stands at x and y percent of the
 * screen, and a tap closes it.
 */
public abstract class ArbHelpActivity extends Activity {
    private int countHand = 0;
    private int[] handX = new int[0], handY = new int[0];
    private String[] handText = new String[0];

    public abstract void startHelp();

    /**
     * Replaces all three arrays and resets the count, so any labels added earlier are dropped;
     * count is the most addHand calls allowed.
     */
    public void setCountHand(int count) {
        handX = new int[count];
        handY = new int[count];
        handText = new String[count];
        countHand = 0;
    }

    /**
     * Fills the next free slot. Without an earlier setCountHand the arrays have length 0, and this
     * throws ArrayIndexOutOfBoundsException.
     */
    public void addHand(int x, int y, String text) {
        handX[countHand] = x;
        handY[countHand] = y;
        handText[countHand] = text;
        countHand++;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startHelp();
        FrameLayout layout = new FrameLayout(this);
        layout.setBackgroundColor(0xC0000000);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        for (int i = 0; i < countHand; i++) {
            TextView text = new TextView(this);
            text.setText(handText[i]);
            text.setTextColor(Color.BLACK);
            text.setBackgroundColor(0xFFFFE082);
            text.setPadding(8, 4, 8, 4);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            // Integer math: x = 25 on a screen 1080 pixels wide gives 25 * 1080 / 100 = 270 pixels
            // from the left.
            params.leftMargin = handX[i] * metrics.widthPixels / 100;
            params.topMargin = handY[i] * metrics.heightPixels / 100;
            layout.addView(text, params);
        }
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setContentView(layout);
    }
}
