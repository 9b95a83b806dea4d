package com.dalravik.practise.fiftyquestions;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dalravik.practise.R;
import com.bumptech.glide.d_2;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import app.bridge.BaseActivity;

import java.util.ArrayList;

import app.practise.callbacks.GameDetailsAdListener;
import app.practise.callbacks.QuestionList;
import callbacks.QuestionItem;

import interstitial.InterstitialAd2;

import app.practise.callbacks.GameDetailsClickListener;

/**
 * Plays the questions of the level stored under "current_level". Finishing the last question
 * returns RESULT_OK to GameActivity, which unlocks the next level.
 */
public class GameDetailsActivity extends BaseActivity {
    public static final int DEFAULT_VALUE = 0;

    // UI Components
    public TextView questionTextView;
    public EditText answerInput;
    public Button submitButton, nextButton, hintButton;
    public TextView hintTextView;

    // Ad Components
    public AdView adView;
    public InterstitialAd2 interstitialAd;

    // Quiz State
    public ArrayList questions;
    public int questionIndex;
    /** The level being played; returned to GameActivity with RESULT_OK. */
    public int level;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_details);

        // Initialize UI Components
        questionTextView = findViewById(R.id.questionTextView);
        answerInput = findViewById(R.id.answerInput);
        submitButton = findViewById(R.id.submitAnswerButton);
        nextButton = findViewById(R.id.nextButton);
        hintButton = findViewById(R.id.hintButton);
        hintTextView = findViewById(R.id.questionHint);

        // Set the title
        setTitle("Verse Puzzle Game");

        // Retrieve the current level from SharedPreferences
        SharedPreferences prefs = getSharedPreferences("QuizPrefs", MODE_PRIVATE);
        // The level picked in GameActivity; without one, the same preferences file and key that
        // GameActivity writes.
        int currentLevel = getIntent().getIntExtra("level", prefs.getInt("current_level", DEFAULT_VALUE)); // Default to level 0 if not set

        ArrayList levels = d_2.r();

        // Validate the current level
        if ((currentLevel < DEFAULT_VALUE) | (currentLevel >= levels.size())) {
            // The fallback to level 0 applies to this session only; the stored value is left
            // unchanged.
            Toast.makeText(this, "Invalid level. Starting from the first level.", Toast.LENGTH_SHORT).show();
            currentLevel = DEFAULT_VALUE; // Reset to the first level
        }

        level = currentLevel;
        // Load the corresponding level's questions
        QuestionList current = (QuestionList) levels.get(currentLevel);
        questions = current.items;

        // Finishing here sets no result, so the caller receives RESULT_CANCELED and no level is
        // unlocked.
        if (questions == null || questions.isEmpty()) {
            Toast.makeText(this, "No questions available for this level.", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        // Load the first question
        questionIndex = DEFAULT_VALUE;
        // Starts at question 0. Later moves go through the listeners below.
        showCurrentQuestion();

        // Set button listeners
        submitButton.setOnClickListener(new GameDetailsClickListener(this, DEFAULT_VALUE));
        nextButton.setOnClickListener(new GameDetailsClickListener(this, DEFAULT_VALUE + 1));
        hintButton.setOnClickListener(new GameDetailsClickListener(this, DEFAULT_VALUE + 2));

        // Set the status bar color
        getWindow().setStatusBarColor(Color.parseColor("#000000"));

        // Initialize Mobile Ads SDK
        MobileAds.initialize(this, new GameDetailsAdListener(this, DEFAULT_VALUE));
        MobileAds.initialize(this, new GameDetailsAdListener(this, DEFAULT_VALUE + 1));

        try {
            // Set the action bar title and options
            setTitle("Game Detail");
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true); // Enable the Up button
                getSupportActionBar().show(); // Show the action bar
                getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_chevron_left); // Set custom back button
            }
        } catch (Exception e) {
            Log.e("TAG", "Error setting up action bar", e);
        }
    }

    /**
     * Displays the current question from the Question object.
     */
    public final void showCurrentQuestion() {
        // Running past the end is how a level completes. With five questions, index 5 sets
        // RESULT_OK and closes the screen.
        if (questionIndex < questions.size()) {
            QuestionItem question = (QuestionItem) questions.get(questionIndex);
            if (question != null) {
                questionTextView.setText(question.text); // Set the question text
                // Clears the previous answer and hint so they do not carry over to the new question.
                answerInput.setText(""); // Clear the answer input
                hintTextView.setText(""); // The hint is shown only when asked for
            } else {
                // Handle the error if the question is null
                Toast.makeText(this, "Question not found. Ending quiz.", Toast.LENGTH_SHORT).show();
                // A null entry ends the quiz without RESULT_OK, so the level stays incomplete.
                finish();
            }
        } else {
            // End of the quiz for this level
            setResult(RESULT_OK, new Intent().putExtra("level", level)); // Set the result as OK to indicate completion
            finish(); // Go back to the previous activity
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            try {
                // If the back button is pressed, go back to the previous screen
                finish();
            } catch (Exception e) {
                Log.e("TAG", "Error navigating to home", e);
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onBackPressed() {
        // Show the interstitial ad if available
        if (interstitialAd != null) {
            // While interstitialAd is non-null, back shows the ad and super is not called, so the
            // activity stays open at this point.
            interstitialAd.show(this); // Show the ad
        } else {
            super.onBackPressed();
        }
    }
}
