package h4;

/** One finished quiz: when it ended ("yyyy-MM-dd HH:mm:ss") and the score. Stored with Gson. */
public final class QuizResult {
    public final String timestamp;
    public final int score;

    public QuizResult(String timestamp, int score) {
        this.timestamp = timestamp;
        this.score = score;
    }
}
