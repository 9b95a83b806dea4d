package sorting;

import java.util.Comparator;

import app.prayer3.Prayer;
import app.saints.SaintDay;

import com.dalravik.practise.journal.JournalActivity;

/**
 * Comparator for the pre-API-24 sorts. Kind 2 orders journal prayers by the host's sortField and
 * sortAscending; kind 3 orders saints' days by day number.
 */
public final class LegacyDayComparator implements Comparator<Object> {
    public final int kind;
    public final Object host;

    public LegacyDayComparator(int kind, Object host) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public final int compare(Object first, Object second) {
        switch (kind) {
            case 2: {
                JournalActivity activity = (JournalActivity) host;
                Prayer a = (Prayer) first;
                Prayer b = (Prayer) second;
                int result;
                switch (activity.sortField) {
                    case "date_answered":
                        result = compareText(a.dateAnswered, b.dateAnswered);
                        break;
                    case "title":
                        result = compareText(a.title, b.title);
                        break;
                    case "category":
                        result = compareText(a.category, b.category);
                        break;
                    case "status":
                        result = compareText(a.getStatus(), b.getStatus());
                        break;
                    default:
                        // Dates are "yyyy-MM-dd HH:mm:ss", so text order is time order.
                        result = compareText(a.dateCreated, b.dateCreated);
                        break;
                }
                return activity.sortAscending ? result : -result;
            }
            default:
                return Integer.compare(((SaintDay) first).dayNumber, ((SaintDay) second).dayNumber);
        }
    }

    /** Case-insensitive; a missing value sorts before any value. */
    public static int compareText(String a, String b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        return a.compareToIgnoreCase(b);
    }
}
