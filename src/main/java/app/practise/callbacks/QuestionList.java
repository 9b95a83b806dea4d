package app.practise.callbacks;

import java.util.ArrayList;

/**
 * Holds one untyped, mutable list. The final field fixes the list object, not its contents.
 */
public final class QuestionList {
    public final ArrayList items = new ArrayList<>();
}
