package androidx.recyclerview.widget;

import android.view.View;

/** The app's view holders: a is the item view, c() and d() the holder's adapter position. */
public class h1_2 extends RecyclerView.ViewHolder {

    public final View a;

    public h1_2(View itemView) {
        super(itemView);
        this.a = itemView;
    }

    public final int c() {
        return getAdapterPosition();
    }

    public final int d() {
        return getAdapterPosition();
    }
}
