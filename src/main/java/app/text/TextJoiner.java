package app.text;

/** Finishes a message begun in a StringBuilder: appends the value and the suffix. */
public final class TextJoiner {

    private TextJoiner() {
    }

    public static String join(StringBuilder sb, Object value, String suffix) {
        return sb.append(value).append(suffix).toString();
    }
}
