/*
 * Forwards each call to the wrapped support ActionBar only when one is present, so a screen
 * without a bar can make the same calls and nothing happens. Most methods are aliases that pass
 * straight to one of a few base setters: title, up flag, home button, up indicator, title
 * visibility and background. Changing a base setter therefore changes every alias that routes to
 * it. The two query methods fall back to 0 and null when there is no bar. The three static text
 * methods all end in ColorMatrices.normalize.
 */
package actionbar;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.appcompat.app.ActionBar;

import app.util.ColorMatrices;

/**
 * Wraps a screen's support action bar under the names the screens call. A screen without an action
 * bar gets a helper whose calls do nothing.
 */
public final class ActionBarHelper {

    /**
     * May be null. Every instance method checks it, directly or through the setter it delegates
     * to, so an absent bar is never dereferenced.
     */
    public final ActionBar bar;

    public ActionBarHelper(ActionBar bar) {
        this.bar = bar;
    }

    public final void setTitle(CharSequence title) {
        if (bar != null) bar.setTitle(title);
    }

    public final void setDisplayHomeAsUpEnabled(boolean enabled) {
        if (bar != null) bar.setDisplayHomeAsUpEnabled(enabled);
    }

    public final void setHomeButtonEnabled(boolean enabled) {
        if (bar != null) bar.setHomeButtonEnabled(enabled);
    }

    public final void setHomeAsUpIndicator(int resId) {
        if (bar != null) bar.setHomeAsUpIndicator(resId);
    }

    public final void setDisplayShowTitleEnabled(boolean enabled) {
        if (bar != null) bar.setDisplayShowTitleEnabled(enabled);
    }

    public final void setBackgroundDrawable(Drawable drawable) {
        if (bar != null) bar.setBackgroundDrawable(drawable);
    }

    /** Collapses runs of white space and trims the text (the text helpers' normalize). */
    public static String normalize(String text) {
        return ColorMatrices.normalize(text);
    }

    /**
     * setTitleText and setHeading take a String and reach the bar through setTitle, so a null bar
     * is still ignored.
     */
    public final void setTitleText(String title) {
        setTitle(title);
    }

    public final void setHeading(String title) {
        setTitle(title);
    }

    /**
     * The six methods from here through showUp all route to setDisplayHomeAsUpEnabled; showUp
     * always passes true.
     */
    public final void setDisplayHomeAsUp(boolean enabled) {
        setDisplayHomeAsUpEnabled(enabled);
    }

    public final void setHomeAsUpEnabled(boolean enabled) {
        setDisplayHomeAsUpEnabled(enabled);
    }

    public final void setBackEnabled(boolean enabled) {
        setDisplayHomeAsUpEnabled(enabled);
    }

    public final void setUpButtonEnabled(boolean enabled) {
        setDisplayHomeAsUpEnabled(enabled);
    }

    public final void showHomeAsUp(boolean enabled) {
        setDisplayHomeAsUpEnabled(enabled);
    }

    public final void showUp() {
        setDisplayHomeAsUpEnabled(true);
    }

    /**
     * This no-argument overload always enables the home button; to disable it, call
     * setHomeButtonEnabled(false) or setHomeEnabled(false).
     */
    public final void setHomeButtonEnabled() {
        setHomeButtonEnabled(true);
    }

    public final void setHomeEnabled(boolean enabled) {
        setHomeButtonEnabled(enabled);
    }

    /** Shows the home button: what the screens call between the up flag and the up icon. */
    public final void enableHomeButton() {
        // This sets the show-home display flag, which is separate from setHomeButtonEnabled; that
        // one only controls whether the home area responds to taps.
        if (bar != null) bar.setDisplayShowHomeEnabled(true);
    }

    /**
     * Each of the eight methods from here through configureTitle only calls enableHomeButton.
     * Whatever its name says, none of them touches the title, the up flag or any other display
     * option.
     */
    public final void showHome() {
        enableHomeButton();
    }

    public final void applyHomeOptions() {
        enableHomeButton();
    }

    public final void applyHomeDisplay() {
        enableHomeButton();
    }

    public final void applyDisplayOptions() {
        enableHomeButton();
    }

    public final void applyDefaults() {
        enableHomeButton();
    }

    public final void setupDefaults() {
        enableHomeButton();
    }

    public final void updateDisplayOptions() {
        enableHomeButton();
    }

    public final void configureTitle() {
        enableHomeButton();
    }

    public final void setShowTitle(boolean show) {
        setDisplayShowTitleEnabled(show);
    }

    public final void hideTitle() {
        setDisplayShowTitleEnabled(false);
    }

    /**
     * All four resource-id variants funnel into setHomeAsUpIndicator(int). setUpIndicator is the
     * Drawable form and checks the bar itself.
     */
    public final void setHomeIndicator(int resId) {
        setHomeAsUpIndicator(resId);
    }

    public final void setHomeIcon(int resId) {
        setHomeAsUpIndicator(resId);
    }

    public final void setBackIcon(int resId) {
        setHomeAsUpIndicator(resId);
    }

    public final void setHomeAsUpIndicatorRes(int resId) {
        setHomeAsUpIndicator(resId);
    }

    public final void setUpIndicator(Drawable indicator) {
        if (bar != null) bar.setHomeAsUpIndicator(indicator);
    }

    /**
     * Takes a string resource id for the accessibility description of the home/up action.
     */
    public final void setHomeDescription(int resId) {
        if (bar != null) bar.setHomeActionContentDescription(resId);
    }

    public final void setBackground(Drawable drawable) {
        setBackgroundDrawable(drawable);
    }

    public final void setBarBackground(Drawable drawable) {
        setBackgroundDrawable(drawable);
    }

    public final int getDisplayOptions() {
        // With no bar this reports 0, meaning no display flags are set. Callers cannot tell that
        // apart from a real bar whose options are all cleared.
        return bar == null ? 0 : bar.getDisplayOptions();
    }

    public final View getCustomView() {
        // Returns null both when there is no bar and when the bar has no custom view.
        return bar == null ? null : bar.getCustomView();
    }

    public final void show() {
        if (bar != null) bar.show();
    }

    /**
     * show and hideBar are the only calls here that change the bar's visibility.
     */
    public final void hideBar() {
        if (bar != null) bar.hide();
    }

    public static String normalizeText(String text) {
        return normalize(text);
    }

    public static String cleanText(String text) {
        return normalize(text);
    }
}
