/*
 * Edits a single note and shows an interstitial ad before the screen closes. onCreate reads the
 * note id, title and content from the launching Intent, fills the two text fields when an id is
 * present, attaches a ClickDispatcher to the save button and runs a NoteLoader task on a single
 * background thread. The back key and the toolbar home arrow both go through showAdAndFinish,
 * which either shows a held ad or finishes at once and asks loadAd for a new one. onDestroy
 * releases the executor and the main-thread handler.
 */
package com.dalravik.practise.note;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.EditText;

import b4.NoteLoader;

import app.listeners.ClickDispatcher;
import app.listeners.InterstitialLoadCallback;

import com.dalravik.practise.R;

import app.bible.adapter.BookmarkStore;

import app.bridge.BaseActivity;
import app.bridge.DispatchHolder;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

import com.google.android.gms.ads.AdRequest;

import com.google.android.gms.ads.interstitial.InterstitialAd;

public class EditNoteActivity extends BaseActivity {
    public static final int DEFAULT_VALUE = 0;
    public EditText titleEdit, contentEdit;
    public Button saveButton;
    public BookmarkStore actionHelper;
    /**
     * -1 marks a new note; any other value is the id of the note being edited.
     */
    public int noteId = -1;
    public InterstitialAd interstitialAd;

    /**
     * Set while an ad request is in flight, so loadAd does not start a second one.
     */
    public final AtomicBoolean adLoading = new AtomicBoolean(false);
    public final Handler handler = new Handler(Looper.getMainLooper());
    public ExecutorService executor;

    /**
     * Returns early when a request is already running or an ad is already held. Otherwise it
     * raises adLoading before calling InterstitialAd.load, so a repeated call made in the meantime
     * is skipped.
     */
    public final void loadAd() {
        if (adLoading.get() || interstitialAd != null) {
            Log.d("AdMob", "Ad is already loading or loaded. Skipping new load request.");
            return;
        }
        adLoading.set(true);
        AdRequest adRequest = new AdRequest(new DispatchHolder(26));
        InterstitialAd.load(this, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", adRequest, new InterstitialLoadCallback(this,28));
    }

    public final void showAdAndFinish() {
        // When an ad is held, this method only shows it and does not call finish() itself. Without
        // an ad it finishes right away and then starts loading one.
        if (interstitialAd != null) {
            Log.d("AdMob", "Showing interstitial ad before finishing activity.");
            interstitialAd.show(this);
        } else {
            Log.d("AdMob", "Interstitial ad not ready. Finishing activity directly.");
            finish();
            loadAd();
        }
    }

    @Override
    public final void onBackPressed() {
        showAdAndFinish();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            showAdAndFinish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_note);

        executor = Executors.newSingleThreadExecutor();

        titleEdit = findViewById(R.id.title_edit);
        contentEdit = findViewById(R.id.content_edit);
        saveButton = findViewById(R.id.save_button);
        actionHelper = new BookmarkStore(this, 8);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        Intent intent = getIntent();
        noteId = intent.getIntExtra("note_id", -1);
        String title = intent.getStringExtra("note_title");
        String description = intent.getStringExtra("note_content");

        // Example: an Intent with no "note_id" extra yields -1, so both fields stay empty for a
        // new note.
        if (noteId != -1) {
            titleEdit.setText(title);
            contentEdit.setText(description);
        }

        saveButton.setOnClickListener(new ClickDispatcher(17, this));
        executor.execute(new NoteLoader(this, 0));

        try {
            setTitle("Edit Note");
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setDisplayShowHomeEnabled(true);
                getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_chevron_left);
            }
        } catch (Exception e) {
            Log.e("TAG", "Error setting up action bar", e);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // shutdownNow interrupts a running loader task and drops any queued ones. The null token
        // below removes every callback and message still pending on the handler.
        if (executor != null && !executor.isShutdown()) {
            executor.shutdownNow();
        }
        handler.removeCallbacksAndMessages(null);
    }
}
