package com.dalravik.practise.hymns;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.dalravik.practise.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.bridge.s_2;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import app.scroll.ScrollViewUtils;

import app.velmeza.SongPlayClickListener;
import app.velmeza.PlayButtonScrollListener;
import app.velmeza.FontSizeClickListener;

/**
 * Activity for reading and playing audio hymns.
 * This activity displays the lyrics of a hymn and provides audio playback functionality.
 */
public class AudioVelmeZaReaderMainActivity extends s_2 implements View.OnClickListener,
        MediaPlayer.OnCompletionListener {

    public static final int DEFAULT_INDEX = 0;

    // Skip steps in milliseconds
    public final int forwardSkipMs = 1000 * 5;  // 5 seconds in milliseconds
    /**
     * Backward skip uses the same 5,000 ms step as forward skip.
     */
    public final int backwardSkipMs = 1000 * 5;

    // UI components for text and media display
    public TextView descriptionView;  // Displays hymn lyrics
    public TextView totalTimeView;
    public TextView leftTimeView;
    public TextView titleView;

    // Text and media player
    public String content;
    public String title;
    public float textSizeSp;
    public MediaPlayer mediaPlayer;
    public ProgressDialog downloadDialog;

    // Layout components for scrolling and font size adjustment
    public ScrollView hymnsScrollView;
    public FloatingActionButton increaseButton;
    public FloatingActionButton decreaseButton;

    // Copy and share buttons
    public ImageView shareButton;
    public ImageView copyButton;
    public ImageView copyButtonAlt;

    public FloatingActionButton playButton;
    public FloatingActionButton skipForwardButton;
    public FloatingActionButton skipBackwardButton;
    public FloatingActionButton pauseButton;
    public SeekBar seekBar;

    // File reference, initially null
    public File cacheFile;

    /**
     * Highlights a specific text pattern within a TextView.
     *
     * @param textView The TextView to modify
     * @param pattern  The text pattern to highlight
     */
    public static void highlightText(TextView textView, String pattern) {
        // Colours every occurrence of pattern, including overlapping ones, because the search
        // restarts one character after each match: "aa" in "aaa" colours 0-2 and 1-3. Spans
        // already on the text are carried into the new SpannableString, so repeated calls add up.
        String originalText = textView.getText().toString();
        int startingPosition = originalText.indexOf(pattern, 0);
        SpannableString spannableText = new SpannableString(textView.getText());

        // Find and highlight all occurrences of the pattern
        for (int lastMatchPosition = 0; lastMatchPosition < originalText.length() && startingPosition != -1; ) {
            startingPosition = originalText.indexOf(pattern, lastMatchPosition);
            if (startingPosition != -1) {
                // Apply red color to the matching text
                spannableText.setSpan(
                        new ForegroundColorSpan(Color.parseColor("#ff0000")),
                        startingPosition,
                        startingPosition + pattern.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                // The text is replaced only when a match is found; with no match the view is left
                // untouched.
                textView.setText(spannableText, TextView.BufferType.SPANNABLE);
                lastMatchPosition = startingPosition + 1;
            }
        }
    }

    /**
     * The address a hymn recording is downloaded from. When the "HymnSettings" preferences hold a
     * "download_base_url" (for example a server on this machine), it replaces the scheme, host and
     * port of the hymn's address; the path is kept.
     */
    public static String downloadUrl(Context context, String url) {
        String base = context.getSharedPreferences("HymnSettings", MODE_PRIVATE).getString("download_base_url", "");
        if (url == null || base == null || base.isEmpty()) {
            return url;
        }
        Uri uri = Uri.parse(url);
        String path = uri.getEncodedPath() == null ? "" : uri.getEncodedPath();
        return (base.endsWith("/") ? base.substring(0, base.length() - 1) : base) + path;
    }

    /**
     * Handles back button press to properly release media resources
     * and return to the main activity.
     */
    @Override
    public final void onBackPressed() {
        // Stops and releases the player, clears the field and finishes, which returns to the list
        // activity underneath.
        super.onBackPressed();

        // Release media resources before navigating back
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            // Cleared so onDestroy, onResume and the skip handlers see no player and skip it.
            mediaPlayer = null;
        }

        // Clean up and navigate back to main activity
        finish();
    }

    /**
     * Handles click events for UI components.
     *
     * @param v The view that was clicked
     */
    @Override
    public void onClick(View v) {
        // Copy and share are mutually exclusive branches, while each skip branch is checked
        // separately and does nothing while mediaPlayer is null.
        int id = v.getId();

        // Handle copy text button
        if (id == R.id.imgCopy) {
            ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            // Copies the lyrics view's current text, not the raw content extra.
            CharSequence meaning = ((TextView) findViewById(R.id.txtDictionaryDesc)).getText();
            ClipData clipData = ClipData.newPlainText("meaning", meaning);
            clipboardManager.setPrimaryClip(clipData);
            Toast.makeText(AudioVelmeZaReaderMainActivity.this, getResources().getString(R.string.text_copied), Toast.LENGTH_SHORT).show();
        }

        // Handle share button
        else if (id == R.id.imgShare) {
            // Create app store link for sharing
            String applink = "https://play.google.com/store/apps/details?id=" + getPackageName();
            String sharedText = title  + "\n\n" + content + "\n\n\n" + applink;

            Intent shareIntentToief = new Intent(Intent.ACTION_SEND);
            shareIntentToief.setType("text/plain");
            shareIntentToief.putExtra(Intent.EXTRA_TEXT, sharedText);

            // Start share activity with error handling
            try {
                // resolveActivity returns null when no installed app accepts a text/plain
                // ACTION_SEND.
                if (shareIntentToief.resolveActivity(getPackageManager()) != null) {
                    startActivity(Intent.createChooser(shareIntentToief, "Share text via"));
                } else {
                    Toast.makeText(this, "No app available to share text", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                Toast.makeText(this, "Error sharing text: " + e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }

        // Handle forward skip button
        if (id == R.id.skipForward && mediaPlayer != null) {
            SimpleDateFormat timeFormat = new SimpleDateFormat("mm:ss", Locale.US);
            timeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            int currentPosition = mediaPlayer.getCurrentPosition();
            int totalDuration = mediaPlayer.getDuration();

            int newPosition = currentPosition + forwardSkipMs;

            // Landing exactly on the end is allowed: at 58,000 of 60,000 ms the new 63,000 is
            // refused, at 55,000 it seeks to 60,000.
            if (newPosition <= totalDuration) {
                mediaPlayer.seekTo(newPosition);
                // leftTimeView shows elapsed time and totalTimeView the remaining time, both
                // formatted as mm:ss, e.g. 65,000 ms shows "01:05".
                leftTimeView.setText(timeFormat.format(new Date(newPosition)));
                totalTimeView.setText(timeFormat.format(new Date(totalDuration - newPosition)));
                Toast.makeText(AudioVelmeZaReaderMainActivity.this, "You have jumped Forward 5 seconds", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(AudioVelmeZaReaderMainActivity.this, "Cannot jump Forward 5 seconds", Toast.LENGTH_SHORT).show();
            }
        }

        // Handle backward skip button
        if (id == R.id.skipBackward && mediaPlayer != null) {
            SimpleDateFormat timeFormat = new SimpleDateFormat("mm:ss", Locale.US);
            timeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            int currentPosition = mediaPlayer.getCurrentPosition();
            int totalDuration = mediaPlayer.getDuration();

            int newPosition = currentPosition - backwardSkipMs;
            // Strictly positive: at 5,000 ms the result 0 is refused, at 5,001 ms it seeks to 1
            // ms.
            if (newPosition > 0) {
                mediaPlayer.seekTo(newPosition);
                leftTimeView.setText(timeFormat.format(new Date(newPosition)));
                totalTimeView.setText(timeFormat.format(new Date(totalDuration - newPosition)));
                Toast.makeText(AudioVelmeZaReaderMainActivity.this, "You have Jumped Backward 5 seconds ", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(AudioVelmeZaReaderMainActivity.this, "Cannot jump Backward 5 seconds", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Initializes the activity and sets up UI components and event listeners.
     *
     * @param savedInstanceState The saved instance state from a previous configuration
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set the content view from the XML layout file
        setContentView(R.layout.activity_audio_hymn_book_reader_main);

        // Check available storage space and log it
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        // The long casts keep the product from overflowing int: 4,096-byte blocks times 1,000,000
        // blocks is 4,096,000,000 bytes.
        long bytesAvailable = (long) stat.getBlockSize() * (long) stat.getAvailableBlocks();
        Log.i("TAG", "The free space is :" + bytesAvailable );

        // Set up toolbar
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Check app file storage space and log it
        String path =  getFilesDir().getPath();
        StatFs statFs = new StatFs(path);
        long freeSpace = (long) statFs.getAvailableBlocks() * (long) statFs.getBlockSize();
        // Integer division to GiB rounds down, so anything under 1 GiB logs 0.
        Log.i("TAG", "The free space is Now :" + freeSpace / (1024 * 1024 * 1024) );


        // Initialize scrollable content views
        hymnsScrollView = findViewById(R.id.scrollHymns);
        ScrollViewUtils.setUpScrollView(hymnsScrollView);

        descriptionView = findViewById(R.id.txtDictionaryDesc);
        titleView = findViewById(R.id.hymnTitleOver);

        // Set up the horizontal scroll view of the player
        HorizontalScrollView horizontalScrollView = findViewById(R.id.scrollViewPlay);
        ScrollViewUtils.setUpHorizontalScrollView(horizontalScrollView);

        // Initialize font size adjustment buttons
        increaseButton = findViewById(R.id.button_increase);
        decreaseButton = findViewById(R.id.button_decrease);

        // Get intent extras for hymn data
        String url = downloadUrl(this, getIntent().getStringExtra("url"));
        // The author, content, title and key extras must all be present, because isEmpty() is
        // called on each below.
        String file = getIntent().getStringExtra("file");
        content = getIntent().getStringExtra("content");
        title = getIntent().getStringExtra("title");
        String author = getIntent().getStringExtra("author");
        String keySig = getIntent().getStringExtra("key");


        // Show the heading only when an author is given
        if (!author.isEmpty()) {
            // The heading text is fixed and does not use the author value.
            TextView drawerTitle = findViewById(R.id.txtTitle);
            drawerTitle.setText("Audio Hymns");
        }
        if (!content.isEmpty()) {
            TextView drawerTitle = findViewById(R.id.txtDictionaryDesc);
            drawerTitle.setText(content);
        }
        if (!title.isEmpty()) {
            TextView drawerTitle = findViewById(R.id.hymnTitleOver);
            drawerTitle.setText(title);
        }
        if (!keySig.isEmpty()) {
            TextView drawerTitle = findViewById(R.id.keySignature);
            drawerTitle.setText(keySig);
        }

        // Initialize media player controls
        playButton = findViewById(R.id.playButton);
        pauseButton = findViewById(R.id.pauseButton);
        copyButton = findViewById(R.id.imgCopy);
        skipBackwardButton = findViewById(R.id.skipBackward);
        skipForwardButton = findViewById(R.id.skipForward);
        seekBar = findViewById(R.id.seekBar);
        leftTimeView = findViewById(R.id.leftTime);
        totalTimeView = findViewById(R.id.totalTime);

        // Set up click listeners for the skip buttons
        skipBackwardButton.setOnClickListener(this);
        skipForwardButton.setOnClickListener(this);

        // Set up play button with file and URL for audio playback
        playButton.setOnClickListener(new SongPlayClickListener(AudioVelmeZaReaderMainActivity.this, file, url));

        // Listen for scrolling of the hymn text
        hymnsScrollView.getViewTreeObserver().addOnScrollChangedListener(new PlayButtonScrollListener(AudioVelmeZaReaderMainActivity.this));

        // Read position from intent
        Bundle bundle = getIntent().getExtras();
        bundle.getInt("position");

        // Set up action buttons
        shareButton = findViewById(R.id.imgShare);
        // Refers to the same imgCopy view as copyButton.
        copyButtonAlt = findViewById(R.id.imgCopy);

        shareButton.setOnClickListener(this);
        copyButtonAlt.setOnClickListener(this);

        // Initialize text size for font adjustment
        textSizeSp = descriptionView.getTextSize() / getResources().getDisplayMetrics().scaledDensity;

        // Set up font size adjustment buttons
        increaseButton.setOnClickListener(new FontSizeClickListener(AudioVelmeZaReaderMainActivity.this, 0));

        decreaseButton.setOnClickListener(new FontSizeClickListener(AudioVelmeZaReaderMainActivity.this, 1));

        // Highlight verse markers in the text for better readability
        highlightText(descriptionView, "Verse 1");
        highlightText(descriptionView, "Verse 2");
        highlightText(descriptionView, "Verse 3");
        highlightText(descriptionView, "Verse 4");
        highlightText(descriptionView, "Verse 5");
        highlightText(descriptionView, "Verse 6");
        highlightText(descriptionView, "Verse 7");
        highlightText(descriptionView, "Verse 8");
        highlightText(descriptionView, "Verse 9");
        highlightText(descriptionView, "Verse 10");
        highlightText(descriptionView, "Verse 11");
        highlightText(descriptionView, "Verse 12");
        highlightText(descriptionView, "Verse 13");
        highlightText(descriptionView, "Verse 14");
        highlightText(descriptionView, "Verse 15");
        highlightText(descriptionView, "Verse 16");
        highlightText(descriptionView, "Verse 17");
        highlightText(descriptionView, "Verse 18");
        highlightText(descriptionView, "Verse 19");

        // Highlight chorus text
        highlightText(descriptionView, "Chorus");

    }

    /**
     * Cleans up resources when the activity is destroyed.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();

        // Release media player resources
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }

        // Called from onDestroy, after the player has already been released.
        finish();
    }

    /**
     * Handles media playback completion.
     *
     * @param mp The MediaPlayer that has completed playback
     */
    @Override
    public final void onCompletion(MediaPlayer mp) {
        // Uses the mediaPlayer field rather than mp, so the field must still be set when
        // completion fires.
        seekBar.setProgress(99);
        copyButton.setEnabled(true);

        // Toggle play and pause buttons by playback state
        if(mediaPlayer.isPlaying()) {
            pauseButton.setVisibility(View.VISIBLE);
            playButton.setVisibility(View.GONE);
        } else{
            pauseButton.setVisibility(View.GONE);
            playButton.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Creates a dialog for downloading files.
     *
     * @param id The dialog identifier
     * @return The created dialog or null if the identifier is not supported
     */
    @Override
    public final Dialog onCreateDialog(int id) {
        // Only id 0 builds a dialog. It cannot be dismissed by the user, and it is shown at once
        // unless the activity is finishing.
        switch (id) {
            case 0:
                // Create a progress dialog for file download
                downloadDialog = new ProgressDialog(this, R.style.rate_brand);
                downloadDialog.setProgressDrawable(getResources().getDrawable(R.drawable.progress_drawable));
                downloadDialog.setMessage("Downloading File..");
                downloadDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                downloadDialog.setCancelable(false);

                // Show dialog only if activity is still valid
                if (!isFinishing()) {
                    downloadDialog.show();
                }
                return downloadDialog;

            default:
                return null;
        }
    }

    /**
     * Seeks the media player to its current position when the activity resumes.
     */
    @Override
    public final void onResume() {
        super.onResume();

        // Restore media player position if it exists
        if (mediaPlayer != null) {
            // Seeks to the position the player already reports, applying it again on return to the
            // foreground.
            int msec = mediaPlayer.getCurrentPosition();
            mediaPlayer.seekTo(msec);
        }
    }

}
