/*
 * Shows a month-grouped calendar in an expandable list and manages an interstitial ad shown when
 * leaving. onCreate records today's month and day, starts a background thread running
 * CalendarLoadRunnable, and requests an ad. loadCalendarFromAssets reads calendar.json and passes
 * it to parseCalendarJson, which rebuilds monthGroups; failures are reported by posting
 * CalendarLoadRunnable with a code to mainHandler. scrollToToday uses findCurrentMonthGroup and
 * currentDay to select today's row. A back press shows the ad unless one was shown within the
 * cooldown, and finishActivity cancels the pending ad timer and performs the default back action.
 */
package com.dalravik.practise.calendar;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.MenuItem;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.Toast;

import com.dalravik.practise.R;

import app.bible.adapter.InterstitialAdCallback;

import app.bridge.BaseActivity;
import app.bridge.DispatchHolder;
import bridge.TodayClickListener;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.calendar.ActivityTimeoutRunnable;
import app.calendar.CalendarLoadRunnable;
import app.calendar.LiturgicalDay;
import app.calendar.MonthGroup;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonIOException;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

import com.google.android.gms.ads.AdRequest;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.MalformedJsonException;

import com.google.gson.internal.Streams;

import com.google.android.gms.ads.interstitial.InterstitialAd;

import app.util.LogHelper;

/**
 * Activity displaying the liturgical calendar, parsing its JSON data manually.
 */
public class LiturgicalCalendarActivity extends BaseActivity {

	private static final String LOG_TAG = "LiturgicalCalendarApp";
	public static final int LOADED_CHAPTER_INDEX = 0;

	public ExpandableListView calendarListView;
	public ImageView todayButton;
	/**
	 * Holds MonthGroup items. A completed parse leaves exactly twelve, January to December, so a
	 * group's index equals its zero-based month.
	 */
	public ArrayList monthGroups;
	/**
	 * Both stay at -1 until onCreate reads the date, and findCurrentMonthGroup only matches months
	 * 0 to 11.
	 */
	public int currentMonth = -1;
	public int currentDay = -1;
	public InterstitialAd interstitialAd;
	public boolean adShown = false;
	/**
	 * Set before the load request and checked together with interstitialAd, so a second load is
	 * not started while one is outstanding.
	 */
	public boolean adLoadRequested = false;
	/**
	 * Set on a back press, and cleared by finishActivity and onResume.
	 */
	public boolean finishPending = false;

	public Handler mainHandler;
	public Handler adHandler;
	/**
	 * The 5-second runnable posted after an ad is shown, kept so it can be removed before
	 * finishing or on destroy.
	 */
	public ActivityTimeoutRunnable pendingAdRunnable;

	// Ad frequency control
	private static final long AD_COOLDOWN_MS = 30000; // 30 seconds cooldown
	/**
	 * With the initial 0, the first back press is never inside the cooldown, because the current
	 * time minus 0 is far above 30000.
	 */
	public long lastAdShownTime = 0;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_liturgy);

		// mainHandler receives the load-result posts and is cleared completely in onDestroy, while
		// adHandler carries the ad timeouts.
		mainHandler = new Handler(Looper.getMainLooper());
		adHandler = new Handler(Looper.getMainLooper());

		try {
			// Initialize views
			calendarListView = (ExpandableListView) findViewById(R.id.expandableListView);
			todayButton = (ImageView) findViewById(R.id.fabToday);

			if (calendarListView == null) {
				Log.e(LOG_TAG, "ExpandableListView not found in layout");
				Toast.makeText(this, "Error: Calendar view not found", Toast.LENGTH_SHORT).show();
			} else if (todayButton == null) {
				Log.e(LOG_TAG, "FAB not found in layout");
			} else {
				// Set up floating action button
				try {
					// The listener is attached only when both the list and the button were found.
					todayButton.setOnClickListener(new TodayClickListener(4, this));
					todayButton.setContentDescription("Go to today's date");
				} catch (Exception e) {
					Log.e(LOG_TAG, "Error setting up FAB", e);
				}
			}

		} catch (Exception e) {
			Log.e(LOG_TAG, "Error initializing views", e);
			Toast.makeText(this, "Error initializing calendar", Toast.LENGTH_SHORT).show();
		}

		try {
			// Get current date
			Calendar calendar = Calendar.getInstance();
			// Calendar.MONTH is zero-based, so January is 0, which matches the index into
			// monthNames and into monthGroups.
			currentMonth = calendar.get(Calendar.MONTH);
			currentDay = calendar.get(Calendar.DAY_OF_MONTH);
			Log.d(LOG_TAG, "Current date: Month=" + currentMonth + ", Day=" + currentDay);
		} catch (Exception e) {
			Log.e(LOG_TAG, "Error getting current date", e);
			// The fallback is January 1.
			currentMonth = 0;
			currentDay = 1;
		}

		// Initialize month groups
		monthGroups = new ArrayList();

		setTitle("Mass Calendar 2025");

		// Load data in background
		new Thread(new CalendarLoadRunnable(this, 1)).start();

		// Set up toolbar
		try {
			if (getActionBarCompat() != null) {
				getActionBarCompat().setHomeEnabled(true);
				getActionBarCompat().showUp();
				getActionBarCompat().setHomeIcon(R.drawable.ic_chevron_left);
			}
		} catch (Exception e) {
			Log.e(LOG_TAG, "Error setting up action bar", e);
		}

		// Load ad in background
		loadInterstitialAd();
	}

	/**
	 * Parses the calendar JSON into month groups.
	 */
	public final void parseCalendarJson(String jsonData) {
		// Parses the text with a JsonReader into a tree and rejects anything after the root value.
		// A non-object root or a missing calendar key is logged and returns with monthGroups
		// untouched. Otherwise the list is cleared and refilled, and any exception is logged and
		// rethrown to the caller.
		try {
			Gson gson = new Gson();
			StringReader stringReader = new StringReader(jsonData);

			JsonElement jsonElement;
			try {
				JsonReader reader = new JsonReader(stringReader);
				jsonElement = Streams.parse(reader);
				// Only the end of the document may follow the root value
				if (!(jsonElement instanceof JsonNull) && reader.peek() != JsonToken.END_DOCUMENT) {
					throw new JsonSyntaxException("Did not consume the entire document.");
				}
			} catch (MalformedJsonException e) {
				// Reader errors are turned into Gson's unchecked exceptions so they reach the
				// outer catch and are rethrown.
				throw new JsonSyntaxException(e);
			} catch (IOException e) {
				throw new JsonIOException(e);
			} catch (NumberFormatException e) {
				throw new JsonSyntaxException(e);
			}

			// A null root, an array, or a primitive ends here with only a log.
			if (!(jsonElement instanceof JsonObject)) {
				Log.e(LOG_TAG, "Root element is not a JSON object");
				return;
			}

			JsonObject rootObject = jsonElement.getAsJsonObject();

			// Get the calendar object
			if (!rootObject.has("2025_liturgical_calendar")) {
				Log.e(LOG_TAG, "JSON data missing '2025_liturgical_calendar' key");
				return;
			}

			// If this key holds a non-object, the cast throws and the
			// outer catch handles it.
			JsonObject calendarObj = (JsonObject) rootObject.get("2025_liturgical_calendar");

			// Parse each month
			String[] monthKeys = {
					"jan 2025", "feb 2025", "mar 2025", "apr 2025",
					"may 2025", "jun 2025", "jul 2025", "aug 2025",
					"sep 2025", "oct 2025", "nov 2025", "dec 2025"
			};

			// Clearing first means a repeated parse replaces the groups instead of appending
			// duplicates.
			monthGroups.clear();

			// Every key adds exactly one group, empty when the month is missing or not an array,
			// which keeps group indexes aligned with month numbers.
			for (int i = 0; i < monthKeys.length; i++) {
				String monthKey = monthKeys[i];
				if (calendarObj.has(monthKey)) {
					JsonElement element = (JsonElement) calendarObj.get(monthKey);

					if (element instanceof JsonArray) {
						JsonArray dailyArray = (JsonArray) element;
						ArrayList days = new ArrayList<>();

						for (JsonElement dayElement : dailyArray) {
							// Non-object entries are skipped silently, and a day that fails to map
							// is logged and dropped, so a month may hold fewer days than its
							// array.
							if (dayElement instanceof JsonObject) {
								try {
									days.add(gson.fromJson(dayElement, LiturgicalDay.class));
								} catch (Exception e) {
									Log.w(LOG_TAG, "Error parsing day data: " + e.getMessage());
								}
							}
						}

						// For example, "jan 2025" becomes "Jan 2025".
						MonthGroup group = new MonthGroup(capitalizeMonthName(monthKey), days);
						monthGroups.add(group);
					} else {
						Log.w(LOG_TAG, "Month data is not an array: " + monthKey);
						monthGroups.add(new MonthGroup(capitalizeMonthName(monthKey), new ArrayList<>()));
					}
				} else {
					Log.w(LOG_TAG, "No data found for month: " + monthKey);
					monthGroups.add(new MonthGroup(capitalizeMonthName(monthKey), new ArrayList<>()));
				}
			}

		} catch (Exception e) {
			Log.e(LOG_TAG, "Error in manual JSON parsing", e);
			// Rethrowing lets loadCalendarFromAssets report the failure with code 0.
			throw e;
		}
	}

	/**
	 * Reads the asset line by line into one string. Dropping the line breaks does not change the
	 * JSON, since newlines only appear as whitespace between tokens.
	 */
	public static void loadCalendarFromAssets(LiturgicalCalendarActivity activity) {
		try {
			InputStream jsonStream = activity.getAssets().open("calendar.json");
			if (jsonStream == null) {
				Log.e(LOG_TAG, "Cannot open calendar.json from assets");
				return;
			}

			BufferedReader reader = new BufferedReader(new InputStreamReader(jsonStream));
			StringBuilder jsonBuilder = new StringBuilder();
			String line;
			while ((line = reader.readLine()) != null) {
				jsonBuilder.append(line);
			}
			jsonStream.close();

			String jsonData = jsonBuilder.toString();
			// An empty file posts code 3, a read failure code 4, and a parse exception code 0. A
			// normal return, including parseCalendarJson's logged early returns, posts nothing
			// here.
			if (jsonData.isEmpty()) {
				Log.e(LOG_TAG, "JSON data is empty.");
				activity.mainHandler.post(new CalendarLoadRunnable(activity, 3));
				return;
			}

			activity.parseCalendarJson(jsonData);

		} catch (IOException e) {
			Log.e(LOG_TAG, "Error reading calendar.json from assets", e);
			activity.mainHandler.post(new CalendarLoadRunnable(activity, 4));
		} catch (Exception e) {
			Log.e(LOG_TAG, "Error parsing JSON data", e);
			activity.mainHandler.post(new CalendarLoadRunnable(activity, 0));
		}
	}

	public final String capitalizeMonthName(String monthKey) {
		// Null or empty input is returned unchanged, so substring is never called on it.
		if (monthKey == null || monthKey.isEmpty()) return monthKey;
		return monthKey.substring(0, 1).toUpperCase() + monthKey.substring(1);
	}

	/**
	 * Returns the index of the first group whose lowercased name contains the abbreviation for
	 * currentMonth. It returns -1 when there is no match, when the month is out of range, or on
	 * error. For example, currentMonth 2 gives "mar", which matches "Mar 2025" at index 2.
	 */
	public final int findCurrentMonthGroup() {
		if (monthGroups == null) return -1;

		try {
			for (int i = 0; i < monthGroups.size(); i++) {
				MonthGroup group = (MonthGroup) monthGroups.get(i);
				if (group == null || group.name == null) continue;

				String monthName = group.name.toLowerCase();
				String[] monthNames = {"jan", "feb", "mar", "apr", "may", "jun",
						"jul", "aug", "sep", "oct", "nov", "dec"};

				if (currentMonth >= 0 && currentMonth < 12 &&
						monthName.contains(monthNames[currentMonth])) {
					return i;
				}
			}
		} catch (Exception e) {
			Log.e(LOG_TAG, "Error finding current month group", e);
		}
		return -1;
	}

	public final void scrollToToday() {
		if (calendarListView == null || monthGroups == null || monthGroups.isEmpty()) {
			Log.w(LOG_TAG, "Cannot scroll to current date: null references or empty data");
			return;
		}

		try {
			int currentGroupIndex = findCurrentMonthGroup();
			if (currentGroupIndex == -1) {
				Log.w(LOG_TAG, "Current month not found in calendar data");
				Toast.makeText(this, "Current month not available in calendar", Toast.LENGTH_SHORT).show();
				return;
			}

			// The group is expanded first because its children are only shown, and only
			// selectable, while the group is expanded.
			if (!calendarListView.isGroupExpanded(currentGroupIndex)) {
				calendarListView.expandGroup(currentGroupIndex);
			}

			if (monthGroups != null && currentGroupIndex >= 0 && currentGroupIndex < monthGroups.size()) {
				try {
					MonthGroup group = (MonthGroup) monthGroups.get(currentGroupIndex);
					if (group != null) {
						List days = group.days;
						if (days != null) {
							for (int i = 0; i < days.size(); i++) {
								// Today's row is selected and scrolled to when the month lists it.
								if (((LiturgicalDay) days.get(i)).day == currentDay) {
									calendarListView.setSelectedChild(currentGroupIndex, i, true);
									return;
								}
							}
						}
					}
				} catch (Exception e) {
					Log.e(LOG_TAG, "Error finding current day in month", e);
				}
			}

			try {
				// Packed and flat positions differ once earlier groups are expanded, so the group
				// index is converted before scrolling.
				long groupPosition = ExpandableListView.getPackedPositionForGroup(currentGroupIndex);
				int flatPosition = calendarListView.getFlatListPosition(groupPosition);
				if (flatPosition != ExpandableListView.INVALID_POSITION) {
					calendarListView.smoothScrollToPosition(flatPosition);
				}
			} catch (Exception e) {
				Log.e(LOG_TAG, "Error scrolling to month group", e);
			}
			// This warning is logged whenever no day matched, whether or not the group scroll
			// succeeded.
			Log.w(LOG_TAG, "Current day not found, scrolled to month group");
		} catch (Exception e) {
			Log.e(LOG_TAG, "Error scrolling to current date", e);
			Toast.makeText(this, "Error navigating to today's date", Toast.LENGTH_SHORT).show();
		}
	}

	public final void loadInterstitialAd() {
		// Returns early when an ad is already held or a request is outstanding.
		if (adLoadRequested || interstitialAd != null) {
			return;
		}
		adLoadRequested = true;
		AdRequest request = new AdRequest(new DispatchHolder(26));

		final ActivityTimeoutRunnable timeoutRunnable = new ActivityTimeoutRunnable(this, 0);
		// A 3-second timeout is posted on adHandler and the same runnable is handed to the load
		// callback.
		adHandler.postDelayed(timeoutRunnable, 3000);

		InterstitialAd.load(this, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", request, new InterstitialAdCallback(this, timeoutRunnable, 1));
	}

	@Override
	public final void onBackPressed() {
		finishPending = true;

		// Check if ad was shown recently
		long timeSinceLastAd = System.currentTimeMillis() - lastAdShownTime;
		if (timeSinceLastAd < AD_COOLDOWN_MS) {
			Log.d(LOG_TAG, "Ad cooldown active, finishing activity directly");
			finishActivity();
			return;
		}

		// The ad is shown only when one is loaded and the activity is still alive. After showing
		// it, the method returns without finishing and replaces any earlier 5-second runnable. If
		// show throws, control falls through to finishActivity.
		if (interstitialAd != null && !isDestroyed() && !isFinishing()) {
			try {
				Log.d(LOG_TAG, "Showing interstitial ad on back press");
				interstitialAd.show(this);
				if (pendingAdRunnable != null) adHandler.removeCallbacks(pendingAdRunnable);
				pendingAdRunnable = new ActivityTimeoutRunnable(this, 1);
				adHandler.postDelayed(pendingAdRunnable, 5000);
				return;
			} catch (Exception e) {
				Log.e(LOG_TAG, "Error showing interstitial ad", e);
			}
		} else {
			Log.d(LOG_TAG, "No ad available, finishing activity");
		}
		finishActivity();
	}

	public final void finishActivity() {
		try {
			// The pending ad timer is removed first so it cannot fire after the activity has gone
			// back.
			if (pendingAdRunnable != null) adHandler.removeCallbacks(pendingAdRunnable);
			finishPending = false;
			super.onBackPressed();
		} catch (Exception e) {
			Log.e(LOG_TAG, "Error finishing activity", e);
			// If the default back handling throws, finish() still closes the activity.
			finish();
		}
	}

	@Override
	public final void onResume() {
		super.onResume();
		finishPending = false;
		// Reload ad if needed
		if (interstitialAd == null && !adLoadRequested) {
			loadInterstitialAd();
		}
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		// Removing every mainHandler post stops queued load results from running after destroy.
		// The ad's callback is detached and the reference dropped.
		if (mainHandler != null) mainHandler.removeCallbacksAndMessages(null);
		if (adHandler != null && pendingAdRunnable != null) adHandler.removeCallbacks(pendingAdRunnable);
		if (interstitialAd != null) {
			interstitialAd.setFullScreenContentCallback(null);
			interstitialAd = null;
		}
	}

	@Override
	public final boolean onOptionsItemSelected(android.view.MenuItem item) {
		// The toolbar up arrow goes through onBackPressed, so the ad and cooldown rules apply to
		// it as well.
		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
