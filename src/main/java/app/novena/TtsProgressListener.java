/*
 * Forwards text-to-speech progress callbacks to the UI thread of one of two detail activities,
 * chosen by id. Each callback posts a small task through runOnUiThread that carries this listener
 * and an event code. The codes differ between the branches: for NovenaDetailActivity start is 2,
 * done 1 and error 0, while for ValledexDetailActivity start is 0, done 1 and error 2.
 */
package app.novena;

import android.speech.tts.UtteranceProgressListener;
import android.util.Log;

import app.bridge.BaseActivity;
import app.valledex.prayer.SpeechStateUpdater;
import com.dalravik.practise.evening.NovenaDetailActivity;
import com.dalravik.practise.valledex.ValledexDetailActivity;

public final class TtsProgressListener extends UtteranceProgressListener {
    public final int id;
    public final BaseActivity activity;

    // id 0 serves a NovenaDetailActivity, any other id a ValledexDetailActivity
    public TtsProgressListener(BaseActivity activity, int id) {
        this.id = id;
        this.activity = activity;
    }

    @Override // android.speech.tts.UtteranceProgressListener
    public final void onDone(String utteranceId) {
        switch (this.id) {
            case 0:
                // The cast depends on the id matching the activity type; in this branch any
                // exception, including a failed cast, is logged and not rethrown.
                try {
                    ((NovenaDetailActivity) this.activity).runOnUiThread(new TtsCallbackTask(this, 1));
                    return;
                } catch (Exception e) {
                    Log.e("NovenaDetailActivity", "Error in TTS onDone", e);
                    return;
                }
            // This branch has no try block, so an exception here propagates to the caller of the
            // callback; the same holds in onError and onStart.
            default:
                ((ValledexDetailActivity) this.activity).runOnUiThread(new SpeechStateUpdater(this, 1));
                return;
        }
    }

    @Override // android.speech.tts.UtteranceProgressListener
    public final void onError(String utteranceId) {
        switch (this.id) {
            case 0:
                try {
                    ((NovenaDetailActivity) this.activity).runOnUiThread(new TtsCallbackTask(this, 0));
                    return;
                } catch (Exception e) {
                    Log.e("NovenaDetailActivity", "Error in TTS onError", e);
                    return;
                }
            default:
                ((ValledexDetailActivity) this.activity).runOnUiThread(new SpeechStateUpdater(this, 2));
                return;
        }
    }

    @Override // android.speech.tts.UtteranceProgressListener
    public final void onStart(String utteranceId) {
        switch (this.id) {
            case 0:
                try {
                    ((NovenaDetailActivity) this.activity).runOnUiThread(new TtsCallbackTask(this, 2));
                    return;
                } catch (Exception e) {
                    Log.e("NovenaDetailActivity", "Error in TTS onStart", e);
                    return;
                }
            default:
                ((ValledexDetailActivity) this.activity).runOnUiThread(new SpeechStateUpdater(this, 0));
                return;
        }
    }
}
