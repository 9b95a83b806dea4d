/*
 * Shows one novena day's texts and can read them aloud with Android text-to-speech, scrolling to
 * the part in use. onCreate creates a main-thread Handler and a single-thread executor.
 * setupComponents then checks the views and queues background tasks that run one at a time in
 * submission order: ad setup, speech setup, then day loading. One more task is posted to the main
 * thread five seconds later. setupPrayerArrays builds prayerViews and prayerTexts as parallel
 * arrays, so entry i of one belongs to entry i of the other, and currentPrayerIndex points into
 * both. Back presses, pausing and destruction stop speech, and onDestroy also releases the engine,
 * executor and pending posts.
 */
package com.dalravik.practise.evening;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import app.bridge.BaseActivity;

import com.dalravik.practise.R;

import app.novena.NovenaDay;
import app.novena.NovenaDetailClickListener;
import app.novena.NovenaDetailTask;
import app.novena.TtsProgressListener;

import data.MainHandlerHolder;

import app.scroll.ScrollViewUtils;

import interstitial.InterstitialAd2;

import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class NovenaDetailActivity extends BaseActivity implements TextToSpeech.OnInitListener {

    /**
     * Index handed to the TtsProgressListener when onInit registers it; it equals the 0 that
     * startAudio assigns to currentPrayerIndex.
     */
    public static final int START_INDEX = 0;

    // UI Components
    public TextView dayTitleView;
    public TextView themeView;
    public TextView openingPrayerView;
    public TextView dailyPrayerView;
    public TextView closingPrayerView;
    public TextView introductionView;
    public Button playPauseButton;
    public Button completeButton;
    public ScrollView scrollView;

    // Array for highlighting
    public TextView[] prayerViews;

    // Data Management
    public MainHandlerHolder dataManager;
    public NovenaDay dayData;
    public TextToSpeech tts;

    // Threading
    public ExecutorService executor;
    public Handler handler;

    // State variables
    public boolean isPlaying = false;
    /**
     * Becomes true only in onInit, after the US English language is accepted; startAudio refuses
     * to speak until then.
     */
    public boolean ttsReady = false;
    /**
     * Index shared by prayerViews and prayerTexts; startAudio resets it to 0 and
     * scrollToCurrentPrayer reads it.
     */
    public int currentPrayerIndex = 0;
    public boolean backPressed = false;
    public InterstitialAd2 backPressHandler;
    /**
     * Both this flag and backPressHandler must be set for back presses to show the handler instead
     * of finishing directly.
     */
    public boolean hasBackHandler = false;

    /**
     * Spoken texts paired with prayerViews by index; the title, note and subtitle become empty
     * strings when null.
     */
    public String[] prayerTexts;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_novena_detail2);

            handler = new Handler(Looper.getMainLooper());
            // A single worker thread, so the queued setup tasks never overlap and run in the order
            // they are submitted.
            executor = Executors.newSingleThreadExecutor();

            setupComponents();

        } catch (Exception e) {
            Log.e("NovenaDetailActivity", "Error in onCreate", e);
            showErrorAndFinish("Failed to initialize activity");
        }
    }

    public final void setupComponents() {
        try {
            // initViews rethrows when a view is missing; the exception reaches this method's outer
            // catch, which finishes the screen before any task is queued.
            initViews();

            try {
                executor.execute(new NovenaDetailTask(this, 0)); // initializeAds
            } catch (Exception e) {
                Log.e("NovenaDetailActivity", "Error in initializeAds", e);
            }

            try {
                executor.execute(new NovenaDetailTask(this, 2)); // setupTTS

                // Runs on the main thread 5000 ms after setup is queued;
                // removeCallbacksAndMessages in onDestroy drops it if the screen closes first.
                handler.postDelayed(new NovenaDetailTask(this, 3), 5000);
            } catch (Exception e) {
                Log.e("NovenaDetailActivity", "Error in setupTTS", e);
                // If the speech setup cannot be queued, the play button is disabled so audio is
                // never offered.
                disableAudio();
            }

            try {
                executor.execute(new NovenaDetailTask(this, 1)); // loadDayData
            } catch (Exception e) {
                Log.e("NovenaDetailActivity", "Error in loadDayData", e);
                showErrorAndFinish("Failed to load day data");
            }

            try {
                if (playPauseButton != null) {
                    // The same listener class serves both buttons, told apart by the number passed
                    // with the activity.
                    playPauseButton.setOnClickListener(new NovenaDetailClickListener(this, 0));
                }
                if (completeButton != null) {
                    completeButton.setOnClickListener(new NovenaDetailClickListener(this, 1));
                }
            } catch (Exception e) {
                Log.e("NovenaDetailActivity", "Error setting up click listeners", e);
            }

            // Setup ActionBar
            try {
                if (getSupportActionBar() != null) {
                    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                    getSupportActionBar().setDisplayShowHomeEnabled(true);
                    getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_chevron_left);
                }
            } catch (Exception e) {
                Log.e("NovenaDetailActivity", "Error setting up action bar", e);
            }

        } catch (Exception e) {
            Log.e("NovenaDetailActivity", "Error initializing components", e);
            showErrorAndFinish("Failed to load content");
        }
    }

    public final void initViews() {
        try {
            dayTitleView = findViewById(R.id.tvDayTitle);
            themeView = findViewById(R.id.tvTheme);
            openingPrayerView = findViewById(R.id.tvOpeningPrayer);
            dailyPrayerView = findViewById(R.id.tvDailyPrayer);
            closingPrayerView = findViewById(R.id.tvClosingPrayer);
            playPauseButton = findViewById(R.id.btnPlayPause);
            completeButton = findViewById(R.id.btnComplete);
            introductionView = findViewById(R.id.tvIntroduction);
            scrollView = findViewById(R.id.holySpiritNovenaScroller);

            // Prevent screen from sleeping
            scrollView.setKeepScreenOn(true);
            ScrollViewUtils.setUp(scrollView);

            // Check if critical views are found
            if (dayTitleView == null || themeView == null || openingPrayerView == null ||
                    dailyPrayerView == null || closingPrayerView == null || playPauseButton == null ||
                    completeButton == null || introductionView == null) {
                // The scroll view is not in the list above. The exception is logged and rethrown
                // to setupComponents.
                throw new IllegalStateException("Required UI components not found in layout");
            }

            // Initialize MainHandlerHolder
            dataManager = new MainHandlerHolder(this);

        } catch (Exception e) {
            Log.e("NovenaDetailActivity", "Error initializing views", e);
            throw e; // Re-throw to be handled by caller
        }
    }

    /**
     * Called when the speech engine finishes starting. On SUCCESS it selects US English. Missing
     * voice data, an unsupported language or a failure status disables the play button and leaves
     * ttsReady false. The progress listener is attached only after a usable language is accepted.
     */
    @Override
    public final void onInit(int status) {
        try {
            if (status == TextToSpeech.SUCCESS) {
                if (tts != null) {
                    int result = tts.setLanguage(Locale.US);
                    if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                        Log.w("NovenaDetailActivity", "Language not supported for TTS");
                        showToast("Language not supported");
                        disableAudio();
                        return;
                    }
                    ttsReady = true;

                    // Set up utterance progress listener
                    try {
                        if (tts != null) {
                            tts.setOnUtteranceProgressListener(new TtsProgressListener(this, START_INDEX));
                        }
                    } catch (Exception e) {
                        Log.e("NovenaDetailActivity", "Error setting up TTS listener", e);
                    }

                    Log.d("NovenaDetailActivity", "TTS initialized successfully");
                } else {
                    Log.e("NovenaDetailActivity", "TTS is null in onInit");
                    disableAudio();
                }
            } else {
                Log.e("NovenaDetailActivity", "TTS initialization failed with status: " + status);
                showToast("Text-to-speech initialization failed");
                disableAudio();
            }
        } catch (Exception e) {
            Log.e("NovenaDetailActivity", "Error in TTS onInit", e);
            disableAudio();
        }
    }

    /**
     * Scrolls so the view at currentPrayerIndex sits near the upper third of the scroll view. An
     * index at or past the array length does nothing, and any exception, including a null
     * prayerViews, is logged.
     */
    public static void scrollToCurrentPrayer(NovenaDetailActivity activity) {
        try {
            if (activity.scrollView != null) {
                int index = activity.currentPrayerIndex;
                TextView[] views = activity.prayerViews;
                if (index < views.length) {
                    View view = views[index];
                    if (view != null) {
                        int[] viewLocation = new int[2];
                        view.getLocationOnScreen(viewLocation);
                        int[] scrollLocation = new int[2];
                        activity.scrollView.getLocationOnScreen(scrollLocation);
                        // The offset is the view's top minus the scroll view's top on screen, so
                        // nesting inside the scroll content does not matter. Example: scrollY 200,
                        // offset 600, height 900 gives target 200 + 600 - 300 = 500. A view far
                        // above the visible area yields a negative sum, which Math.max turns into
                        // 0.
                        int offset = viewLocation[1] - scrollLocation[1];
                        // Keep the current prayer about a third of the way down the visible area
                        int target = Math.max(0, activity.scrollView.getScrollY() + offset - activity.scrollView.getHeight() / 3);
                        activity.scrollView.smoothScrollTo(0, target);
                        Log.d("NovenaDetailActivity", "Scrolled to prayer index: " + activity.currentPrayerIndex);
                    }
                }
            }
        } catch (Exception e) {
            Log.e("NovenaDetailActivity", "Error scrolling to current prayer", e);
        }
    }

    /**
     * Skips null views or texts, so a missing field on the day leaves whatever text the view
     * already had.
     */
    public static void setTextSafely(TextView view, String text) {
        if (view != null && text != null) {
            try {
                view.setText(text);
            } catch (Exception e) {
                Log.e("NovenaDetailActivity", "Error setting text safely", e);
            }
        }
    }

    /**
     * Returns without change when no day is loaded, leaving both arrays as they were; before the
     * first load they are null, and startAudio then reports that audio is not ready.
     */
    public final void setupPrayerArrays() {
        try {
            if (dayData == null) return;

            prayerViews = new TextView[]{
                    dayTitleView,
                    introductionView,
                    openingPrayerView,
                    dailyPrayerView,
                    closingPrayerView
            };

            // Ensure all strings are non-null
            String dayTitle = dayData.title != null ? dayData.title : "";
            String intro = dayData.note != null ? dayData.note : "";
            String action_line = dayData.subtitle != null ? dayData.subtitle : "";
            // The reflection and suggested prayer match the fixed texts that populateUi puts in
            // the daily and closing prayer views, so entries 3 and 4 speak exactly what those
            // views show.
            String reflection = "On my knees before the great multitude of heavenly witnesses, I offer myself, soul and body to You, Eternal Spirit of God. I adore the brightness of Your purity, the unerring keenness of Your justice, and the might of Your love. You are the Strength and Light of my soul. In You I live and move and am. I desire never to grieve You by unfaithfulness to grace and I pray with all my heart to be kept from the smallest sin against You. Mercifully guard my every thought and grant that I may always watch for Your light, and listen to Your voice, and follow Your gracious inspirations. I cling to You and give myself to You and ask You, by Your compassion to watch over me in my weakness. Holding the pierced Feet of Jesus and looking at His Five Wounds, and trusting in His Precious Blood and adoring His opened Side and stricken Heart, I implore You, Adorable Spirit, Helper of my infirmity, to keep me in Your grace that I may never sin against You. Give me grace, O Holy Spirit, Spirit of the Father and the Son to say to You always and everywhere, \u2018Speak Lord for Your servant heareth.\u2019 Amen.";
            String suggestedPrayer = "O Lord Jesus Christ, Who, before ascending into heaven, did promise to send the Holy Spirit to finish Your work in the souls of Your Apostles and Disciples, deign to grant the same Holy Spirit to me that He may perfect in my soul, the work of Your grace and Your love. Grant me the Spirit of Wisdom that I may despise the perishable things of this world and aspire only after the things that are eternal, the Spirit of Understanding to enlighten my mind with the light of Your divine truth, the Spirit of Counsel that I may ever choose the surest way of pleasing God and gaining heaven, the Spirit of Fortitude that I may bear my cross with You and that I may overcome with courage all the obstacles that oppose my salvation, the Spirit of Knowledge that I may know God and know myself and grow perfect in the science of the Saints, the Spirit of Piety that I may find the service of God sweet and amiable, and the Spirit of Fear that I may be filled with a loving reverence towards God and may dread in any way to displease Him. Mark me, dear Lord, with the sign of Your true disciples and animate me in all things with Your Spirit. Amen.";

            prayerTexts = new String[]{
                    dayTitle,
                    intro,
                    action_line,
                    reflection,
                    suggestedPrayer
            };
        } catch (Exception e) {
            Log.e("NovenaDetailActivity", "Error setting up prayer arrays", e);
        }
    }

    /**
     * Fills the views from dayData, builds the speech arrays and sets the complete button. With no
     * day loaded it finishes the screen instead.
     */
    public final void populateUi() {
        if (dayData == null) {
            showErrorAndFinish("Day data not found");
            return;
        }
        try {
            // Only non-null texts are applied
            setTextSafely(dayTitleView, dayData.title);
            // The theme gets a "Theme: " prefix and is just "Theme: " when the day has none; it is
            // not among the spoken texts.
            setTextSafely(themeView, "Theme: " + (dayData.theme != null ? dayData.theme : ""));
            setTextSafely(openingPrayerView, dayData.subtitle);
            setTextSafely(dailyPrayerView, "On my knees before the great multitude of heavenly witnesses, I offer myself, soul and body to You, Eternal Spirit of God. I adore the brightness of Your purity, the unerring keenness of Your justice, and the might of Your love. You are the Strength and Light of my soul. In You I live and move and am. I desire never to grieve You by unfaithfulness to grace and I pray with all my heart to be kept from the smallest sin against You. Mercifully guard my every thought and grant that I may always watch for Your light, and listen to Your voice, and follow Your gracious inspirations. I cling to You and give myself to You and ask You, by Your compassion to watch over me in my weakness. Holding the pierced Feet of Jesus and looking at His Five Wounds, and trusting in His Precious Blood and adoring His opened Side and stricken Heart, I implore You, Adorable Spirit, Helper of my infirmity, to keep me in Your grace that I may never sin against You. Give me grace, O Holy Spirit, Spirit of the Father and the Son to say to You always and everywhere, ‘Speak Lord for Your servant heareth.’ Amen.");
            setTextSafely(closingPrayerView, "O Lord Jesus Christ, Who, before ascending into heaven, did promise to send the Holy Spirit to finish Your work in the souls of Your Apostles and Disciples, deign to grant the same Holy Spirit to me that He may perfect in my soul, the work of Your grace and Your love. Grant me the Spirit of Wisdom that I may despise the perishable things of this world and aspire only after the things that are eternal, the Spirit of Understanding to enlighten my mind with the light of Your divine truth, the Spirit of Counsel that I may ever choose the surest way of pleasing God and gaining heaven, the Spirit of Fortitude that I may bear my cross with You and that I may overcome with courage all the obstacles that oppose my salvation, the Spirit of Knowledge that I may know God and know myself and grow perfect in the science of the Saints, the Spirit of Piety that I may find the service of God sweet and amiable, and the Spirit of Fear that I may be filled with a loving reverence towards God and may dread in any way to displease Him. Mark me, dear Lord, with the sign of Your true disciples and animate me in all things with Your Spirit. Amen.");
            setTextSafely(introductionView, dayData.note);

            // Update action bar title
            setTitle("Spirit Novena Day " + dayData.dayNumber);

            // Set up prayer arrays for highlighting
            setupPrayerArrays();

            // Update complete button state
            try {
                // A completed day gets a disabled "Completed" button, so it cannot be marked
                // twice; otherwise "Mark Complete" stays enabled.
                if (completeButton != null && dayData != null) {
                    boolean isCompleted = dayData.completed;
                    completeButton.setEnabled(!isCompleted);
                    completeButton.setText(isCompleted ? "Completed" : "Mark Complete");
                }
            } catch (Exception e) {
                Log.e("NovenaDetailActivity", "Error updating complete button", e);
            }

        } catch (Exception e) {
            Log.e("NovenaDetailActivity", "Error updating UI with day data", e);
            showErrorAndFinish("Failed to display day data");
        }
    }


    /**
     * Each start begins at the first text, not where an earlier run stopped. It needs a ready
     * engine and built prayer texts; otherwise it only shows "Audio not ready". The utterance id
     * is "prayer_" plus the index, here "prayer_0".
     */
    public final void startAudio() {
        try {
            if (tts != null && ttsReady && prayerTexts != null && prayerTexts.length > 0) {
                isPlaying = true;
                currentPrayerIndex = 0;

                if (playPauseButton != null) {
                    playPauseButton.setText("Pause");
                }

                speakText(prayerTexts[currentPrayerIndex], "prayer_" + currentPrayerIndex);
            } else {
                showToast("Audio not ready");
            }
        } catch (Exception e) {
            Log.e("NovenaDetailActivity", "Error starting TTS", e);
            showToast("Error starting audio");
        }
    }

    /**
     * Stops speech, returns the button to "Play Audio", resets the prayer views to white and
     * scrolls back to the top. Back handling and onPause call it whenever isPlaying is set.
     */
    public final void stopAudio() {
        try {
            if (tts != null) {
                tts.stop();
            }
            isPlaying = false;

            if (playPauseButton != null) {
                playPauseButton.setText("Play Audio");
            }

            resetTextColors();
            if (scrollView != null) {
                scrollView.smoothScrollTo(0, 0);
            }

        } catch (Exception e) {
            Log.e("NovenaDetailActivity", "Error stopping TTS", e);
        }
    }

    /**
     * QUEUE_FLUSH drops anything still queued or being spoken, so each call replaces the current
     * utterance. Null or empty text, or a null id, returns without speaking.
     */
    public final void speakText(String text, String utteranceId) {
        try {
            if (tts != null && text != null && !text.isEmpty() && utteranceId != null) {
                HashMap<String, String> params = new HashMap<>();
                params.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, utteranceId);
                tts.speak(text, TextToSpeech.QUEUE_FLUSH, params);
            }
        } catch (Exception e) {
            Log.e("NovenaDetailActivity", "Error speaking text", e);
            showToast("Error playing audio");
        }
    }

    /**
     * Only the play button changes; ttsReady keeps its value, so the disabled button is what stops
     * the user from starting audio.
     */
    public final void disableAudio() {
        try {
            if (playPauseButton != null) {
                playPauseButton.setEnabled(false);
                playPauseButton.setText("Audio Unavailable");
            }
        } catch (Exception e) {
            Log.e("NovenaDetailActivity", "Error disabling TTS features", e);
        }
    }

    public final void resetTextColors() {
        try {
            if (prayerViews != null) {
                // White is restored on every entry of prayerViews, including views that were never
                // recoloured.
                int defaultColor = getResources().getColor(android.R.color.white);
                for (TextView textView : prayerViews) {
                    if (textView != null) {
                        textView.setTextColor(defaultColor);
                    }
                }
            }
        } catch (Exception e) {
            Log.e("NovenaDetailActivity", "Error resetting text colors", e);
        }
    }

    // Utility methods
    public final void showToast(String message) {
        try {
            // Skips the toast once the activity is finishing or destroyed, so messages issued
            // during shutdown are dropped.
            if (message != null && !isFinishing() && !isDestroyed()) {
                Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Log.e("NovenaDetailActivity", "Error showing toast", e);
        }
    }

    public final void showErrorAndFinish(String message) {
        try {
            showToast(message);
            finishActivity();
        } catch (Exception e) {
            Log.e("NovenaDetailActivity", "Error in showErrorAndFinish", e);
        }
    }

    public final void finishActivity() {
        try {
            // Avoids a second finish() when finishing has already begun, as after
            // super.onBackPressed in onBackPressed.
            if (!isFinishing() && !isDestroyed()) {
                finish();
            }
        } catch (Exception e) {
            Log.e("NovenaDetailActivity", "Error finishing activity", e);
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        try {
            // The up arrow goes through the same stop-audio and handler logic as the back key, but
            // without calling super.onBackPressed.
            if (item != null && item.getItemId() == android.R.id.home) {
                handleBackPress();
                return true;
            }
        } catch (Exception e) {
            Log.e("NovenaDetailActivity", "Error in onOptionsItemSelected", e);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onBackPressed() {
        // Without a back-press ad handler, the default back handling runs first. If it has begun
        // finishing the screen, finishActivity's isFinishing check skips a second finish().
        if (backPressHandler == null || !hasBackHandler) {
            super.onBackPressed();
        }
        handleBackPress();
    }

    /**
     * Marks the back press and stops speech if it is running. It shows the handler when
     * backPressHandler and hasBackHandler are both set, and finishes otherwise. Any exception also
     * finishes the screen.
     */
    public final void handleBackPress() {
        try {
            backPressed = true;

            if (isPlaying) {
                stopAudio();
            }

            // Show back press handler if available
            if (backPressHandler != null && hasBackHandler) {
                backPressHandler.show(this);
            } else {
                finishActivity();
            }
        } catch (Exception e) {
            Log.e("NovenaDetailActivity", "Error handling back press", e);
            finishActivity();
        }
    }

    @Override
    public final void onPause() {
        try {
            // Stops speech when the screen leaves the foreground, so reading does not go on in the
            // background.
            if (isPlaying) {
                stopAudio();
            }
        } catch (Exception e) {
            Log.e("NovenaDetailActivity", "Error in onPause", e);
        }
        super.onPause();
    }

    @Override
    public final void onDestroy() {
        try {
            if (tts != null) {
                // stop and shutdown release the engine, and clearing the field makes the null
                // checks in speakText and stopAudio skip it.
                tts.stop();
                tts.shutdown();
                tts = null;
            }

            if (executor != null && !executor.isShutdown()) {
                // shutdown lets tasks already queued run but rejects new ones.
                executor.shutdown();
            }

            if (handler != null) {
                // A null token removes every pending callback and message on this handler,
                // including the delayed task if it has not yet run.
                handler.removeCallbacksAndMessages(null);
            }

            if (backPressHandler != null) {
                backPressHandler = null;
            }

        } catch (Exception e) {
            Log.e("NovenaDetailActivity", "Error in onDestroy", e);
        }
        super.onDestroy();
    }
}
