/*
 * Handles the speech buttons on the detail screen, working through state shared with the activity:
 * tts, currentTitle and isPlaying. Mode 0 speaks the current description text and remembers it in
 * currentTitle. Any other mode toggles: it stops speech while playing, otherwise it speaks
 * currentTitle again. isPlaying is also changed by SpeechStateUpdater as speech starts and ends.
 */
package app.valledex.prayer;

import android.speech.tts.TextToSpeech;
import android.view.View;

import com.dalravik.practise.valledex.ValledexDetailActivity;

public final class SpeakButtonListener implements View.OnClickListener {
    // 0: speak the description, otherwise: toggle play/pause
    public final int mode;
    public final ValledexDetailActivity activity;

    public SpeakButtonListener(ValledexDetailActivity valledexDetailActivity, int mode) {
        this.mode = mode;
        this.activity = valledexDetailActivity;
    }

    @Override
    public final void onClick(View view) {
        int mode = this.mode;
        ValledexDetailActivity valledexDetailActivity = this.activity;
        switch (mode) {
            case 0: {
                // Before the engine exists the click does nothing.
                if (valledexDetailActivity.tts != null) {
                    String text = valledexDetailActivity.descriptionView.getText().toString();
                    // Empty text speaks nothing and leaves currentTitle as it was.
                    if (!text.isEmpty()) {
                        // The text is saved so that the toggle button can replay it later.
                        valledexDetailActivity.currentTitle = text;
                        // Queue mode 0 is TextToSpeech.QUEUE_FLUSH, which drops any pending
                        // speech. A return of 0 is SUCCESS, and only then is the state marked as
                        // playing.
                        if (valledexDetailActivity.tts.speak(text, 0, null, "utteranceId") == 0) {
                            valledexDetailActivity.isPlaying = true;
                            valledexDetailActivity.updatePlayPauseIcon();
                        }
                    }
                }
                break;
            }
            default: {
                TextToSpeech textToSpeech = valledexDetailActivity.tts;
                if (textToSpeech != null) {
                    if (valledexDetailActivity.isPlaying) {
                        // stop() keeps no position, so the next toggle starts again from the
                        // beginning of currentTitle.
                        textToSpeech.stop();
                        valledexDetailActivity.isPlaying = false;
                    } else if (!valledexDetailActivity.currentTitle.isEmpty() && valledexDetailActivity.tts.speak(valledexDetailActivity.currentTitle, 0, null, "utteranceId") == 0) {
                        valledexDetailActivity.isPlaying = true;
                    }
                    // The icon is refreshed after either branch, including when speak did not
                    // succeed.
                    valledexDetailActivity.updatePlayPauseIcon();
                    break;
                }
                break;
            }
        }
    }
}
