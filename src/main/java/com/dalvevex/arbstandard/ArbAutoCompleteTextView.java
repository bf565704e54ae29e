/*
 * An AutoCompleteTextView that layout XML can inflate through its two-argument constructor, which
 * passes the attributes on unchanged.
 */
package com.dalvevex.arbstandard;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AutoCompleteTextView;

public class ArbAutoCompleteTextView extends AutoCompleteTextView {
    public ArbAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
