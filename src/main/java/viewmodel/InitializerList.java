/*
 * Holds handler entries and finds the first one whose type accepts a given class. Mode 1 backs the
 * list with a CopyOnWriteArrayList, and any other mode with an ArrayList.
 */
package viewmodel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import codec.TypeHandler;
import registry.HandlerEntry;
import app.util.LogHelper;

public final class InitializerList {
    public final List entries;

    public InitializerList(int mode) {
        if (mode != 1) {
            if (mode != 2) {
                entries = new ArrayList<>();
                return;
            }
            entries = new ArrayList<>();
            return;
        }
        entries = new CopyOnWriteArrayList<>();
    }

    // Fails as soon as the list holds any entry.
    public static void verifyEmpty(List list) {
        Iterator iterator = list.iterator();
        if (iterator.hasNext()) {
            // LogHelper.check runs on the first element, then throw null raises a
            // NullPointerException.
            LogHelper.check(iterator.next());
            throw null;
        }
    }

    // Returns the handler of the first entry accepting the given class, or null.
    public final synchronized TypeHandler findFor(Class dataClass) {
        // Order matters because isAssignableFrom also accepts subclasses. An entry for Object
        // placed first would answer findFor(String.class) and every other class.
        int size = entries.size();
        for (int i = 0; i < size; i++) {
            HandlerEntry entry = (HandlerEntry) entries.get(i);
            if (entry.type.isAssignableFrom(dataClass)) {
                return entry.handler;
            }
        }
        return null;
    }
}
