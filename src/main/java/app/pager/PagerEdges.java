/*
 * Pairs a view with checks for whether it sits at its start or at its end.
 */
package app.pager;

import android.view.View;

public interface PagerEdges {
    View getView();

    boolean isAtStart();
    boolean isAtEnd();
}
