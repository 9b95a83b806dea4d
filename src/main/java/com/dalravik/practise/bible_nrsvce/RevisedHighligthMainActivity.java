package com.dalravik.practise.bible_nrsvce;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.ContextThemeWrapper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import app.bible.adapter.DatabaseHelper;
import app.bible.verse.DialogActionListener;
import app.bible.verse.MultiModeAdapter;
import app.bridge.BaseActivity;
import app.listeners.DialogDismissListener;
import app.listeners.ItemClickListener;

import com.dalravik.practise.R;
import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;

import app.scroll.ScrollViewUtils;

/**
 * Activity listing the highlighted chapters.
 * The list can be opened item by item or cleared from the menu.
 */
public class RevisedHighligthMainActivity extends BaseActivity {
    public MultiModeAdapter historyAdapter; // Adapter for displaying history
    public ArrayList bookmarks; // List to hold history items
    public ListView historyList; // ListView to display history
    public DatabaseHelper database;
    public static final int NO_FLAG = 0;


    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.clear) {
            // The list is filled in onCreate. An empty list shows a toast instead of the dialog.
            if (bookmarks.size() > 0) {
                AlertDialog.Builder builder = new AlertDialog.Builder(
                        new ContextThemeWrapper(this, R.style.rate_brand)
                );
                TextView customTitleView = new TextView(getApplicationContext());
                customTitleView.setBackgroundColor(Color.parseColor("#505050")); // main background colour
                customTitleView.setText(R.string.clear_this);
                customTitleView.setPadding(20, 20, 20, 20);
                customTitleView.setTextSize(18);
                customTitleView.setTextColor(Color.parseColor("#ffffff")); // text color

                // The builder's shared parameters are set directly. With cancelable false, back
                // and outside touches do not close the dialog.
                builder.setCustomTitle(customTitleView);
                builder.setCancelable(false);

                builder.setMessage("Do you want to Clear history or Leave it? \nOnce cleared it cannot be undone!");
                // Clear is handled by the listener created with tag 1 and this activity.
                builder.setPositiveButton("Clear", new DialogActionListener(1, this));
                DialogDismissListener dismissListener = new DialogDismissListener(2);
                builder.setNegativeButton("Cancel", dismissListener);
                Dialog dialog = builder.create(); // create dialog and keep a reference
                dialog.show();

                DisplayMetrics displayMetrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

                WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
                layoutParams.copyFrom(dialog.getWindow().getAttributes());
                // Width is half the screen width, e.g. 1080 px gives 540 px.
                float dialogWindowWidth = (float) (displayMetrics.widthPixels * 0.5);
                layoutParams.width = (int) dialogWindowWidth;
                dialog.getWindow().setAttributes(layoutParams);

            } else
                Toast.makeText(this, "No History Added, Make A Calculation", Toast.LENGTH_LONG).show();
            // True in both branches, so the clear item always counts as handled.
            return true;
        } else
            return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 2. Connect to the screen layout
        setContentView(R.layout.activity_highligth_main);

        // 3. Connect activity
        bookmarks = new ArrayList<>(); // Set empty history list
        database = new DatabaseHelper(this, 2);

        // Replaces the empty list created above with the stored bookmarks.
        bookmarks = database.getBookmarks(); // Load history data
        historyList = findViewById(R.id.historyRecycle); // Find history ListView

        // 4. Check this page for Title
        setTitle("Highlight Chapters");

        // 5. Pass the history list to the adapter and set
        historyAdapter = new MultiModeAdapter(bookmarks, this, 2);
        TextView fav = (TextView) findViewById(R.id.favorite);

        // Handle an empty list
        if (bookmarks.isEmpty()) {
            // With no bookmarks, the action bar is hidden and a message is returned to the caller.
            // finish() does not return, so the adapter and listener below are still set.
            fav.setText(R.string.history);
            if (getSupportActionBar() != null) {
                // Hide the ActionBar
                getSupportActionBar().hide();
            }

            // Return a message if the history is empty
            Intent intent = new Intent();
            String keyName = "No Bookmark Chapter Added, Try And Now";
            intent.putExtra("keyName", keyName);
            // The caller reads the message from the "keyName" extra with RESULT_OK.
            setResult(RESULT_OK, intent);
            finish();
        } else fav.setText(null);

        // 6. Connect history list to adapter
        historyList.setAdapter(historyAdapter);
        historyAdapter.notifyDataSetChanged();

        // 7. Apply list style
        ScrollViewUtils.styleListView(historyList);

        // 8. Listeners
        historyList.setOnItemClickListener(new ItemClickListener(this, 6));

    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
// Inflate the menu resource file
        getMenuInflater().inflate(R.menu.history, menu);
        return true;
    }

}
