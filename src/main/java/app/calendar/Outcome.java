/*
 * Abstract serializable result with a value and a transform. exceptionOf returns the exception
 * held by a Failure and null for any other object, including null.
 */
package app.calendar;

import app.results.Failure;

import com.google.android.gms.internal.ads.cx0;

import java.io.Serializable;

public abstract class Outcome implements Serializable {
    public static final int FLAG = 0;

    public abstract Object getValue();

    public abstract Outcome transform(cx0 transform);

    public static final Throwable exceptionOf(Object obj) {
        return obj instanceof Failure ? ((Failure) obj).exception : null;
    }
}
