package h4;

import android.os.CountDownTimer;

import app.dispatch.DispatchRunnable;

import com.dalravik.practise.quiz.QuizActivity;

/**
 * The 30-second countdown of one quiz question. Each tick shows the seconds left in timer_text and
 * the donut; at zero the quiz moves on to the next question.
 */
public final class QuestionTimer extends CountDownTimer {
    public final QuizActivity activity;

    public QuestionTimer(QuizActivity activity) {
        super(30000L, 1000L);
        this.activity = activity;
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        // Rounded up, so the first tick shows 30 and the last one 1.
        int seconds = (int) ((millisUntilFinished + 999) / 1000);
        activity.timerText.setText(seconds + "s");
        activity.donutProgressBar.setProgress(seconds);
    }

    @Override
    public final void onFinish() {
        activity.timerText.setText("0s");
        activity.donutProgressBar.setProgress(0f);
        activity.showSnackbar("Time's up!");
        new DispatchRunnable(18, activity).run();
    }
}
