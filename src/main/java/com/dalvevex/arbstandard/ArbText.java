/*
 * Counts "\n" characters by repeated indexOf and substring, so "a\nb\n" gives 2 and "" gives 0,
 * while null throws.
 */
package com.dalvevex.arbstandard;

public class ArbText {
    public static int GetNumberLine(String Text) {
        int position = Text.indexOf("\n");
        int CountLine=0;
        while (position >= 0) {
            CountLine++;
            Text = Text.substring(position + 1,Text.length());
            position = Text.indexOf("\n");
        }
        return CountLine;
    }
}
