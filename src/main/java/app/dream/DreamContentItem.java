/*
 * Holds one row of content: a fixed view type and title, plus content, tableRows or listItems, set
 * by whichever type uses them.
 */
package app.dream;

import java.util.List;

public final class DreamContentItem {
    public final int viewType;
    public final String title;

    // Shared fields for different content types
    public String content;
    public List<DreamSymbol> tableRows;
    public List<String> listItems;

    public DreamContentItem(String title, int viewType, String content) {
        this.viewType = viewType;
        this.title = title;
        this.content = content;
    }

    /**
     * Leaves content null and title empty; callers fill tableRows or listItems afterwards.
     */
    public DreamContentItem(int viewType) {
        this.viewType = viewType;
        this.title = "";
    }
}
