/*
 * Routes clicks from many lists and screens through one View.OnClickListener that holds an integer
 * type and two untyped objects, host and item. onClick switches on the type, casts host and item
 * to the classes that branch expects, and then mostly copies the item's fields into Intent extras
 * and starts an activity through the host, its listener or its context. Bookmark types open a
 * verse screen, button types open a bookmark screen and hide the button, and other types select a
 * row, dismiss a dialog or run a Snackbar action. The fields are final, so one dispatcher serves
 * one fixed host and item. A caller that pairs a type with the wrong kinds of object makes the
 * casts throw.
 */
package app.bible.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.dalravik.practise.bible.BookmarksActivity;
import com.dalravik.practise.bible.VerseActivity;
import com.dalravik.practise.bible_nrsvce.RevisedBookmarksActivity;
import com.dalravik.practise.bible_nrsvce.RevisedVerseActivity;
import com.dalravik.practise.bible_rsv.RevisedStandardBookmarksActivity;
import com.dalravik.practise.bible_rsv.RevisedStandardVerseActivity;
import com.dalravik.practise.evening.NovenaDetailActivity;
import com.dalravik.practise.latin.LatinDetailPrayerActivity;
import com.dalravik.practise.latin.LatinFavoriteActivity;
import com.dalravik.practise.latin.LatinPrayersActivity;
import com.dalravik.practise.note.EditNoteActivity;
import com.dalravik.practise.note.NoteMainActivity;
import com.dalravik.practise.prayer_request.PrayerDetailActivity;
import com.dalravik.practise.saints_prayers.StAnthonyPrayerActivity;
import com.dalravik.practise.vigil.VigilMainActivity;

import app.ads.AdHandle;
import app.bible.verse.BookmarkEntry;
import app.quararen.VerseAdapter;
import app.quararen.VerseViewHolder;
import app.bible.ui.ItemAdapter;
import app.novena.NovenaAdapter;
import app.novena.NovenaDay;
import app.prayer4.PrayerEntry;
import prayer.MultiTypeAdapter;
import notes.NoteEntry;
import app.novena.Novena;
import app.prayerrequest.ActivityListener;
import app.prayer.listeners.PrayerRequest;
import app.vigil.AdLoadCallback;

// Shared click listener; the type selects which host and item the click belongs to
public final class ClickDispatcher implements View.OnClickListener {
    /**
     * Values 0 to 15 have their own branch in onClick; any other value falls to the default
     * branch.
     */
    public final int type;
    /**
     * Depending on type, this is an adapter, an activity or a Snackbar.
     */
    public final Object host;
    /**
     * Depending on type, this is a row's data object, a Button, a view holder, a dialog or a
     * wrapped listener.
     */
    public final Object item;

    /**
     * The argument order is host, type, item, unlike the field order. The runtime classes of host
     * and item must match the casts in the branch for type, or onClick throws ClassCastException.
     */
    public ClickDispatcher(Object host, int type, Object item) {
        this.type = type;
        this.host = host;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        // Every branch ends in break, so one click runs exactly one branch; the bookmark branches
        // can also return early.
        switch (type) {
            case 0: {
                // Bible bookmark item
                ContentAdapter adapter = (ContentAdapter) host;
                BookmarkEntry bookmark = (BookmarkEntry) item;
                // With no listener the click is ignored and nothing is logged, even when the
                // bookmark is null.
                Object listener = adapter.listener;

                if (listener != null) {
                    BookmarksActivity activity = (BookmarksActivity) listener;
                    // This check runs only after a listener is found, so it guards only the intent
                    // building below.
                    if (bookmark == null) {
                        Log.e("BookmarksActivity", "Bookmark is null. Cannot proceed with the click action.");
                        return;
                    }

                    // Example: a bookmark with chapterNumber 3 and versePosition 7 sends
                    // verse_positions=3 and positions=7.
                    Intent intent = new Intent(activity, VerseActivity.class);
                    // Cases 0, 2, 4 and 7 send the same extra keys, so each verse screen has to
                    // read these exact names: verse_positions carries the chapter, positions the verse.
                    intent.putExtra("book_names", bookmark.bookName);
                    intent.putExtra("chapter_ids", bookmark.chapterId);
                    intent.putExtra("verse_positions", bookmark.chapterNumber);
                    intent.putExtra("verse_texts", bookmark.verseText);
                    intent.putExtra("positions", bookmark.versePosition);
                    intent.putExtra("total_chapters", bookmark.totalChapters);

                    activity.startActivity(intent);
                    // Logged after startActivity, so the line appears once the start has been
                    // requested.
                    Log.d("BookmarksActivity", "Navigating to VerseActivity with: " + "bookName=" + bookmark.bookName + ", chapterId=" + bookmark.chapterId + ", versePosition=" + bookmark.versePosition + ", verseText=" + bookmark.verseText);
                }
                break;
            }
            case 1: {
                // VerseActivity bookmark button
                VerseActivity activity = (VerseActivity) host;
                Button button = (Button) item;
                // The bookmark screen is started first, then the clicked button is hidden; nothing
                // in this class shows it again.
                activity.startActivity(new Intent(activity, BookmarksActivity.class));
                button.setVisibility(View.GONE);
                break;
            }
            case 2: {
                // NJB bookmark item
                ContentAdapter adapter = (ContentAdapter) host;
                BookmarkEntry bookmark = (BookmarkEntry) item;
                Object listener = adapter.listener;

                if (listener != null) {
                    // Fully qualified because the simple names BookmarksActivity and VerseActivity
                    // already refer to the imported classes used in case 0.
                    com.dalravik.practise.bible_njb.BookmarksActivity activity = (com.dalravik.practise.bible_njb.BookmarksActivity) listener;
                    if (bookmark == null) {
                        Log.e("BookmarksActivity", "Bookmark is null. Cannot proceed with the click action.");
                        return;
                    }

                    Intent intent = new Intent(activity, com.dalravik.practise.bible_njb.VerseActivity.class);
                    intent.putExtra("book_names", bookmark.bookName);
                    intent.putExtra("chapter_ids", bookmark.chapterId);
                    intent.putExtra("verse_positions", bookmark.chapterNumber);
                    intent.putExtra("verse_texts", bookmark.verseText);
                    intent.putExtra("positions", bookmark.versePosition);
                    intent.putExtra("total_chapters", bookmark.totalChapters);

                    activity.startActivity(intent);
                    Log.d("BookmarksActivity", "Navigating to VerseActivity with: " + "bookName=" + bookmark.bookName + ", chapterId=" + bookmark.chapterId + ", versePosition=" + bookmark.versePosition + ", verseText=" + bookmark.verseText);
                }
                break;
            }
            case 3: {
                // VerseActivity bookmark button (NJB)
                com.dalravik.practise.bible_njb.VerseActivity activity = (com.dalravik.practise.bible_njb.VerseActivity) host;
                Button button = (Button) item;
                activity.startActivity(new Intent(activity, com.dalravik.practise.bible_njb.BookmarksActivity.class));
                button.setVisibility(View.GONE);
                break;
            }
            case 4: {
                // NRSVCE bookmark item
                ContentAdapter adapter = (ContentAdapter) host;
                // Every bookmark list holds BookmarkEntry items. Passing anything else fails the
                // cast.
                BookmarkEntry bookmark = (BookmarkEntry) item;
                Object listener = adapter.listener;

                if (listener != null) {
                    // The adapter's listener must be this activity for an adapter that builds type
                    // 4 dispatchers.
                    RevisedBookmarksActivity activity = (RevisedBookmarksActivity) listener;
                    if (bookmark == null) {
                        Log.e("BookmarksActivity", "Bookmark is null. Cannot proceed with the click action.");
                        return;
                    }

                    Intent intent = new Intent(activity, RevisedVerseActivity.class);
                    intent.putExtra("book_names", bookmark.bookName);
                    intent.putExtra("chapter_ids", bookmark.chapterId);
                    intent.putExtra("verse_positions", bookmark.chapterNumber);
                    intent.putExtra("verse_texts", bookmark.verseText);
                    intent.putExtra("positions", bookmark.versePosition);
                    intent.putExtra("total_chapters", bookmark.totalChapters);

                    activity.startActivity(intent);
                    Log.d("BookmarksActivity", "Navigating to VerseActivity with: " + "bookName=" + bookmark.bookName + ", chapterId=" + bookmark.chapterId + ", versePosition=" + bookmark.versePosition + ", verseText=" + bookmark.verseText);
                }
                break;
            }
            case 5: {
                // RevisedVerseActivity bookmark button
                RevisedVerseActivity activity = (RevisedVerseActivity) host;
                Button button = (Button) item;
                activity.startActivity(new Intent(activity, RevisedBookmarksActivity.class));
                button.setVisibility(View.GONE);
                break;
            }
            case 6: {
                // VerseAdapter item selection
                VerseAdapter adapter = (VerseAdapter) host;
                VerseViewHolder holder = (VerseViewHolder) item;

                // The selection is stored before the listener is called, so the listener gets the
                // same value the adapter keeps.
                adapter.selectedPosition = holder.c();
                adapter.d();

                // The listener is optional; the selection above is kept even without it.
                if (adapter.listener != null) {
                    adapter.listener.onItemSelected(adapter.selectedPosition);
                }
                break;
            }
            case 7: {
                // RSV bookmark item
                ContentAdapter adapter = (ContentAdapter) host;
                BookmarkEntry bookmark = (BookmarkEntry) item;
                Object listener = adapter.listener;

                if (listener != null) {
                    // Same flow as case 0, with the listener cast to the RSV bookmark activity.
                    RevisedStandardBookmarksActivity activity = (RevisedStandardBookmarksActivity) listener;
                    if (bookmark == null) {
                        Log.e("BookmarksActivity", "Bookmark is null. Cannot proceed with the click action.");
                        return;
                    }

                    Intent intent = new Intent(activity, RevisedStandardVerseActivity.class);
                    intent.putExtra("book_names", bookmark.bookName);
                    intent.putExtra("chapter_ids", bookmark.chapterId);
                    intent.putExtra("verse_positions", bookmark.chapterNumber);
                    intent.putExtra("verse_texts", bookmark.verseText);
                    intent.putExtra("positions", bookmark.versePosition);
                    intent.putExtra("total_chapters", bookmark.totalChapters);

                    activity.startActivity(intent);
                    Log.d("BookmarksActivity", "Navigating to VerseActivity with: " + "bookName=" + bookmark.bookName + ", chapterId=" + bookmark.chapterId + ", versePosition=" + bookmark.versePosition + ", verseText=" + bookmark.verseText);
                }
                break;
            }
            case 8: {
                // RSV VerseActivity bookmark button
                RevisedStandardVerseActivity activity = (RevisedStandardVerseActivity) host;
                Button button = (Button) item;
                activity.startActivity(new Intent(activity, RevisedStandardBookmarksActivity.class));
                button.setVisibility(View.GONE);
                break;
            }
            case 9: {
                // Novena day item
                NovenaAdapter adapter = (NovenaAdapter) host;
                NovenaDay day = (NovenaDay) item;

                // Locked days and a missing context both leave the click without effect.
                if (adapter.context != null && day.unlocked) {
                    try {
                        Intent intent = new Intent(adapter.context, NovenaDetailActivity.class);
                        intent.putExtra("day_number", day.dayNumber);
                        adapter.context.startActivity(intent);
                    } catch (Exception e) {
                        Log.e("NovenaAdapter", "Failed to start NovenaDetailActivity", e);
                    }
                }
                break;
            }
            case 10: {
                // Latin prayer item
                MultiTypeAdapter adapter = (MultiTypeAdapter) host;
                PrayerEntry prayer = (PrayerEntry) item;
                Object listener = adapter.listener;

                if (listener != null) {
                    ActivityListener activityListener = (ActivityListener) listener;
                    // This switch reads the listener's own type, not this dispatcher's type: 8
                    // means the host is the favourites screen, and every other value treats it as
                    // the prayer list screen.
                    switch (activityListener.type) {
                        case 8: {
                            LatinFavoriteActivity activity = (LatinFavoriteActivity) activityListener.host;
                            Intent intent = new Intent(activity, LatinDetailPrayerActivity.class);
                            // Both branches send only the prayer's number under prayer_id, so the
                            // detail screen gets the same extra from either list.
                            intent.putExtra("prayer_id", prayer.number);
                            activity.startActivity(intent);
                            break;
                        }
                        default: {
                            LatinPrayersActivity activity = (LatinPrayersActivity) activityListener.host;
                            Intent intent = new Intent(activity, LatinDetailPrayerActivity.class);
                            intent.putExtra("prayer_id", prayer.number);
                            activity.startActivity(intent);
                            break;
                        }
                    }
                }
                break;
            }
            case 11: {
                // Note item
                ContentAdapter adapter = (ContentAdapter) host;
                NoteEntry note = (NoteEntry) item;
                // The adapter's listener is cast to NoteMainActivity, so a note list's adapter
                // must hold that activity as its listener.
                NoteMainActivity activity = (NoteMainActivity) adapter.listener;

                Intent intent = new Intent(activity, EditNoteActivity.class);
                intent.putExtra("note_id", note.id);
                intent.putExtra("note_title", note.title);
                intent.putExtra("note_content", note.content);
                // Request code 1 comes back to NoteMainActivity's onActivityResult when the edit
                // screen finishes.
                activity.startActivityForResult(intent, 1);
                break;
            }
            case 12: {
                // Novena prayer item
                NovenaAdapter adapter = (NovenaAdapter) host;
                Novena novenaItem = (Novena) item;
                // With a null context nothing happens; with a null novena the screen still opens
                // with placeholder text.
                Context context = adapter.context;

                if (context != null) {
                    // Fully qualified to tell this class apart from the imported
                    // NovenaDetailActivity opened in case 9.
                    Intent intent = new Intent(context, com.dalravik.practise.novena.NovenaDetailActivity.class);
                    intent.putExtra("title", novenaItem != null ? novenaItem.title : "Unknown Prayer");
                    intent.putExtra("detail", novenaItem != null ? novenaItem.detail : "No details available");
                    context.startActivity(intent);
                }
                break;
            }
            case 13: {
                // Prayer request item
                ContentAdapter adapter = (ContentAdapter) host;
                PrayerRequest request = (PrayerRequest) item;

                // All six request fields are copied as extras, and the detail screen is started
                // through the adapter's context.
                Intent intent = new Intent(adapter.context, PrayerDetailActivity.class);
                intent.putExtra("prayer_id", request.id);
                intent.putExtra("user_name", request.userName);
                intent.putExtra("country", request.country);
                intent.putExtra("request", request.request);
                intent.putExtra("request_type", request.requestType);
                intent.putExtra("timestamp", request.timestamp);
                adapter.context.startActivity(intent);
                break;
            }
            case 14: {
                // StAnthonyPrayerActivity dialog close
                StAnthonyPrayerActivity activity = (StAnthonyPrayerActivity) host;
                i7.g_2 dialog = (i7.g_2) item;
                // Speech is stopped before the dialog is dismissed.
                activity.stopSpeech();
                dialog.dismiss();
                break;
            }
            case 15: {
                // Vigil item, shows the ad first when one is loaded
                ItemAdapter adapter = (ItemAdapter) host;
                Novena novenaItem = (Novena) item;
                // The adapter's context is cast to Context here and to Activity below, so it must
                // be an Activity when an ad is shown.
                Context context = (Context) adapter.context;

                if (context != null) {
                    Intent intent = new Intent(context, VigilMainActivity.class);
                    intent.putExtra("title", novenaItem != null ? novenaItem.title : "Unknown Prayer");
                    intent.putExtra("detail", novenaItem != null ? novenaItem.detail : "No details available");
                    // When an ad handle is present, the ad is shown and the intent is handed to an
                    // AdLoadCallback along with the adapter instead of being started here; with no
                    // handle the vigil screen starts at once.
                    AdHandle adLoader = (AdHandle) adapter.adLoader;
                    if (adLoader != null) {
                        adLoader.show((Activity) context);
                        ((AdHandle) adapter.adLoader).setCallback(new AdLoadCallback(adapter, intent));
                    } else {
                        context.startActivity(intent);
                    }
                }
                break;
            }
            default: {
                // Bar action: run the listener, then dismiss the bar
                com.google.android.material.snackbar.Snackbar bar = (com.google.android.material.snackbar.Snackbar) host;
                View.OnClickListener listener = (View.OnClickListener) item;
                // The wrapped listener gets the same clicked view, and it runs before the bar is
                // dismissed.
                listener.onClick(view);
                bar.dismiss();
                break;
            }
        }
    }
}
