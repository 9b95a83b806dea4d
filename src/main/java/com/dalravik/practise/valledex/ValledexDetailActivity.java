/*
 * Displays one prayer chosen by the "prayer_id" extra and offers text-to-speech for it. onCreate
 * checks that all five views exist and leaves at once without a valid id. It then starts a
 * background DispatchRunnable thread, creates the TextToSpeech engine with a TtsInitListener and
 * attaches SpeakButtonListener instances to both buttons. isPlaying sets the toggle button's icon
 * and label through updatePlayPauseIcon, and onDestroy stops and shuts down the engine.
 */
package com.dalravik.practise.valledex;

import app.valledex.prayer.SpeakButtonListener;
import app.valledex.prayer.TtsInitListener;

import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dalravik.practise.R;

import app.bridge.BaseActivity;

import app.dispatch.DispatchRunnable;

import app.scroll.ScrollViewUtils;

public class ValledexDetailActivity extends BaseActivity {

    public static final int DEFAULT_VALUE = 0;

    public TextView titleView;
    public TextView descriptionView;
    public ImageButton ttsButton;
    public ImageButton toggleButton;
    public TextToSpeech tts;
    public int prayerId;
    /**
     * Read by updatePlayPauseIcon: true shows the pause icon, false shows the volume icon.
     */
    public boolean isPlaying = false;
    public String currentTitle = "";

    @Override
    public final boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    public final void updatePlayPauseIcon() {
        if (toggleButton != null) {
            if (isPlaying) {
                toggleButton.setContentDescription(getString(R.string.pause));
                toggleButton.setImageResource(R.drawable.pause_tts);
            } else {
                toggleButton.setContentDescription(getString(R.string.play));
                // Use a volume icon for play state
                toggleButton.setImageResource(R.drawable.volume_ios);

            }
        }
    }



    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_valledex_detail);

        titleView = findViewById(R.id.detail_title);
        descriptionView = findViewById(R.id.detail_description);
        ttsButton = findViewById(R.id.btn_tts);
        toggleButton = findViewById(R.id.btn_toggle);
        ScrollView scrollView = findViewById(R.id.scrollView);

        if (titleView == null || descriptionView == null || ttsButton == null || 
            toggleButton == null || scrollView == null) {
            // Missing views count as a layout error, so creation crashes here instead of failing
            // later.
            throw new IllegalStateException("UI components not found");
        }

        setTitle("Valledex Prayers");
        ScrollViewUtils.configureScrollView(scrollView);

        prayerId = getIntent().getIntExtra("prayer_id", -1);
        // Without the extra, getIntExtra returns -1 and the activity closes before any thread or
        // TTS engine exists, which is why onDestroy checks tts for null.
        if (prayerId == -1) {
            finish();
            return;
        }

        // Launch singleThreads
        new Thread(new DispatchRunnable(11, this)).start();

        tts = new TextToSpeech(this, new TtsInitListener(this));

        // Both buttons use the same listener class, told apart by its second argument: 0 here and
        // 1 for the toggle button.
        ttsButton.setOnClickListener(new SpeakButtonListener(this, 0));
        
        toggleButton.setOnClickListener(new SpeakButtonListener(this, 1));

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_chevron_left);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // stop halts any speech in progress before shutdown releases the engine.
        if (tts != null) {
            tts.stop();
            tts.shutdown();
        }
    }
}
