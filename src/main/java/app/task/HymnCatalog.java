package app.task;

import java.util.List;

import app.listeners.NamePair;

/**
 * Builds the Igbo hymn list: each entry pairs the title shown with the page it opens.
 */
public final class HymnCatalog {
    private HymnCatalog() {
    }

    public static void add(String title, String url, List list) {
        list.add(new NamePair(title, url));
    }
}
