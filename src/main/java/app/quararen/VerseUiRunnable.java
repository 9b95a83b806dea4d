/*
 * Applies a value computed elsewhere to the verse screen's views. Kinds 0 to 3 smooth-scroll the
 * verse list to the value as a position. Any other kind treats the value as a chapter status and
 * updates the mark-as-read button.
 */
package app.quararen;

import android.view.View;

import com.dalravik.practise.bible_nrsvce.RevisedVerseActivity;

public final class VerseUiRunnable implements Runnable {
   public final int value;
   public final RevisedVerseActivity activity;
   public final int kind;

   public VerseUiRunnable(RevisedVerseActivity activity, int value, int kind) {
      this.kind = kind;
      this.activity = activity;
      this.value = value;
   }

   @Override
   public final void run() {
      int value = this.value;
      RevisedVerseActivity activity = this.activity;
      switch(this.kind) {
      // The four scroll kinds behave identically; the value must be a valid adapter position.
      case 0:
         activity.verseList.smoothScrollToPosition(value);
         return;
      case 1:
         activity.verseList.smoothScrollToPosition(value);
         return;
      case 2:
         activity.verseList.smoothScrollToPosition(value);
         return;
      case 3:
         activity.verseList.smoothScrollToPosition(value);
         return;
      default:
         View view;
         boolean enabled;
         // A status of 1 means the chapter is already marked as read.
         if(value == 1) {
            activity.markCompletedButton.setText("Completed");
            view = activity.markCompletedButton;
            enabled = false;
         } else {
            activity.markCompletedButton.setText("Mark As Read");
            view = activity.markCompletedButton;
            enabled = true;
         }
         // A completed chapter disables the button so it cannot be marked again. Any other status
         // re-enables it with the original label.
         view.setEnabled(enabled);

      }
   }
}
