/*
 * Handles the buttons of a per-verse dialog. Action 0 copies the verse to the clipboard, action 1
 * shares it through a chooser, and any other action stores it as a row in the bookmarks table.
 * Each branch first checks the position with activity.isValidIndex and reads the BibleVerse there.
 * It reports problems through activity.showSnackbar, then dismisses the dialog and refreshes the
 * verse adapter. Copy and share build the same text: the book name, the chapter number cut from
 * the activity title, the verse's bookId after a colon, and the verse text on a new line.
 */
package app.bible.ui;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.dalravik.practise.R;
import com.dalravik.practise.bible_rsv.RevisedStandardVerseActivity;

import app.bible.adapter.BookmarkStore;
import app.bible.adapter.ClickDispatcher;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class VerseDialogActionListener implements View.OnClickListener {

    /**
     * 0 copies, 1 shares, and any other value bookmarks.
     */
    public final int action;
    public final RevisedStandardVerseActivity activity;
    /**
     * Position in activity.verses; every branch validates it with isValidIndex before calling get.
     */
    public final int verseIndex;
    public final AlertDialog dialog;

    public VerseDialogActionListener(RevisedStandardVerseActivity activity,
                                     int verseIndex,
                                     AlertDialog dialog,
                                     int action) {
        this.activity = activity;
        this.verseIndex = verseIndex;
        this.dialog = dialog;
        this.action = action;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0: {
                RevisedStandardVerseActivity activity = this.activity;
                String warningMessage = null;
                // An invalid index skips both the copy and the snackbar, but the dialog is still
                // dismissed below.
                if (activity.isValidIndex(verseIndex)) {
                    BibleVerse verse = (BibleVerse) activity.verses.get(verseIndex);
                    String verseText = verse.text;
                    // A null text shows the copy_warning message and nothing is copied.
                    if (verseText == null) {
                        warningMessage =
                                activity.getResources().getString(R.string.copy_warning);
                    } else {
                        // For the title "Genesis Chapter 3" with bookName "Genesis" this gives
                        // "3"; a null title leaves the chapter part empty.
                        String chapterTitle =
                                activity.getTitle() != null ?
                                        activity.getTitle().toString().replace(activity.bookName + " Chapter ", "")
                                        : "";
                        // For example, bookName "Genesis", chapter "3", bookId 16 and text T give
                        // "Genesis 3: 16" followed by a newline and T.
                        String formattedText =
                                activity.bookName + " " + chapterTitle + ": " + verse.bookId + "\n" + verseText;
                        try {
                            ClipboardManager clipboardManager =
                                    (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                            // When no clipboard service is returned, nothing is copied and
                            // warningMessage stays null, so no snackbar appears.
                            if (clipboardManager != null) {
                                ClipData clipData =
                                        ClipData.newPlainText(activity.getString(R.string.copied_text_label),
                                                formattedText);
                                clipboardManager.setPrimaryClip(clipData);
                                // The copy_information text is shown through the same snackbar
                                // path as the failures.
                                warningMessage =
                                        activity.getResources().getString(R.string.copy_information);
                            }
                        } catch (Exception e) {
                            Log.e("VerseActivity", "Error copying to clipboard", e);
                            // Any exception from the clipboard calls is logged and reported with
                            // copy_failed instead of propagating.
                            warningMessage =
                                    activity.getResources().getString(R.string.copy_failed);
                        }
                    }
                    // Show any warning if needed
                    if (warningMessage != null) {
                        activity.showSnackbar(warningMessage);
                    }
                }
                dialog.dismiss();
                // Only the copy branch resets cancelability, and it does so after the dismissal.
                dialog.setCancelable(true);
                activity.verseAdapter.refresh();
                break;
            }
            case 1: {
                RevisedStandardVerseActivity activity = this.activity;
                String warningMessage = null;
                if (activity.isValidIndex(verseIndex)) {
                    BibleVerse verse = (BibleVerse) activity.verses.get(verseIndex);
                    String verseText = verse.text;
                    // A null text reports failed_to_share and nothing is launched.
                    if (verseText == null) {
                        warningMessage =
                                activity.getResources().getString(R.string.failed_to_share);
                    } else {
                        String chapterTitle =
                                activity.getTitle() != null ?
                                        activity.getTitle().toString().replace(activity.bookName + " Chapter ", "")
                                        : "";
                        try {
                            Intent shareIntent = new Intent(Intent.ACTION_SEND);
                            shareIntent.setType("text/plain");
                            String formattedText =
                                    activity.bookName + " " + chapterTitle + ": " + verse.bookId + "\n" + verseText;
                            shareIntent.putExtra(Intent.EXTRA_TEXT, formattedText);
                            // The chooser lets the user pick the receiving app; an exception while
                            // starting it is caught below and reported with
                            // fail_share_information.
                            activity.startActivity(
                                    Intent.createChooser(shareIntent, activity.getString(R.string.share_via_label))
                            );
                        } catch (Exception e) {
                            Log.e("VerseActivity", "Error sharing text", e);
                            warningMessage =
                                    activity.getResources().getString(R.string.fail_share_information);
                        }
                    }
                    if (warningMessage != null) {
                        activity.showSnackbar(warningMessage);
                    }
                }
                // The dialog is closed and the list refreshed whether sharing started or failed.
                dialog.dismiss();
                activity.verseAdapter.refresh();
                break;
            }
            default: {
                RevisedStandardVerseActivity activity = this.activity;
                String warningMessage = null;
                if (activity.isValidIndex(verseIndex)) {
                    if (activity.isValidIndex(verseIndex)) {
                        BookmarkStore dbHelper =
                                new BookmarkStore(activity, 5);
                        String bookName =
                                activity.bookName;
                        int chapterId =
                                activity.chapterId;
                        // The verse's bookId is stored as verse_position, which is the same value
                        // the duplicate lookup compares against.
                        int verseId =
                                ((BibleVerse) activity.verses.get(verseIndex)).bookId;
                        String verseText =
                                ((BibleVerse) activity.verses.get(verseIndex)).text;
                        // The verse's verseCount field goes into the chapter_number column.
                        int chapterNumber =
                                ((BibleVerse) activity.verses.get(verseIndex)).verseCount;
                        // Day-month-year with 12-hour time and an AM/PM marker, formatted in the
                        // default locale.
                        String timestamp =
                                new SimpleDateFormat("dd-MM-yyyy, h:mm a").format(new Date());
                        int totalChapters =
                                activity.totalChapters;

                        // Check if the verse is already bookmarked
                        SQLiteDatabase db = dbHelper.getReadableDatabase();
                        // A verse counts as already bookmarked when a row matches its book name,
                        // chapterId and verse position. The values are bound as ? arguments, with
                        // the numbers passed as strings.
                        String selectQuery =
                                "SELECT * FROM bookmarks WHERE book_name = ? AND chapter_id = ? AND verse_position = ?";
                        String[] selectionArgs =
                                {bookName, String.valueOf(chapterId), String.valueOf(verseId)};
                        Cursor cursor = db.rawQuery(selectQuery, selectionArgs);
                        // Any matching row, even more than one, counts as bookmarked.
                        boolean exists = cursor.getCount() > 0;
                        cursor.close();
                        // The read cursor and database are closed before the write handle is
                        // opened.
                        db.close();

                        if (!exists) {
                            if (bookName != null && verseText != null) {
                                SQLiteDatabase writeDb = dbHelper.getWritableDatabase();
                                ContentValues values = new ContentValues();
                                values.put("book_name", bookName);
                                values.put("chapter_id", chapterId);
                                values.put("verse_position", verseId);
                                values.put("verse_text", verseText);
                                values.put("chapter_number", chapterNumber);
                                values.put("time_stamp", timestamp);
                                values.put("total_chapters", totalChapters);
                                // insert returns -1 on failure, which is reported as
                                // failed_to_add_bookmark.
                                long id = writeDb.insert("bookmarks", null, values);
                                writeDb.close();

                                if (id != -1) {
                                    activity.showSnackbar(
                                            activity.getResources().getString(R.string.verse_bookmarked)
                                    );
                                    // On success, a button showing the goto_bookmark label is
                                    // appended to the activity's buttonContainer; its click is
                                    // routed to ClickDispatcher with code 8.
                                    Button gotoBookmarkButton = new Button(activity);
                                    gotoBookmarkButton.setText(
                                            activity.getResources().getString(R.string.goto_bookmark)
                                    );
                                    String input = gotoBookmarkButton.getText().toString();
                                    // The label is lower-cased using the default locale before it
                                    // is set back on the button.
                                    input = input.toLowerCase();
                                    gotoBookmarkButton.setText(input);
                                    LinearLayout.LayoutParams params =
                                            new LinearLayout.LayoutParams(
                                                    LinearLayout.LayoutParams.WRAP_CONTENT,
                                                    LinearLayout.LayoutParams.WRAP_CONTENT
                                            );
                                    gotoBookmarkButton.setLayoutParams(params);
                                    gotoBookmarkButton.setTextColor(Color.WHITE);
                                    gotoBookmarkButton.setOnClickListener(
                                            new ClickDispatcher(activity, 8, gotoBookmarkButton)
                                    );
                                    LinearLayout buttonContainer = activity.findViewById(R.id.buttonContainer);
                                    // Each successful bookmark appends one more button to this
                                    // container; this listener removes none.
                                    buttonContainer.addView(gotoBookmarkButton);
                                } else {
                                    warningMessage =
                                            activity.getResources().getString(R.string.failed_to_add_bookmark);
                                }
                            } else {
                                // A missing book name or verse text is reported as a failed
                                // bookmark, and the dismissal and reload below still run.
                                warningMessage =
                                        activity.getResources().getString(R.string.failed_to_add_bookmark);
                            }
                        } else {
                            // An existing match shows bookmarked_already and writes nothing.
                            warningMessage =
                                    activity.getResources().getString(R.string.bookmarked_already);
                        }
                    } else {
                        warningMessage =
                                activity.getResources().getString(R.string.failed_to_bookmarked);
                    }
                    // After a successful insert warningMessage is still null, because the success
                    // snackbar was already shown directly.
                    if (warningMessage != null) {
                        activity.showSnackbar(warningMessage);
                    }
                }
                // Dismissal and refresh run after every outcome of the bookmark branch, including
                // an invalid index.
                dialog.dismiss();
                activity.verseAdapter.refresh();
                break;
            }
        }
    }

}
