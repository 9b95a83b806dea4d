/*
 * Groups several detail-screen jobs in one Runnable, chosen by the action code given at
 * construction. Loading the day (1) and marking it complete (6) each post a follow-up task to the
 * activity's handler: 4 or 5 after loading, 9 or 10 after marking. A failed TTS start (2) posts 7.
 * The remaining actions initialise the Mobile Ads SDK, run the ad load of action 8, check TTS
 * readiness or update the screen. Every unlisted code, including 10, falls to the marking-failure
 * toast.
 */
package app.novena;

import android.speech.tts.TextToSpeech;
import android.util.Log;

import com.dalravik.practise.R;
import com.dalravik.practise.evening.NovenaDetailActivity;
import com.google.android.gms.ads.MobileAds;

import app.listeners.AdInitListener;
import app.listeners.InterstitialLoadCallback;
import bridge.AdRequestBuilder;

import o5.f_2;

import y5.a_2;

public final class NovenaDetailTask implements Runnable {
    public final int action;
    public final NovenaDetailActivity activity;

    public NovenaDetailTask(NovenaDetailActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0:
                try {
                    // A failure to start the ads SDK is only logged.
                    MobileAds.initialize(activity, new AdInitListener(activity, 17));
                } catch (Exception e) {
                    Log.e("NovenaDetailActivity", "Error initializing Mobile Ads SDK", e);

                }
                break;
            case 1:
                try {
                    // With no intent or no day_number extra, day 1 is loaded.
                    int dayNumber = activity.getIntent() != null ?
                            activity.getIntent().getIntExtra("day_number", 1) : 1;

                    // Find the day with the requested number
                    NovenaDay fetchedDayData = null;
                    // The first day with a matching number wins. With no match or no data manager,
                    // dayData becomes null and action 4 is still posted.
                    if (activity.dataManager != null) {
                        for (NovenaDay day : activity.dataManager.getAllDays()) {
                            if (day.dayNumber == dayNumber) {
                                fetchedDayData = day;
                                break;
                            }
                        }
                    }

                    activity.dayData = fetchedDayData;

                    // Post the UI update to the handler
                    activity.handler.post(new NovenaDetailTask(activity, 4));

                } catch (Exception e) {
                    Log.e("NovenaDetailActivity", "Error loading day data in background", e);
                    // A load exception posts action 5 instead of 4, so the screen closes with an
                    // error.
                    activity.handler.post(new NovenaDetailTask(activity, 5));
                }
                break;
            case 2:
                try {
                    // The activity serves as both the context and the init listener, so its own
                    // init callback receives the engine's status.
                    activity.tts = new TextToSpeech(activity, activity);
                    Log.d("NovenaDetailActivity", "TTS initialization started");
                } catch (Exception e) {
                    Log.e("NovenaDetailActivity", "Error initializing TTS", e);
                    activity.handler.post(new NovenaDetailTask(activity, 7));
                }
                break;
            case 3:
                // Acts only if ttsReady is still false when this runs: it shows a timeout toast
                // and calls disableAudio.
                if (!activity.ttsReady) {
                    Log.w("NovenaDetailActivity", "TTS initialization timeout");
                    activity.showToast("Text-to-speech initialization timeout");
                    activity.disableAudio();
                }
                break;
            case 4:
                try {
                    // A failure while filling the screen ends the activity through
                    // showErrorAndFinish, the same as a failed load.
                    activity.populateUi();
                } catch (Exception e) {
                    Log.e("NovenaDetailActivity", "Error updating UI with day data", e);
                    activity.showErrorAndFinish("Failed to load day data");
                }
                break;
            case 5:
                // Report the load failure
                activity.showErrorAndFinish("Failed to load day data");
                break;
            case 6:
                try {
                    // Mark the day completed in the data store
                    activity.dataManager.markDayCompleted(activity.dayData.dayNumber);

                    // Post the UI update to the handler
                    activity.handler.post(new NovenaDetailTask(activity, 9));

                } catch (Exception e) {
                    Log.e("NovenaDetailActivity", "Error marking day as completed", e);
                    activity.handler.post(new NovenaDetailTask(activity, 10));
                }
                break;
            case 7:
                activity.showToast("Text-to-speech not available");
                activity.disableAudio();
                break;
            case 8:
                try {
                    AdRequestBuilder builder = new AdRequestBuilder(26);
                    f_2 adRequest = new f_2(builder);
                    InterstitialLoadCallback callback = new InterstitialLoadCallback(activity, 23);
                    a_2.load(activity, activity.getString(R.string.admob_interstitial_id), adRequest, callback);
                } catch (Exception e) {
                    Log.e("NovenaDetailActivity", "Error loading interstitial ad", e);
                    // On failure the back handler flag is cleared, and if a back press was already
                    // recorded, the activity finishes at once.
                    activity.hasBackHandler = false;
                    if (activity.backPressed) {
                        activity.finishActivity();
                    }
                }
                Log.d("NovenaDetailActivity", "Mobile Ads SDK initialized successfully");
                break;
            case 9:
                try {
                    // Update UI after the day was marked completed
                    if (activity.completeButton != null) {
                        activity.completeButton.setEnabled(false);
                        activity.completeButton.setText("Completed");
                    }
                    // The toast is shown even when there is no complete button to update.
                    activity.showToast("Day " + activity.dayData.dayNumber + " completed!");
                } catch (Exception e) {
                    Log.e("NovenaDetailActivity", "Error updating UI after completion", e);
                }
                break;
            default:
                // Report the marking failure
                activity.showToast("Error marking as complete");
                break;
        }
    }
}
