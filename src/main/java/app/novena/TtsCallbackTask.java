/*
 * Runs on the detail screen when a text-to-speech utterance starts, finishes or fails, keeping the
 * prayer views' colours, the scroll position and currentPrayerIndex in step. Finishing one
 * utterance advances currentPrayerIndex and passes the next entry of prayerTexts to speakText, so
 * the prayers play one after another. Starting one recolours the view at that index.
 */
package app.novena;

import android.util.Log;

import app.bridge.BaseActivity;

import com.dalravik.practise.evening.NovenaDetailActivity;

/**
 * Handles TTS progress events against owner.activity cast to NovenaDetailActivity: action 0 is an
 * error, 1 is done, and anything else is a start. A host of another type makes the cast throw,
 * which is caught and logged.
 */
public final class TtsCallbackTask implements Runnable {
    public final int action;
    public final TtsProgressListener owner;

    public TtsCallbackTask(TtsProgressListener listener, int i) {
        action = i;
        owner = listener;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0:
                // An error calls stopAudio and scrolls to 0,0 rather than moving on to the next
                // prayer.
                BaseActivity errorHost = owner.activity;
                try {
                    ((NovenaDetailActivity) errorHost).stopAudio();
                    ((NovenaDetailActivity) errorHost).showToast("Text-to-speech error");
                    if (((NovenaDetailActivity) errorHost).scrollView != null) {
                        ((NovenaDetailActivity) errorHost).scrollView.smoothScrollTo(0, 0);
                    }
                } catch (Exception e) {
                    Log.e("NovenaDetailActivity", "Error in TTS onError UI update", e);
                }
                break;
            case 1:
                BaseActivity doneHost = owner.activity;
                try {
                    // Move to next prayer and continue
                    ((NovenaDetailActivity) doneHost).currentPrayerIndex++;
                    // The index is advanced before this check. With three texts, finishing index 1
                    // passes prayerTexts[2] with id prayer_2; finishing index 2 makes the index 3,
                    // equal to the length, so stopAudio and resetTextColors run and the view
                    // scrolls to 0,0. A null entry ends the sequence early.
                    if (((NovenaDetailActivity) doneHost).currentPrayerIndex < ((NovenaDetailActivity) doneHost).prayerTexts.length && ((NovenaDetailActivity) doneHost).prayerTexts[((NovenaDetailActivity) doneHost).currentPrayerIndex] != null) {
                        ((NovenaDetailActivity) doneHost).speakText(((NovenaDetailActivity) doneHost).prayerTexts[((NovenaDetailActivity) doneHost).currentPrayerIndex], "prayer_" + ((NovenaDetailActivity) doneHost).currentPrayerIndex);
                    } else {
                        ((NovenaDetailActivity) doneHost).stopAudio();
                        ((NovenaDetailActivity) doneHost).resetTextColors();
                        if (((NovenaDetailActivity) doneHost).scrollView != null) {
                            ((NovenaDetailActivity) doneHost).scrollView.smoothScrollTo(0, 0);
                        }
                    }
                } catch (Exception e) {
                    // If anything in this branch throws, stopAudio is still called.
                    Log.e("NovenaDetailActivity", "Error in TTS onDone UI update", e);
                    ((NovenaDetailActivity) doneHost).stopAudio();
                }
                break;
            default:
                BaseActivity startHost = owner.activity;
                // resetTextColors runs first, so only the view at the current index gets the
                // bright blue colour. An index outside prayerViews, or a null view there, leaves
                // no view recoloured and skips scrollToCurrentPrayer.
                try {
                    ((NovenaDetailActivity) startHost).resetTextColors();
                    if (((NovenaDetailActivity) startHost).currentPrayerIndex < ((NovenaDetailActivity) startHost).prayerViews.length && ((NovenaDetailActivity) startHost).prayerViews[((NovenaDetailActivity) startHost).currentPrayerIndex] != null) {
                        ((NovenaDetailActivity) startHost).prayerViews[((NovenaDetailActivity) startHost).currentPrayerIndex].setTextColor(((NovenaDetailActivity) startHost).getResources().getColor(android.R.color.holo_blue_bright));
                        NovenaDetailActivity.scrollToCurrentPrayer((NovenaDetailActivity) startHost);
                    }
                } catch (Exception e) {
                    Log.e("NovenaDetailActivity", "Error in TTS onStart UI update", e);
                }
        }
    }
}
