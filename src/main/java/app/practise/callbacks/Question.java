package app.practise.callbacks;

/** A multiple-choice question of the Bible sorting quiz; answer repeats one option's text. */
public final class Question {
    public final String questionText;
    public final String option1;
    public final String option2;
    public final String option3;
    public final String option4;
    public final String answer;

    public Question(String questionText, String option1, String option2, String option3, String option4, String answer) {
        this.questionText = questionText;
        this.option1 = option1;
        this.option2 = option2;
        this.option3 = option3;
        this.option4 = option4;
        this.answer = answer;
    }
}
