package saints;

import java.util.function.ToIntFunction;

import app.saints.SaintDay;

/** Sort key of a saint's day: its day of the month. */
public final class DayNumberExtractor implements ToIntFunction<SaintDay> {
    @Override
    public final int applyAsInt(SaintDay day) {
        return day.dayNumber;
    }
}
