/*
 * Holds view references only and has no behaviour. Each field stays null until the adapter assigns
 * it, so a recycled row reuses the lookups instead of searching the view tree again.
 */
package app.reading;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The views of one R.layout.seasons row, looked up once in ReadingListAdapter.getView and kept
 * in the row's tag.
 */
public final class ReadingViewHolder2 {
    /**
     * The fields are public and non-final so the adapter can fill them one by one right after
     * inflating the row.
     */
    public TextView day;
    public TextView season;
    public TextView lectionaryNumber;
    public TextView firstReading;
    public TextView responsorialPsalm;
    public TextView secondReading;
    public TextView alleluia;
    public TextView gospel;
    public ImageView readers;
    public TextView secondReadingText;
    public LinearLayout secondReadingTextCard;
    public TextView reflections;
    public ImageView shareReadings;
    public ImageView shareGospel;
    public ImageView shareReflections;
    public TextView mysteries;
    public TextView orderOfTheMassEnglish;
    public TextView orderOfTheMassLatin;
    public TextView catholicPrayers;
    public Button rateAppNow;
    public ImageView increaseFont;
    public ImageView decreaseFont;
    public ImageView changeTheme;
    public ImageView togglePlayPause;
    public ImageView finishActivity;
    public TextView prayerDay;
    public LinearLayout parent;
}
