/*
 * Serves as one click handler shared by several lists, with mode deciding how the Object target is
 * cast and what receives the click position. Modes 0, 1, 2 and 4 treat target as a ChapterAdapter
 * and forward the position to its BookSelectionListener. Mode 3 forwards it to an ItemAdapter's
 * context, mode 5 opens the Reader for a hymn row, modes 6 and 7 hand it to a SettingsAdapter, and
 * any other mode calls target as an ActivityActionHandler. Mode and position are fixed at
 * construction, so each mode needs a target of the matching class or the cast throws
 * ClassCastException.
 */
package app.bible.adapter;

import android.content.Intent;
import android.view.View;

import app.bible.ui.ItemAdapter;
import app.handlers.SettingsAdapter;
import app.velmeza.HymnListAdapter2;
import app.listeners.IgboHymnsHost;
import app.listeners.NamePair;
import app.prayer.listeners.ActivityActionHandler;
import com.dalravik.practise.Reader;
import com.dalravik.practise.hymns.IgboHymnsActivity;
import callbacks.BookSelectionListener;

public final class ChapterClickListener implements View.OnClickListener {
    /**
     * Held as Object because its class varies with mode; nothing checks it before the cast in
     * onClick.
     */
    public final Object target;
    /**
     * Row position captured when the listener was made; it is passed on unchanged.
     */
    public final int position;
    public final int mode;

    public ChapterClickListener(Object chapterAdapter, int position, int mode1){
        mode = mode1;
        target = chapterAdapter;
        this.position = position;
    }
    @Override
    public void onClick(View v) {
        switch (mode){
            case 0:{
                final BookSelectionListener listener1 = ((ChapterAdapter)target).listener;
                if (listener1 != null) {
                    listener1.onItemSelected(position);
                }
                break;
            }
            case 1:{
                final BookSelectionListener listener = ((ChapterAdapter)target).listener;
                if (listener != null) {
                    listener.onItemSelected(position);
                }
                break;
            }
            case 2:{
                final BookSelectionListener listener = ((ChapterAdapter)target).listener;
                if (listener != null) {
                    listener.onItemSelected(position);
                }
                break;
            }
            case 3:{
                // The ItemAdapter's context must itself implement BookSelectionListener, or this
                // cast throws.
                final BookSelectionListener listener = (BookSelectionListener) ((ItemAdapter)target).context;
                if (listener != null) {
                    listener.onItemSelected(position);
                }
                break;
            }
            case 4:{
                final BookSelectionListener listener = ((ChapterAdapter)target).listener;
                if (listener != null) {
                    listener.onItemSelected(position);
                }
                break;
            }

            // Opens Reader with the row's NamePair: first goes in as "chapter" and second as
            // "wholeBook". The host must be an IgboHymnsActivity, and position must still be valid
            // in the adapter's shown list.
            case 5:{
                final IgboHymnsHost igboHymnsHost = ((HymnListAdapter2)target).activity;
                if (igboHymnsHost != null){
                    final IgboHymnsActivity activity = (IgboHymnsActivity) igboHymnsHost;
                    Intent intent = new Intent(activity, Reader.class);
                    // The row's hymn is taken from the list the adapter shows, which a search may
                    // have filtered.
                    intent.putExtra("chapter", ((NamePair) ((HymnListAdapter2) target).items.get(position)).first);
                    intent.putExtra("wholeBook", ((NamePair) ((HymnListAdapter2) target).items.get(position)).second);
                    activity.startActivity(intent);
                }
                break;
            }
            // Modes 6 and 7 behave the same.
            case 6:{
                ((SettingsAdapter)target).handleItemClick(position);
                break;
            }
            case 7:{
                ((SettingsAdapter)target).handleItemClick(position);
                break;
            }

            default:{
                // Here target is the handler itself; a null target casts to null and the call is
                // skipped, while any other class throws on the cast.
                final ActivityActionHandler rateBrandActivity = (ActivityActionHandler) target;
                if (rateBrandActivity != null) {
                    rateBrandActivity.onActionSelected(position);
                }
                break;
            }

        }
    }
}
