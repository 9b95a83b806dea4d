/*
 * Runs the quiz from the home card and checks its timing. Each question has a 30-second countdown
 * and there is a one-second pause after each answer. Feedback comes in a snackbar with a sound,
 * and the saved score shows on the progress screen. The main looper is advanced by hand with
 * idleFor, so quiz timers fire only when the test moves the clock. Answers are picked by comparing
 * button text to the question's answer, so the tests do not depend on the order of the choices.
 */
package com.dalravik.practise.quiz;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.dalravik.practise.MoreActivity;
import com.dalravik.practise.R;
import com.dalravik.practise.home.LandingActivity;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class QuizTest {

    /**
     * The four choice buttons, in the order they are searched when answering.
     */
    static final int[] CHOICES = {R.id.choice1_btn, R.id.choice2_btn, R.id.choice3_btn, R.id.choice4_btn};

    static QuizActivity openFromHome() {
        // Every sound clip is given a 500 ms length with no preparation delay, so the quiz's media
        // players can prepare and play under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(500, 0));
        LandingActivity home = Robolectric.buildActivity(LandingActivity.class).setup().get();
        home.findViewById(R.id.quiz_card).performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        return Robolectric.buildActivity(QuizActivity.class, open).setup().get();
    }

    static String text(QuizActivity quiz, int id) {
        return ((TextView) quiz.findViewById(id)).getText().toString();
    }

    /** Taps the choice whose text is (right) or is not (wrong) the answer of the question shown. */
    static void answer(QuizActivity quiz, boolean right) {
        // The answers array is indexed by the current question, so this is the right choice for
        // the question on screen.
        String answer = ((String[]) quiz.quizData.answers)[quiz.questionIndex];
        for (int id : CHOICES) {
            // Comparing the match with the wanted flag taps the first right choice for true and
            // the first wrong one for false; if no button fits, nothing is tapped.
            if (text(quiz, id).equals(answer) == right) {
                quiz.findViewById(id).performClick();
                // Idling runs the work the click posted, such as the snackbar and the sound,
                // before the caller asserts.
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
    }

    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void quizCardRunsTheTimedQuestionsThenKeepsTheResultShownInProgress() {
        QuizActivity quiz = openFromHome();
        assertEquals("Question 1 / 10", text(quiz, R.id.question_number_text));
        idle(3000);
        // After 3 s of a 30 s countdown the timer reads 27s.
        assertEquals("27s", text(quiz, R.id.timer_text));

        answer(quiz, true);
        assertEquals("Correct Answer!", text(quiz, com.google.android.material.R.id.snackbar_text));
        assertTrue(quiz.correctSound.isPlaying());
        // A choice button is disabled once an answer has been given, until the next question
        // loads.
        assertFalse(quiz.findViewById(R.id.choice2_btn).isEnabled());
        idle(1000);
        assertEquals("Question 2 / 10", text(quiz, R.id.question_number_text));
        answer(quiz, false);
        assertEquals("Wrong Answer! Correct answer is: Bethlehem", text(quiz, com.google.android.material.R.id.snackbar_text));
        assertTrue(quiz.wrongSound.isPlaying());
        idle(1000);
        idle(30_000); // question 3 runs out of time
        // The time-out moves on without an answer, so question 4 follows question 3.
        assertEquals("Question 4 / 10", text(quiz, R.id.question_number_text));
        while (!quiz.isFinishing()) {
            answer(quiz, true);
            idle(1000);
        }
        // Question 1 right, 2 wrong, 3 timed out and 4 to 10 right gives 1 + 7 = 8 points.
        assertEquals(1 + 7, quiz.score);

        LandingActivity home = Robolectric.buildActivity(LandingActivity.class).setup().get();
        home.findViewById(R.id.more).performClick();
        MoreActivity more = Robolectric.buildActivity(MoreActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        more.findViewById(R.id.calendarCard).performClick();
        ProgressActivity progress = Robolectric.buildActivity(ProgressActivity.class, shadowOf(more).getNextStartedActivity()).setup().get();
        assertEquals("Total Score: 8", ((TextView) progress.findViewById(R.id.total_score_text)).getText().toString());
        RecyclerView rows = progress.findViewById(R.id.recycler_view);
        // One finished quiz gives exactly one progress row.
        assertEquals(1, rows.getAdapter().getItemCount());
    }

    @Test
    public void anAnswerInTheLastSecondMovesOnByOneQuestionOnly() {
        QuizActivity quiz = openFromHome();
        // At 29.5 s half a second is left on the clock.
        idle(29_500);
        answer(quiz, true);
        // 1.5 s covers both the one-second pause and the moment the old countdown would have
        // ended; had that time-out also moved on, question 3 would be shown.
        idle(1500);
        assertEquals("Question 2 / 10", text(quiz, R.id.question_number_text));
        assertTrue(quiz.findViewById(R.id.choice1_btn).isEnabled());
    }
}
