/*
 * Handles the three action buttons of a verse dialog on VerseActivity, chosen by type: copy the
 * verse to the clipboard, share it through a chooser, or store it as a bookmark. Every branch
 * first checks the verse index with isValidPosition and reports outcomes through showSnackbar. It
 * then dismisses the dialog at the end, whether or not the action succeeded. Copy and share build
 * the same reference line from the book name, the chapter taken from the activity title, and the
 * verse position.
 */
package app.bible.adapter;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.dalravik.practise.R;
import com.dalravik.practise.bible.VerseActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class VerseActionListener implements View.OnClickListener {

    public final VerseActivity context;
    /**
     * Index into context.verses; it is only read after isValidPosition accepts it.
     */
    public final int currentVerseIndex;
    public final AlertDialog alertDialog;
    /**
     * 0 copies, 1 shares, and any other value bookmarks.
     */
    public final int type;

    public VerseActionListener(VerseActivity context, int currentVerseIndex, AlertDialog alertDialog, int type) {
        this.type = type;
        this.context = context;
        this.currentVerseIndex = currentVerseIndex;
        this.alertDialog = alertDialog;
    }

    @Override
    public final void onClick(View v) {
        switch (type) {
            case 0: // Copy
                if (context.isValidPosition(currentVerseIndex)) {
                    String verseText = ((Verse) context.verses.get(currentVerseIndex)).text;
                    if (verseText == null) {
                        context.showSnackbar("Failed to copy: Text is null");
                    } else {
                        // The chapter is recovered from the title. With book "Genesis" and title
                        // "Genesis Chapter 3" it is "3", so verse 5 is copied as "Genesis 3: 5"
                        // followed by a newline and the text; a null title leaves the chapter
                        // empty.
                        String sTitle = context.getTitle() != null ? context.getTitle().toString().replace(context.bookName + " Chapter ", "") : "";
                        String copiedText = context.bookName + " " +sTitle + ": " + ((Verse) context.verses.get(currentVerseIndex)).versePosition + "\n" + verseText;
                        try {
                            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                            // Without a clipboard service nothing is copied and no message is
                            // shown.
                            if (clipboard != null) {
                                ClipData clip = ClipData.newPlainText(context.getString(R.string.copied_text_label), copiedText);
                                clipboard.setPrimaryClip(clip);
                                context.showSnackbar("Text copied to clipboard");
                            }
                        } catch (Exception e) {
                            Log.e("VerseActivity", "Error copying to clipboard", e);
                            context.showSnackbar("Failed to copy. Please try again.");
                        }
                    }
                }
                // The dialog closes in every case, including an invalid index.
                alertDialog.dismiss();
                alertDialog.setCancelable(true);
                context.verseAdapter.getClass();
                break;
            case 1: // Share
                if (context.isValidPosition(currentVerseIndex)) {
                    String verseText = ((Verse) context.verses.get(currentVerseIndex)).text;
                    if (verseText == null) {
                        context.showSnackbar("Failed to share: Text is null");
                    } else {
                        // Same chapter extraction as the copy branch; the shared text carries the
                        // identical "book chapter: verse" header.
                        String sTitle = context.getTitle() != null ? context.getTitle().toString().replace(context.bookName + " Chapter ", "") : "";
                        try {
                            Intent shareIntent = new Intent(Intent.ACTION_SEND);
                            shareIntent.setType("text/plain");
                            shareIntent.putExtra(Intent.EXTRA_TEXT, context.bookName + " " + sTitle + ": " + ((Verse) context.verses.get(currentVerseIndex)).versePosition + "\n" + verseText);
                            // Any failure while creating or launching the chooser is caught,
                            // logged and reported by snackbar.
                            context.startActivity(Intent.createChooser(shareIntent, context.getString(R.string.share_via_label)));
                        } catch (Exception e) {
                            Log.e("VerseActivity", "Error sharing text", e);
                            context.showSnackbar("Failed to share. Please try again.");
                        }
                    }
                }
                alertDialog.dismiss();
                context.verseAdapter.getClass();
                break;
            default: // Bookmark
                if (context.isValidPosition(currentVerseIndex)) {
                    if (context.isValidPosition(currentVerseIndex)) {
                        SQLiteOpenHelper helper = new BookmarkStore(context, 0, 0);
                        String bookName = context.bookName;
                        int chapterId = context.chapterId;
                        int versePosition = ((Verse) context.verses.get(currentVerseIndex)).versePosition;
                        String verseText = ((Verse) context.verses.get(currentVerseIndex)).text;
                        int chapterNumber = ((Verse) context.verses.get(currentVerseIndex)).chapterNumber;
                        // The timestamp pattern is day-month-year, then 12-hour time with an AM/PM
                        // marker, formatted in the default locale.
                        String formattedDate = new SimpleDateFormat("dd-MM-yyyy, h:mm a").format(new Date());
                        int totalChapters = context.totalChapters;
                        SQLiteDatabase readableDatabase = helper.getReadableDatabase();
                        // A verse counts as bookmarked when a row matches its book name, chapter
                        // id and verse position; the chapter number and text are not compared.
                        Cursor cursor = readableDatabase.rawQuery("SELECT * FROM bookmarks WHERE book_name = ? AND chapter_id = ? AND verse_position = ?",
                                new String[]{bookName, String.valueOf(chapterId), String.valueOf(versePosition)});
                        boolean alreadyBookmarked = cursor.getCount() > 0;
                        // The cursor and the readable handle are closed before the writable handle
                        // is opened.
                        cursor.close();
                        readableDatabase.close();
                        // The null check runs only for new bookmarks, so an existing one still
                        // reports "already bookmarked" even when the current text is null.
                        if (!alreadyBookmarked && (bookName == null || verseText == null)) {
                            context.showSnackbar("Failed to bookmark: Text is null");
                        } else if (!alreadyBookmarked) {
                            SQLiteDatabase writableDatabase = helper.getWritableDatabase();
                            ContentValues values = new ContentValues();
                            values.put("book_name", bookName);
                            values.put("chapter_id", chapterId);
                            values.put("verse_position", versePosition);
                            values.put("verse_text", verseText);
                            values.put("chapter_number", chapterNumber);
                            values.put("time_stamp", formattedDate);
                            values.put("total_chapters", totalChapters);
                            // insert returns the new row id, or -1 when the row could not be
                            // written.
                            long bookmarkId = writableDatabase.insert("bookmarks", null, values);
                            writableDatabase.close();
                            if (bookmarkId != -1) {
                                context.showSnackbar("Verse bookmarked!");
                                // Each successful bookmark adds one more button to
                                // buttonContainer. Its label is lowercased to "go to bookmarks",
                                // and its clicks go to a ClickDispatcher built with code 1.
                                Button bookmarkButton = new Button(context);
                                bookmarkButton.setText("Go to Bookmarks");
                                bookmarkButton.setText(bookmarkButton.getText().toString().toLowerCase());
                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                        LinearLayout.LayoutParams.WRAP_CONTENT,
                                        LinearLayout.LayoutParams.WRAP_CONTENT);
                                bookmarkButton.setLayoutParams(params);
                                bookmarkButton.setTextColor(Color.WHITE);
                                bookmarkButton.setOnClickListener(new ClickDispatcher(context, 1, bookmarkButton));
                                LinearLayout buttonContainer = context.findViewById(R.id.buttonContainer);
                                buttonContainer.addView(bookmarkButton);
                            } else {
                                context.showSnackbar("Failed to add bookmark: Database error");
                            }
                        } else {
                            context.showSnackbar("Verse already bookmarked!");
                        }
                    } else {
                        context.showSnackbar("Failed to bookmark: Invalid position");
                    }
                }
                alertDialog.dismiss();
                context.verseAdapter.getClass();
                break;
        }
    }
}
