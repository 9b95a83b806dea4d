package app.calendar;

import android.graphics.Color;

import java.io.Serializable;

/**
 * One day of calendar.json: the day of the month, the celebration of that day and its liturgical
 * colour ("green", "white", "red", "violet", "rose" or "black").
 */
public final class LiturgicalDay implements Serializable {
    public int day;
    public String feast;
    public String color;

    /**
     * The colour to show for this day's vestments; an unknown or missing name gives gray.
     */
    public final int colorValue() {
        String name = color == null ? "" : color.trim().toLowerCase();
        switch (name) {
            case "green":
                return Color.parseColor("#2E7D32");
            case "white":
            case "gold":
                return Color.parseColor("#F5F5F5");
            case "red":
                return Color.parseColor("#C62828");
            case "violet":
            case "purple":
                return Color.parseColor("#6A1B9A");
            case "rose":
                return Color.parseColor("#F48FB1");
            case "black":
                return Color.BLACK;
            default:
                return Color.GRAY;
        }
    }
}
