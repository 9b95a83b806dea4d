/*
 * Runnable, queued on a screen's executor by ColorPickListener, that toggles a verse's highlight.
 * For the verse at position it uses tag if the verse has no highlight value yet, and null if it
 * has one. It writes that value through updateHighlight for verseNumber, copies it onto the
 * in-memory verse, and then posts a list refresh to the UI thread.
 */
package app.bible.verse;

import com.dalravik.practise.bible_njb.VerseActivity;
import com.dalravik.practise.bible_nrsvce.RevisedVerseActivity;
import com.dalravik.practise.bible_rsv.RevisedStandardVerseActivity;

import app.bridge.BaseActivity;
import app.quararen.VerseDbRunnable;
import app.bible.ui.BibleVerse;
import app.bible.ui.VerseDbTask;
import app.quararen.VerseItem;

public final class SaveHighlightTask implements Runnable {

    // 0 = VerseActivity, 1 = RevisedVerseActivity, otherwise RevisedStandardVerseActivity
    public final int mode;
    /**
     * Typed as BaseActivity and cast in run to the screen that mode names, so the two must match.
     */
    public final BaseActivity activity;
    public final int position;
    public final String tag;
    public final int verseNumber;

    public SaveHighlightTask(BaseActivity activity, int position, String tag, int verseNumber, int mode) {
        this.activity = activity;
        this.position = position;
        this.tag = tag;
        this.verseNumber = verseNumber;
        this.mode = mode;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0: {
                VerseData verse = ((VerseActivity) activity).verses.get(position);
                // Only null is checked here, so a verse whose label is any non-null value, even an
                // empty string, is cleared rather than given tag.
                String newTag = (verse.label != null) ? null : tag;
                ((VerseActivity) activity).repository.updateHighlight(verseNumber, newTag);
                // Memory is updated only after the repository call returns, so if that call
                // throws, the verse keeps its old label and no refresh is posted.
                verse.label = newTag;
                // The refresh code is 3 for VerseTask, whereas the other two screens pass 6 to
                // their runnables.
                activity.runOnUiThread(new VerseTask((VerseActivity) activity, 3));
                break;
            }
            case 1: {
                VerseItem verse = (VerseItem) ((RevisedVerseActivity) activity).verses.get(position);
                // Same toggle as mode 0, applied to VerseItem.color on RevisedVerseActivity.
                String newTag = (verse.color != null) ? null : tag;
                ((RevisedVerseActivity) activity).verseRepository.updateHighlight(verseNumber, newTag);
                verse.color = newTag;
                activity.runOnUiThread(new VerseDbRunnable((RevisedVerseActivity) activity, 6));
                break;
            }
            default: {
                BibleVerse verse = (BibleVerse) ((RevisedStandardVerseActivity) activity).verses.get(position);
                // Same toggle applied to BibleVerse.translation, for mode 2 and any other
                // unmatched mode.
                String newTag = (verse.translation != null) ? null : tag;
                ((RevisedStandardVerseActivity) activity).verseRepository.updateHighlight(verseNumber, newTag);
                verse.translation = newTag;
                activity.runOnUiThread(new VerseDbTask((RevisedStandardVerseActivity) activity, 6));
                break;
            }
        }
    }
}
