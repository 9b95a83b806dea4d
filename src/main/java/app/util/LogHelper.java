/*
 * Static helpers in three groups: builders that start or finish a message, loggers that append an
 * exception message or text to the caller's StringBuilder and write it at error, warning or debug
 * level, and checks that throw unless given null. Most methods only forward to buildMessage,
 * logError, log or requireNull, so changing one of those changes all of its aliases.
 */
package app.util;

import android.util.Log;

/**
 * The project's log helpers (they stood under several package names). Each one finishes the message
 * the caller started in a StringBuilder and writes it to the Android log under the caller's tag.
 */
public final class LogHelper {

    /**
     * Private so that the class, which has only static members, cannot be instantiated.
     */
    private LogHelper() {
    }

    // ---- builders ----

    public static StringBuilder buildMessage(String prefix, Object value, String suffix) {
        // A null value is appended as "null", so buildMessage("id=", 7, ";") gives "id=7;"; a null
        // prefix throws NullPointerException in the StringBuilder constructor.
        return new StringBuilder(prefix).append(value).append(suffix);
    }

    public static StringBuilder startMessage(String prefix, Object value, String suffix) {
        return buildMessage(prefix, value, suffix);
    }

    public static StringBuilder newBuilder(String prefix, Object value, String suffix) {
        return buildMessage(prefix, value, suffix);
    }

    public static String buildPath(StringBuilder sb, String first, String second) {
        // Appends to the caller's builder and returns all of its text, earlier content included: a
        // builder holding "a/" with "b" and "/c" yields "a/b/c", and the builder keeps that text.
        return sb.append(first).append(second).toString();
    }

    public static String buildIndent(StringBuilder sb, String indent, String extra) {
        return sb.append(indent).append(extra).toString();
    }

    public static String concat(String first, String second) {
        return first + second;
    }

    // ---- errors ----

    public static void logError(Throwable e, StringBuilder sb, String tag) {
        // A null exception message is appended as "null"; no throwable is passed, so no stack
        // trace is logged.
        Log.e(tag, sb.append(e.getMessage()).toString());
    }

    public static void logError(Throwable e, StringBuilder sb, String tag, Throwable cause) {
        // The stack trace logged is that of cause, while e contributes only its message.
        Log.e(tag, sb.append(e.getMessage()).toString(), cause);
    }

    public static void logErrorWithCause(Throwable e, StringBuilder sb, String tag, Throwable cause) {
        logError(e, sb, tag, cause);
    }

    public static void logException(Throwable e, StringBuilder sb, String tag) {
        logError(e, sb, tag);
    }

    public static void logExceptionWithCause(Throwable e, StringBuilder sb, String tag, Throwable cause) {
        logError(e, sb, tag, cause);
    }

    public static void logSevere(Throwable e, StringBuilder sb, String tag) {
        // Unlike logError, this passes e itself, so e's own stack trace follows the message.
        Log.e(tag, sb.append(e.getMessage()).toString(), e);
    }

    public static void appendAndLog(StringBuilder sb, String message, String tag) {
        Log.e(tag, sb.append(message).toString());
    }

    // ---- warnings ----

    public static void logWarning(Throwable e, StringBuilder sb, String tag) {
        Log.w(tag, sb.append(e.getMessage()).toString());
    }

    public static void logWarning(StringBuilder sb, String message, String tag) {
        Log.w(tag, sb.append(message).toString());
    }

    // ---- debug values ----

    public static void log(StringBuilder sb, Object value, String tag) {
        // Every debug alias below forwards here, so the value is appended to the caller's builder,
        // which keeps it afterwards.
        Log.d(tag, sb.append(value).toString());
    }

    public static void logValue(StringBuilder sb, Object value, String tag) {
        log(sb, value, tag);
    }

    public static void logWithValue(StringBuilder sb, Object value, String tag) {
        log(sb, value, tag);
    }

    public static void logWithId(StringBuilder sb, Object id, String tag) {
        log(sb, id, tag);
    }

    public static void logPosition(StringBuilder sb, Object position, String tag) {
        log(sb, position, tag);
    }

    public static void logWithPosition(StringBuilder sb, Object position, String tag) {
        log(sb, position, tag);
    }

    public static void logCount(StringBuilder sb, Object count, String tag) {
        log(sb, count, tag);
    }

    public static void logWithCount(StringBuilder sb, Object count, String tag) {
        log(sb, count, tag);
    }

    // ---- casts to a type the app never creates: only null passes ----

    public static void requireNull(Object value) {
        if (value != null) {
            // Any non-null value fails, with its runtime class name as the exception message; null
            // returns normally.
            throw new ClassCastException(value.getClass().getName());
        }
    }

    public static void log(Object value) {
        // Unlike the three-argument log, this overload writes nothing to the log.
        requireNull(value);
    }

    public static void check(Object value) {
        requireNull(value);
    }

    public static void checkEntry(Object value) {
        requireNull(value);
    }

    public static void checkValue(Object value) {
        requireNull(value);
    }

    public static void process(Object value) {
        requireNull(value);
    }
}
