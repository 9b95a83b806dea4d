/*
 * Performs one of three actions on the verse at a list position, chosen from a popup dialog by
 * action code. Code 0 copies a reference line plus the verse text to the clipboard. Code 1 shares
 * the same text through a chooser. Any other code saves the verse as a bookmark. Each branch reads
 * the verse from activity.verses, reports the outcome with a snackbar and dismisses the dialog at
 * the end, whether or not it succeeded. A position that fails isValidPosition gets no message,
 * only the dismissal.
 */
package app.bible.verse;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import app.bible.adapter.BookmarkStore;
import app.bible.adapter.ClickDispatcher;
import com.dalravik.practise.R;
import com.dalravik.practise.bible_njb.VerseActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * One instance is bound to a single verse position and dialog, and the action code picks the
 * branch run in onClick.
 */
public final class VerseActionListener implements View.OnClickListener {

    public final int action;

    public final VerseActivity activity;

    public final int position;

    public final AlertDialog dialog;

    public VerseActionListener(VerseActivity activity, int position, AlertDialog dialog, int action) {
        this.action = action;
        this.activity = activity;
        this.position = position;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        Dialog dialog = this.dialog;
        int position = this.position;
        VerseActivity activity = this.activity;
        switch (action) {
            // Reached for any action other than 0 and 1, so every unlisted code bookmarks.
            default:
                int DEFAULT_INDEX = VerseActivity.DEFAULT_INDEX;
                if (activity.isValidPosition(position)) {
                    if ((activity.isValidPosition(position))) {
                        BookmarkStore bookmarkStore = new BookmarkStore(activity, 1, 0);
                        // Combines the activity's current book, chapter and total chapters with
                        // the verse's number, text and word count. It stamps the entry with the
                        // current time as day-month-year and a 12-hour clock time with AM/PM.
                        BookmarkEntry bookmark = new BookmarkEntry(activity.bookName, activity.chapterId, ((VerseData) activity.verses.get(position)).verseNumber, ((VerseData) activity.verses.get(position)).text, ((VerseData) activity.verses.get(position)).wordCount, (new SimpleDateFormat("dd-MM-yyyy, h:mm a")).format(new Date()), activity.totalChapters);
                        // The duplicate check runs before the insert, so an already stored verse
                        // produces a snackbar instead of a second row. What counts as a duplicate
                        // is decided by containsBookmark.
                        if (!bookmarkStore.containsBookmark(bookmark)) {
                            // A return of -1 is treated as a database failure; any other value
                            // counts as success.
                            if (bookmarkStore.insertBookmark(bookmark) != -1L) {
                                activity.showSnackbar("Verse bookmarked!");
                                // A successful bookmark appends a button to buttonContainer
                                // only if that container does not already hold one.
                                Button button = new Button(activity);
                                button.setText("Go to Bookmarks");
                                // Lowercases the label after setting it, so the button reads "go
                                // to bookmarks".
                                button.setText(button.getText().toString().toLowerCase());
                                // -2 is LayoutParams.WRAP_CONTENT for width and height. The -1 on
                                // the next line is the colour white (0xFFFFFFFF).
                                button.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
                                button.setTextColor(-1);
                                button.setOnClickListener(new ClickDispatcher(activity, 3, button));
                                LinearLayout buttonContainer = (LinearLayout) activity.findViewById(R.id.buttonContainer);
                                // A new button is built on every successful bookmark. Only the
                                // attached one receives the tag, so later lookups find it and
                                // extra buttons are never added.
                                if (buttonContainer.findViewWithTag("goToBookmarksButton") == null) {
                                    button.setTag("goToBookmarksButton");
                                    buttonContainer.addView(button);
                                }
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
                // Dismissal follows the bookmark attempt whatever its outcome, including an
                // invalid position.
                dialog.dismiss();
                activity.adapter.getClass();
                break;
            case 1:
                DEFAULT_INDEX = VerseActivity.DEFAULT_INDEX;
                if (activity.isValidPosition(position)) {
                    String verseText = ((VerseData) activity.verses.get(position)).text;
                    if (verseText == null) {
                        activity.showSnackbar("Failed to share: Text is null");
                    } else {
                        // The chapter is recovered by removing "<bookName> Chapter " from the
                        // title. For example, the title "Genesis Chapter 3" with bookName Genesis
                        // leaves "3". A null title gives an empty chapter.
                        String chapter = (activity.getTitle() != null) ?
                                activity.getTitle().toString().replace(activity.bookName + " Chapter ", "") : ("");
                        // Produces, for example, "Genesis 3: 16", then a newline, then the verse
                        // text.
                        String shareMessage = activity.bookName + " " + chapter + ": " +
                                ((VerseData) activity.verses.get(position)).verseNumber + "\n" + verseText;
                        try {
                            // Sends ACTION_SEND with text/plain and EXTRA_TEXT, wrapped in a
                            // chooser titled by share_via_label.
                            Intent intent = new Intent("android.intent.action.SEND");
                            intent.setType("text/plain");
                            intent.putExtra("android.intent.extra.TEXT", shareMessage);
                            activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.share_via_label)));
                        } catch (Exception e) {
                            Log.e("VerseActivity", "Error sharing text", e);
                            activity.showSnackbar("Failed to share. Please try again.");
                        }
                    }
                }
                dialog.dismiss();

                activity.adapter.getClass();
                break;
            case 0:
                DEFAULT_INDEX = VerseActivity.DEFAULT_INDEX;
                if (activity.isValidPosition(position)) {
                    String verseText = ((VerseData) activity.verses.get(position)).text;
                    if (verseText == null) {
                        activity.showSnackbar("Failed to copy: Text is null");
                    } else {
                        String chapter = (activity.getTitle() != null) ?
                                activity.getTitle().toString().replace(activity.bookName + " Chapter ", "") : ("");
                        String copyMessage = activity.bookName + " " + chapter + ": " +
                                ((VerseData) activity.verses.get(position)).verseNumber + "\n" + verseText;
                        try {
                            // If the clipboard service comes back null, the copy is skipped and no
                            // snackbar appears.
                            ClipboardManager clipboard = (ClipboardManager) activity.getSystemService("clipboard");
                            if (clipboard != null) {
                                clipboard.setPrimaryClip(ClipData.newPlainText(activity.getString(R.string.copied_text_label),
                                        copyMessage));
                                activity.showSnackbar("Text copied to clipboard");
                            }
                        } catch (Exception e) {
                            Log.e("VerseActivity", "Error copying to clipboard", e);
                            activity.showSnackbar("Failed to copy. Please try again.");
                        }
                    }
                }
                dialog.dismiss();
                // Only the copy branch also sets the dialog back to cancelable after dismissing
                // it.
                dialog.setCancelable(true);
                activity.adapter.getClass();
                break;
        }
    }

}
