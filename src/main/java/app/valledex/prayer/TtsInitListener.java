/*
 * Completes text-to-speech setup for the detail screen. Status 0 is TextToSpeech.SUCCESS. On
 * success it sets the language to the device's default locale and attaches a TtsProgressListener.
 */
package app.valledex.prayer;

import android.speech.tts.TextToSpeech;

import app.novena.TtsProgressListener;

import com.dalravik.practise.valledex.ValledexDetailActivity;

import java.util.Locale;

public final class TtsInitListener implements TextToSpeech.OnInitListener {
    public final ValledexDetailActivity activity;

    public TtsInitListener(ValledexDetailActivity valledexDetailActivity) {
        this.activity = valledexDetailActivity;
    }

    @Override
    public final void onInit(int status) {
        ValledexDetailActivity valledexDetailActivity = this.activity;
        // On failure nothing is set, so isPlaying changes only through button clicks.
        if (status == 0) {
            valledexDetailActivity.tts.setLanguage(Locale.getDefault());
            TextToSpeech textToSpeech = valledexDetailActivity.tts;
            if (textToSpeech != null) {
                textToSpeech.setOnUtteranceProgressListener(new TtsProgressListener(valledexDetailActivity, 1));
            }
        }
    }
}
