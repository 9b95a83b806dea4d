/*
 * Routes View clicks for many screens through one listener, so each screen registers a
 * ClickDispatcher built with an integer kind and the object the handler acts on. On each click,
 * onClick switches on kind, casts target to the type that branch expects, and then runs that
 * screen's handling. The branches start activities, build detail sheets, toggle audio or theme
 * state, save notes or reflections, or submit prayers through an API task. No state is shared
 * between branches; everything a branch reads or writes lives on the target it casts.
 */
package app.listeners;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaPlayer;
import android.os.BaseBundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalravik.practise.CommonCatholicPrayers;
import com.dalravik.practise.R;
import com.dalravik.practise.bible.ChapterActivity;
import com.dalravik.practise.bible_njb.BookActivity;
import com.dalravik.practise.bible_nrsvce.QuaraRenActivity;
import com.dalravik.practise.bible_nrsvce.RevisedChapterActivity;
import com.dalravik.practise.bible_nrsvce.completed.StoryActivity;
import com.dalravik.practise.bible_rsv.RevisedStandardBookActivity;
import com.dalravik.practise.bible_rsv.RevisedStandardChapterActivity;
import com.dalravik.practise.commons.CommonPrayerStreamActivity;
import com.dalravik.practise.divine.DivineMercyAudioActivity;
import com.dalravik.practise.evening.HolySpiritActivity;
import com.dalravik.practise.evening.ThreadMainActivity;
import com.dalravik.practise.home.LandingActivity;
import com.dalravik.practise.hymns.AudioVelmeZaReaderMainActivity;
import com.dalravik.practise.journal.AddPrayerActivity;
import com.dalravik.practise.journal.JournalActivity;
import com.dalravik.practise.latin.LatinFavoriteActivity;
import com.dalravik.practise.latin.LatinPrayersActivity;
import com.dalravik.practise.note.EditNoteActivity;
import com.dalravik.practise.novena.NovenaDetailActivity;
import com.dalravik.practise.prayers.PrayerActivity;
import com.dalravik.practise.quiz.ProgressActivity;
import com.dalravik.practise.quiz.QuizActivity;
import com.dalravik.practise.readings.ReflectionActivity;
import com.dalravik.practise.rosary.GloriousActivityInVideo2;
import com.dalravik.practise.rosary.HolyRosaryTextMainActivity;
import com.dalravik.practise.rosary.JoyfulActivityInVideo;
import com.dalravik.practise.rosary.LuminousActivityInVideo;
import com.dalravik.practise.rosary.RosaryMainListActivty;
import com.dalravik.practise.rosary.SorrowfulActivityInvideo;
import com.dalravik.practise.vigil.VigilMainActivity;

import c4.AdCallback;
import app.adapter.IndicatorViewHolder;
import app.galnonia.GalnoniaPageFragment;
import app.galnonia.GalnoniaPagerAdapter;
import app.galnonia.CompletionHandler;
import app.bible.adapter.DismissClickListener;
import app.bookmarks.BookmarkHolder;
import app.bridge.DialogHost;
import app.bridge.MultiRoleHolder;
import app.velmeza.SongPlayClickListener;
import app.novena.ThreadAdapter;
import app.novena.ThreadCallbackHolder;
import app.prayer3.Prayer;
import app.prayer3.PrayerApiService;
import app.prayer3.PrayerApiTask;
import app.reading.ReflectionViewHolder;
import app.util.LogHelper;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Shared click listener; {@code kind} selects which screen's click handling runs on {@code target}.
 */
public final class ClickDispatcher implements View.OnClickListener {
    /**
     * Picks the switch branch in onClick; kinds 0 to 28 have their own branches and any other
     * value falls to the default, which expects a VigilMainActivity.
     */
    public final int kind;
    /**
     * Object the branch chosen by kind acts on; it must have the exact type that branch casts to,
     * or the click throws ClassCastException.
     */
    public final Object target;

    /**
     * Both values are fixed for the life of the listener, so one instance always runs the same
     * branch against the same object.
     */
    public ClickDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // Each case returns on its own, so no branch falls through into the next.
        switch (kind) {
            case 0: {
                // The holder's primary field is cast to a Context and used only to start the
                // chosen activity.
                MultiRoleHolder self = (MultiRoleHolder) target;
                Context context = (Context) self.primary;
                Intent intent = null;
                int id = view.getId();
                // The four ids in this test share the else branch below, the luminous id has its
                // own branch, and any other id returns without starting anything.
                if (id != R.id.layoutDivineMercy && id != R.id.layoutGloriousMysteries &&
                        id != R.id.layoutJoyfulMysteries && id != R.id.layoutSorrowfulMysteries) {
                    if (id != R.id.layoutLuminousMysteries) {
                        return;
                    }
                    intent = new Intent(context, LuminousActivityInVideo.class);
                } else {
                    // Resolves the shared branch by id in order, so only the glorious layout
                    // reaches the last alternative; for example, the joyful id opens
                    // JoyfulActivityInVideo.
                    intent = new Intent(context, id == R.id.layoutDivineMercy ? DivineMercyAudioActivity.class
                            : id == R.id.layoutJoyfulMysteries ? JoyfulActivityInVideo.class
                            : id == R.id.layoutSorrowfulMysteries ? SorrowfulActivityInvideo.class
                            : GloriousActivityInVideo2.class);
                }
                context.startActivity(intent);
                return;
            }
            case 1: {
                // Kind 1 only dismisses the sheet passed as target.
                sheet.PrayerSheet prayerSheet = (sheet.PrayerSheet) target;
                prayerSheet.dismiss();
                return;
            }
            case 2: {
                GalnoniaPageFragment fragment = (GalnoniaPageFragment) target;
                // With no adapter the click does nothing: loaded is not flipped and the icon is
                // unchanged.
                if (fragment.adapter != null) {
                    // loaded true means audio was started by the previous click, so this click
                    // stops and releases the player and nulls it so a later click creates a fresh
                    // one.
                    if (fragment.loaded) {
                        MediaPlayer mediaPlayer = fragment.adapter.player;
                        if (mediaPlayer != null) {
                            mediaPlayer.stop();
                            fragment.adapter.player.release();
                            fragment.adapter.player = null;
                        }
                    } else {
                        // Zero means no audio matched; the player is created and started only when
                        // one of the three page names below appears in the argument.
                        int audioResId = 0;
                        BaseBundle bundle = fragment.getArguments();
                        // The page argument under "param1" is matched by substring, so any URL
                        // ending in one of these file names selects that track.
                        String url = bundle != null ? bundle.getString("param1") : "";
                        if (url.contains("galnonia.html")) {
                            audioResId = R.raw.galnonia;
                        } else if (url.contains("galnonia_latin.html")) {
                            audioResId = R.raw.latin_galnonia;
                        } else if (url.contains("ceali.html")) {
                            audioResId = R.raw.regina;
                        }
                        GalnoniaPagerAdapter adapter = fragment.adapter;
                        if (audioResId != 0) {
                            // Stops and releases any player left on the adapter before replacing
                            // it, so two tracks do not play at once.
                            if (adapter.player != null) {
                                adapter.player.stop();
                                adapter.player.release();
                            }
                            adapter.player = MediaPlayer.create(adapter.context, audioResId);
                            // The player is checked again because MediaPlayer.create returns null
                            // when the resource cannot be prepared.
                            if (adapter.player != null) {
                                // The completion handler is given the adapter, so it can act on
                                // the player once the track ends.
                                adapter.player.setOnCompletionListener(new CompletionHandler(0, adapter));
                                adapter.player.start();
                            }
                        }
                        MediaPlayer currentPlayer = fragment.adapter.player;
                        if (currentPlayer != null) {
                            currentPlayer.getDuration();
                        }
                    }
                    // The flag flips after either path, including when no track matched, so the
                    // next click runs the other path.
                    fragment.loaded = !fragment.loaded;
                    ImageView playPauseButton = fragment.playPauseButton;
                    // Clears any image first so the background set on the next line is not covered
                    // by a drawable.
                    if (playPauseButton.getDrawable() != null) {
                        playPauseButton.setImageDrawable(null);
                    }
                    fragment.playPauseButton.setBackgroundResource(fragment.loaded ? R.drawable.pause_now : R.drawable.play_now);
                }
                return;
            }
            case 3: {
                ChapterActivity host = (ChapterActivity) target;
                // Kinds 3, 5, 7 and 9 build the same book-details sheet from different chapter
                // activities; only the layout, the host fields read and the DismissClickListener
                // kinds differ.
                i7.g_2 bottomSheetDialog = new i7.g_2(host, R.style.BottomSheetDialog_Round);
                View sheetView = host.getLayoutInflater().inflate(R.layout.chapter_details, null);
                bottomSheetDialog.setContentView(sheetView);
                Button btnCopy = sheetView.findViewById(R.id.btnCopy);
                Button btnShare = sheetView.findViewById(R.id.btnShare);
                Button bookMarkNow = sheetView.findViewById(R.id.bookMarkNow);
                Button chapters = sheetView.findViewById(R.id.btnChapters);
                TextView bookMarkNow2 = (TextView) sheetView.findViewById(R.id.dialogTitle);
                // The book name, chapter count, verse total and short title come from fields the
                // host set up before this click.
                bookMarkNow2.setText("The Book Of : " + host.bookName);
                // Setting the title view selected lets it scroll as a marquee if the layout sets
                // ellipsize to marquee.
                bookMarkNow2.setSelected(true);
                // This sheet's four buttons use DismissClickListener kinds 0 to 3, so their
                // handling stays apart from the other sheets, which use 4 to 15.
                chapters.setOnClickListener(new DismissClickListener(bottomSheetDialog,0));
                // The chapter count is the size of the host's chapter list at the time of the
                // click.
                chapters.setText(String.format("Total Chapters:  %s  ", host.chapters.size()));
                btnCopy.setText(String.format("Total Verses:  %s  ", host.totalVerses));
                btnCopy.setOnClickListener(new DismissClickListener(bottomSheetDialog,1));
                btnCopy.setText(String.format("Total Verses:  %s  ", host.totalVerses));
                btnShare.setOnClickListener(new DismissClickListener(bottomSheetDialog,2));
                btnShare.setText(String.format("short Name:  %s", host.shortTitle));
                bookMarkNow.setOnClickListener(new DismissClickListener(bottomSheetDialog,3));
                bottomSheetDialog.show();
                return;
            }
            case 4: {
                ((BookActivity) target).rateAppInPlayStore();
                return;
            }
            case 5: {
                com.dalravik.practise.bible_njb.ChapterActivity host = (com.dalravik.practise.bible_njb.ChapterActivity) target;
                i7.g_2 bottomSheetDialog = new i7.g_2(host, R.style.BottomSheetDialog_Round);
                // The NJB chapter screen uses its own layout and reads entries and totalVerse
                // rather than chapters and totalVerses.
                View sheetView = host.getLayoutInflater().inflate(R.layout.chapter_details_njb, null);
                bottomSheetDialog.setContentView(sheetView);
                Button btnCopy = sheetView.findViewById(R.id.btnCopy);
                Button btnShare = sheetView.findViewById(R.id.btnShare);
                Button bookMarkNow = sheetView.findViewById(R.id.bookMarkNow);
                Button chapters = sheetView.findViewById(R.id.btnChapters);
                TextView bookMarkNow2 = (TextView) sheetView.findViewById(R.id.dialogTitle);
                bookMarkNow2.setText("The Book Of : " + host.bookName);
                bookMarkNow2.setSelected(true);
                // DismissClickListener kinds 4 to 7 belong to this sheet's buttons.
                chapters.setOnClickListener(new DismissClickListener(bottomSheetDialog,4));
                chapters.setText(String.format("Total Chapters:  %s  ", host.entries.size()));
                btnCopy.setText(String.format("Total Verses:  %s  ", host.totalVerse));
                btnCopy.setOnClickListener(new DismissClickListener(bottomSheetDialog,5));
                btnCopy.setText(String.format("Total Verses:  %s  ", host.totalVerse));
                btnShare.setOnClickListener(new DismissClickListener(bottomSheetDialog,6));
                btnShare.setText(String.format("short Name:  %s", host.shortTitleName));
                bookMarkNow.setOnClickListener(new DismissClickListener(bottomSheetDialog,7));
                bottomSheetDialog.show();
                return;
            }
            case 6: {
                QuaraRenActivity host = (QuaraRenActivity) target;
                try {
                    // The intent is built with the application context but started from the
                    // activity, and any failure goes to the screen's showError instead of
                    // crashing.
                    Intent intent = new Intent(host.getApplicationContext(), StoryActivity.class);
                    host.startActivity(intent);
                } catch (Exception e) {
                    host.showError("Error starting StoryActivity", e);
                }
                return;
            }
            case 7: {
                RevisedChapterActivity host = (RevisedChapterActivity) target;
                i7.g_2 bottomSheetDialog = new i7.g_2(host, R.style.BottomSheetDialog_Round);
                // The NRSV-CE sheet reuses the NJB layout and overrides the bookmark button's
                // label on its own.
                View sheetView = host.getLayoutInflater().inflate(R.layout.chapter_details_njb, null);
                bottomSheetDialog.setContentView(sheetView);
                Button btnCopy = sheetView.findViewById(R.id.btnCopy);
                Button btnShare = sheetView.findViewById(R.id.btnShare);
                Button bookMarkNow = sheetView.findViewById(R.id.bookMarkNow);
                Button chapters = sheetView.findViewById(R.id.btnChapters);
                TextView bookMarkNow2 = (TextView) sheetView.findViewById(R.id.dialogTitle);
                bookMarkNow2.setText("The Book Of : " + host.bookName);
                bookMarkNow2.setSelected(true);
                // DismissClickListener kinds 8 to 11 belong to this sheet's buttons.
                chapters.setOnClickListener(new DismissClickListener(bottomSheetDialog,8));
                chapters.setText(String.format("Total Chapters:  %s  ", host.chapters.size()));
                btnCopy.setText(String.format("Total Verses:  %s  ", host.totalVerse));
                btnCopy.setOnClickListener(new DismissClickListener(bottomSheetDialog,9));
                btnCopy.setText(String.format("Total Verses:  %s  ", host.totalVerse));
                btnShare.setOnClickListener(new DismissClickListener(bottomSheetDialog,10));
                btnShare.setText(String.format("short Name:  %s", host.shortTitle));
                bookMarkNow.setText("NRSV-Catholic Edition");
                bookMarkNow.setOnClickListener(new DismissClickListener(bottomSheetDialog,11));
                bottomSheetDialog.show();
                return;
            }
            case 8: {
                ((RevisedStandardBookActivity) target).openRatingPage();
                return;
            }
            case 9: {
                RevisedStandardChapterActivity host = (RevisedStandardChapterActivity) target;
                i7.g_2 bottomSheetDialog = new i7.g_2(host, R.style.BottomSheetDialog_Round);
                // The RSV sheet has its own layout and uses DismissClickListener kinds 12 to 15.
                View sheetView = host.getLayoutInflater().inflate(R.layout.chapter_details_rsv, null);
                bottomSheetDialog.setContentView(sheetView);
                Button btnCopy = sheetView.findViewById(R.id.btnCopy);
                Button btnShare = sheetView.findViewById(R.id.btnShare);
                Button bookMarkNow = sheetView.findViewById(R.id.bookMarkNow);
                Button chapters = sheetView.findViewById(R.id.btnChapters);
                TextView bookMarkNow2 = (TextView) sheetView.findViewById(R.id.dialogTitle);
                bookMarkNow2.setText("The Book Of : " + host.bookName);
                bookMarkNow2.setSelected(true);
                chapters.setOnClickListener(new DismissClickListener(bottomSheetDialog,12));
                chapters.setText(String.format("Total Chapters:  %s  ", host.chapters.size()));
                btnCopy.setText(String.format("Total Verses:  %s  ", host.totalVerse));
                btnCopy.setOnClickListener(new DismissClickListener(bottomSheetDialog,13));
                btnCopy.setText(String.format("Total Verses:  %s  ", host.totalVerse));
                btnShare.setOnClickListener(new DismissClickListener(bottomSheetDialog,14));
                btnShare.setText(String.format("short Name:  %s", host.shortTitle));
                bookMarkNow.setOnClickListener(new DismissClickListener(bottomSheetDialog,15));
                bottomSheetDialog.show();
                return;
            }
            case 10: {
                ((CommonPrayerStreamActivity) target).handleBackPress();
                return;
            }
            case 11: {
                HolySpiritActivity host = (HolySpiritActivity) target;
                try {
                    // If the back navigation throws, the error is logged and the activity is
                    // finished anyway, so the user still leaves the screen.
                    host.onBackPressed();
                } catch (Exception e) {
                    Log.e("HolySpiritActivity", "Error in navigation click", e);
                    host.finish();
                }
                return;
            }
            case 12: {
                ThreadAdapter host = (ThreadAdapter) target;
                Log.d("ThreadAdapter", "Amen button clicked");
                // Without a listener on the adapter the click is ignored; with one, the listener
                // is cast to ThreadMainActivity to show its dialog.
                ThreadCallbackHolder listener = host.listener;
                if (listener != null) {
                    try {
                        ((ThreadMainActivity) listener).showAmenDialog();
                        return;
                    } catch (Exception e) {
                        // A failure in the callback is logged under the adapter's tag and not
                        // rethrown.
                        LogHelper.logError(e, new StringBuilder("Error in Amen button click callback: "), "ThreadAdapter");
                        return;
                    }
                }
                return;
            }
            case 13: {
                // The target is the song click listener; the handler acts on the activity it
                // holds.
                AudioVelmeZaReaderMainActivity host = ((SongPlayClickListener) target).activity;

                // The click only pauses audio that is playing; it then swaps the visible controls
                // so play is shown and pause is hidden.
                if (host.mediaPlayer.isPlaying()) {
                    MediaPlayer mediaPlayer = host.mediaPlayer;

                    if (mediaPlayer != null) {
                        mediaPlayer.pause();
                        host.pauseButton.setVisibility(View.GONE);
                        host.playButton.setVisibility(View.VISIBLE);
                    }

                }
                return;
            }
            case 14: {
                AddPrayerActivity host = (AddPrayerActivity) target;
                String category2 = null;
                // editMode chooses between updating the prayer loaded into the screen and creating
                // a new one; if validateInputs fails, neither path runs and nothing is shown from
                // here.
                if (host.editMode) {
                    if (host.validateInputs()) {
                        // Update needs the prayer already held by the screen; without it the user
                        // is told and nothing is sent.
                        if (host.prayer == null) {
                            host.showToast("No prayer data to update");
                            return;
                        }
                        String title = AddPrayerActivity.readText(host.titleInput);
                        String content = AddPrayerActivity.readText(host.contentInput);
                        String name = AddPrayerActivity.readText(host.nameInput);
                        String country = AddPrayerActivity.readText(host.countryInput);
                        String category = null;
                        if (host.categorySpinner != null && host.categorySpinner.getSelectedItem() != null) {
                            category = host.categorySpinner.getSelectedItem().toString();
                        }
                        // A missing spinner or an empty selection leaves category null and stops
                        // the save with a toast.
                        if (category == null) {
                            host.showToast("Please select a valid category");
                            return;
                        }
                        // These fields are written to the held prayer before the service check, so
                        // a missing service leaves the in-memory prayer changed but unsent.
                        host.prayer.title = title;
                        host.prayer.content = content;
                        host.prayer.category = category;
                        // Null name or country are stored as empty strings on update; the add path
                        // passes them to the Prayer constructor as read.
                        host.prayer.name = name != null ? name : "";
                        host.prayer.country = country != null ? country : "";
                        PrayerApiService service = host.apiService;
                        if (service == null) {
                            host.showToast("API service not available");
                            return;
                        }
                        Prayer prayerToUpdate = host.prayer;
                        BookmarkHolder updateCallback = new BookmarkHolder(14, host);
                        // Runs the update off the click with mode argument 3, and results come
                        // back through the BookmarkHolder built with kind 14 on this screen.
                        new PrayerApiTask(service, updateCallback, 3).execute(new Prayer[]{prayerToUpdate});
                    }
                } else if (host.validateInputs()) {
                    String title2 = AddPrayerActivity.readText(host.titleInput);
                    String content2 = AddPrayerActivity.readText(host.contentInput);
                    String name2 = AddPrayerActivity.readText(host.nameInput);
                    String country2 = AddPrayerActivity.readText(host.countryInput);
                    if (host.categorySpinner != null && host.categorySpinner.getSelectedItem() != null) {
                        category2 = host.categorySpinner.getSelectedItem().toString();
                    }
                    if (category2 == null) {
                        host.showToast("Please select a valid category");
                        return;
                    }
                    // A new Prayer is built from the five fields read above, in this order: title,
                    // content, category, name and country.
                    Prayer prayerRequest = new Prayer(title2, content2, category2, name2, country2);
                    PrayerApiService service2 = host.apiService;
                    if (service2 != null) {
                        DialogHost addCallback = new DialogHost(18, host);
                        // The add path uses mode argument 0 and reports back through a DialogHost
                        // built with kind 18 on this screen.
                        new PrayerApiTask(service2, addCallback, 0).execute(new Prayer[]{prayerRequest});
                        return;
                    }
                    host.showToast("API service not available");
                }
                return;
            }
            case 15: {
                JournalActivity host = (JournalActivity) target;
                // Kind 15 opens the journal's add-prayer screen, leaving the journal on the back
                // stack.
                host.startActivity(new Intent(host, AddPrayerActivity.class));
                return;
            }
            case 16: {
                LatinPrayersActivity host = (LatinPrayersActivity) target;
                // Kind 16 opens the favorites list from the Latin prayers screen.
                host.startActivity(new Intent(host, LatinFavoriteActivity.class));
                return;
            }
            case 17: {
                EditNoteActivity host = (EditNoteActivity) target;
                String title = host.titleEdit.getText().toString();
                String content = host.contentEdit.getText().toString();
                // A noteId of -1 marks a note not yet stored, so it is inserted; any other id
                // updates the row whose id column matches.
                if (host.noteId == -1) {
                    SQLiteDatabase db = host.actionHelper.getWritableDatabase();
                    ContentValues values = new ContentValues();
                    // Only a new note gets a date, as day/month/year with two-digit day and month;
                    // updates keep the stored date.
                    String currentDate = new SimpleDateFormat("dd/MM/yyyy").format(new Date());
                    values.put("title", title);
                    values.put("content", content);
                    values.put("date", currentDate);
                    db.insert("notes", null, values);
                    // Each path opens a writable database for this one write and closes it right
                    // after.
                    db.close();
                } else {
                    SQLiteDatabase db2 = host.actionHelper.getWritableDatabase();
                    ContentValues values2 = new ContentValues();
                    values2.put("title", title);
                    values2.put("content", content);
                    db2.update("notes", values2, "id = ?", new String[]{String.valueOf(host.noteId)});
                    db2.close();
                }
                // RESULT_OK is set before finishing so the calling screen can tell a save
                // happened.
                host.setResult(Activity.RESULT_OK);
                host.showAdAndFinish();
                return;
            }
            case 18: {
                NovenaDetailActivity host = (NovenaDetailActivity) target;
                if (host.interstitialAd != null) {
                    // The ad callback is set after show, so the ad's dismissal goes through
                    // AdCallback kind 0; with no ad loaded, the user goes straight to the landing
                    // screen.
                    host.interstitialAd.show(host);
                    host.interstitialAd.setCallback(new AdCallback(0, host));
                } else {
                    // Finishing after the landing screen starts removes the novena detail screen
                    // from the back stack.
                    host.startActivity(new Intent(host.getBaseContext(), LandingActivity.class));
                    host.finish();
                }
                return;
            }
            case 19: {
                com.dalravik.practise.prayer_request.AddPrayerActivity host = (com.dalravik.practise.prayer_request.AddPrayerActivity) target;
                try {
                    // Validation and submission are left to the screen; any exception becomes a
                    // logged error and a user message instead of a crash.
                    host.validateAndSubmit();
                    return;
                } catch (Exception e2) {
                    Log.e("AddPrayerActivity", "Error in submit click", e2);
                    host.showMessage("An error occurred. Please try again.", false);
                    return;
                }
            }
            case 20: {
                PrayerActivity host = (PrayerActivity) target;
                // Clicks arriving after the activity has set its destroyed flag are dropped, so no
                // share is started from a torn-down screen.
                if (host.destroyed.get()) {
                    return;
                }
                try {
                    String prayerText = "";
                    // Falls back to a fixed blessing when the verse view is missing, its text is
                    // null, or it holds only whitespace.
                    if (host.verseView != null) {
                        CharSequence charSequence2 = host.verseView.getText();
                        if (charSequence2 != null) {
                            prayerText = charSequence2.toString();
                        }
                    }
                    if (prayerText.trim().isEmpty()) {
                        prayerText = "God bless you today!";
                    }
                    host.sharePrayer(prayerText);
                    return;
                } catch (Exception e3) {
                    Log.e("PrayerActivity", "Error in share button click", e3);
                    host.showError("Error sharing content");
                    return;
                }
            }
            case 21: {
                IndicatorViewHolder host = (IndicatorViewHolder) target;
                // A toast appears only while the indicator view is enabled; otherwise the click
                // has no effect.
                if (host.indicator.isEnabled()) {
                    Toast.makeText(view.getContext(), "It is well with you", Toast.LENGTH_SHORT).show();
                    return;
                }
                return;
            }
            case 22: {
                ProgressActivity host = (ProgressActivity) target;
                // Finishing the progress screen after opening the quiz means Back from the quiz
                // does not return here.
                host.startActivity(new Intent(host, QuizActivity.class));
                host.finish();
                return;
            }
            case 23: {
                ReflectionActivity host = (ReflectionActivity) target;
                Log.d("ReflectionActivity", "Save button clicked");
                // Both texts are trimmed, so input made only of spaces counts as empty and is
                // rejected below.
                String newReflectionText = host.reflectionInput.getText().toString().trim();
                String readingText = host.gospelTextView.getText().toString().trim();

                if (newReflectionText.isEmpty()) {
                    Toast.makeText(host, "Reflection cannot be empty", Toast.LENGTH_SHORT).show();
                    Log.w("ReflectionActivity", "Save clicked, but reflection text is empty.");
                    return;
                }

                // The reading and the reflection are saved as one string with a blank line between
                // them.
                String contentToSave = readingText + "\n\n" + newReflectionText;
                // Picks a random colour from 0 up to 16777214, and the mask keeps it in 24 bits;
                // for example 255 formats as "#0000FF", padded to six hex digits.
                int colorInt = (int) (Math.random() * 16777215.0);
                String backgroundColor = String.format("#%06X", 0xFFFFFF & colorInt);
                try {
                    // The reflection is stored under the host's readingId; on success the list is
                    // reloaded and the input cleared, and on failure the error message is shown in
                    // a toast.
                    host.databaseHelper.addReflection(contentToSave, host.readingId, backgroundColor);
                    Log.d("ReflectionActivity", "Reflection added to database for reading ID: " + host.readingId);
                    host.loadReflections();
                    host.reflectionInput.setText("");
                    Toast.makeText(host, "Reflection added", Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    Log.e("ReflectionActivity", "Error adding reflection to database", e);
                    Toast.makeText(host, "Error adding reflection: " + e.getMessage(), Toast.LENGTH_SHORT).show();
                }
                return;
            }
            case 24: {
                ReflectionViewHolder host = (ReflectionViewHolder) target;
                Log.d("ReflectionAdapter", "reflectionTextView clicked at position: " + host.d());
                // A holder no longer bound to an adapter position leaves expansion unchanged and
                // only logs a warning.
                int position = host.d();
                // -1 is RecyclerView.NO_POSITION
                if (position == -1) {
                    Log.w("ReflectionAdapter", "toggleTextExpansion called with NO_POSITION.");
                } else {
                    // Expanded lets the text show every line; collapsed limits it to four lines.
                    host.expanded = !host.expanded;
                    if (host.expanded) {
                        host.reflectionText.setMaxLines(Integer.MAX_VALUE);
                        LogHelper.logPosition(new StringBuilder("Text expanded at position: "), position, "ReflectionAdapter");
                    } else {
                        host.reflectionText.setMaxLines(4);
                        LogHelper.logPosition(new StringBuilder("Text collapsed at position: "), position, "ReflectionAdapter");
                    }
                }
                return;
            }
            case 25: {
                JoyfulActivityInVideo host = (JoyfulActivityInVideo) target;
                // An unset preference counts as dark, so the first click stores false and applies
                // the light theme.
                boolean isDarkTheme = host.mysteryModePrefs.getBoolean("useDarkTheme", true);
                SharedPreferences.Editor editor = host.mysteryModePrefs.edit();
                boolean newModeState = !isDarkTheme;
                editor.putBoolean("useDarkTheme", newModeState);
                // apply writes the preference in the background, and the new theme is applied from
                // the computed value rather than read back.
                editor.apply();
                host.applyTheme(newModeState);
                return;
            }
            case 26: {
                LuminousActivityInVideo host = (LuminousActivityInVideo) target;
                // The luminous screen toggles the same key through its own preferences field, with
                // dark as the default.
                boolean isDarkTheme = host.sharedPreferences.getBoolean("useDarkTheme", true);
                SharedPreferences.Editor editor = host.sharedPreferences.edit();
                boolean newModeState = !isDarkTheme;
                editor.putBoolean("useDarkTheme", newModeState);
                editor.apply();
                host.applyTheme(newModeState);
                return;
            }
            case 27: {
                RosaryMainListActivty host = (RosaryMainListActivty) target;
                // Kind 27 opens the text rosary screen and leaves the list on the back stack.
                host.startActivity(new Intent(host, HolyRosaryTextMainActivity.class));
                return;
            }
            case 28: {
                SorrowfulActivityInvideo host = (SorrowfulActivityInvideo) target;
                // The sorrowful screen toggles the same useDarkTheme key, where an unset value
                // counts as dark.
                boolean isDarkTheme = host.mysteryPrefs.getBoolean("useDarkTheme", true);
                SharedPreferences.Editor editor = host.mysteryPrefs.edit();
                boolean newModeState = !isDarkTheme;
                editor.putBoolean("useDarkTheme", newModeState);
                editor.apply();
                host.applyTheme(newModeState);
                return;
            }
            default: {
                // Any kind not listed above is handled as the vigil screen, so a kind outside 0 to
                // 28 with a different target throws ClassCastException.
                VigilMainActivity host = (VigilMainActivity) target;
                if (host.interstitialAd != null) {
                    host.interstitialAd.show(host);
                    // Like kind 18, but the ad dismissal goes through AdCallback kind 12; with no
                    // ad loaded, the landing screen opens and this one finishes.
                    host.interstitialAd.setCallback(new AdCallback(12, host));
                    return;
                }
                host.startActivity(new Intent(host.getBaseContext(), LandingActivity.class));
                host.finish();
                return;
            }
        }
    }
}
