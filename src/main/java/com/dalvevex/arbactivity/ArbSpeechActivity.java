package com.dalvevex.arbactivity;

import android.content.Intent;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;

import com.dalvevex.arbstandard.ArbGlobal;
import com.dalvevex.arbstandard.ArbMessage;

import java.util.Locale;

/**
 * An activity that speaks, over Android's TextToSpeech: the first language is typeLang1, the
 * second Arabic.
 */
public class ArbSpeechActivity extends ArbCompatActivity {
    public enum SpeechLanguage {
        English(Locale.ENGLISH);

        private final Locale locale;

        SpeechLanguage(Locale locale) {
            this.locale = locale;
        }
    }

    private static final Locale lang2 = new Locale("ar");
    public SpeechLanguage typeLang1 = SpeechLanguage.English;
    public boolean isFindSpeech1 = false, isFindSpeech2 = false;
    /**
     * The speech rate in tenths of the normal rate.
     */
    public int rateSpeak = 10;
    private TextToSpeech textToSpeech;
    private boolean isInit = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        textToSpeech = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                isInit = status == TextToSpeech.SUCCESS;
                reloadSpeechLanguage();
            }
        });
    }

    /**
     * Sets the engine to typeLang1 and records whether each language can be spoken.
     */
    public void reloadSpeechLanguage() {
        try {
            if (!isInit) return;
            isFindSpeech2 = textToSpeech.isLanguageAvailable(lang2) >= TextToSpeech.LANG_AVAILABLE;
            isFindSpeech1 = textToSpeech.setLanguage(typeLang1.locale) >= TextToSpeech.LANG_AVAILABLE;
        } catch (Exception e) {
            ArbGlobal.addError(ArbMessage.Error016, e);
        }
    }

    /**
     * Speaks text in the first language, or in the second when isLang2 is set.
     */
    public void speakOut(String text, boolean isLang2) {
        try {
            textToSpeech.setLanguage(isLang2 ? lang2 : typeLang1.locale);
            textToSpeech.setSpeechRate(rateSpeak / 10f);
            textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null, "speakOut");
        } catch (Exception e) {
            ArbGlobal.addError(ArbMessage.Error017, e);
        }
    }

    /**
     * Opens the system's screen that installs voice data.
     */
    public void downloadSpeech() {
        try {
            startActivity(new Intent(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA));
        } catch (Exception e) {
            ArbGlobal.addError(ArbMessage.Error017, e);
        }
    }

    @Override
    protected void onDestroy() {
        textToSpeech.shutdown();
        super.onDestroy();
    }
}
