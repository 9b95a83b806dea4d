/*
 * Tests three quiz screens: a fill-in verse puzzle whose levels unlock one at a time, a timed
 * multiple-choice sorting quiz, and a page that loads a bundled HTML quiz. The helpers build list
 * rows through the adapter, tap them and return the screen they started, or null when a locked row
 * starts nothing. Level results travel back to the level list as an activity result, and the
 * unlocked level is kept in the QuizPrefs shared preferences.
 */
package com.dalravik.practise.fiftyquestions;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import com.dalravik.practise.R;
import com.dalravik.practise.home.LandingActivity;
import app.practise.callbacks.Question;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GameTest {

    /**
     * Advances only the paused main looper's virtual clock. Timers posted there, such as the quiz
     * countdown, fire as it passes.
     */
    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static String label(ListView levels, int row) {
        // Each row's view is a TextView whose text carries the lock marker.
        return ((TextView) levels.getAdapter().getView(row, null, levels)).getText().toString();
    }

    static Intent tapLevel(GameActivity game, ListView levels, int row) {
        levels.performItemClick(levels.getAdapter().getView(row, null, levels), row, row);
        idle(10);
        return shadowOf(game).getNextStartedActivity();
    }

    static void submit(GameDetailsActivity play, String typed) {
        ((EditText) play.findViewById(R.id.answerInput)).setText(typed);
        play.findViewById(R.id.submitAnswerButton).performClick();
    }

    @Test
    public void versePuzzlePlaysAnUnlockedLevelAndFinishingItUnlocksTheNext() {
        LandingActivity home = Robolectric.buildActivity(LandingActivity.class).setup().get();
        // The puzzle is reached from the navigation drawer menu, not a home button.
        home.navigationView.getMenu().performIdentifierAction(R.id.nav_bible_puzzle, 0);
        GameActivity game = Robolectric.buildActivity(GameActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        // The levels load asynchronously, so the loop mixes virtual and real time until the
        // adapter is set. It gives up after 100 rounds and lets the label check fail.
        for (int i = 0; i < 100 && game.levelAdapter == null; i++) {
            idle(50);
            try { Thread.sleep(10); } catch (InterruptedException e) { break; } // the levels load in the background
        }
        ListView levels = game.findViewById(R.id.levelsListView);
        assertEquals("Level 1", label(levels, 0));
        assertEquals("Level 2 (Locked)", label(levels, 1));
        // A locked row starts nothing and explains why in a toast.
        assertNull(tapLevel(game, levels, 1));
        assertEquals("Complete previous levels first!", ShadowToast.getTextOfLatestToast());

        Intent level = tapLevel(game, levels, 0);
        // Level extras are zero-based, so the first level is 0.
        assertEquals(0, level.getIntExtra("level", -1));
        GameDetailsActivity play = Robolectric.buildActivity(GameDetailsActivity.class, level).setup().get();
        TextView question = play.findViewById(R.id.questionTextView);
        assertEquals("In the beginning God created the heaven and the ____.", question.getText().toString());
        play.findViewById(R.id.hintButton).performClick();
        assertEquals("Hint: Genesis 1:1", ((TextView) play.findViewById(R.id.questionHint)).getText().toString());
        // Blank input counts as empty, while the spaced, upper-case EARTH is accepted. This shows
        // answers are compared trimmed and without regard to case.
        submit(play, "  ");
        assertEquals("Please enter an answer.", ShadowToast.getTextOfLatestToast());
        submit(play, "world");
        assertEquals("Incorrect, please try again!", ShadowToast.getTextOfLatestToast());
        submit(play, "  EARTH ");
        assertEquals("Correct!", ShadowToast.getTextOfLatestToast());
        assertEquals("The Lord is my ____; I shall not want.", question.getText().toString());
        // The hint is cleared for each new question.
        assertEquals("", ((TextView) play.findViewById(R.id.questionHint)).getText().toString()); // no hint until asked
        play.findViewById(R.id.nextButton).performClick();
        submit(play, "light");
        // After the next button, answering light ends the level with RESULT_OK.
        assertTrue(play.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(play).getResultCode());

        // The result is handed back by hand with the same request intent. The list then unlocks
        // level 2 and saves current_level 1.
        shadowOf(game).receiveResult(level, shadowOf(play).getResultCode(), shadowOf(play).getResultIntent());
        idle(10);
        assertEquals("Level 2", label(levels, 1));
        assertEquals("Level 3 (Locked)", label(levels, 2));
        assertEquals(1, game.getSharedPreferences("QuizPrefs", Context.MODE_PRIVATE).getInt("current_level", 0));
        // replaying level 1 unlocks nothing more
        shadowOf(game).receiveResult(level, Activity.RESULT_OK, new Intent().putExtra("level", 0));
        assertEquals("Level 3 (Locked)", label(levels, 2));
    }

    @Test
    public void sortingQuizScoresAnswersAndMovesOnWhenTheThirtySecondsRunOut() {
        // Built directly rather than through a home route, with questions in a fixed order, since
        // the test names each by its text.
        BibleSortingActivity quiz = Robolectric.buildActivity(BibleSortingActivity.class).setup().get();
        TextView question = quiz.findViewById(R.id.questionText);
        assertEquals("Which book comes after Exodus?", question.getText().toString());
        quiz.findViewById(R.id.option1).performClick();
        assertEquals("Correct!", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, quiz.findViewById(R.id.nextButton).getVisibility());
        quiz.findViewById(R.id.nextButton).performClick();
        quiz.findViewById(R.id.option2).performClick();
        assertEquals("Wrong! Correct answer: Psalms", ShadowToast.getTextOfLatestToast());
        quiz.findViewById(R.id.nextButton).performClick();
        // The countdown starts at 30 for each question and shows the remaining seconds, so 10 s in
        // the bar reads 20.
        idle(10_000);
        assertEquals(20, ((ProgressBar) quiz.findViewById(R.id.timerProgressBar)).getProgress());
        // Another 21 s passes the 30 s limit, so the quiz reports the timeout and moves to the
        // next question itself.
        idle(21_000);
        assertEquals("Time's up!", ShadowToast.getTextOfLatestToast());
        assertEquals("Who led the Israelites into the Promised Land?", question.getText().toString());
        idle(20_000); // the timer of the question left behind does not skip this one
        assertEquals("Who led the Israelites into the Promised Land?", question.getText().toString());
        while (!quiz.isFinishing()) {
            // questionIndex already points past the shown question, so the shown one is at
            // questionIndex - 1.
            Question shown = quiz.questions.get(quiz.questionIndex - 1);
            for (int id : new int[] {R.id.option1, R.id.option2, R.id.option3, R.id.option4}) {
                // Only the button whose text equals the answer is tapped, so every question from
                // here on scores.
                if (((Button) quiz.findViewById(id)).getText().toString().equals(shown.answer)) {
                    quiz.findViewById(id).performClick();
                }
            }
            quiz.findViewById(R.id.nextButton).performClick();
        }
        // The final toast carries the score: the first answer plus every answer given in the loop.
        assertEquals("Quiz Finished! Your Score: 18", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void quizPageLoadsTheBundledQuiz() throws Exception {
        QuizMainActivityJavascript page = Robolectric.buildActivity(QuizMainActivityJavascript.class).setup().get();
        // The page loads quiz50.html from the app assets into its WebView.
        assertEquals("file:///android_asset/quiz50.html", shadowOf(page.webView).getLastLoadedUrl());
        // read() returns -1 on an empty stream, so a positive first byte shows the asset is
        // packaged with content.
        assertTrue(page.getAssets().open("quiz50.html").read() > 0);
    }
}
