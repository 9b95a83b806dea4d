/*
 * Shows the benediction prayers screen and keeps three reader settings, font size, keep-screen-on
 * and night mode, in a private SharedPreferences file. onCreate loads these settings before it
 * inflates the layout, because night mode decides the theme and the theme can only be chosen
 * before the views exist. The toolbar and settings are then applied, onResume applies them again,
 * and onPause and back navigation save them. Menu actions change a field, save it with a
 * synchronous commit, and apply it again. Night mode instead restarts the activity with its own
 * intent. Font size is pushed recursively into every TextView and clamped to between 8 and 48 sp.
 */
package com.dalravik.practise;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import app.bridge.BaseActivity;

import com.bumptech.glide.c_2;

import java.util.Objects;

import actionbar.ActionBarHelper;

import app.util.LogHelper;

/**
 * Benediction prayers screen with font size, keep screen on and night mode settings
 */
public class BenedictionActivity extends BaseActivity {

    public static final int FLAG_NONE = 0;

    // UI references
    public ScrollView scrollView;

    // Preferences
    public SharedPreferences preferences;

    // Settings
    public boolean keepScreenOn = false;
    public boolean nightMode = false;
    /**
     * Default of 16 sp. The same value is used when loading fails, when clamping throws and when
     * changeFontSize falls back.
     */
    public int fontSize = 16;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Setup is wrapped in one try block. initPreferences rethrows its failure, so a missing
        // preferences store ends up in the catch below, which shows a toast and finishes the
        // activity.
        try {
            // Initialize preferences with error handling
            initPreferences();
            // Must run before setTheme, because nightMode is read from the stored settings and not
            // from any earlier state.
            loadPreferences();

            // Apply theme before setting content view with safety check
            try {

                // Called before setContentView so the layout inflates with the chosen dark or
                // light style. Changing the theme later would not restyle views that already
                // exist.
                if (nightMode) {
                    setTheme(R.style.BenedictionTheme_Dark);
                } else {
                    setTheme(R.style.BenedictionTheme_Light);
                }
            } catch (Exception e) {
                Log.w("BenedictionActivity", "Error applying theme, using default: " + e.getMessage());
                // Continue with default theme
            }

            setContentView(R.layout.activity_benediction);

            // Initialize views with null checks
            try {
                // scrollView can stay null if the layout lacks the id. Every later scroll action
                // checks for null before use.
                scrollView = findViewById(R.id.scroll_view);
                if (scrollView != null) {
                    scrollView.setSmoothScrollingEnabled(true);
                } else {
                    Log.w("BenedictionActivity", "ScrollView not found in layout");
                }
            } catch (Exception e) {
                Log.e("BenedictionActivity", "Error initializing views: " + e.getMessage(), e);
            }

            // Setup UI components
            setupToolbar();
            // Runs after setupToolbar, so the toolbar and any custom action bar view already exist
            // when the font size is pushed into them.
            applySettings();

        } catch (Exception e) {
            LogHelper.logError(e, new StringBuilder("Error in onCreate: "), "BenedictionActivity", e);
            try {
                Log.e("BenedictionActivity", "Critical error: Failed to initialize activity");
                // showToast runs before finish(), while isFinishing() is still false, so the
                // message still appears.
                showToast("An error occurred. Please restart the app.");
                finish();
            } catch (Exception finishEx) {
                Log.e("BenedictionActivity", "Error handling critical error: " + finishEx.getMessage(), finishEx);
                finish(); // Force finish even if cleanup fails
            }
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        try {
            getMenuInflater().inflate(R.menu.benediction_menu, menu);
        
        // Update menu items state with null checks
        if (menu != null) {
            try {
                MenuItem keepScreen = menu.findItem(R.id.action_keep_screen_on);
                if (keepScreen != null) {
                    // Checked states mirror the current fields. The toggle methods call
                    // invalidateOptionsMenu so this method runs again and the checkmarks follow
                    // the new values.
                    keepScreen.setChecked(keepScreenOn);
                }
                
                    MenuItem nightModeItem = menu.findItem(R.id.action_night_mode);
                    if (nightModeItem != null) {
                        nightModeItem.setChecked(nightMode);
                    }
                } catch (Exception e) {
                    Log.e("BenedictionActivity", "Error updating menu items: " + e.getMessage(), e);
                    // Continue with default menu state
                }
            }

            return true;
        } catch (Exception e) {
            LogHelper.logError(e, new StringBuilder("Error creating options menu: "), "BenedictionActivity", e);
            // Returning false means no menu is shown for this activity.
            return false;
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item == null) {
            return super.onOptionsItemSelected(item);
        }

        try {
            final int itemId = item.getItemId();

            // Home and font size actions
            if (itemId == android.R.id.home) {
                // Routed through onBackPressed so the settings are saved and the slide transition
                // is used, the same as the hardware back key.
                onBackPressed();
                return true;
            } else if (itemId == R.id.action_font_size_small) {
                // The four sizes, 14, 16, 20 and 24, all lie inside the clamp range of 8 to 48, so
                // changeFontSize stores them unchanged.
                changeFontSize(14);
                return true;
            } else if (itemId == R.id.action_font_size_medium) {
                changeFontSize(16);
                return true;
            } else if (itemId == R.id.action_font_size_large) {
                changeFontSize(20);
                return true;
            } else if (itemId == R.id.action_font_size_extra_large) {
                changeFontSize(24);
                return true;
            }
            // Toggle keep screen on
            else if (itemId == R.id.action_keep_screen_on) {
                toggleKeepScreenOn();
                return true;
            }
            // Night mode
            else if (itemId == R.id.action_night_mode) {
                toggleNightMode();
                return true;
            }
            // Scroll to top
            else if (itemId == R.id.action_scroll_to_top) {
                try {
                    if (scrollView != null) {
                        // Scrolls with animation to the top-left corner of the content.
                        scrollView.smoothScrollTo(0, 0);
                        Log.d("BenedictionActivity", "Scrolled to top");
                    } else {
                        Log.w("BenedictionActivity", "ScrollView is null, cannot scroll to top");
                    }
                } catch (Exception e) {
                    Log.e("BenedictionActivity", "Error scrolling to top: " + e.getMessage(), e);
                }
                return true;
            }
            // Scroll to bottom
            else if (itemId == R.id.action_scroll_to_bottom) {
                try {
                    if (scrollView != null) {
                        // The full scroll is queued with post, so it runs later on the UI thread
                        // instead of inside the menu callback. The runnable checks nothing for
                        // null itself; it relies on scrollView having been non-null when it was
                        // queued.
                        scrollView.post(new Runnable() {
                            @Override
                            public void run()  {
                                try {
                                    scrollView.fullScroll(View.FOCUS_DOWN) ;
                                } catch (Exception ex) {
                                    Log.e("BenedictionActivity", "Error in scroll runnable: " + ex.getMessage(), ex);
                                }
                            }
                        });
                    } else {
                        Log.w("BenedictionActivity", "ScrollView is null, cannot scroll to bottom");
                    }
                } catch (Exception e) {
                    Log.e("BenedictionActivity", "Error scrolling to bottom: " + e.getMessage(), e);
                }
                return true;
            }
            // Share
            else if (itemId == R.id.action_share) {
                shareContent();
                return true;
            }
            // About
            else if (itemId == R.id.action_about) {
                try {
                    showToast("Benediction Prayers\nTraditional Catholic Liturgy");
                } catch (Exception e) {
                    Log.e("BenedictionActivity", "Error showing about: " + e.getMessage(), e);
                }
                return true;
            }
        } catch (Exception e) {
            LogHelper.logError(e, new StringBuilder("Error handling menu selection: "), "BenedictionActivity", e);
        }

        // Reached for ids not matched above, and also after an exception in any branch, so the
        // base class still gets the item.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onBackPressed() {
        try {
            // Save preferences before leaving
            savePreferences();
            super.onBackPressed();
            // Called after the finish started by super, so this slide animation replaces the
            // default exit transition.
            overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
            Log.d("BenedictionActivity", "Back pressed, preferences saved");
        } catch (Exception e) {
            LogHelper.logError(e, new StringBuilder("Error in onBackPressed: "), "BenedictionActivity", e);
            super.onBackPressed(); // Always call super to ensure back navigation works
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        try {
            // Saving on every pause keeps the stored values current even when the activity is left
            // by some route other than back.
            savePreferences(); // Save any changes with error handling
            Log.d("BenedictionActivity", "Activity paused, preferences saved");
        } catch (Exception e) {
            LogHelper.logError(e, new StringBuilder("Error in onPause: "), "BenedictionActivity", e);
            // Continue with normal pause behavior
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        try {
            // Applies the settings again each time the activity returns to the foreground, so the
            // window flag and text sizes match the fields.
            applySettings(); // Reapply settings with error handling
            Log.d("BenedictionActivity", "Activity resumed, settings applied");
        } catch (Exception e) {
            LogHelper.logError(e, new StringBuilder("Error in onResume: "), "BenedictionActivity", e);
            // Continue with normal resume behavior
        }
    }

    @Override
    public final void onDestroy() {
        try {
            // Clear any flags that might have been set
            if (getWindow() != null) {
                // Clearing the keep-screen-on flag here means the window does not keep the screen
                // awake after this activity is gone.
                getWindow().clearFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
            
            // Clear references
            scrollView = null;
            preferences = null;
            
            Log.d("BenedictionActivity", "Activity destroyed, resources cleared");
        } catch (Exception e) {
            Log.e("BenedictionActivity", "Error in onDestroy: " + e.getMessage(), e);
        } finally {
            // In finally, so super.onDestroy() runs even when the cleanup above throws.
            super.onDestroy();
        }
    }

    /**
     * Toggle keep screen on setting
     */
    public final void toggleKeepScreenOn() {
        try {
            // The order is flip, save, apply the window flag, then refresh the menu. The stored
            // value and the checkmark therefore match what the window does.
            keepScreenOn = !keepScreenOn;
            savePreferences();
            applySettings();
            
            String message = keepScreenOn ? "Screen will stay on" : "Screen timeout restored";
            showToast(message);
            invalidateOptionsMenu();
            
            Log.d("BenedictionActivity", "Keep screen on toggled to: " + keepScreenOn);
        } catch (Exception e) {
            LogHelper.logError(e, new StringBuilder("Error toggling keep screen on: "), "BenedictionActivity", e);
        }
    }

    /**
     * Toggle night mode
     */
    public final void toggleNightMode() {
        try {
            // Saved before the restart because the new instance reads nightMode from preferences
            // in onCreate, and that is where the theme is chosen.
            nightMode = !nightMode;
            savePreferences();
            
            // Safely restart activity
            Intent intent = getIntent();
            if (intent != null) {
                // finish() followed by startActivity with the same intent recreates the screen, so
                // the new theme takes effect. The fade animation covers the swap.
                finish();
                startActivity(intent);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            } else {
                Log.e("BenedictionActivity", "Intent is null, cannot restart activity");
            }

            Log.d("BenedictionActivity", "Night mode toggled to: " + nightMode);
        } catch (Exception e) {
            LogHelper.logError(e, new StringBuilder("Error toggling night mode: "), "BenedictionActivity", e);
            // Continue without restart
        }
    }

    /**
     * Apply all settings
     */
    public final void applySettings() {
        try {
            // Each of the three apply steps has its own try block, so one failing does not stop
            // the others.
            applyKeepScreenOn();
            applyFontSize();
            applyColorScheme();
        } catch (Exception e) {
            LogHelper.logError(e, new StringBuilder("Error applying settings: "), "BenedictionActivity", e);
            // Continue with default settings
        }
    }

    /**
     * Apply keep screen on setting
     */
    public final void applyKeepScreenOn() {
        try {
            if (getWindow() != null) {
                if (keepScreenOn) {
                    getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                } else {
                    getWindow().clearFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                }
            } else {
                Log.w("BenedictionActivity", "Window is null, cannot apply keep screen on setting");
            }
        } catch (Exception e) {
            LogHelper.logError(e, new StringBuilder("Error applying keep screen on setting: "), "BenedictionActivity", e);
            // Continue without screen on setting
        }
    }

    /**
     * Apply color scheme based on night mode
     */
    public final void applyColorScheme() {
        try {
            if (getWindow() != null) {
                int statusBarColor;
                // In night mode the status bar takes the theme's statusBarColor when that
                // attribute resolves. Otherwise it uses the status_bar color resource, which light
                // mode always uses.
                if (nightMode) {
                    TypedValue value = new TypedValue();
                    statusBarColor = getTheme().resolveAttribute(android.R.attr.statusBarColor, value, true)
                            ? value.data : c_2.p(this, R.color.status_bar);
                } else {
                    statusBarColor = c_2.p(this, R.color.status_bar);
                }

                // Applied to the window every time settings are applied, including on each resume.
                getWindow().setStatusBarColor(statusBarColor);
            } else {
                Log.w("BenedictionActivity", "Window is null, cannot apply color scheme");
            }
        } catch (Exception e) {
            LogHelper.logError(e, new StringBuilder("Error applying color scheme: "), "BenedictionActivity", e);
            // Continue with default color scheme
        }
    }

    /**
     * Clamp font size to valid range
     */
    public static int clampFontSize(int size) {
        try {
            // Examples: 5 returns 8, 60 returns 48, and 20 is returned unchanged. Both bounds are
            // inclusive.
            if (size < 8) {
                Log.w("BenedictionActivity", "Font size too small (" + size + "), using minimum: 8");
                return 8;
            }
            if (size > 48) {
                Log.w("BenedictionActivity", "Font size too large (" + size + "), using maximum: 48");
                return 48;
            }
            return size;
        } catch (Exception e) {
            LogHelper.logSevere(e, new StringBuilder("Error validating font size, using default: "), "BenedictionActivity");
            // This fallback matches the 16 sp default used elsewhere.
            return 16; // Return default font size on error
        }
    }

    /**
     * Apply font size to all text views
     */
    public final void applyFontSize() {
        try {
            // Update root view and all its children
            View rootView = findViewById(android.R.id.content);

            if (rootView != null) {
                applyFontSizeToView(rootView, fontSize);
            } else {
                Log.w("BenedictionActivity", "Root view is null");
            }

            // Update toolbar with null check
            Toolbar toolbar = findViewById(R.id.toolbar_benediction);
            if (toolbar != null) {
                applyFontSizeToView(toolbar, fontSize);
            }

            // Update action bar with null check
            ActionBarHelper actionBar = getActionBarHelper();
            if (actionBar != null) {
                try {
                    // A custom action bar view sits outside the content container, so it gets its
                    // own pass.
                    View customView = actionBar.getCustomView();
                    if (customView != null) {
                        applyFontSizeToView(customView, fontSize);
                    }
                } catch (Exception e) {
                    Log.w("BenedictionActivity", "Error applying font to action bar: " + e.getMessage());
                    // Continue without updating action bar font
                }
            }

            Log.d("BenedictionActivity", "Font size applied: " + fontSize + "sp");
        } catch (Exception e) {
            Log.e("BenedictionActivity", "Error applying font size: " + e.getMessage(), e);
            // Try to provide user feedback
            showToast("Font size update encountered an issue");
        }
    }

    /**
     * Apply font size to view and its children
     */
    public static void applyFontSizeToView(View view, int fontSize) {
        try {
            // Zero or negative sizes leave the views untouched. A positive size is clamped per
            // TextView, so 100 becomes 48.
            if (fontSize <= 0) {
                return; // Guard against invalid font sizes
            }

            if (view instanceof TextView) {
                TextView textView = (TextView) view;
                // Ensure TextView is still valid
                if (textView.getContext() != null) {
                    // COMPLEX_UNIT_SP makes the size scale with the system font-scale setting.
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, clampFontSize(fontSize));
                }
            }
            
            // The walk is depth-first. Each child is handled before its next sibling, and a nested
            // ViewGroup is walked fully before the loop moves on.
            if (view instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) view;
                int childCount = 0;
                
            try {
                    childCount = viewGroup.getChildCount();
                } catch (Exception e) {
                    Log.w("BenedictionActivity", "Error getting child count: " + e.getMessage());
                    // If the child count cannot be read, the whole subtree under this group is
                    // skipped.
                    return; // Exit early if we can't get child count
                }

                if (childCount > 0) {
                    for (int i = 0; i < childCount; i++) {
                        try {
                            View child = viewGroup.getChildAt(i);
                            if (child != null) { // Skip null children
                                applyFontSizeToView(child, fontSize);
                            }
                        } catch (IndexOutOfBoundsException e) {
                            Log.w("BenedictionActivity", "Child view index out of bounds: " + e.getMessage());
                            // An index error stops the remaining siblings, because the child list
                            // has likely changed. Any other error skips only that child.
                            break; // Exit loop if there's an issue with child access
                        } catch (Exception e) {
                            Log.w("BenedictionActivity", "Error applying font to child view: " + e.getMessage());
                            // Continue with next child
                        }
                    }
                }
            }
        } catch (Exception e) {
            LogHelper.logWarning(e, new StringBuilder("Error processing view for font size: "), "BenedictionActivity");
            // Skip this view and continue
        }
    }

    /**
     * Change font size
     */
    public final void changeFontSize(int newSize) {
        try {
            // Clamping before the comparison means a request for 60 while the size is already 48
            // is treated as no change.
            newSize = clampFontSize(newSize); // Ensure valid range
            
            // An unchanged size does nothing: no save, no reapplication and no toast.
            if (fontSize != newSize) {
                fontSize = newSize;
                savePreferences();
                applyFontSize();
                showToast("Font size changed to " + newSize + "sp");
                Log.d("BenedictionActivity", "Font size changed to: " + newSize);
            }
        } catch (Exception e) {
            LogHelper.logError(e, new StringBuilder("Error in changeFontSize: "), "BenedictionActivity", e);
            // Reset to default font size on error
            try {
                // The fallback resets the size in memory and on screen but does not save it, so
                // the stored value stays as it was until the next save.
                fontSize = 16;
                applyFontSize();
                showToast("Font size reset to default");
            } catch (Exception fallbackException) {
                LogHelper.logSevere(fallbackException, new StringBuilder("Critical error in font size fallback: "), "BenedictionActivity");
            }
        }
    }

    /**
     * Share content
     */
    public final void shareContent() {
        try {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            // A plain-text ACTION_SEND wrapped in a chooser, so the user picks the target app and
            // no default is remembered.
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Benediction Prayers");
            shareIntent.putExtra(Intent.EXTRA_TEXT,
                "Join me in Benediction prayers. Download our Catholic Prayer app to follow along with traditional liturgical prayers.");
            
            Intent chooser = Intent.createChooser(shareIntent, "Share Benediction Prayers");
            if (chooser != null) {
                startActivity(chooser);
                Log.d("BenedictionActivity", "Share intent launched");
            } else {
                Log.e("BenedictionActivity", "Could not create share chooser");
                showToast("Unable to share content");
            }
        } catch (Exception e) {
            Log.e("BenedictionActivity", "Error sharing content: " + e.getMessage(), e);
            showToast("Error sharing content");
        }
    }

    /**
     * Show toast message with safety checks
     */
    public final void showToast(String message) {
        try {
            // Toasts are skipped when the activity is finishing or destroyed, and when the message
            // is null or blank, for example "  ".
            if (!isFinishing() && !isDestroyed() && message != null && !message.trim().isEmpty()) {
                Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            LogHelper.logWarning(e, new StringBuilder("Error showing toast: "), "BenedictionActivity");
            // Fail silently for non-critical UI feedback
        }
    }

    /**
     * Initialize preferences
     */
    public final void initPreferences() {
        try {
            // Private file "BenedictionPrefs". Its keys font_size, keep_screen_on and night_mode
            // must match those used in loadPreferences and savePreferences.
            preferences = getSharedPreferences("BenedictionPrefs", MODE_PRIVATE);
            if (preferences == null) {
                Log.e("BenedictionActivity", "Failed to initialize SharedPreferences");
                throw new RuntimeException("Cannot access app preferences");
            }
        } catch (Exception e) {
            LogHelper.logError(e, new StringBuilder("Error initializing preferences: "), "BenedictionActivity", e);
            // Rethrown so the catch in onCreate ends the activity instead of running without
            // storage.
            throw e; // Re-throw as this is critical
        }
    }

    /**
     * Load preferences
     */
    public final void loadPreferences() {
        try {
            if (preferences != null) {
                // Missing keys give 16, false and false, so a first launch gets the defaults
                // without any special handling.
                fontSize = preferences.getInt("font_size", 16);
                keepScreenOn = preferences.getBoolean("keep_screen_on", false);
                nightMode = preferences.getBoolean("night_mode", false);
                
                // Validate font size
                fontSize = clampFontSize(fontSize);
                
                Log.d("BenedictionActivity", "Preferences loaded - Font: " + fontSize +
                      ", KeepScreen: " + keepScreenOn + ", Night: " + nightMode);
            } else {
                // Set defaults if preferences are null
                fontSize = 16;
                keepScreenOn = false;
                nightMode = false;
                Log.w("BenedictionActivity", "Preferences object is null, using defaults");
            }
        } catch (Exception e) {
            LogHelper.logError(e, new StringBuilder("Error loading preferences: "), "BenedictionActivity", e);
            // Set safe defaults on error
            fontSize = 16;
            keepScreenOn = false;
            nightMode = false;
        }
    }

    /**
     * Save preferences
     */
    public final void savePreferences() {
        try {
            if (preferences != null) {
                final SharedPreferences.Editor editor = preferences.edit();
                
                if (editor != null) {
                    // Clamped again on write, so only values from 8 to 48 are ever stored.
                    editor.putInt("font_size", clampFontSize(fontSize)); // Ensure valid range
                    editor.putBoolean("keep_screen_on", keepScreenOn);
                    editor.putBoolean("night_mode", nightMode);
                    
                    // Synchronous save
                    boolean success = editor.commit();
                    if (success) {
                        Log.d("BenedictionActivity", "Preferences saved successfully");
                    } else {
                        Log.w("BenedictionActivity", "Failed to save preferences");
                    }
                } else {
                    Log.e("BenedictionActivity", "Failed to get preferences editor");
                }
            } else {
                Log.e("BenedictionActivity", "Preferences object is null, cannot save");
            }
        } catch (Exception e) {
            LogHelper.logError(e, new StringBuilder("Error saving preferences: "), "BenedictionActivity", e);
            // Continue without saving - not critical for app function
        }
    }

    /**
     * Setup Toolbar configuration
     */
    public final void setupToolbar() {
        try {
            Toolbar toolbar = findViewById(R.id.toolbar_benediction);
            if (toolbar != null) {
                try {
                    // AppCompat throws IllegalStateException here when the theme already supplies
                    // an action bar. The catch then configures that existing bar instead.
                    setSupportActionBar(toolbar);
                    setupActionBar();
                } catch (IllegalStateException e) {
                    Log.w("BenedictionActivity", "ActionBar already provided by theme: " + e.getMessage());
                    // Use action bar provided by theme instead of custom toolbar
                    setupActionBar();
                } catch (Exception e) {
                    Log.e("BenedictionActivity", "Error setting up toolbar: " + e.getMessage(), e);
                    // Continue without toolbar
                }
            } else {
                Log.w("BenedictionActivity", "Toolbar not found in layout");
                // Try to setup action bar anyway
                setupActionBar();
            }
        } catch (Exception e) {
            LogHelper.logError(e, new StringBuilder("Error in setupToolbar: "), "BenedictionActivity", e);
            // Continue without toolbar setup
        }
    }

    /**
     * Setup ActionBar configuration
     */
    public final void setupActionBar() {
        try {
            final ActionBarHelper actionBar = getActionBarHelper();
            if (actionBar != null) {
                Objects.requireNonNull(getActionBarHelper()).setDisplayHomeAsUpEnabled(true);
                getActionBarHelper().setDisplayShowTitleEnabled(true);
                getActionBarHelper().setHomeAsUpIndicator(R.drawable.ic_chevron_left);
                // setTitle goes through the local reference, while the lines above fetch the
                // helper again on each call.
                actionBar.setTitle("Benediction");
            } else {
                Log.w("BenedictionActivity", "ActionBar is null");
            }
        } catch (Exception e) {
            LogHelper.logError(e, new StringBuilder("Error setting up ActionBar: "), "BenedictionActivity", e);
            // Continue without ActionBar configuration
        }
    }
}
