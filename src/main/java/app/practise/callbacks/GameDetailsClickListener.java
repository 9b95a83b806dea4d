/*
 * Handles the buttons of a GameDetailsActivity question round, with the action id choosing the
 * action. Id 1 skips, id 0 checks the typed answer, and any other id shows the hint for the
 * current question. All three share the activity's questionIndex and questions list. The index
 * only ever goes up here, and each increase is followed by showCurrentQuestion. Before reading the
 * list, the answer and hint branches check whether the index has run past its end and answer with
 * a toast if it has.
 */
package app.practise.callbacks;

import android.view.View;
import android.widget.Toast;

import com.dalravik.practise.fiftyquestions.GameDetailsActivity;

import callbacks.QuestionItem;

public final class GameDetailsClickListener implements View.OnClickListener {

    public final int actionId;
    public final GameDetailsActivity activity;

    public GameDetailsClickListener(GameDetailsActivity activity, int actionId) {
        this.actionId = actionId;
        this.activity = activity;
    }
    
    @Override
    public void onClick(View view) {
        String message;
        
        switch (actionId) {
        case 1:
            // Skipping does not compare the index with questions.size(), so the index can end up
            // past the last question. The answer and hint branches guard against that case.
            activity.questionIndex++;
            activity.showCurrentQuestion();
            break;
        case 0:
            if (activity.questionIndex >= activity.questions.size()) {
                message = "All questions answered. Finish the activity!";
            } else {
                final QuestionItem currentQuestion = (QuestionItem)activity.questions.get(activity.questionIndex);
                // A null entry counts as a fault the user cannot get past: the activity is
                // finished after the toast.
                if (currentQuestion == null) {
                    Toast.makeText(activity, "Error retrieving question. Please restart.", Toast.LENGTH_SHORT).show();
                    activity.finish();
                    return;
                }
                // Spaces at either end are dropped and case is ignored, so " Earth " matches a
                // stored answer of "earth".
                final String trim = activity.answerInput.getText().toString().trim();
                if (trim.isEmpty()) {
                    message = "Please enter an answer.";
                } else if (trim.equalsIgnoreCase(currentQuestion.answer)) {
                    Toast.makeText(activity, "Correct!", Toast.LENGTH_SHORT).show();
                    final GameDetailsActivity gameDetailsActivity = activity;
                    // Only a correct answer moves the index forward. A wrong or empty answer
                    // leaves it where it is, so the user can try again.
                    ++gameDetailsActivity.questionIndex;
                    activity.showCurrentQuestion();
                    return;
                } else {
                    message = "Incorrect, please try again!";
                }
            }
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
            break;
        default:
            if (activity.questionIndex >= activity.questions.size()) {
                message = "No more hints available. Please finish the questions.";
            } else {
                final QuestionItem currentQuestion = (QuestionItem)activity.questions.get(activity.questionIndex);
                // Here a null entry only gives a toast, while the answer branch finishes the
                // activity when it meets one.
                if (currentQuestion != null) {
                    activity.hintTextView.setText("Hint: " + currentQuestion.hint);
                    return;
                }
                message = "No hint available for this question.";
            }
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
            break;
        }
    }
}
