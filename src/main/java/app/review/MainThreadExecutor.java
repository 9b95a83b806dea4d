package app.review;

import android.os.Looper;

/**
 * Holds a shared default instance created with the main looper.
 */
public final class MainThreadExecutor {

	public static final MainThreadExecutor INSTANCE;
	public final ResultCache cache;
	static {
		// Built once at class load with a cache size of 20. Looper.getMainLooper() can be called
		// from any thread.
		ResultCache resultCache = new ResultCache(20);
		Looper mainLooper = Looper.getMainLooper();
		INSTANCE = new MainThreadExecutor(resultCache, mainLooper);
	}

	public MainThreadExecutor(ResultCache cache, Looper looper) {
		this.cache = cache;
	}
}
