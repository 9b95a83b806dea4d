/*
 * Shows a list of prayer requests fetched over HTTP with Volley, with a date filter spinner,
 * swipe-to-refresh and an add button. onCreate sets up threads, views, the toolbar, the list, the
 * request queue and connectivity monitoring in a fixed order, then posts the first load to the
 * main looper. loadPrayers enqueues one tagged request at a time, guarded by the isLoading flag,
 * and parsePrayers and parsePrayer turn a JSON array into length-capped PrayerRequest objects.
 * Many methods check the shared isDestroyed flag so late callbacks do nothing after teardown, and
 * the UI helpers repost themselves to the main looper when called from another thread. Lifecycle
 * and memory callbacks cancel requests and pending futures and trim the shared synchronized list.
 */
package com.dalravik.practise.prayer_request;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NoConnectionError;
import com.android.volley.NetworkError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.RequestQueue;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;

import android.content.Context;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.widget.ItemSelectedListener;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.n_2;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.toolbox.Volley;

import com.dalravik.practise.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.prayer.listeners.PrayerRequest;
import app.prayer.listeners.ActivityActionHandler;
import app.prayer.listeners.PrayerRequestClickListener;
import app.prayer.listeners.DeferredActionRunnable;
import app.prayer.listeners.PrayerRequestTask;
import app.prayer.listeners.PrayerResponseCallback;

import app.bible.adapter.ContentAdapter;

import app.bridge.BaseActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.practise.callbacks.UiUpdateTask;

import app.scroll.ScrollViewUtils;

import app.requests.PrayerRequestCallback;

public class PrayerRequestActivity extends BaseActivity {

  private static final String TAG = "PrayerRequestActivity";

  public RecyclerView recyclerView;
  /**
   * Synchronized list created in setupRecyclerView and handed to the adapter; compound edits lock
   * on the list itself, which is the mutex Collections.synchronizedList uses by default.
   */
  public List prayers;
  public ContentAdapter prayerAdapter;
  public SwipeRefreshLayout swipeRefreshLayout;
  public RequestQueue requestQueue;
  public Toolbar toolbar;
  public ProgressBar progressBar;
  public FloatingActionButton addPrayerButton;
  public Handler mainHandler;
  public HandlerThread handlerThread;
  public Handler workerHandler;
  /**
   * Fixed pool of two threads, shut down in onDestroy with a one-second grace period.
   */
  public ExecutorService executorService;

  /**
   * Single-flight flag: loadPrayers claims it with getAndSet, so a second call while it is set
   * returns at once; the failure paths, onPause and onBackPressed reset it.
   */
  public final AtomicBoolean isLoading = new AtomicBoolean(false);
  /**
   * Set first thing in onDestroy; loading, UI and parsing code check it so work arriving after
   * teardown is dropped.
   */
  public final AtomicBoolean isDestroyed = new AtomicBoolean(false);
  /**
   * Cached result of updateNetworkStatus; refreshPrayers and onResume re-read the status just
   * before reading this.
   */
  public final AtomicBoolean isNetworkAvailable = new AtomicBoolean(false);
  /**
   * Incremented once per load; the value becomes part of the request tag and is passed to both
   * response handlers.
   */
  public final AtomicInteger requestCounter = new AtomicInteger(0);
  /**
   * Futures held here are cancelled with interruption, and the map cleared, in onPause,
   * onLowMemory, onTrimMemory and onDestroy.
   */
  public final ConcurrentHashMap pendingFutures = new ConcurrentHashMap();

  public ConnectivityManager connectivityManager;
  public PrayerRequestCallback networkCallback;

  /**
   * Static map keyed by TAG, so a newer instance replaces an older one's entry; the WeakReference
   * lets the activity be collected while the entry remains.
   */
  public static final ConcurrentHashMap activeInstances = new ConcurrentHashMap();

  // Date filter variables
  public Spinner dateSpinner;
  /**
   * Holds one of dateFilterValues; empty means no filter, otherwise loadPrayers sends it as the
   * date query parameter.
   */
  public String dateFilter = "";
  public String customDate = "";

  /**
   * Parallel to dateFilterLabels: both have eight entries and index i of one matches index i of
   * the other, so a spinner position picks the value.
   */
  public static final String[] dateFilterValues = {
    "",
    "today",
    "yesterday",
    "this_week",
    "this_month",
    "last_7_days",
    "last_30_days",
    "custom"
  };

  /**
   * Shown by the spinner in this order; getDateFilterLabel maps values back to these same strings.
   */
  public static final String[] dateFilterLabels = {
    "All Time",
    "Today",
    "Yesterday",
    "This Week",
    "This Month",
    "Last 7 Days",
    "Last 30 Days",
    "Custom Date"
  };

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Registered before any check can fail, so even an early finish leaves an entry that onDestroy
    // removes.
    activeInstances.put(TAG, new WeakReference(this));

    try {
      if (isDestroyed.get()) {
        Log.w(TAG, "Activity already destroyed in onCreate");
        finish();
        return;
      }

      setContentView(R.layout.activity_prayer_request);

      // Threading comes first because mainHandler is needed by the delayed first load at the end
      // and by showError when called off the main thread.
      initThreading();

      if (!initViews()) {
        Log.e(TAG, "Failed to initialize views");
        finishWithError("Failed to initialize app");
        return;
      }

      // setupToolbar needs the toolbar found by initViews, so a failed view lookup has already
      // returned above.
      if (!setupToolbar()) {
        Log.e(TAG, "Failed to setup toolbar");
        finishWithError("Failed to setup toolbar");
        return;
      }

      setupRecyclerView();
      setupClickListeners();

      // Must succeed before setupNetworkMonitoring, which needs the ConnectivityManager fetched
      // here.
      if (!initNetworking()) {
        Log.e(TAG, "Failed to initialize networking");
        finishWithError("Network initialization failed");
        return;
      }

      setupNetworkMonitoring();

      // The first load is posted 100 ms later on the main looper instead of running inline during
      // creation.
      mainHandler.postDelayed(new PrayerRequestTask(this, 5), 100);

    } catch (OutOfMemoryError e) {
      Log.e(TAG, "OutOfMemoryError in onCreate", e);
      System.gc();
      finishWithError("Insufficient memory");
    } catch (Exception e) {
      Log.e(TAG, "Error in onCreate", e);
      finishWithError("Failed to initialize app");
    }
  }

  public final boolean initViews() {
    try {
      toolbar = findViewById(R.id.toolbar);
      recyclerView = findViewById(R.id.recycler_view_prayers);
      swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
      progressBar = findViewById(R.id.progress_bar);
      addPrayerButton = findViewById(R.id.fab_add_prayer);
      dateSpinner = findViewById(R.id.spinner_date_filter);

      // Every view is required; one null fails the whole setup, and the format below logs which
      // lookups failed.
      boolean allViewsFound =
        (toolbar != null)
        && (recyclerView != null)
        && (swipeRefreshLayout != null)
        && (progressBar != null)
        && (addPrayerButton != null)
        && (dateSpinner != null);

      if (!allViewsFound) {
        Log.e(TAG, "One or more views not found in layout");
        Log.e(
          TAG,
          String.format(
            "Views found - Toolbar: %s, RecyclerView: %s, SwipeRefresh: %s, ProgressBar: %s, FAB: %s, Spinner: %s",
            toolbar != null,
            recyclerView != null,
            swipeRefreshLayout != null,
            progressBar != null,
            addPrayerButton != null,
            dateSpinner != null));
        return false;
      }

      // Runs only once all views, dateSpinner included, are known to be non-null.
      setupDateFilter();
      return true;
    } catch (Exception e) {
      Log.e(TAG, "Error initializing views", e);
      return false;
    }
  }

  public final void initThreading() {
    try {
      mainHandler = new Handler(Looper.getMainLooper());
      handlerThread = new HandlerThread("PrayerRequestProcessor");
      handlerThread.start();
      workerHandler = new Handler(handlerThread.getLooper());
      executorService = Executors.newFixedThreadPool(2);
    } catch (Exception e) {
      Log.e(TAG, "Error initializing threading", e);
      // Rethrown as unchecked so onCreate's Exception handler finishes the activity.
      throw new RuntimeException("Threading initialization failed", e);
    }
  }

  public final boolean initNetworking() {
    try {
      if (isDestroyed.get()) return false;
      // Built with the application context, so the queue holds no reference to this activity.
      requestQueue = Volley.newRequestQueue(getApplicationContext());
      connectivityManager =
        (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
      if (connectivityManager == null) {
        Log.e(TAG, "ConnectivityManager is null");
        return false;
      }
      // Seeds isNetworkAvailable before the first load.
      updateNetworkStatus();
      return true;
    } catch (Exception e) {
      Log.e(TAG, "Error initializing network queue", e);
      return false;
    }
  }

  public final void setupNetworkMonitoring() {
    try {
      // registerNetworkCallback is used only from API 24 (N); below that, status comes only from
      // the updateNetworkStatus calls in initNetworking, onResume and refreshPrayers.
      if (
        connectivityManager == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.N
      ) {
        return;
      }
      networkCallback = new PrayerRequestCallback(1, this);
      NetworkRequest.Builder builder = new NetworkRequest.Builder();
      // Only networks offering internet access are reported to the callback.
      builder.addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
      connectivityManager.registerNetworkCallback(builder.build(), networkCallback);
    } catch (Exception e) {
      Log.e(TAG, "Error setting up network monitoring", e);
    }
  }

  public final boolean setupToolbar() {
    try {
      if (toolbar == null) {
        Log.e(TAG, "Toolbar is null in setupToolbar");
        return false;
      }
      setSupportActionBar(toolbar);
      // getSupportActionBar can still be null after setSupportActionBar, which counts as a failure
      // here.
      if (getSupportActionBar() != null) {
        getSupportActionBar().setTitle("Prayer Requests");
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setSubtitle("Community Prayers");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The up indicator is handled in onOptionsItemSelected, which treats it as a back press.
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_chevron_left);
        Log.d(TAG, "Toolbar setup successful");
        return true;
      } else {
        Log.e(TAG, "Failed to get SupportActionBar after setting toolbar");
        return false;
      }
    } catch (Exception e) {
      Log.e(TAG, "Error setting up toolbar", e);
      return false;
    }
  }

  public final void setupDateFilter() {
    try {
      if (dateSpinner == null) {
        Log.e(TAG, "Date filter spinner is null");
        return;
      }

      // The adapter shows the labels; the selected position is what matches an entry in
      // dateFilterValues.
      ArrayAdapter spinnerAdapter = new ArrayAdapter(
        this,
        android.R.layout.simple_spinner_item,
        dateFilterLabels);
      spinnerAdapter.setDropDownViewResource(
        android.R.layout.simple_spinner_dropdown_item);
      dateSpinner.setAdapter(spinnerAdapter);

      dateSpinner.setOnItemSelectedListener(new ItemSelectedListener(3, this));
    } catch (Exception e) {
      Log.e(TAG, "Error setting up date filter spinner", e);
    }
  }

  public final void setupRecyclerView() {
    try {
      if (recyclerView == null) {
        Log.e(TAG, "RecyclerView is null in setupRecyclerView");
        return;
      }

      prayers = Collections.synchronizedList(new ArrayList());
      prayerAdapter = new ContentAdapter(this, prayers, 6);
      LinearLayoutManager layoutManager = new LinearLayoutManager(this);
      recyclerView.setLayoutManager(layoutManager);
      recyclerView.setAdapter(prayerAdapter);
      ScrollViewUtils.configureScroll(recyclerView);
      recyclerView.setHasFixedSize(true);
      recyclerView.addOnScrollListener(new n_2(5, this));
    } catch (Exception e) {
      Log.e(TAG, "Error setting up RecyclerView", e);
    }
  }

  public final void setupClickListeners() {
    try {
      if (addPrayerButton != null) {
        addPrayerButton.setOnClickListener(
          new PrayerRequestClickListener(this, 0));
      }
      if (swipeRefreshLayout != null) {
        swipeRefreshLayout.setOnRefreshListener(
          new ActivityActionHandler(10, this));
      }
      
      // Setup reset filter button
      ImageButton resetFilterButton = findViewById(R.id.btn_reset_filter);
      if (resetFilterButton != null) {
        // The reset button is optional: if the layout lacks it, setup still succeeds, unlike the
        // views checked in initViews.
        resetFilterButton.setOnClickListener(new PrayerRequestClickListener(this, 1));
      }
    } catch (Exception e) {
      Log.e(TAG, "Error setting up click listeners", e);
    }
  }

  public final void updateNetworkStatus() {
    try {
      if (connectivityManager == null) {
        isNetworkAvailable.set(false);
        return;
      }

      boolean connected = false;

      // From API 23, the active network counts only if it offers internet and has been validated;
      // a connected but unvalidated network reports offline.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        Network network = connectivityManager.getActiveNetwork();
        if (network == null) {
          isNetworkAvailable.set(false);
          return;
        }

        NetworkCapabilities capabilities =
          connectivityManager.getNetworkCapabilities(network);
        connected =
          capabilities != null
            && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            && capabilities.hasCapability(
              NetworkCapabilities.NET_CAPABILITY_VALIDATED);
      } else {
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // On older APIs a network that is still connecting is counted as available.
        connected = networkInfo != null && networkInfo.isConnectedOrConnecting();
      }

      isNetworkAvailable.set(connected);
    } catch (Exception e) {
      Log.e(TAG, "Error checking network status", e);
      // Any failure reports offline, so callers do not start a load.
      isNetworkAvailable.set(false);
    }
  }

  public final void loadPrayers() {
    // getAndSet checks and claims in one atomic step: of two concurrent callers only the first
    // sees false.
    if (isLoading.getAndSet(true)) {
      Log.d(TAG, "Already loading, skipping request");
      return;
    }

    if (isDestroyed.get()) {
      Log.d(TAG, "Activity destroyed, canceling load");
      // The flag claimed above must be released on every early exit, or every later load would be
      // skipped.
      isLoading.set(false);
      return;
    }

    try {
      int requestId = requestCounter.incrementAndGet();
      setLoadingState(true);

      // Build URL with date filter parameter
      String baseUrl = app.prayer3.PrayerApiService.serverBase(this, "https://prayer-service.example") + "/api/get_prayers.php";
      String url = baseUrl;

      // Example: dateFilter "last_7_days" yields baseUrl + "?date=last_7_days"; an empty filter
      // leaves the URL bare.
      if (!dateFilter.isEmpty()) {
        url += "?date=" + dateFilter;
        Log.d(TAG, "Loading prayers with date filter: " + dateFilter);
      }

      Request request = new PrayerResponseCallback(
        this,
        url,
        new ActivityActionHandler(requestId, this),
        new ActivityActionHandler(requestId, this),
        requestId);

      // 15000 ms initial timeout, two retries, backoff 1.5: Volley's policy adds 1.5 times the
      // current timeout on each retry, so the attempts wait about 15 s, 37.5 s and 93.75 s.
      request.setRetryPolicy(new DefaultRetryPolicy(15000, 2, 1.5f));
      // A tag such as "PrayerRequestActivity_3" begins with TAG, which the prefix match in onPause
      // relies on.
      request.setTag(TAG + "_" + requestId);

      // After a successful enqueue this method leaves isLoading set; only its failure branches
      // clear it.
      if (requestQueue != null && !isDestroyed.get()) {
        requestQueue.add(request);
        Log.d(TAG, "Request added to queue with ID: " + requestId + " and URL: " + url);
      } else {
        isLoading.set(false);
        setLoadingState(false);
        Log.e(TAG, "RequestQueue is null or activity destroyed");
      }
    } catch (OutOfMemoryError e) {
      Log.e(TAG, "OutOfMemoryError during load", e);
      isLoading.set(false);
      setLoadingState(false);
      System.gc();
      showError("Insufficient memory");
    } catch (Exception e) {
      Log.e(TAG, "Error initiating load request", e);
      isLoading.set(false);
      setLoadingState(false);
      showError("Failed to start loading prayers");
    }
  }

  public final void setLoadingState(boolean loading) {
    if (isDestroyed.get()) return;
    try {
      // Views must be touched on the main thread; from any other thread the same flag is posted to
      // mainHandler and applied there.
      if (Looper.myLooper() != Looper.getMainLooper()) {
        mainHandler.post(new DeferredActionRunnable(this, loading, 0));
        return;
      }
      if (progressBar != null) {
        progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
      }
      if (swipeRefreshLayout != null) {
        // While loading, the pull indicator keeps whatever state a swipe gave it, so a
        // programmatic load does not switch it on; when loading ends it is switched off.
        swipeRefreshLayout.setRefreshing(loading && swipeRefreshLayout.isRefreshing());
      }
    } catch (Exception e) {
      Log.e(TAG, "Error updating loading state", e);
    }
  }

  public final void refreshPrayers() {
    if (isDestroyed.get()) {
      Log.d(TAG, "Activity destroyed, skipping load");
      return;
    }

    // The status is re-read right before the check rather than trusting the cached value.
    updateNetworkStatus();
    if (!isNetworkAvailable.get()) {
      Log.d(TAG, "No network available");
      showError("No internet connection");
      setLoadingState(false);
      return;
    }
    loadPrayers();
  }

  public final ArrayList parsePrayers(JSONArray response) {
    ArrayList parsedList = new ArrayList();
    try {
      // Example: 520 items give maxItems 500, ten batches of 50 with nine 1 ms sleeps between
      // them, and the last 20 are dropped with a warning.
      int maxItems = Math.min(response.length(), 500);
      if (response.length() > 500) {
        Log.w(TAG, "Too many prayer items, showing first 500");
      }

      int batchSize = 50;
      for (int i = 0; i < maxItems; i += batchSize) {
        // Checked once per batch, so an interrupt or teardown stops parsing within at most 50 more
        // items, returning what was parsed so far.
        if (Thread.currentThread().isInterrupted() || isDestroyed.get()) {
          Log.d(TAG, "Parsing interrupted");
          break;
        }

        int endIndex = Math.min(i + batchSize, maxItems);
        for (int j = i; j < endIndex; j++) {
          try {
            JSONObject jsonPrayer = response.getJSONObject(j);
            PrayerRequest prayer = parsePrayer(jsonPrayer);
            if (prayer != null) {
              parsedList.add(prayer);
            }
          } catch (JSONException e) {
            Log.w(TAG, "Error parsing prayer at index " + j + ": " + e.getMessage());
          } catch (Exception e) {
            Log.e(TAG, "Unexpected error parsing prayer at index " + j, e);
          }
        }

        // No pause after the final batch.
        if (endIndex < maxItems) {
          try {
            Thread.sleep(1);
          } catch (InterruptedException e) {
            // Restores the interrupt status for the caller before returning the partial list.
            Thread.currentThread().interrupt();
            break;
          }
        }
      }
    } catch (Exception e) {
      Log.e(TAG, "Error parsing prayer requests array", e);
    }
    return parsedList;
  }

  public static PrayerRequest parsePrayer(JSONObject obj) {
    if (obj == null) return null;
    try {
      PrayerRequest prayer = new PrayerRequest();
      // A missing id defaults to -1, which the check below rejects.
      prayer.id = obj.optInt("id", -1);
      // Each field is capped; for example a 60-character country becomes its first 47 characters
      // plus "...", 50 in total.
      prayer.userName = truncate(100, obj.optString("user_name", "Unknown"));
      prayer.country = truncate(50, obj.optString("country", "Unknown"));
      prayer.request = truncate(1000, obj.optString("request", ""));
      prayer.requestType = truncate(50, obj.optString("request_type", "prayer"));
      prayer.timestamp = truncate(50, obj.optString("created_at", ""));

      if (prayer.id <= 0) {
        Log.w(TAG, "Prayer has invalid ID: " + prayer.id);
        return null;
      }
      // Whitespace-only requests are rejected as well as empty ones.
      if (prayer.request == null || prayer.request.trim().isEmpty()) {
        Log.w(TAG, "Prayer has empty request");
        return null;
      }
      return prayer;
    } catch (Exception e) {
      Log.e(TAG, "Error creating PrayerRequest object", e);
      return null;
    }
  }

  public final void finishWithError(String message) {
    Log.w(TAG, "Finishing activity: ".concat(message));
    try {
      // Once teardown has begun, neither the toast nor finish runs.
      if (!isDestroyed.get()) {
        showError(message);
        finish();
      }
    } catch (Exception e) {
      Log.e(TAG, "Error finishing activity", e);
    }
  }

  public final void showError(String message) {
    if (isDestroyed.get() || message == null) return;
    try {
      // Toasts are posted to the main looper when called from another thread.
      if (Looper.myLooper() != Looper.getMainLooper()) {
        mainHandler.post(new UiUpdateTask(this, 5, message));
        return;
      }
      // Example: a 120-character message shows as its first 97 characters plus "...".
      String safeMessage = truncate(100, message);
      Toast.makeText(getApplicationContext(), safeMessage, Toast.LENGTH_SHORT).show();
    } catch (Exception e) {
      Log.e(TAG, "Error showing error message", e);
    }
  }

  public static String truncate(int maxLength, String str) {
    // Null becomes the empty string; strings of at most maxLength pass unchanged, and longer ones
    // are cut so the result including "..." is exactly maxLength long.
    if (str == null) return "";
    return str.length() <= maxLength ? str : str.substring(0, maxLength - 3) + "...";
  }

  public static String getErrorMessage(VolleyError error) {
    try {
      if (error == null) return "Unknown network error";
      // These type checks come before the status-code switch, so connectivity, timeout and parse
      // failures map to fixed text whether or not a response exists.
      if (error instanceof NoConnectionError || error instanceof NetworkError)
        return "No internet connection";
      if (error instanceof TimeoutError) return "Request timed out";
      // A ServerError that carries a response falls through to the status switch for a more
      // specific message.
      if (error instanceof ServerError && error.networkResponse == null)
        return "Server error occurred";
      if (error instanceof ParseError) return "Data format error";
      if (error.networkResponse != null) {
        int statusCode = error.networkResponse.statusCode;
        // Example: 429 gives "Too many requests. Please wait."; 418 gives "Server error (Code:
        // 418)".
        switch (statusCode) {
          case 503:
            return "Service temporarily unavailable";
          case 429:
            return "Too many requests. Please wait.";
          case 404:
            return "Prayer service not found";
          case 500:
            return "Server error occurred";
          default:
            return "Server error (Code: " + statusCode + ")";
        }
      }
      // Reached by any other error type that carries no response.
      return "Failed to load prayer requests";
    } catch (Exception e) {
      Log.e(TAG, "Error getting error message", e);
      return "Network error occurred";
    }
  }

  public final String getDateFilterLabel() {
    if (dateFilter.isEmpty()) return "All Time";

    // "custom" and any unlisted value fall to the default branch, which shows customDate when set
    // and "All Time" otherwise.
    switch (dateFilter) {
      case "today":
        return "Today";
      case "yesterday":
        return "Yesterday";
      case "this_week":
        return "This Week";
      case "this_month":
        return "This Month";
      case "last_7_days":
        return "Last 7 Days";
      case "last_30_days":
        return "Last 30 Days";
      default:
        if (!customDate.isEmpty()) {
          return "Date: " + customDate;
        }
        return "All Time";
    }
  }

  @Override
  public final void onResume() {
    super.onResume();
    try {
      if (isDestroyed.get()) return;
      updateNetworkStatus();
      // Loads automatically only when nothing is shown and no load is running, so returning to a
      // filled screen does not refetch.
      if (!isLoading.get() && (prayers == null || prayers.isEmpty())) {
        if (isNetworkAvailable.get()) {
          mainHandler.postDelayed(new PrayerRequestTask(this, 2), 300);
        } else {
          showError("No internet connection");
        }
      }
    } catch (Exception e) {
      Log.e(TAG, "Error in onResume", e);
    }
  }

  @Override
  public final void onPause() {
    super.onPause();
    try {
      if (requestQueue != null) {
        // Cancel only this screen's requests that are still in flight
        requestQueue.cancelAll(request -> {
            String tag = (String) request.getTag();
            return tag != null && tag.startsWith(TAG);
        });
        // A cancelled request delivers no callback, so the single-flight flag is freed here.
        isLoading.set(false);
        setLoadingState(false);
      }
      for (Future future : (Collection<Future>) pendingFutures.values()) {
        if (future != null && !future.isDone()) future.cancel(true);
      }
      pendingFutures.clear();
    } catch (Exception e) {
      Log.e(TAG, "Error in onPause", e);
    }
  }

  @Override
  public final void onDestroy() {
    try {
      // Set first so any callback racing with teardown sees the flag and returns.
      isDestroyed.set(true);
      activeInstances.remove(TAG);

      if (requestQueue != null) {
        requestQueue.cancelAll(TAG);
        requestQueue.stop();
      }

      for (Future future : (Collection<Future>) pendingFutures.values()) {
        if (future != null && !future.isDone()) {
          future.cancel(true);
        }
      }
      pendingFutures.clear();

      // shutdown lets running tasks finish; after one second, or on interrupt, shutdownNow
      // interrupts them.
      if (executorService != null && !executorService.isShutdown()) {
        executorService.shutdown();
        try {
          if (!executorService.awaitTermination(1, TimeUnit.SECONDS)) {
            executorService.shutdownNow();
          }
        } catch (InterruptedException e) {
          executorService.shutdownNow();
          Thread.currentThread().interrupt();
        }
      }

      if (networkCallback != null && connectivityManager != null) {
        try {
          // Unregistered under the same API-level guard used for registration.
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            connectivityManager.unregisterNetworkCallback(networkCallback);
          }
        } catch (Exception e) {
          Log.w(TAG, "Error unregistering network callback", e);
        }
      }

      if (prayerAdapter != null && prayers != null) {
        try {
          // Locks on the list, like the trims in onLowMemory and onTrimMemory.
          synchronized (prayers) {
            prayers.clear();
          }
          mainHandler.post(new PrayerRequestTask(this, 0));
        } catch (Exception e) {
          Log.w(TAG, "Error clearing adapter data", e);
        }
      }

      if (mainHandler != null) {
        mainHandler.removeCallbacksAndMessages(null);
      }

      if (workerHandler != null) {
        workerHandler.removeCallbacksAndMessages(null);
      }

      if (handlerThread != null) {
        // quitSafely handles messages already due and then stops the looper; join waits at most
        // one second for the thread to end.
        handlerThread.quitSafely();
        try {
          handlerThread.join(1000);
        } catch (InterruptedException e) {
          Thread.currentThread().interrupt();
        }
      }

      System.gc();
    } catch (Exception e) {
      Log.e(TAG, "Error in onDestroy", e);
    } finally {
      // In finally, so platform teardown runs even if cleanup throws.
      super.onDestroy();
    }
  }

  @Override
  public final void onLowMemory() {
    super.onLowMemory();
    try {
      Log.w(TAG, "Low memory detected");
      // Example: 150 items are cut to the first 50; lists of 100 or fewer are left alone.
      if (prayers != null && prayers.size() > 100) {
        synchronized (prayers) {
          // The sublist is copied before clear because subList is a view of the backing list;
          // clearing first would leave nothing to copy.
          List trimmed = new ArrayList(prayers.subList(0, 50));
          prayers.clear();
          prayers.addAll(trimmed);
        }
        if (prayerAdapter != null) {
          mainHandler.post(new PrayerRequestTask(this, 4));
        }
      }
      for (Future future : (Collection<Future>) pendingFutures.values()) {
        if (future != null && !future.isDone()) future.cancel(true);
      }
      pendingFutures.clear();
      System.gc();
    } catch (Exception e) {
      Log.e(TAG, "Error handling low memory", e);
    }
  }

  @Override
  public final void onTrimMemory(int level) {
    super.onTrimMemory(level);
    try {
      Log.d(TAG, "Memory trim requested, level: " + level);
      // Only the running-state levels trim, and only above 200 items, keeping the first 100;
      // UI_HIDDEN instead drops network work and futures.
      if (level == TRIM_MEMORY_RUNNING_MODERATE
          || level == TRIM_MEMORY_RUNNING_LOW
          || level == TRIM_MEMORY_RUNNING_CRITICAL) {
        if (prayers != null && prayers.size() > 200) {
          synchronized (prayers) {
            List trimmed = new ArrayList(prayers.subList(0, 100));
            prayers.clear();
            prayers.addAll(trimmed);
          }
          if (prayerAdapter != null) {
            mainHandler.post(new PrayerRequestTask(this, 3));
          }
        }
      } else if (level == TRIM_MEMORY_UI_HIDDEN) {
        if (requestQueue != null) {
          requestQueue.cancelAll(TAG);
        }
        for (Future future : (Collection<Future>) pendingFutures.values()) {
          if (future != null && !future.isDone()) future.cancel(true);
        }
        pendingFutures.clear();
      }
      System.gc();
    } catch (Exception e) {
      Log.e(TAG, "Error in onTrimMemory", e);
    }
  }

  @Override
  public final boolean onCreateOptionsMenu(Menu menu) {
    try {
      return super.onCreateOptionsMenu(menu);
    } catch (Exception e) {
      Log.e(TAG, "Error creating options menu", e);
      return false;
    }
  }

  @Override
  public final boolean onOptionsItemSelected(MenuItem item) {
    try {
      // android.R.id.home is the up arrow set in setupToolbar; it behaves like the back button.
      if (item.getItemId() == android.R.id.home) {
        onBackPressed();
        return true;
      }
      return super.onOptionsItemSelected(item);
    } catch (Exception e) {
      Log.e(TAG, "Error handling menu item selection", e);
      return super.onOptionsItemSelected(item);
    }
  }

  @Override
  public final void onBackPressed() {
    try {
      // Only while a load is running are requests cancelled and the flag cleared before leaving.
      if (isLoading.get() && requestQueue != null) {
        requestQueue.cancelAll(TAG);
        isLoading.set(false);
      }
      super.onBackPressed();
    } catch (Exception e) {
      Log.e(TAG, "Error in onBackPressed", e);
      finish();
    }
  }

  @Override
  public final void onConfigurationChanged(Configuration newConfig) {
    try {
      super.onConfigurationChanged(newConfig);
      // If the list is still empty and idle after the change, a load is posted 500 ms later.
      if (!isLoading.get() && (prayers == null || prayers.isEmpty())) {
        mainHandler.postDelayed(new PrayerRequestTask(this, 1), 500);
      }
    } catch (Exception e) {
      Log.e(TAG, "Error handling configuration change", e);
    }
  }
}
