// Stand-in for the Play in-app review class com.google.android.play.core.review.ReviewManager; not the real Play library.
package review;

import android.app.Activity;

import b7.o_2;
import reviewcore.ReviewInfo;
import reviewcore.ReviewService;

/** In-app review is never available: both flows fail on the main looper, so the app shows its own rate dialog. */
public class ReviewManager {
    public ReviewManager(ReviewService service) {}

    public o_2 requestReviewFlow() {
        return failedTask();
    }

    public o_2 startReviewFlow(Activity activity, ReviewInfo reviewInfo) {
        return failedTask();
    }

    private static o_2 failedTask() {
        o_2 task = new o_2();
        task.failLater(new Exception("Review Error(-1): In-app review is not available"));
        return task;
    }
}
