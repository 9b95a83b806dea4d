/*
 * Shows saved quiz results: builds a MultiRoleHolder for this activity, loads the QuizResult list
 * once, sums its scores into the total text, and hands the same list to a ChapterEntry adapter on
 * the recycler. Both the back button and the action bar up arrow just finish the activity. The
 * results are read only in onCreate, so newer results appear only when the screen is created
 * again.
 */
package com.dalravik.practise.quiz;

import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.dalravik.practise.R;

import app.util.StringFormatter;

import h4.ChapterEntry;
import h4.QuizResult;

import app.bridge.MultiRoleHolder;
import app.bridge.BaseActivity;

import java.util.List;

import app.scroll.ScrollViewUtils;

public class ProgressActivity extends BaseActivity {

    public MultiRoleHolder resultStore;
    public ChapterEntry resultsAdapter;
    public RecyclerView resultsRecycler;
    public TextView totalScoreText;

    public static final int DEFAULT_SCORE = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_progress2);

        // Initialize views
        resultsRecycler = findViewById(R.id.recycler_view);
        Button backButton = findViewById(R.id.back_button);
        totalScoreText = findViewById(R.id.total_score_text);

        // Initialize resultStore before loading quiz results
        resultStore = new MultiRoleHolder(this, 16);

        setTitle("Bible Quiz Result");

        // Load quiz results
        List<QuizResult> results = resultStore.loadQuizResults();

        // Check if results are empty
        if (results.isEmpty()) {
            // On an empty list only a toast shows: the total text keeps its layout value, and the
            // adapter below is still attached with the empty list.
            Toast.makeText(this, "No quiz results found.", Toast.LENGTH_SHORT).show();
        } else {
            // Scores are summed as ints; results scoring 3 and 5 display "Total Score: 8".
            int totalScore = DEFAULT_SCORE;
            for (QuizResult result : results) {
                totalScore += result.score;
            }
            totalScoreText.setText("Total Score: " + totalScore);
        }

        // The adapter receives the same list instance that was summed above.
        resultsAdapter = new ChapterEntry(results);

        StringFormatter.setGridLayout(1,resultsRecycler);
        resultsRecycler.setAdapter(resultsAdapter);
        ScrollViewUtils.setupRecycler(resultsRecycler);

        backButton.setOnClickListener(v -> finish());

        // Any failure in action bar setup is only logged, so the results screen still opens.
        try {
            if (getActionBarCompat() != null) {
                getActionBarCompat().setHomeAsUpEnabled(true);
                getActionBarCompat().hideTitle();
                getActionBarCompat().setHomeAsUpIndicatorRes(R.drawable.ic_chevron_left);
            }
        } catch (Exception e) {
            Log.e("TAG", "Error setting up action bar", e);
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up arrow finishes this activity instead of navigating to a parent, and returning
        // true consumes the event.
        if (id == android.R.id.home) {
            try {
                finish();
            } catch (Exception e) {
                Log.e("TAG", "Error navigating to home", e);
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
