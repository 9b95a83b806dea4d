package h4;

import android.view.View;

import com.dalravik.practise.quiz.QuizActivity;

/** Click on one of the four answer buttons (index 0 to 3); the activity checks the button's text. */
public final class ChoiceClickListener implements View.OnClickListener {
    public final QuizActivity activity;
    public final int index;

    public ChoiceClickListener(QuizActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public final void onClick(View view) {
        activity.checkAnswer(view);
    }
}
