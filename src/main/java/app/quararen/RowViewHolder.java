/*
 * Caches seven views of a row found by id under the given root: five TextViews, a CardView and a
 * floating action button. Unlike the other holders it is a plain object, not a
 * RecyclerView.ViewHolder.
 */
package app.quararen;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.dalravik.practise.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class RowViewHolder {
   public final TextView chapterNameView;
   public final TextView chapterNumberView;
   public final TextView verseView;
   public final TextView verseTextView;
   public final TextView dateView;
   public final CardView cardView;
   public final FloatingActionButton fabView;

   /**
    * Each result is cast. A view with a matching id but another type throws ClassCastException,
    * while a missing id leaves the field null.
    */
   public RowViewHolder(View root) {
      this.chapterNameView = (TextView)root.findViewById(R.id.chapterName);
      this.chapterNumberView = (TextView)root.findViewById(R.id.chapz);
      this.verseView = (TextView)root.findViewById(R.id.verse);
      this.verseTextView = (TextView)root.findViewById(R.id.verseText);
      this.dateView = (TextView)root.findViewById(R.id.datebookMarked);
      this.cardView = (CardView)root.findViewById(R.id.parent);
      this.fabView = (FloatingActionButton)root.findViewById(R.id.fab);
   }
}
