package app.saints;

import java.io.Serializable;

/**
 * One saint's day of the calendar in saints.json. Serializable, because SaintDetailActivity receives
 * it as the "saint_day_data" extra.
 */
public final class SaintDay implements Serializable {
    public int dayNumber;
    public String saintName;
    public String feastDay;
    public String biography;
}
