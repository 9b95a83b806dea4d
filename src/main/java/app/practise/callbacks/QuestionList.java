/*
 * Holds the questions of one level as QuestionItems and builds every level from the static table
 * LEVELS. The table is read block by block. Each block becomes a QuestionList and each row becomes
 * one QuestionItem, so the order of levels and questions in the result matches the table.
 */
package app.practise.callbacks;

import java.util.ArrayList;

import callbacks.QuestionItem;

public final class QuestionList {
    /**
     * The list has a raw type, so any object can be added, but levels() only ever adds
     * QuestionItems.
     */
    public final ArrayList items = new ArrayList<>();

    /** {verse with a gap, missing word, hint} per question, one block per level of the verse puzzle game. */
    static final String[][][] LEVELS = {
            {
                    {"In the beginning God created the heaven and the ____.", "earth", "Genesis 1:1"},
                    {"The Lord is my ____; I shall not want.", "shepherd", "Psalm 23:1"},
                    {"Thy word is a lamp unto my feet, and a ____ unto my path.", "light", "Psalm 119:105"},
            },
            {
                    {"For God so loved the ____, that he gave his only begotten Son.", "world", "John 3:16"},
                    {"I am the way, the truth, and the ____.", "life", "John 14:6"},
                    {"Blessed are the ____ in heart: for they shall see God.", "pure", "Matthew 5:8"},
            },
            {
                    {"And now abideth faith, hope, ____, these three.", "charity", "1 Corinthians 13:13"},
                    {"I can do all things through Christ which ____ me.", "strengtheneth", "Philippians 4:13"},
                    {"Be still, and know that I am ____.", "God", "Psalm 46:10"},
            },
    };

    /** A new list of the game's levels, each a QuestionList of QuestionItems. */
    public static ArrayList<QuestionList> levels() {
        // Each call builds new lists and items, so a change to one returned list never shows up in
        // another.
        ArrayList<QuestionList> levels = new ArrayList<>();
        for (String[][] level : LEVELS) {
            QuestionList list = new QuestionList();
            for (String[] q : level) {
                // Row positions are fixed: 0 is the text with the gap, 1 the answer and 2 the
                // hint. With the three blocks of three rows above, the result holds 3 levels of 3
                // items each.
                list.items.add(new QuestionItem(q[0], q[1], q[2]));
            }
            levels.add(list);
        }
        return levels;
    }
}
