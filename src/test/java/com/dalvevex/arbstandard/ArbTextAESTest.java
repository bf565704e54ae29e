/*
 * Checks the arbstandard text and file encryption helpers and ArbGlobal's English capitalizer
 * under Robolectric.
 */
package com.dalvevex.arbstandard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dalvevex.dictionary.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ArbTextAESTest {
    @Test
    public void eachCharacterHasOneCodeThatLikePatternsCanHold() {
        // The prefix, suffix and infix checks hold only if each character encrypts to the same
        // code wherever it stands, and the result must hold none of the percent, underscore or
        // quote characters, so it can sit inside a LIKE pattern.
        String house = ArbTextAES.encrypt("House's_100%");
        assertTrue(house.startsWith(ArbTextAES.encrypt("Hou")));
        assertTrue(house.endsWith(ArbTextAES.encrypt("0%")));
        assertTrue(house.contains(ArbTextAES.encrypt("se'")));
        assertFalse(house.matches(".*[%_'].*"));
        assertEquals("House's_100%", ArbTextAES.decrypt(house));
        assertEquals("مدرسة", ArbTextAES.decrypt(ArbTextAES.encrypt("مدرسة")));
    }

    @Test
    public void aWrongPasswordReadsNothing() {
        // A wrong password yields an empty string, and the padding failure is logged under
        // Error002 in the global message log.
        assertEquals("", new ArbAES().decryptFile(RuntimeEnvironment.getApplication(), R.raw.word_en_1, "wrong"));
        assertTrue(ArbGlobal.getMes().contains(ArbMessage.Error002 + ": javax.crypto.BadPaddingException"));
    }

    @Test
    public void englishSentencesGetTheirCapitalsBack() {
        // The first letter of the text and each letter after a period, exclamation or question
        // mark and a space is capitalized.
        assertEquals("I think so. See you! Is it mine? I'm in.",
                ArbGlobal.correctWordEnglish("i think so. see you! is it mine? i'm in."));
    }
}
