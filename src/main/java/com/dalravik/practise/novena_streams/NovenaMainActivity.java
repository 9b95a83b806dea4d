/*
 * Builds a screen that lists sets of audio prayers, each a title paired with an ordered array of
 * remote audio file addresses, and shows them in a list view with an ItemClickListener attached
 * for taps. onCreate drives the flow. It inflates the layout, fills the shared static novenas
 * array through loadNovenas, then finds and configures the list. It wraps the array in a List for
 * HymnListAdapter and registers the click listener. The array is static, so it is built at most
 * once per process and reused by every later instance of this activity. Each failure along the way
 * shows a message through UiUpdateTask and closes the activity with finish.
 */
package com.dalravik.practise.novena_streams;

import android.os.Bundle;
import android.widget.ListView;

import app.listeners.ItemClickListener;
import app.bridge.BaseActivity;
import app.velmeza.HymnListAdapter;
import app.practise.callbacks.UiUpdateTask;
import app.ui.LabeledValues;
import app.scroll.ScrollViewUtils;

import com.dalravik.practise.R;

import java.util.Arrays;
import java.util.List;

/**
 * Activity that owns one view field, the list, and reads its data from the static novenas field
 * shared by all instances. Setup happens in onCreate, which calls loadNovenas before wiring the
 * list. loadNovenas is public and final, so other code can call it too, but after the first call
 * that sets the array it returns at once. The up-navigation override only closes the screen, with
 * no other state to restore.
 */
public class NovenaMainActivity extends BaseActivity {

    /**
     * Assigned in onCreate from the inflated layout. It is null until then, and stays null if the
     * layout has no view with the expected id; in that case onCreate finishes before using it.
     * Inside onCreate a local List variable with the same name shadows this field, which is why
     * the later setAdapter and listener calls reach the view through this.novenaList.
     */
    public ListView novenaList;
    /**
     * Handles the toolbar's up action. finish closes this activity so the one beneath it on the
     * back stack shows again. Returning true tells the framework the event was consumed, so it
     * does not also run its own up navigation. Declaring it final stops subclasses from replacing
     * this behaviour.
     */
    @Override
    public final boolean onSupportNavigateUp() {
        // finish only requests the close; the activity is torn down after control returns to the
        // framework, so the return statement below still runs normally.
        finish();
        // True marks the event as handled. Returning false would report it as not consumed,
        // leaving the framework free to apply its default handling as well.
        return true;
    }
    /**
     * Process-wide store of prayer sets. Each LabeledValues is built from a title string and an
     * array of audio address strings. It starts null and is filled by loadNovenas. Once it is
     * non-null, this class never rebuilds it, even when it holds the empty array left by a failed
     * load. Because it is static it outlives any single activity instance, and reopening the
     * screen reuses the same array object. Being public, it can also be read or replaced by code
     * outside this class.
     */
    public static LabeledValues[] novenas;

    /**
     * Creates the static array on the first call and does nothing on later calls. It returns
     * nothing, so callers read novenas after it returns. On success the array holds every entry in
     * declaration order. If any exception occurs during construction, it stores an empty array,
     * reports the failure and prints the stack trace, so callers must check for zero length as
     * well as null. The only caller shown is onCreate, which runs on the main thread, so the UI
     * message below is delivered at once.
     */
    public final void loadNovenas() {
        // Guard that makes repeated calls cheap. When the activity is created again in the same
        // process, for example after a configuration change such as rotation, this finds the array
        // already set and skips the whole build. The check and the later assignment are not
        // synchronized, so the guard relies on calls coming from one thread, as the onCreate call
        // does.
        if (novenas != null) return;
        // The try covers the whole array literal, so an exception from any LabeledValues
        // constructor, for any entry, is handled by the single catch below.
        try {
            // Java evaluates the entire initializer before the assignment, so novenas is written
            // only after every entry has been constructed; an exception partway through leaves the
            // field as it was, null, rather than half filled. The list handed to the adapter in
            // onCreate keeps this declaration order, because Arrays.asList neither sorts nor
            // filters. Each entry pairs a display title with nine address strings kept exactly as
            // written, and this method does not check, trim or rewrite them. Adding a prayer set
            // means appending another LabeledValues here; its place in this literal becomes its
            // place in that list.
            novenas = new LabeledValues[]{

                    new LabeledValues(
                            "Immaculate Conception Novena ",
                            new String[] {
                                    "https://www.discerninghearts.com/Devotionals/Immaculate-Conception-Day-1.mp3",
                                    "https://www.discerninghearts.com/Devotionals/Immaculate-Conception-Day-2.mp3",
                                    "https://www.discerninghearts.com/Devotionals/Immaculate-Conception-Day-3.mp3",
                                    "https://www.discerninghearts.com/Devotionals/Immaculate-Conception-Day-4.mp3.mp3",
                                    "https://www.discerninghearts.com/Devotionals/Immaculate-Conception-Day-5.mp3",
                                    "https://www.discerninghearts.com/Devotionals/Immaculate-Conception-Day-6.mp3",
                                    "https://www.discerninghearts.com/Devotionals/Immaculate-Conception-Day-7.mp3",
                                    "https://www.discerninghearts.com/Devotionals/Immaculate-Conception-Day-8.mp3",
                                    "https://www.discerninghearts.com/Devotionals/Immaculate-Conception-Day-9.mp3"
                            }),
    
                    new LabeledValues(
                            "Mary, Untier of Knots Novena",
                            new String[] {
                                    "https://www.discerninghearts.com/Devotionals/Mary_Untier_of_Knots_Day_1.mp3",
                                    "https://www.discerninghearts.com/Devotionals/Mary_Untier_of_Knots_Day_2.mp3",
                                    "https://www.discerninghearts.com/Devotionals/Mary_Untier_of_Knots_Day_3.mp3",
                                    "https://www.discerninghearts.com/Devotionals/Mary_Untier_of_Knots_Day_4.mp3",
                                    "https://www.discerninghearts.com/Devotionals/Mary_Untier_of_Knots_Day_5.mp3",
                                    "https://www.discerninghearts.com/Devotionals/Mary_Untier_of_Knots_Day_6.mp3",
                                    "https://www.discerninghearts.com/Devotionals/Mary_Untier_of_Knots_Day_7.mp3",
                                    "https://www.discerninghearts.com/Devotionals/Mary_Untier_of_Knots_Day_8.mp3",
                                    "https://www.discerninghearts.com/Devotionals/Mary_Untier_of_Knots_Day_9.mp3"
                            }),
    
                    new LabeledValues("Lady of Mt. Carmel Novena ",
                            new String[] {
                                    "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/Our_Lady_of_Mount_Carmel_Day_1.mp3",
                                    "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/Our_Lady_of_Mount_Carmel_Day_2.mp3",
                                    "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/Our_Lady_of_Mount_Carmel_Day_3.mp3",
                                    "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/Our_Lady_of_Mount_Carmel_Day_4.mp3",
                                    "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/Our_Lady_of_Mount_Carmel_Day_5.mp3",
                                    "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/Our_Lady_of_Mount_Carmel_Day_6.mp3",
                                    "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/Our_Lady_of_Mount_Carmel_Day_7.mp3",
                                    "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/Our_Lady_of_Mount_Carmel_Day_8.mp3",
                                    "https://media.blubrry.com/discerninghearts/discerninghearts.com/Devotionals/Our_Lady_of_Mount_Carmel_Day_9.mp3"
                            }),
    
                    new LabeledValues(
                            "Novena to Our Lady of Guadalupe",
                            new String[] {
                                    "https://www.discerninghearts.com/Devotionals/OLG1.mp3",
                                    "https://www.discerninghearts.com/Devotionals/OLG2.mp3",
                                    "https://www.discerninghearts.com/Devotionals/OLG3-.mp3",
                                    "https://www.discerninghearts.com/Devotionals/OLG4.mp3",
                                    "https://www.discerninghearts.com/Devotionals/OLG5.mp3",
                                    "https://www.discerninghearts.com/Devotionals/OLG6.mp3",
                                    "https://www.discerninghearts.com/Devotionals/OLG7.mp3",
                                    "https://www.discerninghearts.com/Devotionals/OLG8.mp3",
                                    "https://www.discerninghearts.com/Devotionals/OLG9.mp3"
                            }),
    
                    new LabeledValues(
                            "Novena to Our Lady of Lourdes ",
                            new String[] {
                                    "https://www.discerninghearts.com/Devotionals/Our-Lady-of-Lourdes-Day-1.mp3",
                                    "https://www.discerninghearts.com/Devotionals/Our-Lady-of-Lourdes-Day-2.mp3",
                                    "https://www.discerninghearts.com/Devotionals/Our-Lady-of-Lourdes-Day-3.mp3",
                                    "https://www.discerninghearts.com/Devotionals/Our-Lady-of-Lourdes-Day-4.mp3",
                                    "https://www.discerninghearts.com/Devotionals/Our-Lady-of-Lourdes-Day-5.mp3",
                                    "https://www.discerninghearts.com/Devotionals/Our-Lady-of-Lourdes-Day-6.mp3",
                                    "https://www.discerninghearts.com/Devotionals/Our-Lady-of-Lourdes-Day-7.mp3",
                                    "https://www.discerninghearts.com/Devotionals/Our-Lady-of-Lourdes-Day-8.mp3",
                                    "https://www.discerninghearts.com/Devotionals/Our-Lady-of-Lourdes-Day-9.mp3"
                            }),
    
                    new LabeledValues(
                            "Novena to the Holy Spirit",
                            new String[] {
                                    "https://www.discerninghearts.com/Devotionals/Holy-Spirit-Novena-Day-1.mp3",
                                    "https://www.discerninghearts.com/Devotionals/Holy-Spirit-Novena-Day-2.mp3",
                                    "https://www.discerninghearts.com/Devotionals/Holy-Spirit-Novena-Day-3.mp3",
                                    "https://www.discerninghearts.com/Devotionals/Holy-Spirit-Novena-Day-4.mp3",
                                    "https://www.discerninghearts.com/Devotionals/Holy-Spirit-Novena-Day-5.mp3",
                                    "https://www.discerninghearts.com/Devotionals/Holy-Spirit-Novena-Day-6.mp3",
                                    "https://www.discerninghearts.com/Devotionals/Holy-Spirit-Novena-Day-7.mp3",
                                    "https://www.discerninghearts.com/Devotionals/Holy-Spirit-Novena-Day-8.mp3",
                                    "https://www.discerninghearts.com/Devotionals/Holy-Spirit-Novena-Day-9.mp3"
                            }),
    
                    new LabeledValues(
                            "Divine Mercy Novena",
                            new String[] {
                                    "https://www.discerninghearts.com/Devotionals/Divine-Mercy-Novena-Day-1.mp3",
                                    "https://www.discerninghearts.com/Devotionals/Divine-Mercy-Novena-Day-2.mp3",
                                    "https://www.discerninghearts.com/Devotionals/Divine-Mercy-Novena-Day-3.mp3",
                                    "https://www.discerninghearts.com/Devotionals/Divine-Mercy-Novena-Day-4.mp3",
                                    "https://www.discerninghearts.com/Devotionals/Divine-Mercy-Novena-Day-5.mp3",
                                    "https://www.discerninghearts.com/Devotionals/Divine-Mercy-Novena-Day-6.mp3",
                                    "https://www.discerninghearts.com/Devotionals/Divine-Mercy-Novena-Day-7.mp3",
                                    "https://www.discerninghearts.com/Devotionals/Divine-Mercy-Novena-Day-8.mp3",
                                    "https://www.discerninghearts.com/Devotionals/Divine-Mercy-Novena-Day-9.mp3"
                            }),
    
                    new LabeledValues(
                            "Surrender to the Will of God Novena",
                            new String[] {
                                    "https://www.discerninghearts.com/Devotionals/Surrender-Prayer-Novena-Day-1.mp3",
                                    "https://www.discerninghearts.com/Devotionals/Surrender-Prayer-Novena-Day-2.mp3",
                                    "https://www.discerninghearts.com/Devotionals/Surrender-Prayer-Novena-Day-3.mp3",
                                    "https://www.discerninghearts.com/Devotionals/Surrender-Prayer-Novena-Day-4.mp3",
                                    "https://www.discerninghearts.com/Devotionals/Surrender-Prayer-Novena-Day-5.mp3",
                                    "https://www.discerninghearts.com/Devotionals/Surrender-Prayer-Novena-Day-6.mp3",
                                    "https://www.discerninghearts.com/Devotionals/Surrender-Prayer-Novena-Day-7.mp3",
                                    "https://www.discerninghearts.com/Devotionals/Surrender-Prayer-Novena-Day-8.mp3",
                                    "https://www.discerninghearts.com/Devotionals/Surrender-Prayer-Novena-Day-9.mp3"
                            }),
    
                    new LabeledValues(
                            "Sacred Heart of Jesus Novena",
                            new String[] {
                                    "https://www.discerninghearts.com/Devotionals/Sacred-Heart-of-Jesus--Novena-Day-1.mp3",
                                    "https://www.discerninghearts.com/Devotionals/Sacred-Heart-of-Jesus--Novena-Day-2.mp3",
                                    "https://www.discerninghearts.com/Devotionals/Sacred-Heart-of-Jesus--Novena-Day-3.mp3",
                                    "https://www.discerninghearts.com/Devotionals/Sacred-Heart-of-Jesus--Novena-Day-4.mp3",
                                    "https://www.discerninghearts.com/Devotionals/Sacred-Heart-of-Jesus--Novena-Day-5.mp3",
                                    "https://www.discerninghearts.com/Devotionals/Sacred-Heart-of-Jesus--Novena-Day-6.mp3",
                                    "https://www.discerninghearts.com/Devotionals/Sacred-Heart-of-Jesus--Novena-Day-7.mp3",
                                    "https://www.discerninghearts.com/Devotionals/Sacred-Heart-of-Jesus--Novena-Day-8.mp3",
                                    "https://www.discerninghearts.com/Devotionals/Sacred-Heart-of-Jesus--Novena-Day-9.mp3"
                            }),
    
                    new LabeledValues("Our Lady of Mt. Carmel Novena ",
                            new String[] {
                                    "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/Our_Lady_of_Mount_Carmel_Day_1.mp3",
                                    "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/Our_Lady_of_Mount_Carmel_Day_2.mp3",
                                    "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/Our_Lady_of_Mount_Carmel_Day_3.mp3",
                                    "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/Our_Lady_of_Mount_Carmel_Day_4.mp3",
                                    "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/Our_Lady_of_Mount_Carmel_Day_5.mp3",
                                    "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/Our_Lady_of_Mount_Carmel_Day_6.mp3",
                                    "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/Our_Lady_of_Mount_Carmel_Day_7.mp3",
                                    "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/Our_Lady_of_Mount_Carmel_Day_8.mp3",
                                    "https://media.blubrry.com/discerninghearts/discerninghearts.com/Devotionals/Our_Lady_of_Mount_Carmel_Day_9.mp3"
                            }),

                    new LabeledValues(
                            "Novena Of St. Joseph",
                            new String[] {
                                    "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/St.-Joseph-Novena-Day-1.mp3",
                                    "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/St.-Joseph-Novena-Day-2.mp3",
                                    "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/St.-Joseph-Novena-Day-3.mp3",
                                    "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/St.-Joseph-Novena-Day-4.mp3",
                                    "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/St.-Joseph-Novena-Day-5.mp3",
                                    "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/St.-Joseph-Novena-Day-6.mp3",
                                    "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/St.-Joseph-Novena-Day-7.mp3",
                                    "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/St.-Joseph-Novena-Day-8.mp3",
                                    "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/St.-Joseph-Novena-Day-9.mp3"
                            }),
    
                    new LabeledValues(
                            "St. Elizabeth of the Trinity Novena",
                             new String[] {
                                     "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/St.-Elizabeth-of-Trinity-Day-1.mp3",
                                     "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/St.-Elizabeth-of-Trinity-Day-2.mp3",
                                     "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/St.-Elizabeth-of-Trinity-Day-3.mp3",
                                     "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/St.-Elizabeth-of-Trinity-Day-4.mp3",
                                     "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/St.-Elizabeth-of-Trinity-Day-5.mp3",
                                     "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/St.-Elizabeth-of-Trinity-Day-6.mp3",
                                     "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/St.-Elizabeth-of-Trinity-Day-7.mp3",
                                     "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/St.-Elizabeth-of-Trinity-Day-8.mp3",
                                     "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/St.-Elizabeth-of-Trinity-Day-9.mp3"
                             }),
    
                    new LabeledValues(
                            "A Novena Of St. Teresa of Avila",
                            new String[] {
                                    "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/St.-Teresa-of-Avila-Day-1.mp3",
                                    "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/St.-Teresa-of-Avila-Day-2.mp3",
                                    "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/St.-Teresa-of-Avila-Day-3.mp3",
                                    "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/St.-Teresa-of-Avila-Day-4.mp3",
                                    "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/St.-Teresa-of-Avila-Day-5.mp3",
                                    "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/St.-Teresa-of-Avila-Day-6.mp3",
                                    "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/St.-Teresa-of-Avila-Day-7.mp3",
                                    "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/St.-Teresa-of-Avila-Day-8.mp3",
                                    "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/St.-Teresa-of-Avila-Day-9.mp3"
                            }),
    
                    new LabeledValues(
                            "St. Francis of Assisi Novena",
                            new String[] {
                                    "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/St.-Francis-Day-1-w-Msgr.-Esseff.mp3",
                                    "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/St.-Francis-Day-2-w-Msgr.-Esseff.mp3",
                                    "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/St.-Francis-Day-3-w-Msgr.-Esseff.mp3",
                                    "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/St.-Francis-Day-4-w-Msgr.-Esseff.mp3",
                                    "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/St.-Francis-Day-5-w-Msgr.-Esseff.mp3",
                                    "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/St.-Francis-Day-6-w-Msgr.-Esseff.mp3",
                                    "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/St.-Francis-Day-7-w-Msgr.-Esseff.mp3",
                                    "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/St.-Francis-Day-8-w-Msgr.-Esseff.mp3",
                                    "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/St.-Francis-Day-9-w-Msgr.-Esseff.mp3"
                            }),
    
                    new LabeledValues(
                            "St. Faustina Novena",
                            new String[] {
                                    "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/St.-Faustina-Novena-Day-1.mp3",
                                    "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/St.-Faustina-Novena-Day-2.mp3",
                                    "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/St.-Faustina-Novena-Day-3.mp3",
                                    "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/St.-Faustina-Novena-Day-4.mp3",
                                    "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/St.-Faustina-Novena-Day-5.mp3",
                                    "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/St.-Faustina-Novena-Day_6_.mp3",
                                    "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/St.-Faustina-Novena-Day-7.mp3",
                                    "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/St.-Faustina-Novena-Day-8.mp3",
                                    "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/St.-Faustina-Novena-Day-9.mp3"
                            }),
    
                    new LabeledValues(
                            "St. Thérèse of Lisieux Novena",
                            new String[] {
                                    "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/St.-Therese-Novena-Day-1.mp3",
                                    "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/St.-Therese-Novena-Day-2.mp3",
                                    "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/St.-Therese-Novena-Day-3.mp3",
                                    "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/St.-Therese-Novena-Day-4.mp3",
                                    "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/St.-Therese-Novena-Day-5.mp3",
                                    "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/St.-Therese-Novena-Day-6.mp3",
                                    "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/St.-Therese-Novena-Day-7.mp3",
                                    "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/St.-Therese-Novena-Day-8.mp3",
                                    "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/St.-Therese-Novena-Day-9.mp3"
                            }),
    
                    new LabeledValues(
                            "Novena Of St. Padre Pio",
                            new String[] {
                                    "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/St-Pio-Novena-Day-1.mp3",
                                    "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/St-Pio-Novena-Day-2.mp3",
                                    "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/St-Pio-Novena-Day-3.mp3",
                                    "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/St-Pio-Novena-Day-4.mp3",
                                    "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/St-Pio-Novena-Day-5.mp3",
                                    "https://www.discerninghearts.com/Devotionals/St-Pio-Novena-Day-6.mp3",
                                    "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/St-Pio-Novena-Day-7.mp3",
                                    "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/St-Pio-Novena-Day-8.mp3",
                                    "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/St-Pio-Novena-Day-9.mp3"}),
    
                    new LabeledValues(
                            "Novena Of St. Mother Teresa of Calcutta ",
                            new String[] {
                                    "https://media.blubrry.com/discerninghearts/discerninghearts.com/Devotionals/Bl_Mother_Teresa_Novena_Day_1.mp3",
                                    "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/Bl_Mother_Teresa_Novena_Day_2.mp3",
                                    "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/Bl_Mother_Teresa_Novena_Day_3.mp3",
                                    "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/Bl_Mother_Teresa_Novena_Day_4.mp3",
                                    "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/Bl_Mother_Teresa_Novena_Day_5.mp3",
                                    "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/Bl_Mother_Teresa_Novena_Day_6.mp3",
                                    "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/Bl_Mother_Teresa_Novena_Day_7.mp3",
                                    "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/Bl_Mother_Teresa_Novena_Day_8.mp3",
                                    "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/Bl_Mother_Teresa_Novena_Day_9.mp3"}),
    
                    new LabeledValues(
                            "St. Augustine Of Hippo Novena",
                            new String[] {
                                    "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/St.-Augustine-Novena-Day-1.mp3",
                                    "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/St.-Augustine-Novena-Day-2.mp3",
                                    "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/St.-Augustine-Novena-Day-3.mp3",
                                    "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/St.-Augustine-Novena-Day-4.mp3",
                                    "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/St.-Augustine-Novena-Day-5.mp3",
                                    "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/St.-Augustine-Novena-Day-6.mp3",
                                    "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/St.-Augustine-Novena-Day-7.mp3",
                                    "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/St.-Augustine-Novena-Day-8.mp3",
                                    "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/St.-Augustine-Novena-Day-9.mp3"}),
    
                    new LabeledValues(
                            "St. Bernard of Clairvaux Novena",
                            new String[] {
                                    "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/St.-Bernard-Novena-Day-1.mp3",
                                    "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/St.-Bernard-Novena-Day-2.mp3",
                                    "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/St.-Bernard-Novena-Day-3.mp3",
                                    "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/St.-Bernard-Novena-Day-4.mp3",
                                    "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/St.-Bernard-Novena-Day-5.mp3",
                                    "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/St.-Bernard-Novena-Day-6.mp3",
                                    "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/St.-Bernard-Novena-Day-7.mp3",
                                    "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/St.-Bernard-Novena-Day-8.mp3",
                                    "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/St.-Bernard-Novena-Day-9.mp3"
                            }),
    
                    new LabeledValues(
                            "St. Clare of Assisi Novena ",
                             new String[] {
                                     "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/St.-Clare-Novena-Day_1.mp3",
                                     "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/St.-Clare-Novena-Day_2.mp3",
                                     "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/St.-Clare-Novena-Day_3.mp3",
                                     "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/St.-Clare-Novena-Day_4.mp3",
                                     "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/St.-Clare-Novena-Day_5.mp3",
                                     "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/St.-Clare-Novena-Day_6.mp3",
                                     "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/St.-Clare-Novena-Day_7.mp3",
                                     "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/St.-Clare-Novena-Day_8.mp3",
                                     "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/St.-Clare-Novena-Day_9.mp3"
                             }),
    
                    new LabeledValues(
                            "St. Teresa Benedicta of the Cross Novena ",
                             new String[] {
                                     "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/Day-1-St-Teresa-Benedicta-DH.mp3",
                                     "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/Day-2-St-Teresa-Benedicta-DH.mp3",
                                     "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/Day-3-St-Teresa-Benedicta-DH.mp3",
                                     "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/Day-4-St-Teresa-Benedicta-DH.mp3",
                                     "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/Day-5-St-Teresa-Benedicta-DH.mp3",
                                     "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/Day-6-St-Teresa-Benedicta-DH.mp3",
                                     "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/Day-7-St-Teresa-Benedicta-DH.mp3",
                                     "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/Day-8-St-Teresa-Benedicta-DH.mp3",
                                     "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/Day-9-St-Teresa-Benedicta-DH.mp3"
                             }),
    
                    new LabeledValues(
                            "St. Dominic Novena",
                             new String[] {
                                     "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/Day-1-St-Dominic-Novena-DH.mp3",
                                     "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/Day-2-St-Dominic-Novena-DH.mp3",
                                     "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/Day-3-St-Dominic-Novena-DH.mp3",
                                     "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/Day-4-St-Dominic-Novena-DH.mp3",
                                     "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/Day-5-St-Dominic-Novena-DH.mp3",
                                     "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/Day-6-St-Dominic-Novena-DH.mp3",
                                     "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/Day-7-St-Dominic-Novena-DH.mp3",
                                     "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/Day-8-St-Dominic-Novena-DH.mp3",
                                     "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/Day-9-St-Dominic-Novena-DH.mp3"
                             }),
    
                    new LabeledValues(
                            "Novena Of St. Alphonsus Liguori",
                            new String[]{
                                    "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/St.-Alphonsus-Liguori-Day-1.mp3",
                                    "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/St.-Alphonsus-Liguori-Day-2.mp3",
                                    "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/St.-Alphonsus-Liguori-Day-3.mp3",
                                    "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/St.-Alphonsus-Liguori-Day-4.mp3",
                                    "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/St.-Alphonsus-Liguori-Day-5.mp3",
                                    "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/St.-Alphonsus-Liguori-Day-6.mp3",
                                    "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/St.-Alphonsus-Liguori-Day-7.mp3",
                                    "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/St.-Alphonsus-Liguori-Day-8.mp3",
                                    "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/St.-Alphonsus-Liguori-Day-9.mp3"
                            }),
    
                    new LabeledValues(
                            "St. Ignatius of Loyola Novena ",
                             new String[] {
                                     "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/St.-Ignatius-of-Loyola-Day-1.mp3",
                                     "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/St.-Ignatius-of-Loyola-Day-2.mp3",
                                     "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/St.-Ignatius-of-Loyola-Day-3.mp3",
                                     "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/St.-Ignatius-of-Loyola-Day-4.mp3",
                                     "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/St.-Ignatius-of-Loyola-Day-5.mp3",
                                     "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/St.-Ignatius-of-Loyola-Day-6.mp3",
                                     "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/St.-Ignatius-of-Loyola-Day-7.mp3",
                                     "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/St.-Ignatius-of-Loyola-Day-8.mp3",
                                     "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/St.-Ignatius-of-Loyola-Day-9.mp3"}),
    
                    new LabeledValues(
                            "St. Bonaventure Novena",
                            new String[]{
                                    "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/St.-Bonaventure-Novena-Day-1.mp3",
                                    "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/St.-Bonaventure-Novena-Day-2.mp3",
                                    "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/St.-Bonaventure-Novena-Day-3.mp3",
                                    "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/St.-Bonaventure-Novena-Day-4.mp3",
                                    "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/St.-Bonaventure-Novena-Day-5.mp3",
                                    "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/St.-Bonaventure-Novena-Day-6.mp3",
                                    "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/St.-Bonaventure-Novena-Day-7.mp3",
                                    "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/St.-Bonaventure-Novena-Day-8.mp3",
                                    "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/St.-Bonaventure-Novena-Day-9.mp3"
                            }),
    
                    new LabeledValues(
                            "Sts. Louis and Zélie Martin Novena",
                            new String[]{
                                    "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/Sts.-Louis-Zelie-Novena-Day-1.mp3",
                                    "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/Sts.-Louis-Zelie-Novena-Day-2.mp3",
                                    "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/Sts.-Louis-Zelie-Novena-Day-3.mp3",
                                    "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/Sts.-Louis-Zelie-Novena-Day-4.mp3",
                                    "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/Sts.-Louis-Zelie-Novena-Day-5.mp3",
                                    "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/Sts.-Louis-Zelie-Novena-Day-6.mp3",
                                    "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/Sts.-Louis-Zelie-Novena-Day-7.mp3",
                                    "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/Sts.-Louis-Zelie-Novena-Day-8.mp3",
                                    "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/Sts.-Louis-Zelie-Novena-Day-9.mp3"
                            }),
    
                    new LabeledValues(
                            "St. Benedict Novena ",
                             new String[] {
                                     "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/St.-Benedict-Novena-Day-1.mp3",
                                     "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/St.-Benedict-Novena-Day-2.mp3",
                                     "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/St.-Benedict-Novena-Day-3.mp3",
                                     "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/St.-Benedict-Novena-Day-4.mp3",
                                     "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/St.-Benedict-Novena-Day-5.mp3",
                                     "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/St.-Benedict-Novena-Day-6.mp3",
                                     "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/St.-Benedict-Novena-Day-7.mp3",
                                     "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/St.-Benedict-Novena-Day-8.mp3",
                                     "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/St.-Benedict-Novena-Day-9.mp3"}),
    
                    new LabeledValues(
                            "St. Catherine of Siena Novena ",
                             new String[] {
                                     "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/St.-Catherine-of-Siena-Day-1.mp3",
                                     "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/St.-Catherine-of-Siena-Day-2.mp3",
                                     "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/St.-Catherine-of-Siena-Day-3.mp3",
                                     "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/St.-Catherine-of-Siena-Day-4.mp3",
                                     "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/St.-Catherine-of-Siena-Day-5.mp3",
                                     "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/St.-Catherine-of-Siena-Day-6.mp3",
                                     "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/St.-Catherine-of-Siena-Day-7.mp3",
                                     "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/St.-Catherine-of-Siena-Day-8.mp3",
                                     "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/St.-Catherine-of-Siena-Day-9.mp3"}),
    
                    new LabeledValues(
                            "St. Thomas Aquinas Novena",
                            new String[]{
                                    "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/St.-Thomas-Aquinas-Novena-Day-1.mp3",
                                    "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/St.-Thomas-Aquinas-Novena-Day-2.mp3",
                                    "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/St.-Thomas-Aquinas-Novena-Day-3.mp3",
                                    "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/St.-Thomas-Aquinas-Novena-Day-4.mp3",
                                    "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/St.-Thomas-Aquinas-Novena-Day-5.mp3",
                                    "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/St.-Thomas-Aquinas-Novena-Day-6.mp3",
                                    "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/St.-Thomas-Aquinas-Novena-Day-7.mp3",
                                    "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/St.-Thomas-Aquinas-Novena-Day-8.mp3",
                                    "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/St.-Thomas-Aquinas-Novena-Day-9.mp3"
                            }),
    
                    new LabeledValues(
                            "St. Francis de Sales Novena",
                            new String[]{
                                    "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/St.-Francis-de-Sales-Novena-Day-1.mp3",
                                    "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/St.-Francis-de-Sales-Novena-Day-2.mp3",
                                    "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/St.-Francis-de-Sales-Novena-Day-3.mp3",
                                    "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/St.-Francis-de-Sales-Novena-Day-4.mp3",
                                    "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/St.-Francis-de-Sales-Novena-Day-5.mp3",
                                    "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/St.-Francis-de-Sales-Novena-Day-6.mp3",
                                    "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/St.-Francis-de-Sales-Novena-Day-7.mp3",
                                    "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/St.-Francis-de-Sales-Novena-Day-8.mp3",
                                    "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/St.-Francis-de-Sales-Novena-Day-9.mp3"
                            }),
    
                    new LabeledValues(
                            "St. Anthony of the Desert Novena",
                            new String[]{
                                    "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/St.-Anthony-of-Desert-Novena-Day-1.mp3",
                                    "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/St.-Anthony-of-Desert-Novena-Day-2.mp3",
                                    "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/St.-Anthony-of-Desert-Novena-Day-3.mp3",
                                    "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/St.-Anthony-of-Desert-Novena-Day-4.mp3",
                                    "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/St.-Anthony-of-Desert-Novena-Day-5.mp3",
                                    "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/St.-Anthony-of-Desert-Novena-Day-6.mp3",
                                    "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/St.-Anthony-of-Desert-Novena-Day-7.mp3",
                                    "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/St.-Anthony-of-Desert-Novena-Day-8.mp3",
                                    "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/St.-Anthony-of-Desert-Novena-Day-9.mp3"
                            }),
    
                    new LabeledValues(
                            "A Christmas Novena",
                            new String[]{
                                    "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/Christmas-Novena-Day-1.mp3",
                                    "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/Christmas-Novena-Day-2.mp3",
                                    "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/Christmas-Novena-Day-3.mp3",
                                    "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/Christmas-Novena-Day-4.mp3",
                                    "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/Christmas-Novena-Day-5.mp3",
                                    "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/Christmas-Novena-Day-6.mp3",
                                    "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/Christmas-Novena-Day-7.mp3",
                                    "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/Christmas-Novena-Day-8.mp3",
                                    "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/Christmas-Novena-Day-9.mp3"
    
                            }),
    
                    new LabeledValues(
                            "St. John of the Cross Contemplative Novena",
                            new String[]{
                                    "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/Day-St.-John-Cross-Novena.mp3",
                                    "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/Day-2-St.-John-Cross-Novena.mp3",
                                    "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/Day-3-St.-John-Cross-Novena.mp3",
                                    "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/Day-4-St.-John-Cross-Novena-.mp3",
                                    "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/Day-5-St.-John-Cross-Novena-.mp3",
                                    "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/Day-6-St.-John-Cross-Novena-.mp3",
                                    "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/Day-7-St.-John-Cross-Novena-.mp3",
                                    "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/Day-8-St.-John-Cross-Novena.mp3",
                                    "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/Day-9-St.-John-Cross-Novena.mp3"
                            }
                    ),
    
                    new LabeledValues(
                            "St. Gertrude the Great Novena",
                            new String[]{
                                    "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/Day-1-St.-Gertrude-the-Great.mp3",
                                    "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/Day-2-St.-Gertrude-the-Great.mp3",
                                    "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/Day-3-St.-Gertrude-the-Great.mp3",
                                    "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/Day-4-St.-Gertrude-the-Great.mp3",
                                    "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/Day-5-St.-Gertrude-the-Great.mp3",
                                    "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/Day-6-St.-Gertrude-the-Great.mp3",
                                    "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/Day-7-St.-Gertrude-the-Great.mp3",
                                    "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/Day-8-St.-Gertrude-the-Great.mp3",
                                    "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/Day-9-St.-Gertrude-the-Great.mp3"
                            }
                    ),
    
                    new LabeledValues(
                            "Novena in Honor of the Assumption of the Blessed Virgin Mary",
                             new String[] {
                                     "https://media.blubrry.com/discerninghearts/discerninghearts.com/Devotionals/Assumption-Novena-Day-1.mp3",
                                     "https://media.blubrry.com/discerninghearts/discerninghearts.com/Devotionals/Assumption-Novena-Day-2.mp3",
                                     "https://media.blubrry.com/discerninghearts/discerninghearts.com/Devotionals/Assumption-Novena-Day-3.mp3",
                                     "https://media.blubrry.com/discerninghearts/discerninghearts.com/Devotionals/Assumption-Novena-Day-4.mp3",
                                     "https://media.blubrry.com/discerninghearts/discerninghearts.com/Devotionals/Assumption-Novena-Day-5.mp3",
                                     "https://media.blubrry.com/discerninghearts/discerninghearts.com/Devotionals/Assumption-Novena-Day-6.mp3",
                                     "https://media.blubrry.com/discerninghearts/discerninghearts.com/Devotionals/Assumption-Novena-Day-7.mp3",
                                     "https://media.blubrry.com/discerninghearts/discerninghearts.com/Devotionals/Assumption-Novena-Day-8.mp3",
                                     "https://media.blubrry.com/discerninghearts/discerninghearts.com/Devotionals/Assumption-Novena-Day-9.mp3"
                             }
                    ),
    
                    new LabeledValues(
                            "A Novena to St. John Paul II",
                            new String[]{
                                    "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/St.-John-Paul-Novena-Day-1.mp3",
                                    "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/St.-John-Paul-Novena-Day-2.mp3",
                                    "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/St.-John-Paul-Novena-Day-3.mp3",
                                    "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/St.-John-Paul-Novena-Day-4.mp3",
                                    "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/St.-John-Paul-Novena-Day-5.mp3",
                                    "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/St.-John-Paul-Novena-Day-6.mp3",
                                    "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/St.-John-Paul-Novena-Day-7.mp3",
                                    "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/St.-John-Paul-Novena-Day-8.mp3",
                                    "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/St.-John-Paul-Novena-Day-9.mp3"
                            }),
    
                    new LabeledValues(
                            "St. Therese Novena",
                            new String[] {
                                    "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/St.-Therese-Novena-Day-1.mp3",
                                    "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/St.-Therese-Novena-Day-2.mp3",
                                    "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/St.-Therese-Novena-Day-3.mp3",
                                    "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/St.-Therese-Novena-Day-4.mp3",
                                    "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/St.-Therese-Novena-Day-5.mp3",
                                    "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/St.-Therese-Novena-Day-6.mp3",
                                    "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/St.-Therese-Novena-Day-7.mp3",
                                    "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/St.-Therese-Novena-Day-8.mp3",
                                    "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/St.-Therese-Novena-Day-9.mp3"
                            }),
    
                    new LabeledValues(
                            "St. Jane de Chantal Novena",
                            new String[] {
                                    "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/St.-Jane-de-Chantal-Novena-Day-1.mp3",
                                    "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/St.-Jane-de-Chantal-Novena-Day-2.mp3",
                                    "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/St.-Jane-de-Chantal-Novena-Day-3.mp3",
                                    "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/St.-Jane-de-Chantal-Novena-Day-4.mp3",
                                    "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/St.-Jane-de-Chantal-Novena-Day-5.mp3",
                                    "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/St.-Jane-de-Chantal-Novena-Day-6.mp3",
                                    "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/St.-Jane-de-Chantal-Novena-Day-7.mp3",
                                    "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/St.-Jane-de-Chantal-Novena-Day-8.mp3",
                                    "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/St.-Jane-de-Chantal-Novena-Day-9.mp3"
                            }),
    
                    new LabeledValues("A Novena for the Annunciation",
                            new String[] {
                                    "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/Annuciation-Day-1.mp3",
                                    "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/Annuciation-Day-2.mp3",
                                    "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/Annuciation-Day-3.mp3",
                                    "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/Annuciation-Day-4.mp3",
                                    "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/Annuciation-Day-5.mp3",
                                    "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/Annuciation-Day-6.mp3",
                                    "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/Annuciation-Day-7.mp3",
                                    "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/Annuciation-Day-8.mp3",
                                    "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/Annuciation-Day-9.mp3"
                            }),
    
                    new LabeledValues(
                            "St. Gemma Galgani Novena",
                            new String[] {
                                    "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/St.-Gemma-Galgani-Day-1.mp3",
                                    "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/St.-Gemma-Galgani-Day-2..mp3",
                                    "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/St.-Gemma-Galgani-Day-3..mp3",
                                    "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/St.-Gemma-Galgani-Day-4..mp3",
    
                                    "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/St.-Gemma-Galgani-Day-5..mp3",
                                    "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/St.-Gemma-Galgani-Day-6..mp3",
                                    "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/St.-Gemma-Galgani-Day-7..mp3",
                                    "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/St.-Gemma-Galgani-Day-8..mp3",
                                    "https://media.blubrry.com/discerninghearts/www.discerninghearts.com/Devotionals/St.-Gemma-Galgani-Day-9..mp3"
                            }),
            };
        } catch (Exception e) {
            // Reached only when building the array threw. At this point novenas is still null,
            // because the assignment above never ran. Storing an empty array instead of null makes
            // the guard at the top return early on every later call, so the build is not retried
            // for the life of the process, and onCreate falls into its empty-data branch. Example:
            // the first load fails, length becomes 0, and onCreate then shows "No prayer data
            // available" and finishes.
            novenas = new LabeledValues[0];
            // Sends the failure message through a UiUpdateTask on the UI thread. When this runs
            // from onCreate it is already on the main thread, and runOnUiThread then executes the
            // task immediately instead of posting it, so the message is handled before the stack
            // trace prints. Combined with the empty-data check in onCreate, one failed load leads
            // to two UiUpdateTask calls in a row: this one, then "No prayer data available".
            runOnUiThread(new UiUpdateTask(this, 4, "Failed to load prayer data"));
            // Writes the exception and its stack to standard error, which Android sends to the
            // system log. The exception is not rethrown, so callers learn of the failure only
            // through the empty array and the message above.
            e.printStackTrace();
        }
    }

    /**
     * Called when the system creates this activity. Everything after super.onCreate runs in one
     * try block, and each failure path ends in finish, so the activity either shows a filled list
     * or closes. The order matters: the layout must be set before the view lookup, the lookup must
     * succeed before the list is configured, and the data must exist before the adapter is built.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Runs the BaseActivity and framework setup first; Android requires this call and throws
        // if an activity skips it. It sits outside the try, so an exception here propagates to the
        // caller instead of producing the generic error message below.
        super.onCreate(savedInstanceState);
        // Catches any exception from layout inflation, the view lookup, adapter construction or
        // listener setup. A failure in any of these steps shows one message and closes the screen
        // instead of letting the exception leave onCreate.
        try {
            // Inflates the layout that must contain the list. findViewById below searches only
            // this content, so without this call the lookup returns null and the activity closes
            // with "ListView not found".
            setContentView(R.layout.activity_novena_main2);
            // Stores the activity title before the toolbar block at the end of this method, so the
            // title is already set when configureTitle runs there.
            setTitle("Novena Audio Prayers");

            // Fills the static array before any view is wired up; on a later instance in the same
            // process it returns at once. A failed load does not throw here. It leaves an empty
            // array, which the length check further down catches.
            loadNovenas();
            // Initialize ListView
            novenaList = findViewById(R.id.novena_list);

            // Check if ListView is initialized
            if (novenaList == null) {
                // Shown when the inflated layout has no view with the expected id. The early
                // return is needed, because the setAdapter and listener calls below would
                // otherwise run on a null field and end in the generic catch with a less specific
                // message.
                runOnUiThread(new UiUpdateTask(this, 4, "ListView not found"));
                // Closes the activity before it is ever shown. When finish is called from
                // onCreate, the framework skips the visible lifecycle states and moves straight to
                // destruction.
                finish();
                // Stops onCreate here so no further setup touches the missing view.
                return;
            }
            // Applies the shared scroll settings to the list before any data is attached. It runs
            // even when the data check below then closes the activity.
            ScrollViewUtils.configure(novenaList);
            // Check if novenas array is initialized
            if (novenas == null || novenas.length == 0) {
                // Reached when novenas is null or has length zero. After loadNovenas the field
                // holds either a built array or the empty one, so the zero-length case is what a
                // failed load produces; the null test covers the field having no value at all.
                // Example: the first load throws and novenas becomes an empty array, so this
                // message shows and the screen closes. Every later opening in the same process
                // takes this branch too, because the build is not retried.
                runOnUiThread(new UiUpdateTask(this, 4, "No prayer data available"));
                // Closes the screen instead of showing an empty list.
                finish();
                // Skips adapter and listener setup, since there is nothing to show.
                return;
            }

            // Prepare the data for the adapter
            List<LabeledValues> novenaList = Arrays.asList(novenas);
            // Arrays.asList on the line above returns a fixed-size List backed by the static
            // array, not a copy. The adapter therefore sees the same LabeledValues objects in the
            // same order, and writes to the array's slots would show through that List. The
            // adapter receives this activity, that List and a numeric argument, and a new adapter
            // is made on each onCreate while the data array stays shared.
            HymnListAdapter adapter = new HymnListAdapter(this, novenaList, 1);

            // Attaches the adapter so the list can build its rows from it. The field is reached
            // through this because the local List declared above has the same name and shadows it.
            this.novenaList.setAdapter(adapter);

            // Registers a single listener for taps on any row. It is built with this activity
            // instance and a numeric argument, and a fresh listener is created on every onCreate.
            this.novenaList.setOnItemClickListener(new ItemClickListener(this, 13));

            // Configure the action bar
            if (getToolbar() != null) {
                // The whole toolbar block is skipped when getToolbar returns null, so the list
                // still works, only without these toolbar settings. getToolbar is called again for
                // each step rather than stored in a local variable.
                getToolbar().setHomeButtonEnabled(true);
                // Runs after setTitle earlier in this method, so the title text is already stored
                // when the toolbar is configured.
                getToolbar().configureTitle();
                // Uses the left chevron drawable as the home indicator, set after the home button
                // has been enabled just above.
                getToolbar().setHomeIndicator(R.drawable.ic_chevron_left);
            }
        } catch (Exception e) {
            // Fallback for any exception inside the try that the specific checks above do not
            // cover. One example is a failed inflation. Another is a view of the wrong type behind
            // the list id, which makes the generic findViewById assignment throw
            // ClassCastException.
            runOnUiThread(new UiUpdateTask(this, 4, "An unexpected error occurred"));
            // Writes the stack trace to standard error, which Android sends to the system log; the
            // exception is not rethrown.
            e.printStackTrace();
            // Closes the activity after the error, so a partly set-up screen is never left open.
            finish();
        }
    }
}
