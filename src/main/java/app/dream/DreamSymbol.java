package app.dream;

/**
 * One row of the dream table: what was seen in the dream and what it means.
 */
public final class DreamSymbol {
    public final String dreamText;
    public final String meaning;

    public DreamSymbol(String dreamText, String meaning) {
        this.dreamText = dreamText;
        this.meaning = meaning;
    }
}
