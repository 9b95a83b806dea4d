/*
 * Carries out chapter-completion work for the verse screen, selected by kind. Kinds 0 and 1 query
 * or update the chapter store and are run on the activity's executor. They post their results back
 * with runOnUiThread: a VerseUiRunnable for the button state, or a new instance of this class with
 * kind 3, 4 or 5. Kinds 2 to 5 and any unlisted kind touch views or start screens, so they belong
 * on the UI thread.
 */
package app.quararen;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.dalravik.practise.bible_nrsvce.RevisedVerseActivity;
import com.dalravik.practise.bible_nrsvce.completed.RevisedProgressActivity;

import app.bible.adapter.BookmarkStore;

public final class VerseDbRunnable implements Runnable {
   public final RevisedVerseActivity activity;
   public final int kind;

   public VerseDbRunnable(RevisedVerseActivity activity, int kind) {
      this.kind = kind;
      this.activity = activity;
   }

   @Override
   public final void run() {
      int defaultIndex;
      RevisedVerseActivity activity = this.activity;
      BookmarkStore store;
      String bookName;
      switch(this.kind) {
      case 0:
         defaultIndex = RevisedVerseActivity.DEFAULT_INDEX;
         Integer.parseInt(activity.getTitle().toString().replace(activity.bookName + " Chapter ", ""));
         store = activity.chapterHelper;
         bookName = activity.bookName;
         // The status of the chapter now in currentChapter goes to VerseUiRunnable kind 4. That
         // kind falls into its default branch and sets the mark-as-read button.
         int status = store.getChapterStatus(activity.currentChapter, bookName);
         activity.runOnUiThread(new VerseUiRunnable(activity, status, 4));
         break;
      case 1:
         defaultIndex = RevisedVerseActivity.DEFAULT_INDEX;

         try {
            store = activity.chapterHelper;
            bookName = activity.bookName;
            // Status 0 means not yet completed. The chapter is marked, then kind 3 opens the
            // progress screen. Any other status posts kind 4, the already-completed toast.
            if(store.getChapterStatus(activity.currentChapter, bookName) == 0) {
               activity.chapterHelper.markChapterCompleted(activity.currentChapter, activity.bookName);
               activity.runOnUiThread(new VerseDbRunnable(activity, 3));
               break;
            }

            activity.runOnUiThread(new VerseDbRunnable(activity, 4));
         } catch (Exception e) {
            Log.e("DatabaseError", "Error during database operation", e);
            activity.runOnUiThread(new VerseDbRunnable(activity, 5));
         }
         break;
      case 2:
         // Kind 2 and unlisted kinds both reload the verse adapter.
         activity.verseAdapter.refresh();
         break;
      case 3:
         defaultIndex = RevisedVerseActivity.DEFAULT_INDEX;
         activity.startActivity(new Intent(activity, RevisedProgressActivity.class));
         break;
      case 4:
         defaultIndex = RevisedVerseActivity.DEFAULT_INDEX;
         Toast.makeText(activity, "Chapter already completed.", 0).show();
         break;
      case 5:
         defaultIndex = RevisedVerseActivity.DEFAULT_INDEX;
         Toast.makeText(activity, "Error accessing database.", 0).show();
         break;
      default:
         activity.verseAdapter.refresh();
         break;
      }

   }
}
