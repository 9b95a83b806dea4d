/*
 * Routes a click to a BibleSortingActivity by the action id fixed at construction. Id 0 moves on
 * to the next question, and ids 1 to 3 check the matching option button.
 */
package app.practise.callbacks;

import android.view.View;

import com.dalravik.practise.fiftyquestions.BibleSortingActivity;

public final class BibleSortingClickListener implements View.OnClickListener {

    public final int actionId;
    public final BibleSortingActivity activity;

    public BibleSortingClickListener(BibleSortingActivity activity, int actionId) {
        this.actionId = actionId;
        this.activity = activity;
    }
    
    @Override
    public void onClick(View view) {
        switch (actionId) {
            case 0:
                int DEFAULT_VALUE = BibleSortingActivity.DEFAULT_VALUE;
                activity.showNextQuestion();
                break;
            case 1:
                activity.checkAnswer(activity.option1Button);
                break;
            case 2:
                activity.checkAnswer(activity.option2Button);
                break;
            case 3:
                activity.checkAnswer(activity.option3Button);
                break;
            // Every other id, including negatives and anything above 3, checks the fourth option
            // button, so a bad id still checks an answer instead of doing nothing.
            default:
                activity.checkAnswer(activity.option4Button);
                break;
        }
    }
}
