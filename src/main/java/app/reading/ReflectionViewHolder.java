/*
 * Holds one reflection row. The constructor looks up the text, date, delete and update views and
 * fails at creation if any of them is missing. bind fills the row from a ReflectionEntry and
 * installs new ReflectionButtonListener instances for delete (kind 0) and update (kind 1). bind
 * also resets the expanded flag and the four-line limit, so a recycled row doesn't keep the state
 * of its previous item.
 */
package app.reading;

import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.h1_2;

import app.listeners.ClickDispatcher;

import com.dalravik.practise.R;

import java.util.Objects;

public final class ReflectionViewHolder extends h1_2 {

    public final TextView reflectionText;
    public final TextView dateText;
    public final Button deleteButton;
    public final Button updateButton;
    public final ReflectionListener listener;
    /**
     * bind resets this to false together with the four-line limit.
     */
    public boolean expanded = false;
    public final static int DEFAULT_TYPE = 0;

    public ReflectionViewHolder(View itemView, ReflectionListener listener) {
        super(itemView);
        Log.d("ReflectionAdapter", "ViewHolder constructor called");
        this.listener = listener;
        try {
            reflectionText = itemView.findViewById(R.id.reflection_text);
            deleteButton = itemView.findViewById(R.id.btn_delete_reflection);
            dateText = itemView.findViewById(R.id.reflection_date);
            updateButton = itemView.findViewById(R.id.btn_update_reflection);
            // findViewById returns null when an ID is absent from the row layout. requireNonNull
            // turns that into an exception, which the catch wraps in a RuntimeException, so a bad
            // layout fails here and not later in bind.
            Objects.requireNonNull(reflectionText, "reflection_text TextView not found");
            Objects.requireNonNull(deleteButton, "btn_delete_reflection Button not found");
            Objects.requireNonNull(dateText, "reflection_date TextView not found");
            Objects.requireNonNull(updateButton, "btn_update_reflection Button not found");
            Log.d("ReflectionAdapter", "ViewHolder views found successfully");
            this.reflectionText.setOnClickListener(new ClickDispatcher(24, this));
        } catch (Exception e) {
            Log.e("ReflectionAdapter", "Error finding views in ViewHolder", e);
            throw new RuntimeException("Failed to find essential views in ViewHolder: " + e.getMessage(), e);
        }
    }

    public final void bind(ReflectionEntry reflection) {
        String color = reflection.color;
        reflectionText.setText(reflection.text);
        dateText.setText(reflection.date);

        // Color.parseColor throws IllegalArgumentException for an unknown or malformed string; the
        // row then gets a transparent background and the bind still completes.
        try {
            reflectionText.setBackgroundColor(Color.parseColor(color));
        } catch (IllegalArgumentException e) {
            Log.e("ReflectionAdapter", "Invalid color string for reflection ID " + reflection.id + " during ViewHolder bind: " + color, e);
            reflectionText.setBackgroundColor(Color.TRANSPARENT);
        }

        deleteButton.setOnClickListener(new ReflectionButtonListener(this, reflection, 0));
        updateButton.setOnClickListener(new ReflectionButtonListener(this, reflection, 1));

        expanded = false;
        reflectionText.setMaxLines(4);
    }
}
