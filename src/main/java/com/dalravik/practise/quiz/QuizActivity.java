/*
 * Runs a timed multiple-choice quiz. onCreate loads a MainHandlerHolder question set and gives
 * each of the four buttons a ChoiceClickListener, and showQuestion fills the UI for questionIndex
 * and starts a fresh QuestionTimer with the donut reset to 30. checkAnswer disables the buttons,
 * cancels the timer and colours the choices, then after one second advances questionIndex and
 * calls showQuestion again. Once the index passes the last question, the score is appended to the
 * JSON list stored under "quiz_results" and the activity exits. The backPressed flag stops further
 * questions, timers and answers after back is pressed, and releaseResources cleans up the timer,
 * sounds and ad for both exitQuiz and onDestroy.
 */
package com.dalravik.practise.quiz;

import app.util.LogHelper;

import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.snackbar.Snackbar;

import com.dalravik.practise.R;
import com.google.android.gms.ads.MobileAds;
import com.google.android.material.button.MaterialButton;

import data.MainHandlerHolder;

import h4.ChoiceClickListener;
import h4.QuestionTimer;
import h4.QuizResult;

import app.bridge.MultiRoleHolder;
import app.bridge.BaseActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import com.google.gson.Gson;

import app.scroll.ScrollViewUtils;

import interstitial.InterstitialAd2;

public class QuizActivity extends BaseActivity {
    // Constants
    public static final int DEFAULT_SCORE = 0;

    // Member variables
    public MainHandlerHolder quizData;
    /**
     * Counts correct answers only; checkAnswer increments it and the finish branch of showQuestion
     * saves it.
     */
    public int score = DEFAULT_SCORE;
    /**
     * Indexes questions, choices and answers in parallel; in this class only the delayed step in
     * checkAnswer advances it.
     */
    public int questionIndex = 0;
    /**
     * onBackPressed shows the interstitial only when this is true and interstitialAd is set;
     * within this class it is only ever reset to false.
     */
    public boolean adShown = false;
    public boolean backPressed = false;
    public boolean closing = false;

    // UI components
    public TextView questionText;
    public TextView timerText;
    public TextView questionNumberText;
    public MaterialButton choice1Button;
    public MaterialButton choice2Button;
    public MaterialButton choice3Button;
    public MaterialButton choice4Button;
    public DonutProgressBar donutProgressBar;

    public MediaPlayer correctSound;
    public MediaPlayer wrongSound;

    public InterstitialAd2 interstitialAd;
    /**
     * Holds the current question's timer; it is cancelled before a replacement starts, so two
     * countdowns never run together.
     */
    public CountDownTimer countDownTimer;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quizer);

        // Initialize quiz data
        quizData = new MainHandlerHolder(20);

        // Initialize UI components
        questionText = findViewById(R.id.question_text);
        timerText = findViewById(R.id.timer_text);
        questionNumberText = findViewById(R.id.question_number_text);
        choice1Button = findViewById(R.id.choice1_btn);
        choice2Button = findViewById(R.id.choice2_btn);
        choice3Button = findViewById(R.id.choice3_btn);
        choice4Button = findViewById(R.id.choice4_btn);
        donutProgressBar = findViewById(R.id.donut_progress_bar);
        MobileAds.initialize(this, new app.listeners.AdsInitListener(this, 10));

        // The max is set before showQuestion calls setProgress(30f), so every question starts with
        // a full circle.
        donutProgressBar.setMaxProgress(30f);

        // The first question and its timer start before the sounds and click listeners are set up
        // below.
        showQuestion();

        try {
            // MediaPlayer.create can return null on failure, which is why playSound and
            // releaseResources null-check these players.
            correctSound = MediaPlayer.create(this, R.raw.clap);
            wrongSound = MediaPlayer.create(this, R.raw.wrong1);
        } catch (Exception e) {
            LogHelper.logError(e, new StringBuilder("Error initializing sounds: "), "QuizActivity");
        }

        // Each button gets its own position, 0 to 3.
        choice1Button.setOnClickListener(new ChoiceClickListener(this, 0));
        choice2Button.setOnClickListener(new ChoiceClickListener(this, 1));
        choice3Button.setOnClickListener(new ChoiceClickListener(this, 2));
        choice4Button.setOnClickListener(new ChoiceClickListener(this, 3));

        ScrollView scrollView = findViewById(R.id.quizScrollView);

        ScrollViewUtils.setupScroll(scrollView);
    }

    /**
     * Each resource is nulled after release, so the second call from exitQuiz and onDestroy finds
     * nothing left to free.
     */
    public final void releaseResources() {
        // Cancel and release timer
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

        // Release sounds safely
        try {
            if (correctSound != null) {
                // stop runs only while playing, and release then frees the native player; nulling
                // the field keeps playSound off a released player.
                if (correctSound.isPlaying()) correctSound.stop();
                correctSound.release();
                correctSound = null;
            }
            if (wrongSound != null) {
                if (wrongSound.isPlaying()) wrongSound.stop();
                wrongSound.release();
                wrongSound = null;
            }
        } catch (Exception e) {
            LogHelper.logError(e, new StringBuilder("Error releasing media players: "), "QuizActivity");
        }

        // Clear the ad callback and drop the ad reference
        if (interstitialAd != null) {
            interstitialAd.setFullScreenCallback(null);
            interstitialAd = null;
        }

        adShown = false;
        closing = false;
    }

    public final void exitQuiz() {
        // Once finishing has started this does nothing, so it cannot finish twice, and cleanup
        // falls to onDestroy.
        if (!isFinishing() && !isDestroyed()) {
            releaseResources();
            finish();
        }
    }

    public final void showQuestion() {
        if (isFinishing() || isDestroyed()) return;

        // With 10 questions, indexes 0 to 9 show a question and index 10 takes the save-and-exit
        // branch.
        if (questionIndex < ((String[]) quizData.questions).length) {
            try {
                // Each choices row needs at least four entries; otherwise the exception is logged
                // and the rest of the old text stays.
                questionText.setText(((String[]) quizData.questions)[questionIndex]);
                choice1Button.setText(((String[][]) quizData.choices)[questionIndex][0]);
                choice2Button.setText(((String[][]) quizData.choices)[questionIndex][1]);
                choice3Button.setText(((String[][]) quizData.choices)[questionIndex][2]);
                choice4Button.setText(((String[][]) quizData.choices)[questionIndex][3]);
                // The number is 1-based for display: index 0 of 10 shows "Question 1 / 10".
                questionNumberText.setText(String.format("Question %d / %d",
                        questionIndex + 1,
                        ((String[]) quizData.questions).length));
            } catch (Exception e) {
                LogHelper.logError(e, new StringBuilder("Error updating question UI: "), "QuizActivity");
            }

            // Reset button states
            try {
                // Clears the blue, red or green highlight that checkAnswer left on the previous
                // question.
                int defaultColor = getResources().getColor(R.color.darker_gray);
                choice1Button.setBackgroundColor(defaultColor);
                choice2Button.setBackgroundColor(defaultColor);
                choice3Button.setBackgroundColor(defaultColor);
                choice4Button.setBackgroundColor(defaultColor);
            } catch (Exception e) {
                LogHelper.logError(e, new StringBuilder("Error resetting button colors: "), "QuizActivity");
            }

            try {
                // Undoes the disabling done in checkAnswer so the new question can be answered.
                choice1Button.setEnabled(true);
                choice2Button.setEnabled(true);
                choice3Button.setEnabled(true);
                choice4Button.setEnabled(true);
            } catch (Exception e) {
                LogHelper.logError(e, new StringBuilder("Error enabling buttons: "), "QuizActivity");
            }

            // Start timer
            if (!isFinishing() && !isDestroyed() && !backPressed) {
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                    countDownTimer = null;
                }
                try {
                    donutProgressBar.setProgress(30f);
                    // start() returns the timer itself, and it is kept so checkAnswer,
                    // onBackPressed and releaseResources can cancel it.
                    countDownTimer = new QuestionTimer(this).start();
                } catch (Exception e) {
                    LogHelper.logError(e, new StringBuilder("Error starting timer: "), "QuizActivity");
                }
            }
        } else {
            // Repeats the lifecycle check before saving, since this branch is also reached from
            // the delayed callback.
            if (isFinishing() || isDestroyed()) return;

            try {
                Toast.makeText(getApplicationContext(), "Quiz Finished! Your score: " + score,
                        Toast.LENGTH_SHORT).show();
                // Uses the same constructor arguments as ProgressActivity, so both screens work
                // with the same result store.
                MultiRoleHolder resultStore = new MultiRoleHolder(this, 16);
                String timestamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
                // Read, append, then rewrite: the whole list is serialised again under
                // "quiz_results", so results build up across quizzes.
                List<QuizResult> results = resultStore.loadQuizResults();
                results.add(new QuizResult(timestamp, score));
                SharedPreferences.Editor editor = ((SharedPreferences) resultStore.primary).edit();
                editor.putString("quiz_results", ((Gson) resultStore.secondary).toJson(results));
                // apply() writes asynchronously, so exitQuiz does not wait for the disk.
                editor.apply();
                exitQuiz();
            } catch (Exception e) {
                // Handles errors while saving the result
                Log.e("QuizActivity", "Error finishing quiz: " + e.getMessage());
                // The quiz still closes when saving fails, and that run's score is not stored.
                exitQuiz();
            }
        }
    }

    /**
     * The null check covers players that failed to create or were already released.
     */
    public final void playSound(MediaPlayer sound) {
        try {
            if (sound != null && !isFinishing() && !isDestroyed()) {
                sound.start();
            }
        } catch (Exception e) {
            LogHelper.logError(e, new StringBuilder("Error playing sound: "), "QuizActivity");
        }
    }

    public final void showSnackbar(String message) {
        try {
            if (!isFinishing() && !isDestroyed()) {
                View rootView = findViewById(android.R.id.content); // Get the root view (content view)
                if (rootView != null) {
                    Snackbar.make(rootView, message, Snackbar.LENGTH_SHORT).show();
                }
            }
        } catch (Exception e) {
            LogHelper.logError(e, new StringBuilder("Error showing snackbar: "), "QuizActivity");
        }
    }

    public void checkAnswer(View view) {
        // Answers after the activity starts finishing, or after back was pressed, are ignored.
        if (isFinishing() || isDestroyed()) return;
        if (backPressed) return;

        try {
            // All four buttons are disabled at once, so a second tap cannot score again during the
            // one-second delay.
            choice1Button.setEnabled(false);
            choice2Button.setEnabled(false);
            choice3Button.setEnabled(false);
            choice4Button.setEnabled(false);
        } catch (Exception e) {
            LogHelper.logError(e, new StringBuilder("Error disabling buttons: "), "QuizActivity");
        }
        // The answer ends this question's countdown, so it cannot also time out and move on.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        Button selectedButton = (Button) view;
        String selectedAnswerText = selectedButton.getText().toString();
        // The answer is matched against the button label by exact, case-sensitive string equality.
        String correctAnswer = ((String[]) quizData.answers)[questionIndex];
        String snackbarMessage;

        if (selectedAnswerText.equals(correctAnswer)) {
            selectedButton.setBackgroundColor(getResources().getColor(R.color.dodger_blue));
            score++;
            playSound(correctSound);
            snackbarMessage = "Correct Answer!";
        } else {
            selectedButton.setBackgroundColor(
                    getResources().getColor(android.R.color.holo_red_light));
            // Only the first button whose text equals the answer turns green; if none matches,
            // only the red highlight shows.
            if (correctAnswer != null && !isFinishing() && !isDestroyed()) {
                try {
                    int correctColor = getResources().getColor(R.color.holo_green_light);
                    if (correctAnswer.equals(choice1Button.getText().toString())) {
                        choice1Button.setBackgroundColor(correctColor);
                    } else if (correctAnswer.equals(choice2Button.getText().toString())) {
                        choice2Button.setBackgroundColor(correctColor);
                    } else if (correctAnswer.equals(choice3Button.getText().toString())) {
                        choice3Button.setBackgroundColor(correctColor);
                    } else if (correctAnswer.equals(choice4Button.getText().toString())) {
                        choice4Button.setBackgroundColor(correctColor);
                    }
                } catch (Exception e) {
                    LogHelper.logError(e, new StringBuilder("Error highlighting correct answer: "), "QuizActivity");
                }
            }
            playSound(wrongSound);
            snackbarMessage = "Wrong Answer! Correct answer is: " + correctAnswer;
        }

        showSnackbar(snackbarMessage);
        // The one-second delay leaves the feedback visible, and the conditions are checked again
        // because back may be pressed in the meantime.
        new Handler().postDelayed(() -> {
            if (!isFinishing() && !isDestroyed() && !backPressed) {
                questionIndex++;
                showQuestion();
            }
        }, 1000);
    }

    @Override
    public final void onBackPressed() {
        // Repeated presses are ignored once back has been handled.
        if (backPressed || closing) return;
        backPressed = true;
        // Stop the timer immediately
        if (countDownTimer != null) {
            // The timer is cancelled first so it cannot advance the quiz while the ad shows or the
            // activity exits.
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (adShown && interstitialAd != null && !isFinishing() && !isDestroyed()) {
            try {
                // The method returns without exiting when the ad shows; exitQuiz runs only when no
                // ad is ready or showing it throws.
                interstitialAd.show(this);
                return;
            } catch (Exception e) {
                LogHelper.logError(e, new StringBuilder("Error showing interstitial ad: "), "QuizActivity");
            }
        }
        exitQuiz();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Covers closings that skipped exitQuiz; the nulled fields make a repeat call harmless.
        releaseResources();
    }
}
