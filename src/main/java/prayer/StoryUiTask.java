/*
 * One Runnable type handles several steps of loading books into a StoryActivity, chosen by action.
 * Action 0 fetches the books from the activity's dbHelper. It then posts a new task with action 1,
 * 2 or 3 through runOnUiThread, so the toasts and the adapter set-up run on the UI thread. Action
 * 2 fills the activity's RecyclerView from filteredBooks and adds a divider.
 */
package prayer;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.Log;
import android.widget.Toast;

import androidx.recyclerview.widget.l_2;

import com.dalravik.practise.bible_nrsvce.completed.StoryActivity;

import app.scroll.ScrollViewUtils;

import app.prayer.listeners.ActivityActionHandler;

import java.util.ArrayList;

public final class StoryUiTask implements Runnable {
    public final StoryActivity activity; // Reference to outer activity
public final int action;
    public StoryUiTask(StoryActivity activity  ,int action ) {
      this.   action =action;
        this.activity = activity;
    }
    @Override
    public final void run() {
        StoryActivity activity = this.activity;
        int action =  this.action;
        switch(action){
            case 0:
                try {
                    // A null result makes isEmpty throw, and the catch turns that into action 3
                    // like any other failure.
                    activity.allBooks = activity.dbHelper.getStories();
                    if (activity.allBooks.isEmpty()) {
                        activity.runOnUiThread(new StoryUiTask(activity, 1));
                    } else {
                    // filteredBooks is a separate copy, so filtering it leaves allBooks intact.
                    activity.filteredBooks = new ArrayList<>(activity.allBooks);
                        activity.runOnUiThread(new StoryUiTask(activity, 2));
                    }
                } catch (Exception e) {
                    Log.e("StoryActivity", "Error fetching books: " + e.getMessage(), e);
                    activity.runOnUiThread(new StoryUiTask(activity, 3));
                }
                break;

            case 1:
                Toast.makeText(activity, "No books found.", Toast.LENGTH_SHORT).show();
                break;

            case 2:
                // The adapter takes its own copy of filteredBooks, so later changes to that list
                // need the adapter's refresh to show.
                activity.storyAdapter = new MultiTypeAdapter(activity.filteredBooks , new ActivityActionHandler(5, activity));
                activity.storiesRecyclerView.setAdapter(activity.storyAdapter);
                ScrollViewUtils.configure(activity.storiesRecyclerView);

                l_2 itemDecoration = new l_2(activity);
                GradientDrawable divider = new GradientDrawable();
                divider.setColor(Color.parseColor("#4f4f4f"));
                // The divider is one density-independent pixel, converted to pixels and truncated.
                // Density 2.75 gives (int) 2.75 = 2 px, and any density below 1 gives 0.
                divider.setSize(0, (int) (1 * activity.getResources().getDisplayMetrics().density));
                itemDecoration.a = divider;
                activity.storiesRecyclerView.addItemDecoration(itemDecoration);
                break;

            // Action 3, and any other value, shows the error toast.
            default:
                Toast.makeText(activity, "Error fetching books.", Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
