/*
 * RecyclerView adapter that shows the given list of quiz results, one item_quiz_result row each,
 * with the timestamp and score bound in onBindViewHolder.
 */
package h4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalravik.practise.R;

import java.util.List;

/** The list of saved quiz results: date and score per row (item_quiz_result). */
public final class ChapterEntry extends RecyclerView.Adapter<ChapterEntry.ResultHolder> {
    /**
     * The adapter shows this list in place; changes to it appear only after a notify call.
     */
    public final List<QuizResult> results;

    public ChapterEntry(List<QuizResult> results) {
        this.results = results;
    }

    @Override
    public final int getItemCount() {
        return results.size();
    }

    @Override
    public final ResultHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        return new ResultHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_quiz_result, parent, false));
    }

    @Override
    public final void onBindViewHolder(ResultHolder holder, int position) {
        QuizResult result = results.get(position);
        // Shows the stored timestamp string as it is, without reformatting.
        holder.dateText.setText(result.timestamp);
        holder.scoreText.setText("Score: " + result.score);
    }

    public static final class ResultHolder extends RecyclerView.ViewHolder {
        public final TextView dateText;
        public final TextView scoreText;

        public ResultHolder(View view) {
            super(view);
            dateText = view.findViewById(R.id.result_date);
            scoreText = view.findViewById(R.id.result_score);
        }
    }
}
