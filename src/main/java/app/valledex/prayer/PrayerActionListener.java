/*
 * Receives taps from a prayer row: opening a prayer or toggling its favorite.
 */
package app.valledex.prayer;

public interface PrayerActionListener
{
    void onPrayerClick(Prayer prayer);

    void onFavoriteClick(Prayer prayer);
}
