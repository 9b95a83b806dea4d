/*
 * Builds the 79-entry rosary sequence for one mystery into three parallel lists and cues its first
 * prayer on a shared MediaPlayer. Prayers are played through prepareAsync, and onPlaybackStarted
 * then applies the speed, any pending seek and the progress updates. The MediaPlayer and the
 * effects on its audio session are created together in createPlayer and released together in
 * releasePlayer, so every new player gets its own set of effects. The current prayer index drives
 * the adapter highlight, the status text and the saved position. pausePlayback, onPause and
 * onPlaybackStarted write that position to preferences, and restorePosition reads it back,
 * switching mystery first when needed.
 */
package com.dalravik.practise.rosary;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.media.audiofx.AudioEffect;
import android.media.audiofx.BassBoost;
import android.media.audiofx.DynamicsProcessing;
import android.media.audiofx.Equalizer;
import android.media.audiofx.LoudnessEnhancer;
import android.media.audiofx.NoiseSuppressor;
import android.media.audiofx.Virtualizer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalravik.practise.R;

import java.util.ArrayList;
import java.util.Locale;

import app.bridge.BaseActivity;
import app.dispatch.ErrorListener;
import app.galnonia.CompletionHandler;
import app.handlers.ActivityClickListener;
import app.handlers.AudioEffectToggleListener;
import app.handlers.DelayedActionRunnable;
import app.handlers.EffectSeekListener;
import app.handlers.PlaylistEntry;
import app.handlers.PlaylistItemClickListener;
import app.handlers.PrayerListAdapter;
import app.handlers.RunnableDialogClickListener;
import app.handlers.SeekPositionListener;
import app.prayer2.PreparedListener;
import app.runner.TaskRunnable;
import dialogs.OptionsDialog;

/**
 * The main rosary player. The prayers of the chosen mystery are listed as a timeline (one
 * PlaylistEntry per prayer, entry.count being its track index) and played one after another from
 * raw clips on a single MediaPlayer, so that the audio effects of the enhancement panel stay on
 * the same audio session. The popup under the mystery title switches between the four mysteries,
 * the progress bar shows and seeks the current prayer on a 0-1000 scale, and the last position is
 * kept in the "RosaryPlayback" preferences and offered again when the screen opens.
 */
public class GloriousActivityInVideo2 extends BaseActivity {

    /**
     * Both names hold the same player: mediaPlayer for the controls, player for the progress task
     * (app.runner.TaskRunnable). Only setPlayer changes them.
     */
    public MediaPlayer mediaPlayer;
    public MediaPlayer player;
    /**
     * Read by selectMystery, which pauses first when it is set, and by onPause, which saves the
     * position only when it is set; pausePlayback, playPrayer and releasePlayer clear it.
     */
    public boolean isPlaying = false;
    /**
     * Index in prayers of the prayer loaded in the player; -1 when none is.
     */
    public int currentPosition = -1;

    public ImageView playPauseButton;
    public TextView statusText;
    public TextView mysteryTitle;
    public SeekBar progressBar;
    /**
     * Bound to the main looper, so posted tasks run on the UI thread; stopProgressUpdates clears
     * everything posted here, not just the progress task.
     */
    public final Handler progressHandler = new Handler(Looper.getMainLooper());
    public TextView speedLabel;
    public SeekBar speedSeekBar;
    public View enhancementPanel;
    public ImageView enhancementToggleArrow;
    public boolean enhancementPanelVisible = false;

    /**
     * Kept in step by addPrayer: entry i of prayers, prayerTexts and prayerAudioIds all describe
     * the same prayer, and playback looks up the audio by that shared index.
     */
    public final ArrayList<PlaylistEntry> prayers = new ArrayList<>();
    public final ArrayList<String> prayerTexts = new ArrayList<>();
    public final ArrayList<Integer> prayerAudioIds = new ArrayList<>();
    public PrayerListAdapter adapter;
    public RecyclerView prayerList;

    /**
     * Effects bound to the current player's audio session; each is null when the device could not
     * create it, and releaseEffects sets all of them to null again.
     */
    public Equalizer equalizer;
    public LoudnessEnhancer loudnessEnhancer;
    public AudioEffect noiseSuppressor;
    public AudioEffect enhancementEffect;
    public AudioEffect extraEnhancementEffect;
    public DynamicsProcessing dynamicsProcessing;

    /**
     * "GLORIOUS", "JOYFUL", "SORROWFUL" or "LUMINOUS".
     */
    public String mystery = "GLORIOUS";
    /**
     * Position in ms to seek to once the next prayer has started; 0 for none.
     */
    public int pendingSeekMs = 0;

    public final TrackPlayer trackPlayer = new TrackPlayer();
    public PlaybackPositionStore playbackPositionStore;

    /**
     * Plays prayers by track index.
     */
    public final class TrackPlayer {
        public final void playTrack(int index) {
            // Indices outside the current list are ignored without any message.
            if (index >= 0 && index < prayers.size()) {
                playPrayer(prayers.get(index), index);
            }
        }
    }

    /**
     * Keeps the mystery, prayer index and position of the last prayer played.
     */
    public final class PlaybackPositionStore {
        public final SharedPreferences prefs;

        public PlaybackPositionStore(Context context) {
            prefs = context.getSharedPreferences("RosaryPlayback", MODE_PRIVATE);
        }

        public final boolean hasPosition() {
            // The stored index defaults to -1, so a fresh or cleared store reports nothing to
            // restore.
            return prefs.getInt("index", -1) >= 0;
        }

        public final void savePosition(int index, int positionMs) {
            // The mystery is stored with the index because the same index is a different decade
            // prayer in each mystery's list.
            prefs.edit().putString("mystery", mystery).putInt("index", index).putInt("position", positionMs).apply();
        }

        /**
         * Plays the saved prayer again from the saved position less rewindMs. Returns false when
         * nothing usable is saved.
         */
        public final boolean restorePosition(int rewindMs) {
            int index = prefs.getInt("index", -1);
            // A missing mystery falls back to the one on screen, so no switch happens.
            String savedMystery = prefs.getString("mystery", mystery);
            if (index < 0) {
                return false;
            }
            if (!savedMystery.equals(mystery)) {
                // The list must be rebuilt for the saved mystery before the index is checked or
                // played; selectMystery also pauses playback and cues prayer 0 of that mystery.
                selectMystery(savedMystery, mysteryLabel(savedMystery));
            }
            // This can return false after the mystery has already been switched above.
            if (index >= prayers.size()) {
                return false;
            }
            // Example: a saved 12000 ms with rewindMs 3000 seeks to 9000; a saved 2000 clamps to
            // 0, which onPlaybackStarted treats as no seek.
            pendingSeekMs = Math.max(0, prefs.getInt("position", 0) - rewindMs);
            trackPlayer.playTrack(index);
            return true;
        }

        public final void clearPosition() {
            // Removes every key, mystery included, so hasPosition is false afterwards.
            prefs.edit().clear().apply();
        }
    }

    /**
     * Any key other than the three named ones, GLORIOUS included, maps to the Glorious label,
     * matching the default branch of selectMystery.
     */
    public static String mysteryLabel(String key) {
        switch (key) {
            case "JOYFUL":
                return "Joyful Mystery";
            case "SORROWFUL":
                return "Sorrowful Mystery";
            case "LUMINOUS":
                return "Luminous Mystery";
            default:
                return "Glorious Mystery";
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_glorious_in_video2);
        setTitle("Holy Rosary");
        getActionBarHelper().setDisplayHomeAsUpEnabled(true);
        getActionBarHelper().setHomeAsUpIndicator(R.drawable.ic_chevron_left);

        playbackPositionStore = new PlaybackPositionStore(this);

        mysteryTitle = findViewById(R.id.mysteryTitle);
        statusText = findViewById(R.id.statusText);
        playPauseButton = findViewById(R.id.playPauseButton);
        progressBar = findViewById(R.id.progressBar);
        speedLabel = findViewById(R.id.speedLabel);
        speedSeekBar = findViewById(R.id.speedSeekBar);
        enhancementPanel = findViewById(R.id.enhancementPanel);
        enhancementToggleArrow = findViewById(R.id.enhancementToggle);
        prayerList = findViewById(R.id.prayerList);

        // The adapter receives the same list objects that selectMystery clears and refills in
        // place, and selectMystery calls notifyDataSetChanged after each refill.
        adapter = new PrayerListAdapter(this, prayers, prayerTexts, this);
        prayerList.setLayoutManager(new LinearLayoutManager(this));
        prayerList.setAdapter(adapter);

        playPauseButton.setOnClickListener(new ActivityClickListener(this, 0));
        mysteryTitle.setOnClickListener(new ActivityClickListener(this, 1));
        enhancementToggleArrow.setOnClickListener(new ActivityClickListener(this, 2));
        findViewById(R.id.jumpButton).setOnClickListener(v -> showJumpDialog());

        progressBar.setMax(1000);
        progressBar.setOnSeekBarChangeListener(new SeekPositionListener(this));
        ((SeekBar) findViewById(R.id.bassSeekBar)).setOnSeekBarChangeListener(new EffectSeekListener(this, 0));
        ((SeekBar) findViewById(R.id.trebleSeekBar)).setOnSeekBarChangeListener(new EffectSeekListener(this, 1));
        ((SeekBar) findViewById(R.id.loudnessSeekBar)).setOnSeekBarChangeListener(new EffectSeekListener(this, 2));
        speedSeekBar.setOnSeekBarChangeListener(new EffectSeekListener(this, 3));
        ((CompoundButton) findViewById(R.id.noiseSwitch)).setOnCheckedChangeListener(new AudioEffectToggleListener(this, 0));
        ((CompoundButton) findViewById(R.id.enhanceSwitch)).setOnCheckedChangeListener(new AudioEffectToggleListener(this, 1));

        // The player must exist before selectMystery runs, because its cuePrayer call returns
        // without loading anything while mediaPlayer is null.
        setPlayer(createPlayer());
        selectMystery(mystery, mysteryLabel(mystery));

        // Offered only when an index has been saved; by this point the default mystery has already
        // been loaded and cued.
        if (playbackPositionStore.hasPosition()) {
            new AlertDialog.Builder(this, R.style.alertDialog)
                    .setTitle("Resume rosary")
                    .setMessage("Continue where you left off?")
                    .setPositiveButton("Continue", new RunnableDialogClickListener(0, new DelayedActionRunnable(this, 0)))
                    .setNegativeButton("Start over", new RunnableDialogClickListener(1, new DelayedActionRunnable(this, 1)))
                    .show();
        }
    }

    /**
     * Keeps the two player fields identical; passing null, as releasePlayer does, marks that no
     * player exists and makes playPrayer build a new one.
     */
    public final void setPlayer(MediaPlayer mp) {
        mediaPlayer = mp;
        player = mp;
    }

    /**
     * One player for the whole screen, with the completion, error and prepared listeners and the
     * audio effects on its session.
     */
    public final MediaPlayer createPlayer() {
        // Effects are created from this player's session id, so every new player comes with its
        // own set of effects.
        MediaPlayer mp = new MediaPlayer();
        // cuePrayer removes this listener and playPrayer installs it again.
        mp.setOnPreparedListener(new PreparedListener(this, 2));
        mp.setOnCompletionListener(new CompletionHandler(5, this));
        mp.setOnErrorListener(new ErrorListener(this, 4));
        createEffects(mp.getAudioSessionId());
        return mp;
    }

    /**
     * Each effect is created in its own try block, so a failing one becomes null while the others
     * are still created; only the equalizer and the loudness enhancer get setEnabled here.
     */
    public final void createEffects(int sessionId) {
        try {
            equalizer = new Equalizer(0, sessionId);
            equalizer.setEnabled(true);
        } catch (Throwable e) {
            equalizer = null;
            Log.w("GloriousActivity", "Equalizer not available", e);
        }
        try {
            loudnessEnhancer = new LoudnessEnhancer(sessionId);
            loudnessEnhancer.setEnabled(true);
        } catch (Throwable e) {
            loudnessEnhancer = null;
            Log.w("GloriousActivity", "Loudness enhancer not available", e);
        }
        try {
            // The availability check avoids calling create on devices without a noise suppressor;
            // the field then stays null.
            noiseSuppressor = NoiseSuppressor.isAvailable() ? NoiseSuppressor.create(sessionId) : null;
        } catch (Throwable e) {
            noiseSuppressor = null;
        }
        try {
            enhancementEffect = new BassBoost(0, sessionId);
        } catch (Throwable e) {
            enhancementEffect = null;
        }
        try {
            extraEnhancementEffect = new Virtualizer(0, sessionId);
        } catch (Throwable e) {
            extraEnhancementEffect = null;
        }
        try {
            // DynamicsProcessing exists only from API 28 (Android P); on older versions the field
            // is null.
            dynamicsProcessing = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? new DynamicsProcessing(sessionId) : null;
        } catch (Throwable e) {
            dynamicsProcessing = null;
        }
    }

    public final void releaseEffects() {
        // Null entries, left by effects that could not be created, are skipped, and a failing
        // release is ignored so the remaining effects are still released.
        AudioEffect[] effects = {equalizer, loudnessEnhancer, noiseSuppressor, enhancementEffect, extraEnhancementEffect, dynamicsProcessing};
        for (AudioEffect effect : effects) {
            if (effect != null) {
                try {
                    effect.release();
                } catch (Throwable ignored) {
                }
            }
        }
        // The fields are cleared so that no released effect is used again.
        equalizer = null;
        loudnessEnhancer = null;
        noiseSuppressor = null;
        enhancementEffect = null;
        extraEnhancementEffect = null;
        dynamicsProcessing = null;
    }

    /**
     * Loads the prayers of a mystery into the list. Playback stops and no prayer is current.
     */
    public final void selectMystery(String key, String label) {
        // Pausing comes before mystery is reassigned, so the position it saves is recorded under
        // the mystery it belongs to.
        if (isPlaying) {
            pausePlayback();
        }
        mystery = key;
        int[] mysteryTexts;
        int[] mysteryAudio;
        String[] names;
        // The default branch covers GLORIOUS and any unknown key, while mystery keeps the key as
        // it was passed.
        switch (key) {
            case "JOYFUL":
                mysteryTexts = new int[]{R.string.joyful_mystery_one, R.string.joyful_mystery_two, R.string.joyful_mystery_three, R.string.joyful_mystery_four, R.string.joyful_mystery_five};
                mysteryAudio = new int[]{R.raw.ist_joyful, R.raw.second_joyful, R.raw.third_joyful, R.raw.fourth_joyful, R.raw.fifth_joyful};
                names = new String[]{"The Annunciation", "The Visitation", "The Nativity", "The Presentation", "The Finding in the Temple"};
                break;
            case "SORROWFUL":
                mysteryTexts = new int[]{R.string.sorrowful_mystery_one, R.string.sorrowful_mystery_two, R.string.sorrowful_mystery_three, R.string.sorrowful_mystery_four, R.string.sorrowful_mystery_five};
                mysteryAudio = new int[]{R.raw.ist_sorrowful, R.raw.second_sorrowful, R.raw.third_sorrowful, R.raw.fourth_sorrowful, R.raw.fifth_sorrowful};
                names = new String[]{"The Agony in the Garden", "The Scourging at the Pillar", "The Crowning with Thorns", "The Carrying of the Cross", "The Crucifixion"};
                break;
            case "LUMINOUS":
                mysteryTexts = new int[]{R.string.luminous_mystery_one, R.string.luminous_mystery_two, R.string.luminous_mystery_three, R.string.luminous_mystery_four, R.string.luminous_mystery_five};
                mysteryAudio = new int[]{R.raw.ist_luminous, R.raw.second_luminous, R.raw.third_luminous, R.raw.fourth_luminous, R.raw.fifth_luminous};
                names = new String[]{"The Baptism in the Jordan", "The Wedding at Cana", "The Proclamation of the Kingdom", "The Transfiguration", "The Institution of the Eucharist"};
                break;
            default:
                mysteryTexts = new int[]{R.string.glorious_mystery_one, R.string.glorious_mystery_two, R.string.glorious_mystery_three, R.string.glorious_mystery_four, R.string.glorious_mystery_five};
                mysteryAudio = new int[]{R.raw.ist_glorious, R.raw.second_glorious, R.raw.third_glorious, R.raw.fourth_glorious, R.raw.fifth_glorious};
                names = new String[]{"The Resurrection", "The Ascension", "The Descent of the Holy Spirit", "The Assumption", "The Coronation of Mary"};
                break;
        }
        // Layout of the 79 entries: indices 0-7 are the opening prayers; each decade fills 14
        // entries from 8 + decade*14 (8, 22, 36, 50, 64): announcement, Our Father, ten Hail
        // Marys, Glory Be and Fatima Prayer; index 78 is Hail Holy Queen. showJumpDialog relies on
        // these indices.
        prayers.clear();
        prayerTexts.clear();
        prayerAudioIds.clear();
        addPrayer("Sign of the Cross", R.string.sign_data, R.raw.in_the_name);
        addPrayer("Apostles' Creed", R.string.apostle_data, R.raw.i_believe);
        addPrayer("Our Father", R.string.our_father_data, R.raw.our_father);
        addPrayer("Hail Mary 1", R.string.hail_mary_data1, R.raw.hail_mary);
        addPrayer("Hail Mary 2", R.string.hail_mary_data2, R.raw.hail_mary);
        addPrayer("Hail Mary 3", R.string.hail_mary_data3, R.raw.hail_mary);
        addPrayer("Glory Be", R.string.glory_data, R.raw.glory);
        addPrayer("Fatima Prayer", R.string.fatima_data, R.raw.fatima);
        for (int decade = 0; decade < 5; decade++) {
            addPrayer((decade + 1) + ". " + names[decade], mysteryTexts[decade], mysteryAudio[decade]);
            addPrayer("Our Father", R.string.our_father_data, R.raw.our_father);
            for (int bead = 1; bead <= 10; bead++) {
                // The text for each bead comes from PrayerNodeThreadView by bead number 1-10,
                // while every bead uses the same Hail Mary clip.
                addPrayer("Hail Mary " + bead, PrayerNodeThreadView.getHailMaryResId(bead), R.raw.hail_mary);
            }
            addPrayer("Glory Be", R.string.glory_data, R.raw.glory);
            addPrayer("Fatima Prayer", R.string.fatima_data, R.raw.fatima);
        }
        addPrayer("Hail Holy Queen", R.string.last_prayers, R.raw.hail_holy_queen_last);

        // After these resets, cuePrayer(0) makes the first prayer current again, so
        // currentPosition ends at 0 unless the player is null.
        currentPosition = -1;
        adapter.playingPosition = -1;
        adapter.currentPosition = -1;
        adapter.notifyDataSetChanged();
        mysteryTitle.setText(label);
        progressBar.setProgress(0);
        cuePrayer(0);
    }

    /**
     * Loads a prayer without starting it, so that the play button starts it. The prepared
     * listener is taken off, since the prepared event (posted even for prepare()) would start
     * playback; playPrayer puts it back.
     */
    public final void cuePrayer(int position) {
        // With no player or an invalid index nothing changes, not even the current position.
        if (mediaPlayer == null || position < 0 || position >= prayers.size()) {
            return;
        }
        currentPosition = position;
        adapter.setPlayingPosition(position);
        statusText.setText("Ready: " + prayers.get(position).title);
        try {
            // reset returns the player to the idle state, the only state in which setDataSource
            // may be called.
            mediaPlayer.reset();
            mediaPlayer.setOnPreparedListener(null);
            // The clip is addressed through an android.resource URI built from the package name
            // and the raw resource id at this index.
            mediaPlayer.setDataSource(this, Uri.parse("android.resource://" + getPackageName() + "/" + prayerAudioIds.get(position)));
            // The clip is prepared synchronously, so it is ready when the play button is pressed;
            // a failure is only logged, and the index stays current.
            mediaPlayer.prepare();
        } catch (Exception e) {
            Log.e("GloriousActivity", "Error loading prayer " + prayers.get(position).name, e);
        }
    }

    public final void addPrayer(String title, int textId, int audioId) {
        // count is the list size before adding, which equals the entry's own index in prayers.
        prayers.add(new PlaylistEntry(title, prayers.size()));
        prayerTexts.add(getString(textId));
        prayerAudioIds.add(audioId);
    }

    /**
     * Loads and starts one prayer; PreparedListener starts it and calls onPlaybackStarted.
     */
    public final void playPrayer(PlaylistEntry entry, int position) {
        // The audio comes from position, and entry supplies only the title and name shown, so
        // callers must pass the entry that sits at that position.
        if (position < 0 || position >= prayers.size()) {
            return;
        }
        // Progress updates stop before the reset and are restarted only by onPlaybackStarted.
        stopProgressUpdates();
        if (mediaPlayer == null) {
            // releasePlayer leaves the player null; a new one is built here with fresh effects.
            setPlayer(createPlayer());
        }
        currentPosition = position;
        isPlaying = false;
        adapter.setPlayingPosition(position);
        statusText.setText("Loading: " + entry.title);
        progressBar.setProgress(0);
        try {
            mediaPlayer.reset();
            // Restores the listener that cuePrayer removes, so preparing this clip leads on to
            // playback.
            mediaPlayer.setOnPreparedListener(new PreparedListener(this, 2));
            mediaPlayer.setDataSource(this, Uri.parse("android.resource://" + getPackageName() + "/" + prayerAudioIds.get(position)));
            // Returns immediately; the status stays at Loading until the prepared callback runs.
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            Log.e("GloriousActivity", "Error loading prayer " + entry.name, e);
            Toast.makeText(this, "Could not play " + entry.title, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Called once the prepared player has started: applies the chosen speed, seeks to a restored
     * position, shows the prayer and starts the progress updates.
     */
    public final void onPlaybackStarted() {
        if (mediaPlayer == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && speedSeekBar != null) {
            // Needs API 23 for PlaybackParams; maps progress p to 0.5 + p/100*1.5, rounded to one
            // decimal: 0 gives 0.5x, 50 gives 1.25 rounded to 1.3x, and 100 gives 2.0x.
            float speed = Float.parseFloat(String.format(Locale.US, "%.1f", 0.5f + (speedSeekBar.getProgress() / 100f) * 1.5f));
            try {
                PlaybackParams params = mediaPlayer.getPlaybackParams();
                params.setSpeed(speed);
                mediaPlayer.setPlaybackParams(params);
            } catch (Exception e) {
                Log.e("GloriousActivity", "Error applying playback speed", e);
            }
        }
        // Only a positive pending seek is applied, and it is then cleared so the next prayer
        // starts from the beginning.
        if (pendingSeekMs > 0) {
            mediaPlayer.seekTo(pendingSeekMs);
            pendingSeekMs = 0;
        }
        if (currentPosition >= 0 && currentPosition < prayers.size()) {
            statusText.setText("Playing: " + prayers.get(currentPosition).title);
            // Records the prayer with offset 0 as soon as it starts; pausePlayback and onPause
            // later store the real offset.
            playbackPositionStore.savePosition(currentPosition, 0);
        }
        startProgressUpdates();
    }

    public final void pausePlayback() {
        try {
            // isPlaying itself can throw IllegalStateException in some player states, so the catch
            // covers both calls.
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
        } catch (IllegalStateException e) {
            Log.e("GloriousActivity", "Error pausing", e);
        }
        // The flag, button, progress and saved position are updated even when the player could not
        // be paused.
        isPlaying = false;
        playPauseButton.setImageResource(R.drawable.play_audio_ic_vector);
        stopProgressUpdates();
        savePlaybackPosition();
        if (currentPosition >= 0 && currentPosition < prayers.size()) {
            statusText.setText("Paused: " + prayers.get(currentPosition).title);
        }
    }

    public final void savePlaybackPosition() {
        // getCurrentPosition can throw in an invalid player state; the prayer is then saved with
        // offset 0.
        if (mediaPlayer != null && currentPosition >= 0) {
            try {
                playbackPositionStore.savePosition(currentPosition, mediaPlayer.getCurrentPosition());
            } catch (IllegalStateException e) {
                playbackPositionStore.savePosition(currentPosition, 0);
            }
        }
    }

    public final void startProgressUpdates() {
        // Clearing first keeps at most one progress task queued on the handler.
        stopProgressUpdates();
        progressHandler.post(new TaskRunnable(this));
    }

    public final void stopProgressUpdates() {
        // A null token removes every callback and message on this handler.
        progressHandler.removeCallbacksAndMessages(null);
    }

    public final void releasePlayer() {
        // Order: stop the progress task, release the player, then release the effects on its
        // session and null both player fields.
        stopProgressUpdates();
        isPlaying = false;
        if (mediaPlayer != null) {
            try {
                mediaPlayer.release();
            } catch (Exception e) {
                Log.e("GloriousActivity", "Error releasing player", e);
            }
        }
        releaseEffects();
        setPlayer(null);
        if (playPauseButton != null) {
            playPauseButton.setImageResource(R.drawable.play_audio_ic_vector);
        }
    }

    /**
     * Lets the user jump to the start of a section of the rosary.
     */
    public final void showJumpDialog() {
        ArrayList<PlaylistEntry> sections = new ArrayList<>();
        sections.add(new PlaylistEntry("Introduction", 0));
        for (int decade = 0; decade < 5; decade++) {
            // For decades 0-4 this gives 8, 22, 36, 50 and 64, the announcement entries laid out
            // by selectMystery; the fallback title is used when the index is past the end of the
            // list.
            int index = 8 + decade * 14;
            sections.add(new PlaylistEntry(index < prayers.size() ? prayers.get(index).title : "Mystery " + (decade + 1), index));
        }
        // With the 79-entry list this is index 78, Hail Holy Queen.
        sections.add(new PlaylistEntry("Closing Prayer", prayers.size() - 1));
        OptionsDialog dialog = new OptionsDialog(this, "Go to", sections);
        dialog.setOnEntryClickListener(new PlaylistItemClickListener(this, sections, dialog));
        dialog.show();
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        // The offset is saved here only while playing; a paused prayer already saved its offset in
        // pausePlayback.
        if (isPlaying) {
            savePlaybackPosition();
        }
    }

    @Override
    public void onDestroy() {
        // The player and its effects are released before the activity is torn down.
        releasePlayer();
        super.onDestroy();
    }
}
