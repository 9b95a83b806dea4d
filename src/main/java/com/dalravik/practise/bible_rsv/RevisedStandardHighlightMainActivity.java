/*
 * Lists bookmarks read through DatabaseHelper in a ListView backed by MultiModeAdapter, with a
 * menu item to clear them. When there are none, onCreate shows an empty-state text, hides the
 * action bar and returns RESULT_OK with a "keyName" message to the caller before finishing. The
 * clear item opens a confirmation dialog; its "Clear" button goes to a DialogActionListener given
 * this activity and "Cancel" to a DialogDismissListener.
 */
package com.dalravik.practise.bible_rsv;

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

import app.listeners.ItemClickListener;
import app.listeners.DialogDismissListener;

import com.dalravik.practise.R;
import androidx.appcompat.app.AlertDialog;

import app.bible.adapter.DatabaseHelper;

import app.bible.verse.DialogActionListener;
import app.bible.verse.MultiModeAdapter;

import app.bridge.BaseActivity;

import java.util.ArrayList;

import app.scroll.ScrollViewUtils;

public class RevisedStandardHighlightMainActivity extends BaseActivity {
    public static final int EMPTY_COUNT = 0;
    public MultiModeAdapter historyAdapter;
    public ListView historyList;
    /**
     * Raw list replaced in onCreate by the database result; its size decides whether the clear
     * dialog appears.
     */
    public ArrayList bookmarks;
    public DatabaseHelper dbHelper;


    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.clear) {
            // The confirmation appears only with at least one bookmark; otherwise a long toast is
            // shown and nothing is cleared.
            if (bookmarks.size() > EMPTY_COUNT) {
                AlertDialog.Builder builder = new AlertDialog.Builder(
                        new ContextThemeWrapper(this, R.style.rate_brand));

                TextView textView = new TextView(getApplicationContext());
                textView.setBackgroundColor(Color.parseColor("#505050"));
                textView.setText(R.string.clear_this);
                textView.setPadding(20, 20, 20, 20);
                textView.setTextSize(18);
                textView.setTextColor(Color.parseColor("#ffffff"));
                builder.setCustomTitle(textView);
                // Not cancelable, so a back press or an outside touch does not close it; the user
                // must choose a button.
                builder.setCancelable(false);
                builder.setMessage("Do you want to Clear history or Leave it? \nOnce cleared it cannot be undone!");
                DialogActionListener onPositive = new DialogActionListener(2, this);
                builder.setPositiveButton("Clear", onPositive);
                DialogDismissListener onNegative = new DialogDismissListener(3);
                builder.setNegativeButton("Cancel", onNegative);
                Dialog dialog = builder.create();
                dialog.show();
                // Shrink the dialog to half of the screen width
                DisplayMetrics metrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(metrics);
                WindowManager.LayoutParams params = new WindowManager.LayoutParams();
                // Copying the current attributes first means only the width changes below.
                params.copyFrom(dialog.getWindow().getAttributes());
                // For a screen 1080 pixels wide this gives 540.
                params.width = (int) (metrics.widthPixels * 0.5f);
                dialog.getWindow().setAttributes(params);
            } else {
                Toast.makeText(this, "No History Added, Make A Calculation", Toast.LENGTH_LONG).show();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.history, menu);
        return true;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_highligth_main);
        // This empty list is replaced at once by the list from getBookmarks.
        bookmarks = new ArrayList<>();
        dbHelper = new DatabaseHelper(this, 3);
        bookmarks = dbHelper.getBookmarks();
        ListView listView = (ListView) findViewById(R.id.historyRecycle);
        historyList = listView;
        setTitle("Highlight Chapters");
        historyAdapter = new MultiModeAdapter(bookmarks,this, 4);
        TextView textView = (TextView) findViewById(R.id.favorite);
        // finish() does not end onCreate, so the adapter, scrolling and click listener below are
        // still set up before the activity closes.
        if(bookmarks.isEmpty()){
            textView.setText(R.string.history);

            if (getSupportActionBar() != null) {
                getSupportActionBar().hide();
            }

            Intent intent = new Intent();

            intent.putExtra("keyName", "No Bookmark Chapter Added, Try And Now");

            // The caller gets RESULT_OK with the message under the "keyName" extra.
            setResult(RESULT_OK, intent);
            finish();

        }else{
            textView.setText(null);

        }
        historyList.setAdapter(historyAdapter);
        historyAdapter.notifyDataSetChanged();
        ScrollViewUtils.setUpListView(historyList);
        // Item taps are handed to an ItemClickListener that is given this activity.
        listView.setOnItemClickListener(new ItemClickListener(this, 8));
    }


}
