package b4;

import com.dalravik.practise.note.EditNoteActivity;

/**
 * Background step of EditNoteActivity. Kind 0 runs on the activity's worker thread and hands the
 * interstitial load to the main thread as kind 1.
 */
public final class NoteLoader implements Runnable {
    public final EditNoteActivity activity;
    public final int kind;

    public NoteLoader(EditNoteActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                activity.handler.post(new NoteLoader(activity, 1));
                break;
            default:
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    activity.loadAd();
                }
                break;
        }
    }
}
