package app.novena;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalravik.practise.evening.ThreadMainActivity;

/**
 * Switches the St Jude screen between the picture and the prayer list. Kind 0 (the text button)
 * toggles between them; kind 1 (a tap on the picture) goes back to the list.
 */
public final class ThreadClickListener implements View.OnClickListener {
    public final ThreadMainActivity activity;
    public final ImageView imageView;
    public final RecyclerView listView;
    public final int kind;

    public ThreadClickListener(ThreadMainActivity activity, ImageView imageView, RecyclerView listView, int kind) {
        this.activity = activity;
        this.imageView = imageView;
        this.listView = listView;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        boolean showImage = kind == 0 && listView.getVisibility() == View.VISIBLE;
        imageView.setVisibility(showImage ? View.VISIBLE : View.GONE);
        listView.setVisibility(showImage ? View.GONE : View.VISIBLE);
        if (activity.textButton != null) {
            activity.textButton.setText(showImage ? "List" : "Text");
        }
    }
}
