package app.lifecycle;

import android.view.View;

import app.pager.PagerEdges;

/**
 * Either one St Anthony prayer (title, name, content), or the over-scroll decoration of a paged
 * view (kind 0 = horizontal pager): it takes over the view's edge effect while attached; cancel()
 * detaches it again.
 */
public class Cancellable {
    public String title;
    public String name;
    public String content;

    public PagerEdges edges;
    public int kind;

    public Cancellable(String title, String name, String content) {
        this.title = title;
        this.name = name;
        this.content = content;
    }

    public Cancellable(PagerEdges edges, int kind) {
        this.edges = edges;
        this.kind = kind;
        edges.getView().setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    public void cancel() {
        if (edges != null) {
            edges.getView().setOverScrollMode(View.OVER_SCROLL_IF_CONTENT_SCROLLS);
            edges = null;
        }
    }
}
