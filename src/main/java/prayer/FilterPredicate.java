/*
 * Predicate whose test depends on kind. Kind 0 keeps books whose abbreviation contains the context
 * string, ignoring case. Any other kind keeps the prayer whose id equals the prayerId of the
 * AddPrayerActivity held as the target of a DispatchHolder context.
 */
package prayer;

import com.dalravik.practise.journal.AddPrayerActivity;

import app.bridge.DispatchHolder;

import app.bible.verse.BookEntry;

import app.prayer3.Prayer;

import java.util.function.Predicate;

public final class FilterPredicate implements Predicate<Object> {
    public final int kind;

    public final Object context;

    public FilterPredicate(int kind, Object context) {
        this.kind = kind;
        this.context = context;
    }

    @Override
    public final boolean test(Object item) {
        String bookSuffix;
        switch (kind) {
            case 0:
                bookSuffix = (String) context;
                BookEntry book = (BookEntry) item;

                // With context "GE", abbreviation "Gen" passes because "gen" contains "ge". A null
                // book or a null abbreviation never passes.
                return book != null && (book.abbreviation != null && book.abbreviation
                        .toLowerCase().contains(bookSuffix.toLowerCase()));
            default:
                DispatchHolder Holder = (DispatchHolder) context;
                Prayer Prayers = (Prayer) item;
                return (Prayers == null) ? false : (Prayers.id == ((AddPrayerActivity) Holder.target).prayerId);
        }
    }
}
