package dialogs;

import android.app.Dialog;
import android.content.Context;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import app.handlers.PlaylistEntry;

/**
 * A plain dialog with a title over a list of PlaylistEntry titles. A tap is passed to the listener
 * given to setOnEntryClickListener with the entry's position.
 */
public final class OptionsDialog extends Dialog {
    public final ListView listView;
    public final List<PlaylistEntry> entries;

    public OptionsDialog(Context context, String title, List<PlaylistEntry> entries) {
        super(context);
        this.entries = entries;
        setTitle(title);
        ArrayList<String> titles = new ArrayList<>();
        for (PlaylistEntry entry : entries) {
            titles.add(entry.title);
        }
        listView = new ListView(context);
        listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, titles));
        setContentView(listView);
    }

    public final void setOnEntryClickListener(AdapterView.OnItemClickListener listener) {
        listView.setOnItemClickListener(listener);
    }
}
