/*
 * Handles the verse screen's buttons, with kind choosing the action. Kind 0 opens the progress
 * screen and 1 goes back. Kinds 2 and 3 move to the previous or next chapter, then load that
 * chapter's completion state in the background and refresh the verses. Any other kind queues
 * VerseDbRunnable kind 1 to mark the chapter as read.
 */
package app.quararen;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.dalravik.practise.bible_nrsvce.RevisedVerseActivity;
import com.dalravik.practise.bible_nrsvce.completed.RevisedProgressActivity;

public final class VerseNavClickListener implements View.OnClickListener {
   public final int kind;
   public final RevisedVerseActivity activity;

   public VerseNavClickListener(RevisedVerseActivity activity, int kind) {
      this.kind = kind;
      this.activity = activity;
   }

   @Override
   public final void onClick(View v) {
      switch(this.kind) {
      case 0:
         int defaultIndex = RevisedVerseActivity.DEFAULT_INDEX;
         RevisedVerseActivity activity = this.activity;
         activity.startActivity(new Intent(activity, RevisedProgressActivity.class));
         return;
      case 1:
         defaultIndex = RevisedVerseActivity.DEFAULT_INDEX;
         activity = this.activity;
         Log.d("Toolbar", "Navigation icon clicked");
         activity.onBackPressed();
         return;
      case 2:
         defaultIndex = RevisedVerseActivity.DEFAULT_INDEX;
         activity = this.activity;
         // The title reads "<book> Chapter <number>".
         int chapterNumber = Integer.parseInt(activity.getTitle().toString().replace(activity.bookName + " Chapter ", ""));
         // For a title such as "<book> Chapter 3" this yields 3. A title that does not end in a
         // number throws NumberFormatException. On chapter 1 the click does nothing, and no toast
         // shows.
         if(chapterNumber != 1) {
            if(activity.currentChapter > 0) {
               activity.currentChapter = activity.currentChapter - 1;
               // currentChapter is changed before both calls so that the status lookup and the
               // verse reload see the new chapter.
               activity.executor.execute(new VerseDbRunnable(activity, 0));
               activity.refreshVerses();
            } else {
               Toast.makeText(activity, "You are at the first chapter of this book", 0).show();
            }
         }

         return;
      case 3:
         activity = this.activity;
         // The bound is inclusive of totalChapters: from totalChapters - 1 one more step is
         // allowed, and after that the toast shows.
         if(activity.currentChapter < activity.totalChapters) {
            activity.currentChapter = activity.currentChapter + 1;
            activity.executor.execute(new VerseDbRunnable(activity, 0));
            activity.refreshVerses();
            return;
         }

         Toast.makeText(activity, "You are at the last chapter of this book", 0).show();
         return;
      default:
         defaultIndex = RevisedVerseActivity.DEFAULT_INDEX;
         activity = this.activity;
         activity.getTitle().toString().replace(activity.bookName + " Chapter ", "");
         // Queues the mark-as-read check on the executor. Its result returns through
         // runOnUiThread.
         activity.executor.execute(new VerseDbRunnable(activity, 1));
      }
   }
}
