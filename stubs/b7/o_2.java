// Stand-in for the Play services tasks class Task (renamed b7.o_2); not the real library.
package b7;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * A task that is completed once, on the main looper; e = isSuccessful, c = getResult,
 * b = getException. Listeners run on the main looper once it is complete.
 */
public class o_2 {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<d_2> listeners = new ArrayList<>();
    private boolean complete;
    private Object result;
    private Exception exception;

    public o_2 addOnCompleteListener(d_2 listener) {
        if (complete) {
            mainHandler.post(() -> listener.j(this));
        } else {
            listeners.add(listener);
        }
        return this;
    }

    public boolean e() {
        return complete && exception == null;
    }

    public Object c() {
        if (!complete) {
            throw new IllegalStateException("Task is not yet complete");
        }
        if (exception != null) {
            throw new RuntimeException(exception);
        }
        return result;
    }

    public Exception b() {
        return exception;
    }

    /** Completes the task with an exception, on the main looper. */
    public void failLater(Exception error) {
        mainHandler.post(() -> {
            exception = error;
            complete = true;
            for (d_2 listener : listeners) {
                listener.j(this);
            }
            listeners.clear();
        });
    }
}
