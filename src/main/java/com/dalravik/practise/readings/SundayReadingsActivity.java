package com.dalravik.practise.readings;

import android.database.SQLException;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalravik.practise.R;
import com.google.android.gms.ads.MobileAds;

import ads.AdLoadRequest;

import app.back.AdTimeoutRunnable;

import app.bible.adapter.BookmarkStore;
import app.bible.adapter.DismissClickListener;

import app.font.PostedTask;

import app.bible.verse.HighlightTask;

import app.bridge.BaseActivity;
import app.bridge.RequestConfig;

import interstitial.InterstitialAd2;

import app.listeners.AdsInitListener;

import app.novena.NovenaAdapter;

import app.reading.ReadingClickListener;
import app.reading.ScrollToTopTask;

import app.scroll.ScrollViewUtils;

import i7.g_2;

import app.ui.AdLoadCallback;

import app.util.DateUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

/**
 * An activity to display Bible readings scheduled for Sunday,
 * with standard AdMob interstitial ads.
 */
public class SundayReadingsActivity extends BaseActivity {
    private static final String TAG = "SundayReadingsActivity";

    public static final int DEFAULT_STATE = 0;

    // Make sure these keys match your MainActivity
    public static final String EXTRA_SCROLL_READING_ID = "extra_scroll_reading_id";
    /**
     * -1 marks "no target reading passed", so a reading whose id is -1 can never be scrolled to
     * from the intent.
     */
    public static final int DEFAULT_VALUE = -1;
    public BookmarkStore databaseHelper;
    public NovenaAdapter readingsAdapter;
    public RecyclerView recyclerView;
    public TextView emptyView;

    // AdMob fields
    public InterstitialAd2 interstitialAd;
    public boolean adReady = false;
    public boolean adLoading = false;
    public boolean adEnabled = false;
    public Handler adHandler;
    public AdTimeoutRunnable adTimeoutRunnable;
    public int adRetryCount = 0;
    private g_2 sundayPromptDialog;


    /**
     * Creates a fallback view for the bottom sheet if the inflation fails
     */
    public final LinearLayout createFallbackBottomSheetView(String date, final int readingId, g_2 dialog) {
        try {
            // Create a simple vertical LinearLayout programmatically
            LinearLayout layout = new LinearLayout(this);
            layout.setOrientation(LinearLayout.VERTICAL);
            // setPadding and setMargins take raw pixels, so these spacings vary with screen
            // density. setTextSize(16) is in sp.
            layout.setPadding(48, 48, 48, 48);

            // Create message TextView
            TextView messageView = new TextView(this);
            // The fallback reuses the same ids as the inflated layout, so the findViewById lookups
            // in onCreate succeed on either path.
            messageView.setId(R.id.messageTextView);
            messageView.setTextSize(16);
            messageView.setPadding(0, 0, 0, 32);

            // Format current date
            String currentDate = new SimpleDateFormat("MM/dd/yyyy", Locale.getDefault()).format(new Date());
            // onCreate overwrites this text with the same message after looking the view up, so
            // both strings have to be kept in step.
            messageView.setText("Today is " + currentDate + ". Would you like to go to the reading for Sunday, " + date + "?");
            layout.addView(messageView);

            // Create button container
            LinearLayout buttonLayout = new LinearLayout(this);
            buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
            buttonLayout.setGravity(Gravity.END);

            // Create No button
            Button noButton = new Button(this);
            noButton.setId(R.id.noButton);
            noButton.setText("No");
            noButton.setOnClickListener(new DismissClickListener(dialog, 18));

            // Add margins to the no button
            LinearLayout.LayoutParams noParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            noParams.setMargins(0, 0, 16, 0);
            noButton.setLayoutParams(noParams);
            buttonLayout.addView(noButton);

            // Create Yes button
            Button yesButton = new Button(this);
            yesButton.setId(R.id.yesButton);
            yesButton.setText("Yes");
            // onCreate later calls setOnClickListener on these same buttons, replacing the
            // listeners set here and on the No button.
            yesButton.setOnClickListener(new ReadingClickListener(this, readingId, dialog, 1));
            buttonLayout.addView(yesButton);

            layout.addView(buttonLayout);
            return layout;
        } catch (Exception e) {
            Log.e(TAG, "Error creating fallback bottom sheet view", e);
            // A null return makes onCreate abandon the Sunday prompt.
            return null;
        }
    }


    public final void loadInterstitialAd() {
        if (!adEnabled || adLoading || isDestroyed() || isFinishing()) {
            Log.d(TAG, "Cannot load ad - conditions not met");
            return;
        }

        // Limit retry attempts to avoid excessive failures
        if (adRetryCount >= 3) {
            Log.w(TAG, "Max ad retry count reached, stopping ad loading attempts");
            return;
        }

        // adRetryCount is incremented on every attempt and nothing in this class resets it. So at
        // most three loads are requested per activity instance, and the fourth call returns at the
        // limit check.
        try {
            // Flags are set before any request is made, so a second call during loading returns at
            // the adLoading guard and never posts a second timeout.
            adLoading = true;
            adReady = false;
            adRetryCount++;

            Log.d(TAG, "Loading interstitial ad - Attempt " + adRetryCount);

            // Create new timeout handler
            adTimeoutRunnable = new AdTimeoutRunnable(29, this);
            // The timeout is 8000 ms, which is 8 seconds, on the main-looper handler. The catch
            // below removes it, so a request that throws leaves no pending timeout.
            adHandler.postDelayed(adTimeoutRunnable, 8000); // Timeout after 8 seconds

            RequestConfig requestConfig = new RequestConfig(26);
            AdLoadRequest adRequest = new AdLoadRequest(requestConfig);
            InterstitialAd2.load(this,
                    "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX",
                    adRequest,
                    new AdLoadCallback(8, this));

        } catch (Exception e) {
            Log.e(TAG, "Error loading interstitial ad", e);
            // Clearing adLoading lets onResume try again later. The retry count stays incremented,
            // so a throwing attempt still counts toward the limit of three.
            adLoading = false;
            adReady = false;
            if (adHandler != null && adTimeoutRunnable != null) {
                adHandler.removeCallbacks(adTimeoutRunnable);
            }
        }
    }

    /**
     * Scrolls the RecyclerView to the item with the specified reading ID.
     * @param readingIdToScroll The ID of the reading to scroll to.
     */
    public final void scrollToReadingId(int readingIdToScroll) {
        Log.d(TAG, "scrollToReadingId called for ID: " + readingIdToScroll);
        // Use findPositionById from NovenaAdapter
        int position = readingsAdapter.findPositionById(readingIdToScroll);

        // NO_POSITION (-1) means the id is not in the adapter's current list.
        if (position != RecyclerView.NO_POSITION) {
            Log.d(TAG, "Found position " + position + " for reading ID " + readingIdToScroll + ". Scrolling...");
            // Use a post runnable to ensure layout is ready
            recyclerView.post(new PostedTask(this, position, 4));
        } else {
            Log.w(TAG, "Reading with ID " + readingIdToScroll + " not found in the current list. Cannot scroll.");
            Toast.makeText(this, "Sunday reading not found in list.", Toast.LENGTH_SHORT).show();
        }
    }

    // Method to show interstitial ad
    public final void showInterstitialAd() {
        try {
            // The ad is shown only when one has loaded and the activity can still host it.
            // Otherwise navigation continues with no ad.
            if (interstitialAd != null && adReady && !isDestroyed() && !isFinishing()) {
                Log.d(TAG, "Showing interstitial ad");

                interstitialAd.show(this);

            } else {
                Log.d(TAG, "Interstitial ad not ready to show");
            }
        } catch (Exception e) {
            Log.e(TAG, "Error showing interstitial ad", e);

        }
    }
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sunday_readings);

        // Set up Action Bar using ActionBarHelper
        if (getActionBarHelper() != null) {
            getActionBarHelper().setHomeEnabled(true);
            getActionBarHelper().setTitleText("Sunday Readings");

            // Set home_as_up_indicator to chevron_left icon
            try {
                getActionBarHelper().setHomeIcon(R.drawable.ic_chevron_left);
            } catch (Exception e) {
                Log.e(TAG, "Error setting home as up indicator icon", e);
            }

            // Set action bar background color
            try {
                getActionBarHelper().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.gray)));
            } catch (Exception e) {
                Log.e(TAG, "Error setting Action Bar background color", e);
            }
        } else {
            Log.w(TAG, "ActionBar is null, cannot set properties.");
        }


        // Initialize Database Helper
        try {
            databaseHelper = new BookmarkStore(this,9);
        } catch (Exception e) {
            Log.e(TAG, "Failed to initialize database helper", e);
            Toast.makeText(this, "Failed to initialize database: " + e.getMessage(), Toast.LENGTH_LONG).show();
            finish(); // Finish if database is crucial and fails to initialize
        }

        // Ensure databaseHelper is not null *after* potential failure
        if (databaseHelper == null) {
            Log.e(TAG, "DatabaseHelper is null after initialization attempt.");
            // Finish the activity if we can't get the operational databaseHelper
            // and it hasn't already been finished by the catch block.
            if (!isFinishing()) {
                Toast.makeText(this, "Database not available.", Toast.LENGTH_LONG).show();
                finish();
            }
            // Execution continues; subsequent DB operations are skipped.
        }

        // Initialize Views
        try {
            recyclerView = findViewById(R.id.sunday_readings_recycler_view);
            emptyView = findViewById(R.id.empty_view);

            // Fail early if the views are missing from the layout
            Objects.requireNonNull(recyclerView, "RecyclerView not found in layout");
            Objects.requireNonNull(emptyView, "Empty view TextView not found in layout");

            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            // Add divider item decoration
            recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));


            // Initialize Adapter
            readingsAdapter = new NovenaAdapter(this, new ArrayList<>(), 2);
            recyclerView.setAdapter(readingsAdapter);

            RecyclerView recyclerView1 = recyclerView;
            // Apply OverscrollDecoratorHelper if the RecyclerView is not null
            if (recyclerView1 != null) {
                 ScrollViewUtils.applyOverscroll(recyclerView1);
            } else {
                Log.w(TAG, "RecyclerView is null, cannot apply OverscrollDecoratorHelper.");
            }

        } catch (Exception e) {
            Log.e(TAG, "Error initializing views", e);
            Toast.makeText(this, "Error setting up UI: " + e.getMessage(), Toast.LENGTH_LONG).show();
            // Note: We don't finish the activity here if initialization fails,
            // but subsequent code might fail due to null views.
        }

        // Initialize AdMob
        try {
             // adEnabled starts false, and this class only ever sets it to false. Until something
             // else enables it, both loadInterstitialAd and the onResume load return at once.
             MobileAds.initialize(this, new AdsInitListener(this, 13));

            // Initialize handler for ad timeouts
            adHandler = new Handler(Looper.getMainLooper());

        } catch (Exception e) {
            Log.e(TAG, "Error initializing Google AdMob", e);
            // Continue even if Google Ads fail to initialize
        }


        // =========================================================================
        // Logic to load and display Sunday readings (from database)
        // =========================================================================

        // Get the target reading ID that was passed
        int targetReadingId = getIntent().getIntExtra(EXTRA_SCROLL_READING_ID, DEFAULT_VALUE);

        // Use the helper to load readings and scroll to the target position
        // Ensure databaseHelper is not null before attempting this.
        if (databaseHelper != null) {
            try {
                // loadAll is called statically. The databaseHelper instance only decides whether
                // the call happens at all.
                ArrayList sundayReadings = BookmarkStore.loadAll();

                // Update the adapter
                readingsAdapter.updateReadings(sundayReadings);

                // Determine UI visibility and scroll based on the loaded readings
                if (!sundayReadings.isEmpty()) {
                    recyclerView.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                    Log.d(TAG, "Successfully loaded " + sundayReadings.size() + " Sunday readings.");
                    if (targetReadingId !=DEFAULT_VALUE) {
                        // Find the position of the target ID using the adapter's method
                        int scrollPosition = readingsAdapter.findPositionById(targetReadingId);
                        if (scrollPosition != RecyclerView.NO_POSITION) {
                            final int finalScrollPosition = scrollPosition;
                            // Post to ensure layout is ready
                            recyclerView.post(new HighlightTask(this, finalScrollPosition, targetReadingId, 3));
                        } else {
                            Log.w(TAG, "Could not find reading with ID: " + targetReadingId + " in the loaded list.");
                            // Fallback to scrolling to top if target not found
                            recyclerView.post(new ScrollToTopTask(this, 0));
                        }
                    } else {
                        // If no target ID is provided, scroll to the top after layout
                        recyclerView.post(new ScrollToTopTask(this, 1));
                        Log.d(TAG, "No target reading ID provided, posted scroll to the first reading.");
                    }
                } else {
                    // No readings found
                    recyclerView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                    emptyView.setText(R.string.no_sunday_readings);
                    Log.d(TAG, "No Sunday readings found in the database.");
                }
            } catch (SQLException e) {
                Log.e(TAG, "Database error while loading Sunday readings", e);
                recyclerView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
                emptyView.setText(getResources().getString(R.string.error_loading_readings) + ": Database error.");
                Toast.makeText(this, "Database error loading Sunday readings.", Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                // Catch any other unexpected errors
                Log.e(TAG, "An unexpected error occurred while loading Sunday readings", e);
                recyclerView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
                // getMessage() may be null, in which case the text ends with ": null".
                emptyView.setText(getResources().getString(R.string.error_loading_readings) + ": " + e.getMessage()); // Append exception message
                Toast.makeText(this, "An unexpected error occurred.", Toast.LENGTH_SHORT).show();
            }
        } else {
            // Handle the case where databaseHelper is null from the start
            Log.e(TAG, "DatabaseHelper is null, cannot load Sunday readings.");
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            emptyView.setText("Database not available.");
        }


        // =========================================================================
        // Logic for Sunday Prompt Bottom Sheet (using DateUtils)
        // This section executes when the activity is launched
        // =========================================================================
        try {
            String[] sundayInfo = DateUtils.getSundayInfo();

            // Exactly two entries are expected: the Sunday date, then the reading id as a string.
            // Anything else skips the prompt with only a log line.
            if (sundayInfo == null || sundayInfo.length != 2) {
                Log.w(TAG, "Could not get Sunday info from DateUtils.");
            } else {
                String sundayDate = sundayInfo[0];
                String readingIdStr = sundayInfo[1];

                int readingId;
                try {
                    readingId = Integer.parseInt(readingIdStr);
                } catch (NumberFormatException e) {
                    Log.e(TAG, "Invalid reading ID format: " + readingIdStr, e);
                    Toast.makeText(this, "Error with reading ID.", Toast.LENGTH_SHORT).show();
                    // This return leaves onCreate entirely. That skips nothing else, because the
                    // prompt is the last section.
                    return; // Exit if ID is invalid
                }


                g_2 bottomSheetDialog = new g_2(this, R.style.BottomSheetDialog_Rounded);

                View bottomSheetView = null;
                LayoutInflater inflater = getLayoutInflater();
                try {
                    // The view is inflated with a null parent, so the layout's root layout params
                    // are ignored. The dialog's setContentView supplies them instead.
                    bottomSheetView = inflater.inflate(R.layout.your_bottom_sheet_layout, null);
                } catch (Exception e) {
                    Log.e(TAG, "Error inflating bottom sheet layout", e);
                    // Fall back to programmatically creating the view
                    bottomSheetView = createFallbackBottomSheetView(sundayDate, readingId, bottomSheetDialog);
                }
                // bottomSheetView is null only when inflation failed and the fallback also failed,
                // so no prompt is shown.
                if (bottomSheetView == null) return; // Exit if no view could be created

                // Check that the expected views exist
                TextView messageTextView = bottomSheetView.findViewById(R.id.messageTextView);
                Button yesButton = bottomSheetView.findViewById(R.id.yesButton);
                Button noButton = bottomSheetView.findViewById(R.id.noButton);

                // A layout that lacks any of the three ids aborts the prompt instead of throwing
                // later.
                if (messageTextView == null || yesButton == null || noButton == null) {
                    Log.e(TAG, "One or more views not found in bottom sheet layout");
                    Toast.makeText(this, "Error setting up Sunday prompt.", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Format current date for the message
                String currentDate = new SimpleDateFormat("MM/dd/yyyy", Locale.getDefault()).format(new Date());
                messageTextView.setText("Today is " + currentDate + ". Would you like to go to the reading for Sunday, " + sundayDate + "?");

                bottomSheetDialog.setContentView(bottomSheetView);

                // Set listeners for the buttons
                final int finalReadingId = readingId;
                yesButton.setOnClickListener(new ReadingClickListener(this, finalReadingId, bottomSheetDialog, 0));
                noButton.setOnClickListener(new DismissClickListener(bottomSheetDialog, 17));

                bottomSheetDialog.show();
                sundayPromptDialog = bottomSheetDialog;
            }

        } catch (Exception e) {
            Log.e(TAG, "Error prompting user for Sunday reading", e);
            e.printStackTrace();
            Toast.makeText(this, "Error displaying Sunday prompt.", Toast.LENGTH_SHORT).show();
        }


    }

    @Override
    public final void onBackPressed() {
        // Show interstitial ad when the Sunday Readings toolbar button is pressed or the back button is pressed
        showInterstitialAd();
        // The ad is asked to show before super starts finishing the activity.
        super.onBackPressed(); // Call super after showing ad
    }
  

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the action bar home button enabled in onCreate.
        if (item.getItemId() == android.R.id.home) {
            // Show interstitial ad when the Sunday Readings toolbar button is pressed
            showInterstitialAd();

            // Then navigate back
            onBackPressed();
            // Returning true stops this item from being dispatched any further.
            return true; // Consume the event
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onDestroy() {
        // Clean up AdMob resources
        try {
            if (adHandler != null && adTimeoutRunnable != null) {
                adHandler.removeCallbacks(adTimeoutRunnable);
                adHandler = null;
                adTimeoutRunnable = null;
            }
            if (interstitialAd != null) {
                interstitialAd = null;
            }
            // With these flags cleared, a late call to loadInterstitialAd or showInterstitialAd
            // returns at its guard instead of using a destroyed activity.
            adReady = false;
            adLoading = false;
            adEnabled = false;
        } catch (Exception e) {
            Log.e(TAG, "Error cleaning up AdMob resources", e);
        }

        if (databaseHelper != null) {
            // The helper is set to null only after close() succeeds. If close() throws, the field
            // keeps the reference.
            try {
                databaseHelper.close();
                databaseHelper = null;
            } catch (Exception e) {
                Log.e(TAG, "Error closing database", e);
            }
        }

        if (sundayPromptDialog != null && sundayPromptDialog.isShowing()) {
            sundayPromptDialog.dismiss();
        }
        sundayPromptDialog = null;

        super.onDestroy();
    }
    @Override
    public final void onPause() {
        // This method is called when the activity goes into the background
        super.onPause();
    }

    @Override
    public final void onResume() {
        // This method is called when activity returns to foreground
        super.onResume();

        // Load ad if it's not already loaded or loading
        if (adEnabled && !adReady && !adLoading) {
            loadInterstitialAd();
        }
    }
  
}
