package callbacks;

/** One verse puzzle question: the text, the expected answer and a hint. */
public final class QuestionItem {
    public final String text;
    public final String answer;
    public final String hint;

    public QuestionItem(String text, String answer, String hint) {
        this.text = text;
        this.answer = answer;
        this.hint = hint;
    }
}
