package androidx.recyclerview.widget;

import android.view.ViewGroup;

/**
 * The app's adapters under their short member names: a() the item count, c(position) the view
 * type, h(parent, type) a new holder, g(holder, position) the binding; d() and e(position) notify.
 */
public abstract class g0_2 extends RecyclerView.Adapter<h1_2> {

    public abstract int a();

    public int c(int position) {
        return 0;
    }

    public abstract h1_2 h(RecyclerView parent, int viewType);

    public abstract void g(h1_2 holder, int position);

    public final void d() {
        notifyDataSetChanged();
    }

    public final void e(int position) {
        notifyItemChanged(position);
    }

    @Override
    public final int getItemCount() {
        return a();
    }

    @Override
    public final int getItemViewType(int position) {
        return c(position);
    }

    @Override
    public final h1_2 onCreateViewHolder(ViewGroup parent, int viewType) {
        return h((RecyclerView) parent, viewType);
    }

    @Override
    public final void onBindViewHolder(h1_2 holder, int position) {
        g(holder, position);
    }
}
