/*
 * Lists the saved bookmarks from DatabaseHelper.getBookmarks in a ListView through
 * MultiModeAdapter, and offers a menu action that asks for confirmation before clearing them. When
 * nothing is saved, onCreate sets a RESULT_OK result carrying a "keyName" message and finishes, so
 * a caller that started this screen for a result receives that text. The clear dialog sends its
 * confirm button to a DialogActionListener built with this activity and its cancel button to a
 * DialogDismissListener. The dialog is shown at half the screen width. The historyList field is
 * read both when building the adapter and when deciding whether the clear menu opens the dialog.
 */
package com.dalravik.practise.bible_njb;

import android.app.Activity;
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
import app.bridge.BaseActivity;
import app.listeners.DialogDismissListener;
import app.listeners.ItemClickListener;
import app.scroll.ScrollViewUtils;
import app.bible.verse.DialogActionListener;
import app.bible.verse.MultiModeAdapter;

import com.dalravik.practise.R;
import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;

public class HighligthMainActivity extends BaseActivity {
    public static final int DEFAULT_VALUE = 0;
    public DatabaseHelper databaseRepository;
    public ListView historyListView;
    /**
     * Raw list of bookmark rows; the same object is given to the adapter, so the menu's size check
     * sees what the list shows.
     */
    public ArrayList historyList;
    public MultiModeAdapter listadapter;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_highligth_main);

        // Initialize dataRepository
        databaseRepository = new DatabaseHelper(this, 1);
        // This empty list is immediately replaced by the list returned from getBookmarks.
        historyList = new ArrayList<>();
        // Retrieve the saved entries from the dataRepository
        historyList = databaseRepository.getBookmarks();

        // Initialize the ListView and set its adapter
        historyListView = (ListView) findViewById(R.id.historyRecycle);
        // Set the title of the activity
        setTitle("Highlight Chapters");

        // Create the list adapter
        listadapter = new MultiModeAdapter(historyList, this, 0);

        TextView name = (TextView) findViewById(R.id.favorite);

        // Nothing saved: show the empty text, return a result and close
        if (historyList.isEmpty() || historyList.size() < 1) {
            name.setText(R.string.history);
            if (getSupportActionBar() != null)
                getSupportActionBar().hide();

            String keyText = "No Bookmark Chapter Added, Try And Now";
            // Set the result
            Intent returnIntent = new Intent();
            returnIntent.putExtra("keyName", keyText);
            setResult(Activity.RESULT_OK, returnIntent);

            // finish() does not return from onCreate, so the adapter and click listener below are
            // still attached before the activity closes.
            finish();
        } else {
            name.setText(null);
        }
        // Set the adapter and click listener
        historyListView.setAdapter(listadapter);
        listadapter.notifyDataSetChanged();
        ScrollViewUtils.styleListScrollbar(historyListView);
        historyListView.setOnItemClickListener(new ItemClickListener(this, 4));
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the history menu, which supplies the clear item handled below.
        getMenuInflater().inflate(R.menu.history, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.clear) {
            // The confirmation dialog opens only when there is something to clear; otherwise a
            // long toast is shown instead.
            if (historyList.size() > 0) {
                // The builder is wrapped in the rate_brand style so the dialog uses that theme
                // instead of the activity's.
                AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(HighligthMainActivity.this, R.style.rate_brand));

                TextView message = new TextView(getApplicationContext());
                message.setBackgroundColor(Color.parseColor("#505050"));
                message.setText(R.string.clear_this);
                message.setPadding(20, 20, 20, 20);
                message.setTextSize(18);
                message.setTextColor(Color.parseColor("#ffffff"));
                // The styled TextView replaces the default dialog title.
                builder.setCustomTitle(message);
                // The dialog is not cancelable, so back or an outside tap does not close it; the
                // user must press a button.
                builder.setCancelable(false);
                builder.setMessage("Do you want to Clear history or Leave it? \nOnce cleared it cannot be undone!");

                builder.setPositiveButton("Clear", new DialogActionListener(0, this));

                builder.setNegativeButton("Cancel", new DialogDismissListener(1));

                // Display the dialog
                final Dialog dialog = builder.create();

                // The window width is changed after show(), once the dialog window has been
                // created.
                dialog.show();

                // Half of the device screen width
                DisplayMetrics displayMetrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                int displayWidth = displayMetrics.widthPixels;

                WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
                layoutParams.copyFrom(dialog.getWindow().getAttributes());
                // Example: a 1080-pixel-wide display gives a 540-pixel dialog.
                int dialogWindowWidth = (int) (displayWidth * 0.5f);
                layoutParams.width = dialogWindowWidth;
                dialog.getWindow().setAttributes(layoutParams);
            } else {
                Toast erroralert = Toast.makeText(HighligthMainActivity.this, "No History Added, Make A Calculation", Toast.LENGTH_LONG);
                erroralert.show();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
