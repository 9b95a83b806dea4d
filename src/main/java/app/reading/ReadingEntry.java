/*
 * Holds one day's readings, with helpers that turn them into display text. getTitle joins day and
 * season. getPreview prefers the gospel, then the first reading, and passes the chosen text
 * through truncate. Every field except extraText is public and can be reassigned; extraText is
 * fixed at construction.
 */
package app.reading;

public final class ReadingEntry {
    public int number;
    public String day;
    public String lectionaryNumber;
    public String season;
    public String firstReading;
    public String responsorialPsalm;
    public String secondReading;
    public String alleluia;
    public String gospel;
    public String reflections;
    public final String extraText;
    public String mysteries;

    public static String truncate(String value) {
        // Strings of up to 100 characters are returned unchanged. A 150-character string becomes
        // its first 100 characters plus "...", 103 in all.
        return value.length() <= 100 ? value : value.substring(0, 100) + "...";
    }

    public ReadingEntry(int number, String day, String lectionaryNumber, String season, String firstReading, String responsorialPsalm, String secondReading, String alleluia, String gospel, String reflections, String extraText, String mysteries) {
        this.number = number;
        // A null day becomes "Unknown" here, so getTitle's "Unknown Day" only appears for entries
        // built empty or whose day is later set to null.
        this.day = day == null ? "Unknown" : day;
        this.lectionaryNumber = lectionaryNumber;
        this.season = season;
        this.firstReading = firstReading;
        this.responsorialPsalm = responsorialPsalm;
        this.secondReading = secondReading;
        this.alleluia = alleluia;
        this.gospel = gospel;
        this.reflections = reflections;
        this.extraText = extraText;
        this.mysteries = mysteries;
    }

    /**
     * An empty entry whose fields are filled in by the caller; extraText stays null.
     */
    public ReadingEntry() {
        this.extraText = null;
    }

    public final String getTitle() {
        StringBuilder builder = new StringBuilder();

        if (this.day != null) {
            builder.append(this.day);
        } else {
            builder.append("Unknown Day");
        }
        if (this.season != null) {
            // A null season leaves the title as the day alone, e.g. "Monday" rather than "Monday -
            // Lent".
            builder.append(" - ").append(this.season);
        }
        return builder.toString();
    }

    public final String getPreview() {
        // Empty strings count as absent: with gospel "" and firstReading null, the preview is
        // "Daily Reading".
        if (this.gospel != null && !this.gospel.isEmpty()) {
            return "Gospel: " + truncate(this.gospel);
        } else {
            return this.firstReading != null && !this.firstReading.isEmpty()
                    ? "First Reading: " + truncate(this.firstReading)
                    : "Daily Reading";
        }
    }
}
