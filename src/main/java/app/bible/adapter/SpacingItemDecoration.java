/*
 * Adds a fixed gap below each list item, and in the default mode also above the first item, by
 * setting the offsets RecyclerView applies around each child.
 */
package app.bible.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public final class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    public final int spacing;
    public final int mode;

    public SpacingItemDecoration(int spacing, int mode) {
        this.mode = mode;
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {

        switch (mode){
            case 0:{
                outRect.bottom = spacing;
                break;
            }
            case 1:{
                outRect.bottom = spacing;
                break;
            }
            case 2:{
                outRect.bottom = spacing;
                break;
            }
            case 3:{
                outRect.bottom = spacing;
                break;
            }
            default:{
                outRect.bottom = spacing;
                // With spacing 16, the item at adapter position 0 gets 16 above and 16 below, and
                // every later item gets only 16 below, so the first gap matches the gaps between
                // items.
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.top = spacing;
                }
                break;
            }

        }
    }
}
