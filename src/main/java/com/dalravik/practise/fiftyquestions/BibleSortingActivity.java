package com.dalravik.practise.fiftyquestions;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.dalravik.practise.R;

import app.bridge.BaseActivity;

import java.util.ArrayList;

import app.prayer2.ProgressCountdownTimer;

import app.practise.callbacks.BibleSortingClickListener;
import app.practise.callbacks.Question;

/**
 * Quiz of two hard-coded sets of ten multiple-choice questions, shown one at a time with a
 * 30-second countdown. The score carries across sets and is shown when the last set ends.
 */
public class BibleSortingActivity extends BaseActivity {
    public static final int DEFAULT_VALUE = 0;
    // User Interface Elements
    public TextView questionTextView;
    public Button option1Button, option2Button, option3Button, option4Button, nextButton;
    public ProgressBar timerProgressBar;

    // Game State variables
    public ArrayList<Question[]> quizSets;
    public ArrayList<Question> questions;
    public int questionIndex = DEFAULT_VALUE; // Index for current question
    public int setIndex = DEFAULT_VALUE; // Index for current quiz set
    /**
     * Evaluates to false while DEFAULT_VALUE is 0, so no question counts as answered at start.
     */
    public boolean answered = DEFAULT_VALUE != 0; // Tracks if the current question has been answered
    public int score = DEFAULT_VALUE; // Tracks the user's score
    /** The running 30-second timer of the question on screen; cancelled before the next one starts. */
    public ProgressCountdownTimer apiTimer;

    /**
     * Checks the user's answer and provides feedback.
     *
     * @param selectedButton The button that was clicked.
     */
    public final void checkAnswer(Button selectedButton) {
        // After the first pick, later taps on the same question are ignored, so the score rises at
        // most once per question.
        if (answered) return; // Avoid checking if already answered

        // showNextQuestion increments questionIndex after displaying, so the question on screen
        // sits one behind it. For example, while the first question is shown questionIndex is 1,
        // so get(0) is read.
        Question currentQuestion = questions.get(questionIndex - 1); // Get the current question (previous index)
        answered = true; // Mark the question as answered

        // Check if the selected answer is correct
        if (selectedButton.getText().equals(currentQuestion.answer)) {
            score++; // Increment score
            selectedButton.setBackgroundColor(Color.parseColor("#1E90FF")); // Highlight correct answer
            Toast.makeText(this, "Correct!", Toast.LENGTH_SHORT).show(); // Feedback message

        } else {
            // For a wrong pick, the correct button is found by comparing its text with the answer.
            // If the answer matches no option label exactly, no button is highlighted.
            selectedButton.setBackgroundColor(Color.RED); // Mark incorrect answer
            Toast.makeText(this, "Wrong! Correct answer: " + currentQuestion.answer, Toast.LENGTH_SHORT).show(); // Feedback

            // Highlight the correct answer button
            if (currentQuestion.answer.equals(option1Button.getText())) {
                option1Button.setBackgroundColor(Color.parseColor("#1E90FF")); // Correct answer
            } else if (currentQuestion.answer.equals(option2Button.getText())) {
                option2Button.setBackgroundColor(Color.parseColor("#1E90FF")); // Correct answer
            } else if (currentQuestion.answer.equals(option3Button.getText())) {
                option3Button.setBackgroundColor(Color.parseColor("#1E90FF")); // Correct answer
            } else if (currentQuestion.answer.equals(option4Button.getText())) {
                option4Button.setBackgroundColor(Color.parseColor("#1E90FF")); // Correct answer
            }
        }

        // Disabling the four options locks in the choice. Only Next stays usable until the next
        // question is loaded.
        nextButton.setVisibility(View.VISIBLE); // Show the Next button
        // Disable all option buttons
        option1Button.setEnabled(false);
        option2Button.setEnabled(false);
        option3Button.setEnabled(false);
        option4Button.setEnabled(false);
    }

    /**
     * Displays the next question in the current set.
     */
    public final void showNextQuestion() {
        // Only the question on screen may time out: a timer left from an earlier question would
        // skip ahead, or run past the last set.
        if (apiTimer != null) {
            apiTimer.cancel();
            apiTimer = null;
        }
        // Nothing is left to show once every set has ended.
        if (setIndex >= quizSets.size()) return;
        // An empty list means the set at setIndex must be copied in. onCreate passes an empty
        // list, and the end-of-set branch clears it before recursing, which lands here with
        // questionIndex restarted at 0.
        if (questions.isEmpty() || setIndex >= quizSets.size()) {
            // Fetch a new set if no questions are left or index is out of bounds
            questions = new ArrayList<>(); // Reset questions list
            for (Question question : quizSets.get(setIndex)) {
                questions.add(question); // Add current set questions
            }
            questionIndex = DEFAULT_VALUE; // Reset index for the new set
        }

        // If all questions in the current set have been answered
        if (questionIndex >= questions.size()) {
            // Reached once every question of the set has been shown. With ten questions,
            // questionIndex is 10 after the tenth is displayed, and the next call moves on.
            setIndex++; // Move to the next set

            // If no sets are left
            if (setIndex >= quizSets.size()) {
                Toast.makeText(this, "Quiz Finished! Your Score: " + score, Toast.LENGTH_LONG).show();
                finish(); // Finish the activity
            } else {
                questions.clear(); // Clear existing questions
                // The recursion re-enters with an empty list, so the next set is loaded. It goes
                // one level deep per set.
                showNextQuestion(); // Load next set
            }
            // Returns so nothing is drawn after finish() or after the recursive call has already
            // drawn the next question.
            return;
        }

        // Get the current question
        Question currentQuestion = questions.get(questionIndex);
        questionTextView.setText(currentQuestion.questionText); // Set question text
        option1Button.setText(currentQuestion.option1); // Set option 1 text
        option2Button.setText(currentQuestion.option2); // Set option 2 text
        option3Button.setText(currentQuestion.option3); // Set option 3 text
        option4Button.setText(currentQuestion.option4); // Set option 4 text

        // Reset button colors
        option1Button.setBackgroundColor(getResources().getColor(R.color.colorPrimary)); // Reset color
        option2Button.setBackgroundColor(getResources().getColor(R.color.colorPrimary)); // Reset color
        option3Button.setBackgroundColor(getResources().getColor(R.color.colorPrimary)); // Reset color
        option4Button.setBackgroundColor(getResources().getColor(R.color.colorPrimary)); // Reset color

        nextButton.setVisibility(View.GONE); // Hide Next Button

        // Enable option buttons
        option1Button.setEnabled(true);
        option2Button.setEnabled(true);
        option3Button.setEnabled(true);
        option4Button.setEnabled(true);

        // Clears the answered flag so checkAnswer accepts a tap on the new question.
        answered = DEFAULT_VALUE != 0; // Reset answered status
        // Each question refills the bar to 30 and starts a fresh 30 000 ms timer.
        timerProgressBar.setProgress(30); // Reset timer progress bar
        // Reset and start the progress bar countdown timer
        apiTimer = new ProgressCountdownTimer(this, 30000L, 1); // 30 seconds
        apiTimer.start();

        // Incremented after display. This is why checkAnswer reads questionIndex - 1 and why the
        // end-of-set test compares against size().
        questionIndex++; // Move to the next question
        option1Button.setEnabled(true);
        option2Button.setEnabled(true);
        option3Button.setEnabled(true);
        option4Button.setEnabled(true);

        // Listeners are rebuilt for every question, each tagged with its option number 1 to 4.
        option1Button.setOnClickListener(new BibleSortingClickListener(this, 1)); // User answered option 1
        option2Button.setOnClickListener(new BibleSortingClickListener(this, 2)); // User answered option 2
        option3Button.setOnClickListener(new BibleSortingClickListener(this, 3)); // User answered option 3
        option4Button.setOnClickListener(new BibleSortingClickListener(this, 4)); // User answered option 4

    }

    /**
     * Builds both sets and hands them to the quiz state. questions starts empty, so the first
     * showNextQuestion call loads set 0.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bible_sorting); // Set the content view

        // Initialize User Interface Elements
        questionTextView = findViewById(R.id.questionText);
        TextView levelTextView = findViewById(R.id.levelText);
        option1Button = findViewById(R.id.option1);
        option2Button = findViewById(R.id.option2);
        option3Button = findViewById(R.id.option3);
        option4Button = findViewById(R.id.option4);
        nextButton = findViewById(R.id.nextButton);
        timerProgressBar = findViewById(R.id.timerProgressBar);

        // Questions and answers for the first quiz set
        ArrayList<Question[]> quizSets = new ArrayList<Question[]>();
        // In each entry the last string repeats one of the four options word for word. Answers are
        // matched against button text with equals(), so any difference in case or spacing breaks
        // the match.
        quizSets.add(new Question[]{
                new Question("Which book comes after Exodus?", "Leviticus", "Genesis", "Numbers", "Deuteronomy", "Leviticus"),
                new Question("Which book is known for its poetry?", "Psalms", "Job", "Proverbs", "Ecclesiastes", "Psalms"),
                new Question("How many books are in the New Testament?", "27", "39", "66", "24", "27"),
                new Question("Who led the Israelites into the Promised Land?", "Joshua", "Moses", "David", "Solomon", "Joshua"),
                new Question("What language was the Old Testament primarily written in?", "Hebrew", "Greek", "Latin", "Arabic", "Hebrew"),
                new Question("Which book tells the story of creation?", "Genesis", "Exodus", "Leviticus", "Numbers", "Genesis"),
                new Question("What is the shortest book in the New Testament?", "2 John", "3 John", "Philemon", "Jude", "2 John"),
                new Question("Who was swallowed by a large fish?", "Jonah", "Joseph", "Daniel", "Elijah", "Jonah"),
                new Question("What instrument did David play?", "Harp", "Lute", "Flute", "Drum", "Harp"),
                new Question("What is the last book of the Old Testament?", "Malachi", "Matthew", "Daniel", "Revelation", "Malachi")
        });

        // Second set of Bible-related questions
        quizSets.add(new Question[]{
                new Question("Which Gospel is the shortest?", "Mark", "Matthew", "Luke", "John", "Mark"),
                new Question("What sign did God give Noah?", "Rainbow", "Star", "Dove", "Cloud", "Rainbow"),
                new Question("Who was the first king of Israel?", "Saul", "David", "Solomon", "Samuel", "Saul"),
                new Question("How many days did Jesus fast?", "40", "30", "50", "60", "40"),
                new Question("In which book is the Sermon on the Mount found?", "Matthew", "Luke", "Mark", "John", "Matthew"),
                new Question("Who betrayed Jesus for thirty pieces of silver?", "Judas Iscariot", "Peter", "John", "Thomas", "Judas Iscariot"),
                new Question("What is the fruit of the Spirit?", "Love, Joy, Peace", "Happiness", "Kindness", "Patience", "Love, Joy, Peace"),
                new Question("Which prophet confronted King Ahab?", "Elijah", "Isaiah", "Jeremiah", "Ezekiel", "Elijah"),
                new Question("Who wrote most of the New Testament?", "Paul", "Peter", "John", "Luke", "Paul"),
                new Question("Where was Jesus born?", "Bethlehem", "Nazareth", "Jerusalem", "Capernaum", "Bethlehem")
        });

// Assign the populated quizSets to the member variable
        this.quizSets = quizSets;

        // ArrayList to hold questions for the current quiz set
        questions = new ArrayList<>();

        // Initialize the first question
        showNextQuestion();

        // Listener for the Next button
        nextButton.setOnClickListener(new BibleSortingClickListener(this,0));
    }

    @Override
    protected void onDestroy() {
        if (apiTimer != null) {
            apiTimer.cancel();
            apiTimer = null;
        }
        super.onDestroy();
    }

}
