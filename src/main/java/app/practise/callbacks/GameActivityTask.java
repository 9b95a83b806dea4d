/*
 * Carries out the steps of loading levels and setting up ads for a GameActivity, with the task id
 * picking the step. Id 0 calls GameActivity.loadLevels and posts the result to the activity's main
 * handler as a UiUpdateTask with id 0. If loading fails, it posts this class again with id 2,
 * which reports a critical error. Id 1 finishes the activity, and any other id initializes
 * MobileAds. The posts, the finish and the ad setup each check the activity's destroyed flag
 * first, and a post also needs a non-null handler.
 */
package app.practise.callbacks;

import android.os.Handler;
import android.util.Log;

import app.listeners.AdInitListener;

import com.dalravik.practise.fiftyquestions.GameActivity;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;

public final class GameActivityTask implements Runnable {
    public final int taskId;
    public final GameActivity activity;

    public GameActivityTask(GameActivity activity, int taskId) {
        this.taskId = taskId;
        this.activity = activity;
    }
    
    @Override
    public void run() {
        switch(taskId) {
        case 1:
            if (!activity.destroyed) {
                activity.finish();
            }
            break;
        case 0:
            int DEFAULT_VALUE = GameActivity.DEFAULT_VALUE;
            activity.getClass();
            try {
                // Any exception from loading or posting drops into the catch below, and that catch
                // turns it into the id 2 error step.
                ArrayList loadedData = GameActivity.loadLevels();
                
                if (!activity.destroyed) {
                    Handler handler = activity.mainHandler;
                    if (handler != null) {
                        handler.post(new UiUpdateTask(activity, 0, loadedData));
                    }
                }
            } catch (Exception e) {
                Log.e("GameActivity", "Error loading data", e);
                // A destroyed activity or a missing handler drops the error, and then only the log
                // line remains.
                if (!activity.destroyed) {
                    Handler handler = activity.mainHandler;
                    if (handler != null) {
                        handler.post(new GameActivityTask(activity, 2));
                    }
                }
            }
            break;
        case 2:
            int DEFAULT_VALUE2 = GameActivity.DEFAULT_VALUE;
            activity.reportCriticalError("Failed to load game data");
            break;
        // UiUpdateTask posts id 3 one second after the levels are shown, and this branch also
        // catches any other id that no case above matches.
        default:
            boolean destroyed = activity.destroyed;
            if (!destroyed && !destroyed) {
                try {
                    // A failure inside initialize is only logged, so the game keeps running
                    // without ads.
                    MobileAds.initialize(activity, new AdInitListener(activity, 18));
                } catch (Exception e) {
                    Log.e("GameActivity", "Failed to initialize ads", e);
                }
            }
            break;
        }
    }
}
