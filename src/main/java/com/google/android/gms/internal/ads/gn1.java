package com.google.android.gms.internal.ads;

import android.os.Build;
import android.os.Trace;

import java.util.Objects;

/**
 * Null and equality checks in the Kotlin-runtime style, the weekday names and a tracing query.
 */
public final class gn1 {

    private gn1() {
    }

    /** Weekday names, Sunday first (index = Calendar.DAY_OF_WEEK - 1). */
    public static final String[] d = {
            "Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday"
    };

    /** A parameter that must not be null: throws naming the parameter. */
    public static void h(Object value, String paramName) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: " + paramName);
        }
    }

    /** Null-safe equality. */
    public static boolean b(Object a, Object c) {
        return Objects.equals(a, c);
    }

    /** A value that must not be null. */
    public static void e(Object value) {
        if (value == null) {
            throw new NullPointerException();
        }
    }

    /** An expression result that must not be null: throws naming the expression. */
    public static void g(Object value, String expression) {
        if (value == null) {
            throw new NullPointerException(expression + " must not be null");
        }
    }

    /** Whether system tracing is on (known from API 29; false before). */
    public static boolean F() {
        return Build.VERSION.SDK_INT >= 29 && Trace.isEnabled();
    }
}
