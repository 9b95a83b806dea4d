/*
 * Handles one button in a verse's popup dialog, with action choosing copy (0), share (1) or
 * bookmark (any other value). Each branch reads the VerseItem at position from the activity's
 * verses list and builds a "book chapter: verse" label from bookName and the activity title.
 * Results are reported through the activity's snackbar. Whether or not the position passes
 * isValidPosition, each branch ends by dismissing the dialog and clearing the adapter's selection.
 */
package app.quararen;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import app.bible.adapter.BookmarkStore;
import app.bible.adapter.ClickDispatcher;
import app.bible.verse.BookmarkEntry;

import com.dalravik.practise.R;
import com.dalravik.practise.bible_nrsvce.RevisedVerseActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class VerseMenuListener implements View.OnClickListener {

    /**
     * 0 copies, 1 shares, and every other value bookmarks.
     */
    public final int action;
    public final RevisedVerseActivity activity;
    public final int position;
    /**
     * Dismissed at the end of every action, including when the position is rejected.
     */
    public final AlertDialog dialog;

    public VerseMenuListener(RevisedVerseActivity activity, int position, AlertDialog dialog, int action) {
        this.activity = activity;
        this.position = position;
        this.dialog = dialog;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: { // Copy action
                // An invalid position skips the copy silently but still falls through to the
                // dismiss and clear below.
                if (activity.isValidPosition(position)) {
                    String text = ((VerseItem) activity.verses.get(position)).text;
                    if (text == null) {
                        activity.showSnackbar("Failed to copy: Text is null");
                    } else {
                        // Strips "<bookName> Chapter " from the title to leave the chapter part:
                        // with bookName "Acts" and title "Acts Chapter 2", title becomes "2" and
                        // verse 4 yields "Acts 2: 4". A null title yields "Acts : 4".
                        String title = (activity.getTitle() != null) ? activity.getTitle().toString().replace(activity.bookName + " Chapter ", "") : "";
                        String verseInfo = activity.bookName + " " + title + ": " + ((VerseItem) activity.verses.get(position)).verseNumber;
                        String copyMessage = verseInfo + "\n" + text;
                        try {
                            ClipboardManager clipboardManager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                            // With no clipboard service nothing is copied and no message is shown.
                            if (clipboardManager != null) {
                                ClipData clip = ClipData.newPlainText(activity.getString(R.string.copied_text_label), copyMessage);
                                clipboardManager.setPrimaryClip(clip);
                                activity.showSnackbar("Text copied to clipboard");
                            }
                        } catch (Exception e) {
                            Log.e("VerseActivity", "Error copying to clipboard", e);
                            activity.showSnackbar("Failed to copy. Please try again.");
                        }
                    }
                }
                dialog.dismiss();
                // Applied after dismissal, so it only affects the dialog if it is shown again.
                dialog.setCancelable(true);
                activity.verseAdapter.clearSelection();
                break;
            }
            case 1: { // Share action
                if (activity.isValidPosition(position)) {
                    String text = ((VerseItem) activity.verses.get(position)).text;
                    if (text == null) {
                        activity.showSnackbar("Failed to share: Text is null");
                    } else {
                        // Same chapter derivation as the copy branch.
                        String title = (activity.getTitle() != null) ? activity.getTitle().toString().replace(activity.bookName + " Chapter ", "") : "";
                        try {
                            String verseInfo = activity.bookName + " " + title + ": " + ((VerseItem) activity.verses.get(position)).verseNumber;
                            String shareMessage = verseInfo + "\n" + text;
                            // A plain-text ACTION_SEND wrapped in a chooser lets the user pick any
                            // app that accepts shared text.
                            Intent shareIntent = new Intent(Intent.ACTION_SEND);
                            shareIntent.setType("text/plain");
                            shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
                            // Failures such as no matching activity are caught and reported
                            // instead of crashing.
                            activity.startActivity(Intent.createChooser(shareIntent, activity.getString(R.string.share_via_label)));
                        } catch (Exception e) {
                            Log.e("VerseActivity", "Error sharing text", e);
                            activity.showSnackbar("Failed to share. Please try again.");
                        }
                    }
                }
                dialog.dismiss();
                activity.verseAdapter.clearSelection();
                break;
            }
            default: { // Bookmark action
                if (activity.isValidPosition(position)) {
                    if (activity.isValidPosition(position)) {
                        BookmarkStore bookmarkDatabase = new BookmarkStore(activity,3);
                        // The timestamp uses day-month-year followed by 12-hour time with an AM/PM
                        // marker, formatted in the device's default locale.
                        BookmarkEntry entry = new BookmarkEntry(
                                activity.bookName,
                                activity.chapterId,
                                ((VerseItem) activity.verses.get(position)).verseNumber,
                                ((VerseItem) activity.verses.get(position)).text,
                                ((VerseItem) activity.verses.get(position)).verseEnd,
                                new SimpleDateFormat("dd-MM-yyyy, h:mm a").format(new Date()),
                                activity.totalChapters);

                        // Checks for an existing matching entry first so the same verse is not
                        // stored twice.
                        if (!bookmarkDatabase.exists(entry)) {
                            long id = bookmarkDatabase.insert(entry);
                            // An id of -1 is treated as a failed insert.
                            if (id != -1) {
                                activity.showSnackbar("Verse bookmarked!");
                                // Each successful bookmark adds another button to buttonContainer;
                                // buttons already there are not removed.
                                Button bookmarksButton = new Button(activity);
                                bookmarksButton.setText("Go to Bookmarks");
                                // Lowercases the label, so the button reads "go to bookmarks".
                                bookmarksButton.setText(bookmarksButton.getText().toString().toLowerCase());
                                bookmarksButton.setLayoutParams(new LinearLayout.LayoutParams(
                                        LinearLayout.LayoutParams.WRAP_CONTENT,
                                        LinearLayout.LayoutParams.WRAP_CONTENT));
                                // -1 is the ARGB int with every bit set, which is opaque white.
                                bookmarksButton.setTextColor(-1);
                                bookmarksButton.setOnClickListener(new ClickDispatcher(activity, 5, bookmarksButton));
                                LinearLayout buttonContainer = activity.findViewById(R.id.buttonContainer);
                                buttonContainer.addView(bookmarksButton);
                            } else {
                                activity.showSnackbar("Failed to add bookmark: Database error");
                            }
                        } else {
                            activity.showSnackbar("Verse already bookmarked!");
                        }
                    } else {
                        activity.showSnackbar("Failed to bookmark: Invalid position");
                    }
                }
                // Runs whether the bookmark was added, already existed or failed.
                dialog.dismiss();
                activity.verseAdapter.clearSelection();
                break;
            }
        }
    }
}
