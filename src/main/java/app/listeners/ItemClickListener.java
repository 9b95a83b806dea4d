package app.listeners;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Toast;

import com.dalravik.practise.CommonCatholicPrayers;
import com.dalravik.practise.MorningActivity;
import com.dalravik.practise.NightActivity;
import com.dalravik.practise.PrayerFaithfulReader;
import com.dalravik.practise.PrayersOfTheFaithfulActivity;
import com.dalravik.practise.R;
import com.dalravik.practise.bible_njb.HighligthMainActivity;
import com.dalravik.practise.bible_njb.SearchActivity;
import com.dalravik.practise.bible_njb.VerseActivity;
import com.dalravik.practise.bible_nrsvce.RevisedHighligthMainActivity;
import com.dalravik.practise.bible_nrsvce.RevisedSearchActivity;
import com.dalravik.practise.bible_nrsvce.RevisedVerseActivity;
import com.dalravik.practise.bible_rsv.RevisedStandardHighlightMainActivity;
import com.dalravik.practise.bible_rsv.RevisedStandardSearchActivity;
import com.dalravik.practise.bible_rsv.RevisedStandardVerseActivity;
import com.dalravik.practise.cross.AssisiMainActivity;
import com.dalravik.practise.cross.AudioStationsActivity;
import com.dalravik.practise.cross.MarianMainActivity;
import com.dalravik.practise.cross.StationListActivity;
import com.dalravik.practise.cross.StationsOfTheCrossActivity;
import com.dalravik.practise.cross.TraditionalActivity;
import com.dalravik.practise.fiftyquestions.GameActivity;
import com.dalravik.practise.fiftyquestions.GameDetailsActivity;
import com.dalravik.practise.hymns.AudioVelmeZaMainActivity;
import com.dalravik.practise.hymns.AudioVelmeZaReaderMainActivity;
import com.dalravik.practise.novena_streams.NovenaMainActivity;
import com.dalravik.practise.novena_streams.NovenaStreamActivity;
import com.dalravik.practise.psalm.PsalmActivity;
import com.dalravik.practise.psalm.PsalmDetailActivity;

import app.bridge.BaseActivity;
import app.bible.verse.VerseData;
import app.quararen.VerseItem;
import app.bible.ui.BibleVerse;
import app.font.PostedTask;
import app.velmeza.HymnItem;
import app.ui.LabeledValues;
import app.practise.callbacks.UiUpdateTask;
import app.psalm.Psalm;

/**
 * One listener class serves many list screens. The type chosen at construction picks the branch in
 * onItemClick. target must be an instance of the activity that branch casts it to, or the first
 * click throws a ClassCastException.
 */
public final class ItemClickListener implements AdapterView.OnItemClickListener {
    public final int type;
    public final BaseActivity target;

    public ItemClickListener(BaseActivity activity, int type) {
        this.type = type;
        this.target = activity;
    }

    /**
     * Types 0 to 14 have their own branches, and any other value falls through to the psalm
     * branch. Only some branches check the index, so the others rely on the adapter passing a
     * valid position.
     */
    @Override
    public final void onItemClick(AdapterView<?> adapterView, View rootView, int index, long row) {
        switch (type) {
            case 0: {
                CommonCatholicPrayers activity = (CommonCatholicPrayers) target;
                // Every failure in this branch, including a cast or handler error, ends in a log
                // entry and a toast instead of reaching the list's click dispatch.
                try {
                    // Safety checks
                    if (activity.destroyed || activity.isFinishing()) {
                        // Clicks that arrive while the activity is finishing or destroyed are
                        // dropped, so nothing is posted for a screen that is going away.
                        return;
                    }

                    // Both lists must be present, and the index must fit the shorter of the two. A
                    // title with no matching content counts as not found.
                    if (activity.prayerTitles != null && activity.prayerContents != null) {
                        if (index >= 0 && index < activity.prayerTitles.size() &&
                                index < activity.prayerContents.size()) {

                            // Open the prayer after a short delay
                            activity.mainHandler.postDelayed(new PostedTask(activity, index, 1), 100);

                        } else {
                            Log.e("CommonCatholicPrayers", "Invalid position: " + index);
                            Toast.makeText(activity, "Prayer not found", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // Missing data only logs here, and the user sees no toast.
                        Log.e("CommonCatholicPrayers", "Prayer data is null");
                    }
                } catch (Exception e) {
                    Log.e("CommonCatholicPrayers", "Error handling item click", e);
                    Toast.makeText(activity, "Error opening prayer", Toast.LENGTH_SHORT).show();
                }
                break;
            }

            case 1: {
                // An index past the title list throws out of onItemClick. This exception is not
                // caught in this branch.
                MorningActivity activity = (MorningActivity) target;
                // Validate the index
                if (index < 0 || index >= activity.prayerTitles.size()) {
                    throw new IndexOutOfBoundsException("Position out of bounds for the prayer title list.");
                }

                // Fetch the prayer title and prayer text
                String str = (activity.prayerTitles != null && index < activity.prayerTitles.size())
                        ? (String) activity.prayerTitles.get(index)
                        : "Prayer not found";
                // Titles and texts are checked separately. A text list shorter than the title list
                // still opens a dialog, with the fallback message.
                String str2 = (activity.prayerTexts != null && index < activity.prayerTexts.size())
                        ? (String) activity.prayerTexts.get(index)
                        : "Content not available";

                // Create and display the alert dialog
                AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.alertDialog);
                // create() and show() run in one chain, so no reference to the dialog is kept.
                // Close goes to DialogButtonListener with code 0 and this activity.
                builder.setTitle(str)
                        .setMessage(str2)
                        .setPositiveButton("Close", new DialogButtonListener(0, activity))
                        .create()
                        .show();
                break;
            }

            case 2: {
                // Same lookup as the morning branch. Here the dialog is created first so its
                // window can be resized before it is shown.
                NightActivity activity = (NightActivity) target;
                // Validate the position
                if (index < 0 || index >= activity.prayerTitles.size()) {
                    throw new IndexOutOfBoundsException("Position out of bounds for the prayer title list.");
                }

                // Retrieve the prayer title and content with null safety
                String str = (activity.prayerTitles != null && index < activity.prayerTitles.size())
                        ? (String) activity.prayerTitles.get(index)
                        : "Prayer not found";
                String str2 = (activity.prayerTexts != null && index < activity.prayerTexts.size())
                        ? (String) activity.prayerTexts.get(index)
                        : "Content not available";

                // Create the alert dialog
                AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.alertDialog);

                builder.setTitle(str)
                        .setMessage(str2)
                        .setPositiveButton("Close", new ActionClickListener(0));

                AlertDialog alertDialog = builder.create();

                // The show listener receives the dialog itself, so it can act on it once it is on
                // screen.
                alertDialog.setOnShowListener(new DialogShowListener(alertDialog));

                // Set dialog window layout to wrap content and adjust width based on device size
                Window window = alertDialog.getWindow();
                // getWindow() may return null, and then the dialog keeps the size its style gives
                // it.
                if (window != null) {
                    DisplayMetrics metrics = new DisplayMetrics();
                    activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
                    // The width is truncated to whole pixels. A 1080 px wide display gives
                    // (int)(1080 * 0.88) = 950 px.
                    int dialogWidth = (int) (metrics.widthPixels * 0.88); // 88% of screen width

                    // The attributes are applied before show(). Height wraps the message, and
                    // gravity keeps the narrower window centred.
                    WindowManager.LayoutParams params = window.getAttributes();
                    params.width = dialogWidth;
                    params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                    params.gravity = Gravity.CENTER;
                    window.setAttributes(params);
                }

                // Show the dialog
                alertDialog.show();
                break;
            }

            case 3: {
                // An out-of-range index or a null entry only logs and leaves the screen unchanged.
                PrayersOfTheFaithfulActivity activity = (PrayersOfTheFaithfulActivity) target;
                String str;

                // Check if position is valid
                if (index < 0 || index >= activity.items.size()) {
                    str = "Invalid position clicked: " + index;
                    Log.e("PrayersOfTheFaithful", str);
                    return; // Exit early if position is invalid
                }

                // Fetch the PrayerItem with null safety
                PrayerItem item = (PrayerItem) activity.items.get(index);
                if (item == null) {
                    str = "Item at position " + index + " is null.";
                    Log.e("PrayersOfTheFaithful", str);
                    return; // Exit early if the item is null
                }

                // Create intent and add data
                Intent intent = new Intent(activity, PrayerFaithfulReader.class);
                // The intent is filled before the file name is checked. It is only started when
                // fileName is non-null and non-empty.
                intent.putExtra("chapter", item.title);
                intent.putExtra("wholeBook", item.fileName);

                // Check if the filename is valid before proceeding
                if (item.fileName != null && !item.fileName.isEmpty()) {
                    activity.startActivity(intent);
                } else {
                    // An empty file name gives no feedback to the user, only a log line.
                    String str2 = "FileName is null or empty for item " + item.title;
                    Log.e("PrayersOfTheFaithful", str2);
                }
                break;
            }

            case 4: {
                // The index is used unchecked, so it must be a valid position in historyList.
                HighligthMainActivity activity = (HighligthMainActivity) target;
                // Retrieve the item from the history list at the given index
                VerseData item = (VerseData) activity.historyList.get(index);

                // Create an intent to navigate to the VerseActivity
                Intent intent = new Intent(activity, VerseActivity.class);

                // Pass the item's data to the intent as extras
                intent.putExtra("VERSE_TEXTS", item.text);
                // History opens use plural key names and send position as POSITIONS. Search opens
                // below use singular names and send verseNumber, so the two paths do not share
                // extras.
                intent.putExtra("CHAPTER_IDS", item.chapter);
                intent.putExtra("CHAPTER_NAMES", item.summary);
                intent.putExtra("CHAPTER_NUMBERS", item.wordCount);
                intent.putExtra("VERSE_POSITIONS", item.wordCount);
                intent.putExtra("POSITIONS", item.position);

                // Start the VerseActivity
                activity.startActivity(intent);
                break;
            }

            case 5: {
                // As in the history branch, the index is not range-checked against results.
                SearchActivity activity = (SearchActivity) target;
                // Get the item from the search results using the clicked position
                VerseData item = (VerseData) activity.results.get(index);

                // Create an intent to open VerseActivity
                Intent intent = new Intent(activity, VerseActivity.class);

                // Pass the selected item's details to the VerseActivity
                intent.putExtra("VERSE_TEXT", item.text);
                intent.putExtra("CHAPTER_ID", item.chapter);
                intent.putExtra("CHAPTER_NAME", item.summary);
                intent.putExtra("CHAPTER_NUMBER", item.wordCount);
                intent.putExtra("VERSE_POSITION", item.wordCount);
                // POSITION comes from verseNumber here, while the history branch sends position.
                intent.putExtra("POSITION", item.verseNumber);

                // Start VerseActivity
                activity.startActivity(intent);
                break;
            }

            case 6: {
                // Same shape as the history branch above, for VerseItem. title fills the chapter
                // name, verseEnd fills both number keys, and startOffset is sent as POSITIONS.
                RevisedHighligthMainActivity activity = (RevisedHighligthMainActivity) target;
                // Retrieve the item from the history list at the given index
                VerseItem item = (VerseItem) activity.bookmarks.get(index);

                // Create an intent to launch RevisedVerseActivity
                Intent intent = new Intent(activity, RevisedVerseActivity.class);

                // Pass the relevant item data to the next activity
                intent.putExtra("VERSE_TEXTS", item.text);
                intent.putExtra("CHAPTER_IDS", item.chapter);
                intent.putExtra("CHAPTER_NAMES", item.title);
                intent.putExtra("CHAPTER_NUMBERS", item.verseEnd);
                intent.putExtra("VERSE_POSITIONS", item.verseEnd);
                intent.putExtra("POSITIONS", item.startOffset);

                // Start the RevisedVerseActivity
                activity.startActivity(intent);
                break;
            }

            case 7: {
                RevisedSearchActivity activity = (RevisedSearchActivity) target;
                // Retrieve the item from the results based on clicked position
                VerseItem item = (VerseItem) activity.results.get(index);

                // Create an intent to start the RevisedVerseActivity
                Intent intent = new Intent(activity, RevisedVerseActivity.class);

                // Pass data as extras to the intent
                intent.putExtra("VERSE_TEXT", item.text);
                intent.putExtra("CHAPTER_ID", item.chapter);
                intent.putExtra("CHAPTER_NAME", item.title);
                intent.putExtra("CHAPTER_NUMBER", item.verseEnd);
                intent.putExtra("VERSE_POSITION", item.verseEnd);
                // Search opens send verseNumber as POSITION, where history opens send startOffset.
                intent.putExtra("POSITION", item.verseNumber);

                // Start the RevisedVerseActivity
                activity.startActivity(intent);
                break;
            }

            case 8: {
                // Reads from bookmarks instead of a history list, and the index is not
                // range-checked.
                RevisedStandardHighlightMainActivity activity = (RevisedStandardHighlightMainActivity) target;
                // Retrieve the bookmarked verse at the clicked position
                BibleVerse bibleVerse = (BibleVerse) activity.bookmarks.get(index);

                // Creating an intent to start the RevisedStandardVerseActivity
                Intent intent = new Intent(activity, RevisedStandardVerseActivity.class);

                // Passing the required data to the next activity
                intent.putExtra("VERSE_TEXTS", bibleVerse.text);
                intent.putExtra("CHAPTER_IDS", bibleVerse.verse);
                intent.putExtra("CHAPTER_NAMES", bibleVerse.bookName);
                intent.putExtra("CHAPTER_NUMBERS", bibleVerse.verseCount);
                intent.putExtra("VERSE_POSITIONS", bibleVerse.verseCount);
                // POSITIONS carries bookOrder here, while the search branch sends bookId.
                intent.putExtra("POSITIONS", bibleVerse.bookOrder);

                // Starting the next activity
                activity.startActivity(intent);
                break;
            }

            case 9: {
                RevisedStandardSearchActivity activity = (RevisedStandardSearchActivity) target;
                // Retrieve the BibleVerse item at the clicked position
                BibleVerse bibleVerse = (BibleVerse) activity.results.get(index);

                // Create an Intent to navigate to RevisedStandardVerseActivity
                Intent intent = new Intent(activity, RevisedStandardVerseActivity.class);

                // Pass necessary data as extras to the Intent
                intent.putExtra("VERSE_TEXT", bibleVerse.text);
                intent.putExtra("CHAPTER_ID", bibleVerse.verse);
                intent.putExtra("CHAPTER_NAME", bibleVerse.bookName);
                intent.putExtra("CHAPTER_NUMBER", bibleVerse.verseCount);
                intent.putExtra("VERSE_POSITION", bibleVerse.verseCount);
                // bookId here versus bookOrder in the bookmark branch is the only difference in
                // the values passed between the two openers.
                intent.putExtra("POSITION", bibleVerse.bookId);

                // Start the new activity
                activity.startActivity(intent);
                break;
            }

            case 10: {
                // This is a fixed menu. The row index alone picks the screen, so the order of rows
                // in the list must match these cases.
                Context context = (StationListActivity) target;
                Intent intent;
                switch (index) {
                    case ZERO_VALUE: // Stations of the Cross
                        // Each intent is built on the application context but started from the
                        // activity.
                        intent = new Intent(context.getApplicationContext(), StationsOfTheCrossActivity.class);
                        break;
                    case 1: // Traditional
                        intent = new Intent(context.getApplicationContext(), TraditionalActivity.class);
                        break;
                    case 2: // Marian
                        intent = new Intent(context.getApplicationContext(), MarianMainActivity.class);
                        break;
                    case 3: // Stations Of Assisi
                        intent = new Intent(context.getApplicationContext(), AssisiMainActivity.class);
                        break;
                    case 4: // Audio Stations
                        intent = new Intent(context.getApplicationContext(), AudioStationsActivity.class);
                        break;
                    // Any other row shows a toast and starts nothing.
                    default:
                        // Unknown selection
                        Toast.makeText(context, "Invalid selection", Toast.LENGTH_SHORT).show();
                        return;
                }
                context.startActivity(intent);
                break;
            }

            case 11: {
                GameActivity activity = (GameActivity) target;
                try {
                    // levels is checked for null before the range test, so a missing list shows a
                    // toast instead of throwing.
                    if (activity.levels == null || index < 0 || index >= activity.levels.size()) {
                        activity.showToast("Invalid level selection.");
                        return;
                    }

                    // Levels up to and including currentLevel are open. With currentLevel 2, rows
                    // 0, 1 and 2 start and row 3 is refused.
                    if (index <= activity.currentLevel) {
                        Intent intent = new Intent(activity, GameDetailsActivity.class);
                        // The chosen row is the level to play, so an earlier level can be replayed.
                        intent.putExtra("level", index);
                        // resolveActivity returns null when nothing can handle the intent, so the
                        // launch is only attempted when a target exists.
                        if (intent.resolveActivity(activity.getPackageManager()) != null) {
                            // Request code 1 identifies this launch when the result comes back to
                            // the activity.
                            activity.startActivityForResult(intent, 1);
                        } else {
                            activity.showToast("Game details not available.");
                        }
                    } else {
                        activity.showToast("Complete previous levels first!");
                    }
                } catch (Exception e) {
                    Log.e("GameActivity", "Error handling level click", e);
                    activity.showToast("Unable to start level.");
                }
                break;
            }

            case 12: {
                // The bounds come from the adapter's count, so the check matches exactly what the
                // list displays.
                AudioVelmeZaMainActivity velmeZaMainActivity = (AudioVelmeZaMainActivity) target;
                String str;

                // Check if the index is within valid bounds
                if (index < 0 || index >= velmeZaMainActivity.adapter.getCount()) {
                    str = "Invalid position: " + index;
                    Log.e("AudioVelmeZaMainActivity", str);
                    return; // Exit early if the position is invalid
                }

                // Get the selected hymn item from the adapter
                HymnItem selectedItem = (HymnItem) velmeZaMainActivity.adapter.getItem(index);

                // If the item is null, log an error and return
                if (selectedItem == null) {
                    str = "Selected item is null";
                    Log.e("AudioVelmeZaMainActivity", str);
                    return; // Exit early if the item is null
                }

                // Create an intent to launch AudioVelmeZaReaderMainActivity
                Intent intent = new Intent(velmeZaMainActivity, AudioVelmeZaReaderMainActivity.class);
                // url must be non-null. length() below throws on null, and this branch has no try
                // block.
                String fileName = selectedItem.url;
                intent.putExtra("title", selectedItem.title);
                intent.putExtra("content", selectedItem.content);
                intent.putExtra("url", fileName);
                intent.putExtra("key", selectedItem.key);
                intent.putExtra("author", selectedItem.author);

                // The result of this replace is not used
                fileName.replace("https://cdn.hymns.example/2020/05/", "");

                // Split the URL after the first 90 characters; the second part is the file name
                String[] fileNameParts = fileName.length() > 90
                        ? new String[]{fileName.substring(0, 90), fileName.substring(90)}
                        : new String[]{fileName, ""};  // if URL is too short, no second part

                // Only the text after the first 90 characters is sent as file. A 120-character URL
                // yields its last 30, and one of 90 or fewer yields an empty string.
                intent.putExtra("file", fileNameParts[1]);

                // Start the reader activity
                velmeZaMainActivity.startActivity(intent);

                break;
            }

            case 13: {
                // novenas is a static array on NovenaMainActivity, so the range check uses its
                // length rather than adapter data.
                NovenaMainActivity activity = (NovenaMainActivity) target;
                // Safety checks
                if (adapterView == null || rootView == null) return;

                // Validate position
                if (index < 0 || index >= NovenaMainActivity.novenas.length) {
                    // Messages go through runOnUiThread with UiUpdateTask code 4 rather than a
                    // direct toast.
                    activity.runOnUiThread(new UiUpdateTask(activity, 4, "Invalid selection"));
                    return;
                }

                try {
                    Intent intent = new Intent(activity, NovenaStreamActivity.class);
                    // The index is sent as novena_position, so it must keep matching the row order
                    // of novenas.
                    intent.putExtra("novena_position", index);

                    // A null slot in the array does not block the launch. The title then falls
                    // back to Prayer.
                    LabeledValues nova = NovenaMainActivity.novenas[index];
                    // Safely get the novena name
                    String novenaTitle = nova != null ? nova.title : "Prayer";
                    intent.putExtra("title", novenaTitle);

                    activity.startActivity(intent);
                } catch (Exception e) {
                    activity.runOnUiThread(new UiUpdateTask(activity, 4, "Unable to start stream activity"));
                    e.printStackTrace();
                }
                break;
            }
            case 14: {
                // Saving and playback sit in separate try blocks, so a preferences failure never
                // stops playback.
                NovenaStreamActivity activity = (NovenaStreamActivity) target;
                try {
                    // First, save the position to preferences
                    SharedPreferences preferences = activity.getSharedPreferences("NovenaPrefs", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = preferences.edit();
                    // The day is stored before any check. It is recorded even when there is no
                    // connection or the URL turns out invalid.
                    editor.putInt("last_played_day", index);
                    // apply() writes in the background and reports no failure, so this click never
                    // waits on disk.
                    editor.apply();
                } catch (Exception e) {
                    // If saving preferences fails, log but continue
                    Log.e("NovenaStreamActivity", "Error saving last played day", e);
                }

                try {
                    // Then, attempt to play the audio
                    // First check internet connectivity
                    if (!activity.isInternetAvailable()) {
                        activity.showToast("No internet connection. Please check your settings.");
                        return;
                    }

                    // Stop any previous playback
                    activity.stopPlayback();

                    // Get and validate the audio URL
                    String audioUrl = activity.novena.items[index];
                    // items[index] is not range-checked. An index past the array throws and
                    // lands in the catch with the generic toast.
                    if (audioUrl == null || audioUrl.isEmpty()) {
                        activity.showToast("Invalid audio URL.");
                        return;
                    }

                    activity.initializeMediaPlayer(audioUrl);
                } catch (Exception e) {
                    Log.e("NovenaStreamActivity", "Error playing prayer", e);
                    activity.showToast("Error playing prayer");
                }
                break;
            }
            default: {
                // Every type outside 0 to 14 ends here, so target must be a PsalmActivity for all
                // of them.
                PsalmActivity activity = (PsalmActivity) target;
                // Check that index is within bounds
                if (index < 0 || index >= activity.psalms.size()) {
                    // Safe handling if index is invalid
                    Toast.makeText(activity, "Invalid selection. Please try again.", Toast.LENGTH_SHORT).show();
                    return;
                }

                Psalm psalm = (Psalm) activity.psalms.get(index);

                // Create an intent to start PsalmDetailActivity
                Intent intent = new Intent(activity, PsalmDetailActivity.class);
                // The row index also goes out as position, and the screen is started for a result
                // with request code 1.
                intent.putExtra("title", psalm.title);
                intent.putExtra("content", psalm.content);

                // Pass the clicked position
                intent.putExtra("position", index);

                // Start the detail screen for a result
                activity.startActivityForResult(intent, 1);
                break;
            }
        }
    }

    /**
     * This value labels the first station row in type 10. It must stay a compile-time constant to
     * be usable as a case label.
     */
    private static final int ZERO_VALUE = 0;

}
