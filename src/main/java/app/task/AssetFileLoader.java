/*
 * Keeps an asset path, target file and callback, and picks a byte array by Android SDK level. It
 * opens assets as streams and hands results to the executor as kind-1 TaskRunnables, which call
 * callback.onResult. A failed open whose message mentions "compressed" is reported through
 * callback.onError.
 */
package app.task;

import android.content.res.AssetManager;
import android.os.Build;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Serializable;
import java.util.concurrent.Executor;

import o.ScheduledTask;

public final class AssetFileLoader {

    public final String path;

    public final LoadCallback callback;

    public final Executor executor;

    public final File file;

    /**
     * Null below SDK 24 or above 33; otherwise set in the constructor, e.g. SDK 29 takes the A
     * array.
     */
    public final byte[] signature;

    public boolean closed = false;

    public Cancellable[] entries;

    public byte[] data;

    public AssetFileLoader(final AssetManager assets, final ScheduledTask executor, final LoadCallback callback, final String path, final File file) {
        this.executor = executor;
        this.callback = callback;
        this.path = path;
        this.file = file;

        final int version = Build.VERSION.SDK_INT;
        final byte[] sig;

        // Version bytes for this SDK level, or null when the level is not supported.
        if (version >= 24 && version <= 33) {
            // Levels 24 and 25 share one array, as do 28 to 30 and 31 to 33; the outer range check
            // already limits version, so the default arm is not reached.
            sig = switch (version) {
                case 24, 25 -> com.bumptech.glide.c_2.D;
                case 26 -> com.bumptech.glide.c_2.C;
                case 27 -> com.bumptech.glide.c_2.B;
                case 28, 29, 30 -> com.bumptech.glide.c_2.A;
                case 31, 32, 33 -> com.bumptech.glide.c_2.z;
                default -> null;
            };
        } else {
            sig = null;
        }

        signature = sig;
    }

    public final FileInputStream openStream(final AssetManager assets, final String path)
            throws IOException {
        try {
            // openFd only succeeds for assets stored uncompressed in the package; a compressed
            // asset throws FileNotFoundException instead.
            return assets.openFd(path).createInputStream();
        } catch (final FileNotFoundException e) {
            final String message = e.getMessage();
            // Only the compressed case reaches the callback; any other missing asset just returns
            // null, so callers must check for null.
            if (message != null && message.contains("compressed")) {
                callback.onError();
            }
            return null;
        }
    }

    /**
     * Wraps the result as kind 1, which calls callback.onResult(requestId, data).
     */
    public final void dispatch(final int requestId, final Serializable data) {
        executor.execute(new TaskRunnable(callback, requestId, data, 1));
    }
}
