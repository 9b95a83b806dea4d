/*
 * Lists every stored note in a RecyclerView and opens the note editor from the menu. onCreate
 * opens a BookmarkStore, binds a ContentAdapter to the notes list and fills the list with
 * loadNotes. Adding a note starts EditNoteActivity for a result, and any RESULT_OK that comes back
 * triggers a full reload, so the list is rebuilt rather than patched.
 */
package com.dalravik.practise.note;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import notes.NoteEntry;
import notes.NoteHost;

import com.dalravik.practise.R;

import app.bible.adapter.BookmarkStore;
import app.bible.adapter.ContentAdapter;

import app.bridge.BaseActivity;

import java.util.ArrayList;

import app.scroll.ScrollViewUtils;

public class NoteMainActivity extends BaseActivity implements NoteHost {
    public RecyclerView recyclerView;
    public ContentAdapter adapter;
    /**
     * This list is passed to the adapter in onCreate; loadNotes clears and refills this same
     * instance rather than assigning a new list.
     */
    public ArrayList<NoteEntry> notes;
    public BookmarkStore dbHelper;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_note_main);

        dbHelper = new BookmarkStore(this, 8);
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        notes = new ArrayList<>();
        adapter = new ContentAdapter(notes, this, this);
        recyclerView.setAdapter(adapter);
        ScrollViewUtils.configureRecyclerView(recyclerView);

        loadNotes();

        try {
            setTitle("Make Note");
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setDisplayShowHomeEnabled(true);
                getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_chevron_left);
            }
        } catch (Exception e) {
            Log.e("TAG", "Error setting up action bar", e);
        }
    }

    /**
     * Reads all rows of the notes table on the calling thread, replaces the list contents, then
     * notifies the adapter. Columns are read by position (0 id, 1 title, 2 content, 3 timestamp),
     * while NoteEntry takes them in the order title, id, content, timestamp.
     */
    public final void loadNotes() {
        notes.clear();
        ArrayList<NoteEntry> allNotes = new ArrayList<>();
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM notes", null);
        // With an empty table, moveToFirst returns false and the list stays empty. The adapter is
        // still notified, so old rows disappear from the screen.
        if (cursor.moveToFirst()) {
            do {
                int id = cursor.getInt(0);
                String title = cursor.getString(1);
                String content = cursor.getString(2);
                String timestamp = cursor.getString(3);
                allNotes.add(new NoteEntry(title, id, content, timestamp));
            } while (cursor.moveToNext());
        }
        // The cursor and the database are closed before the list is touched, because the rows are
        // already held in allNotes.
        cursor.close();
        db.close();
        notes.addAll(allNotes);
        adapter.notifyDataSetChanged();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        try {
            int id = item.getItemId();
            if (id == R.id.add_note) {
                try {
                    // Add new note
                    Intent intent = new Intent(this, EditNoteActivity.class);
                    // onActivityResult does not check request code 1; any OK result reloads the
                    // list.
                    startActivityForResult(intent, 1);
                } catch (Exception e) {
                    Log.e("TAG", "Error navigating to add note", e);
                    Toast.makeText(this, "Unable to open note editor", Toast.LENGTH_SHORT).show();
                }
                return true;
            } else if (id == android.R.id.home) {
                try {
                    finish();
                } catch (Exception e) {
                    Log.e("TAG", "Error navigating to home", e);
                }
                return true;
            }
            return super.onOptionsItemSelected(item);
        } catch (Exception e) {
            Log.e("TAG", "Error handling menu item selection", e);
            return super.onOptionsItemSelected(item);
        }
    }



    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK reloads; a cancelled editor leaves the list as it was.
        if (resultCode == RESULT_OK) {
            loadNotes();
        }
    }


    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }
}
