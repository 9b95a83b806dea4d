/*
 * Runs one of two steps for the hymn list screen, chosen by type. Type 0 parses the song JSON into
 * the activity's items list and then posts a type 1 task to the UI thread. Any other type copies
 * those items into the list adapter and refreshes it. Both steps share the activity's items list,
 * so the refresh only sees what the parse has already added.
 */
package app.velmeza;

import android.util.Log;

import com.dalravik.practise.hymns.AudioVelmeZaMainActivity;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ActivityLoaderTask implements Runnable {
    public final AudioVelmeZaMainActivity activity;
    public final int type;

    public ActivityLoaderTask(AudioVelmeZaMainActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override public final void run() {
        final int type = this.type;
        final AudioVelmeZaMainActivity activity = this.activity;

        switch (type) {
            case 0: {
                final int DEFAULT_FLAG = AudioVelmeZaMainActivity.DEFAULT_FLAG;
                try {
                    String jsonData = activity.loadSongsJson();
                    if (!jsonData.isEmpty()) {
                        // If data exists, parse it and populate the hymn list
                        JSONArray jsonArray = new JSONArray(jsonData);

                        // A missing key or an entry that is not an object throws JSONException,
                        // which ends the loop; items added so far stay in the list, but no refresh
                        // is posted.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);

                            HymnItem item = new HymnItem(
                                    jsonObject.getString("audioTitle"),
                                    jsonObject.getString("key"),
                                    jsonObject.getString("author"),
                                    jsonObject.getString("content"),
                                    jsonObject.getString("audioUrl")
                            );

                            activity.items.add(item);
                        }
                        // The adapter refresh changes views, so it is handed to the UI thread
                        // instead of running here.
                        activity.runOnUiThread(new ActivityLoaderTask(activity, 1));
                    } else Log.e("AudioVelmeZaMainActivity", "JSON data is empty");

                } catch (JSONException | IOException e) {
                    Log.e("AudioVelmeZaMainActivity", "getMovieDataAsync: ", e);
                }
                break;
            }
            default: {
                // Replace the adapter's data with the loaded items
                final HymnListAdapter adapter = activity.adapter;
                final ArrayList list = activity.items;
                if (list == null)
                    throw new IllegalArgumentException("Data list must not be null");
                // The adapter gets its own copy, so later changes to the activity's list don't
                // show until another refresh; the displayed list is refilled from that copy, so
                // every item shows again.
                adapter.items = new ArrayList(list);
                final ArrayList displayed = adapter.displayedItems;
                displayed.clear();
                displayed.addAll(adapter.items);
                adapter.notifyDataSetChanged();
            }
        }
    }
}
