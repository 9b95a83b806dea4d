/*
 * Shows a bundled HTML page in a WebView under an action bar with an up arrow, and ties an
 * interstitial ad to leaving the screen. onCreate sets up the layout, WebView settings and page,
 * then posts a delayed task on the main-thread handler and starts a second task on a single
 * background executor. Up, and back once the page has no history, lead to showAdAndExit, which
 * shows a held ad or finishes and retries loading within a three-attempt limit. The destroyed
 * flag, set first in onDestroy, makes later calls skip work before the WebView, ad state, handler
 * callbacks and executor are torn down in that order.
 */
package com.dalravik.practise;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.NonNull;

import interstitial.InterstitialAd2;
import ads.AdLoadRequest;
import app.bridge.BaseActivity;
import app.bridge.BookListUpdater;
import app.bridge.DispatchHolder;
import app.listeners.AdInitRunnable;
import app.listeners.BackgroundThreadFactory;
import app.listeners.CatchismWebViewClient;
import app.listeners.InterstitialLoadCallback;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

public class CatchismActivity extends BaseActivity{
	public static final int INITIAL_STATE = 0;

	public WebView webView;
	public InterstitialAd2 interstitialAd;
	/**
	 * Set to true just before a load request and back to false if the request throws or in
	 * cleanupAds; while true, loadInterstitialAd returns at once, so only one request is in
	 * flight.
	 */
	public final AtomicBoolean adLoading = new AtomicBoolean(false);
	/**
	 * Checked by most methods so they neither touch a destroyed WebView nor start new ad loads
	 * after onDestroy.
	 */
	public final AtomicBoolean destroyed = new AtomicBoolean(false);

	/**
	 * Bound to the main looper; the timeout task is posted here, and shutdownExecutor clears
	 * everything queued on it.
	 */
	public final Handler handler = new Handler(Looper.getMainLooper());
	public AdInitRunnable timeoutTask;
	public ExecutorService executor;

	// Counter to prevent infinite ad loading
	public int adRetryCount = 0;
	/**
	 * Caps load attempts for one activity instance; nothing in this class resets adRetryCount.
	 */
	private static final int MAX_AD_RETRIES = 3;


	@Override
	public final void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			setContentView(R.layout.activity_catchism);

			// A single-thread executor runs submitted tasks one at a time, in submission order.
			executor = Executors.newSingleThreadExecutor(new BackgroundThreadFactory(0));

			webView = findViewById(R.id.webview);
			// findViewById returns null when the layout lacks this id; finishing here keeps
			// setupWebView from dereferencing null.
			if (webView == null) {
				Log.e("CatchismActivity", "WebView not found in layout");
				finish();
				return;
			}

			try {
				if (getSupportActionBar() != null){
					getSupportActionBar().setTitle("Catechism");
					getSupportActionBar().setDisplayHomeAsUpEnabled(true);
					getSupportActionBar().show();
					getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_chevron_left);
				}
			} catch (Exception e) {
				Log.e("CatchismActivity", "Error setting up action bar", e);
			}

			// Runs before loadUrl so the JavaScript setting and the client apply to the first page
			// load.
			setupWebView();

			try {
				if (webView != null && !destroyed.get()) {
					try {
						webView.loadUrl("file:///android_asset/cats.html");
						webView.requestFocus();
					} catch (Exception e) {
						Log.e("CatchismActivity", "Error loading web page", e);
						// Rethrown so the outer catch shows the error message and returns, which
						// skips the ad setup below.
						throw e;
					}
				}
			} catch (Exception e) {
				Log.e("CatchismActivity", "Failed to load web page", e);
				runOnUiThread(new BookListUpdater(this, 6, "Failed to load content"));
				return;
			}

			// Initialize ads with timeout protection
			if (!destroyed.get()) {
				// Set timeout for ad loading
				timeoutTask = new AdInitRunnable(this, 0);
				// The 10000 ms delay is counted on the main thread's message queue.
				handler.postDelayed(timeoutTask, 10000); // 10 second timeout

				// This second task runs on the background thread, not the main thread.
				executor.execute(new AdInitRunnable(this, 1));
			}

		} catch (Exception e) {
			Log.e("CatchismActivity", "Error in onCreate", e);
			finish();
		}
	}

	@SuppressLint("SetJavaScriptEnabled")
	public final void setupWebView() {
		try {
			WebSettings webSettings = webView.getSettings();
			webSettings.setJavaScriptEnabled(true);
			// With LOAD_NO_CACHE the page is read fresh on every load instead of from the HTTP
			// cache.
			webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

			// Storage, geolocation, saved form data and plugins are all turned off; JavaScript is
			// the only extra enabled.
			webSettings.setDatabaseEnabled(false);
			webSettings.setDomStorageEnabled(false);
			webSettings.setGeolocationEnabled(false);
			webSettings.setSaveFormData(false);
			webSettings.setSavePassword(false);
			webSettings.setPluginState(WebSettings.PluginState.OFF);

			webSettings.setJavaScriptCanOpenWindowsAutomatically(false);
			// Pinch zoom works but the on-screen zoom buttons stay hidden, and text is kept at 100
			// percent.
			webSettings.setBuiltInZoomControls(true);
			webSettings.setDisplayZoomControls(false);
			webSettings.setTextZoom(100);

			// Set a WebViewClient to handle page loading events
			webView.setWebViewClient(new CatchismWebViewClient(this));

		} catch (Exception e) {
			Log.e("CatchismActivity", "Error setting up WebView", e);
			runOnUiThread(new BookListUpdater(this, 6, "Failed to initialize web view"));
		}
	}

	public final void loadInterstitialAd() {
		// Prevent excessive retry attempts
		if (destroyed.get() || adLoading.get() || interstitialAd != null) {
			return;
		}

		if (adRetryCount >= MAX_AD_RETRIES) {
			Log.w("AdMob", "Max retry attempts reached for ad loading");
			return;
		}

		// Both are updated before the call, so a load that throws still counts; three failed calls
		// leave adRetryCount at 3 and later calls stop at the check above.
		adLoading.set(true);
		adRetryCount++;

		try {
			DispatchHolder adRequestBuilder = new DispatchHolder(26);
			AdLoadRequest adRequest = new AdLoadRequest(adRequestBuilder);

			// The outcome of the load is delivered to InterstitialLoadCallback, not returned here.
			InterstitialAd2.load(this, "ca-app-pub-0000000000000000/0000000000",
					adRequest, new InterstitialLoadCallback(this, 0));
		} catch (Exception e) {
			Log.e("AdMob", "Exception during ad loading", e);
			adLoading.set(false);

		}
	}

	public final void showAdAndExit() {
		if (destroyed.get()) {
			finishActivity();
			return;
		}

		try {
			if (interstitialAd != null) {
				Log.d("AdMob", "Showing interstitial ad before finishing activity.");
				interstitialAd.show(this);
			} else {
				Log.d("AdMob", "Interstitial ad not ready. Finishing activity directly.");
				// Finishes first, then queues another load; that load still runs because destroyed
				// is only set later, in onDestroy.
				finishActivity();

				if (adRetryCount < MAX_AD_RETRIES) {
					loadInterstitialAd();
				}
			}
		} catch (Exception e) {
			Log.e("AdMob", "Error showing ad", e);
			finishActivity();
		}
	}

	public final void finishActivity() {
		// Skips finish once onDestroy has started.
		if (!destroyed.get()) {
			try {
				finish();
			} catch (Exception e) {
				Log.e("CatchismActivity", "Error finishing activity", e);
			}
		}
	}

	@Override
	public final void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
		try {
			super.onRestoreInstanceState(savedInstanceState);
			// Restores the page and back history that onSaveInstanceState wrote into the bundle.
			if (webView != null && !destroyed.get()) {
				webView.restoreState(savedInstanceState);
			}
		} catch (Exception e) {
			Log.e("CatchismActivity", "Error restoring instance state", e);
		}
	}

	@Override
	public final void onSaveInstanceState(@NonNull Bundle outState) {
		try {
			super.onSaveInstanceState(outState);
			if (webView != null && !destroyed.get()) {
				webView.saveState(outState);
			}
		} catch (Exception e) {
			Log.e("CatchismActivity", "Error saving instance state", e);
		}
	}

	@Override
	public final void onResume() {
		super.onResume();
		try {
			if (webView != null && !destroyed.get()) {
				webView.onResume();
				// resumeTimers and pauseTimers act on every WebView in the process, not only this
				// one.
				webView.resumeTimers();
			}
		} catch (Exception e) {
			Log.e("CatchismActivity", "Error in onResume", e);
		}
	}

	@Override
	public final void onPause() {
		super.onPause();
		try {
			// Unlike onResume, this does not check destroyed.
			if (webView != null) {
				webView.onPause();
				webView.pauseTimers();
			}
		} catch (Exception e) {
			Log.e("CatchismActivity", "Error in onPause", e);
		}
	}

	@Override
	public final boolean onOptionsItemSelected(@NonNull MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			showAdAndExit();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public final void onBackPressed() {
		try {
			// Back first walks the page history; exit and the ad only happen when there is none.
			if (webView != null && webView.canGoBack() && !destroyed.get()) {
				webView.goBack();
			} else {
				showAdAndExit();
			}
		} catch (Exception e) {
			Log.e("CatchismActivity", "Error in onBackPressed", e);
			finishActivity();
		}
	}

	public final void cleanupAds() {
		try {
			if (timeoutTask != null) {
				// Removed so the timeout cannot fire after teardown.
				handler.removeCallbacks(timeoutTask);
				timeoutTask = null;
			}

			// Clear ad reference to prevent memory leaks
			interstitialAd = null;
			adLoading.set(false);

		} catch (Exception e) {
			Log.e("CatchismActivity", "Error cleaning up ads", e);
		}
	}

	public final void shutdownExecutor() {
		try {
			// A null token removes every callback and message on this handler, including the
			// timeout task.
			handler.removeCallbacksAndMessages(null);
			if (executor != null && !executor.isShutdown()) {
				// shutdownNow interrupts a running task and drops queued ones.
				executor.shutdownNow();
				executor = null;
			}
		} catch (Exception e) {
			Log.e("CatchismActivity", "Error cleaning up threads", e);
		}
	}

	public final void destroyWebView() {
		if (webView != null) {
			try {
				webView.stopLoading();
				webView.clearHistory();
				webView.clearCache(true);
				// Loading about:blank and detaching from the parent both happen before destroy,
				// which must be the last call on the view.
				webView.loadUrl("about:blank");

				// Remove from parent if needed
				if (webView.getParent() != null) {
					ViewGroup parent = (ViewGroup) webView.getParent();
					parent.removeView(webView);
				}

				webView.removeAllViews();
				webView.destroy();
				webView = null;
			} catch (Exception e) {
				Log.e("CatchismActivity", "Error cleaning up WebView", e);
			}
		}
	}

	@Override
	public final void onDestroy() {
		// Set first so callbacks arriving during teardown see the activity as gone.
		destroyed.set(true);
		try {
			destroyWebView();
			cleanupAds();
			shutdownExecutor();
		} catch (Exception e) {
			Log.e("CatchismActivity", "Error in onDestroy", e);
		} finally {
			// In finally so the superclass call happens even if cleanup throws.
			super.onDestroy();
		}
	}

	@Override
	public final void onLowMemory() {
		super.onLowMemory();
		Log.w("CatchismActivity", "Low memory warning received");

		// Clear any cached data
		if (webView != null) {
			// clearCache(true) also deletes the cached files on disk.
			webView.clearCache(true);
		}

		// Force garbage collection
		System.gc();
	}

	// Memory management - reduce memory pressure
	@Override
	public final void onTrimMemory(int level) {
		super.onTrimMemory(level);
		// Only the three running-pressure levels clear the cache; other levels just reach the
		// superclass.
		if (level == TRIM_MEMORY_RUNNING_MODERATE ||
				level == TRIM_MEMORY_RUNNING_LOW ||
				level == TRIM_MEMORY_RUNNING_CRITICAL) {

			Log.w("CatchismActivity", "Memory trim requested: " + level);

			// Clear caches
			if (webView != null) {
				webView.clearCache(true);
			}

			System.gc();
		}
	}
}
