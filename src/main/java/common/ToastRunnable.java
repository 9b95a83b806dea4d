package common;

import android.widget.Toast;

import app.bible.verse.MultiModeAdapter;
import app.listeners.ListItemClickListener;

import com.dalravik.practise.MoreActivity;
import com.dalravik.practise.bible_rsv.completed.RevisedStandardProgressActivity;
import com.dalravik.practise.completed.ProgressActivity;

import java.util.ArrayList;

/**
 * UI-thread work picked by kind: 10 shows a toast on the More screen; 25 and 27 put a computed
 * Bible progress list into its screen's list view.
 */
public final class ToastRunnable implements Runnable {
    public final Object target;
    public final int kind;
    public final Object data;

    public ToastRunnable(Object target, int kind, Object data) {
        this.target = target;
        this.kind = kind;
        this.data = data;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 25: {
                RevisedStandardProgressActivity activity = (RevisedStandardProgressActivity) target;
                ArrayList rows = (ArrayList) data;
                activity.progressData = new MultiModeAdapter(activity, rows, 5);
                activity.chapterListView.setAdapter(activity.progressData);
                activity.chapterListView.setOnItemClickListener(new ListItemClickListener(activity, 3, rows));
                return;
            }
            case 27: {
                ProgressActivity activity = (ProgressActivity) target;
                ArrayList rows = (ArrayList) data;
                activity.progressAdapter = new MultiModeAdapter(activity, rows, 6);
                activity.chapterListView.setAdapter(activity.progressAdapter);
                activity.chapterListView.setOnItemClickListener(new ListItemClickListener(activity, 5, rows));
                return;
            }
            default: {
                MoreActivity activity = (MoreActivity) target;
                if (!activity.isDestroyed && !activity.isFinishing()) {
                    Toast.makeText(activity, (String) data, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
