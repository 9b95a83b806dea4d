/*
 * Fades a floating title in as the app bar collapses, for whichever of four verse screens the
 * listener was built for. The type picks the activity class to cast to and the title view to
 * update. Each branch computes the same ratio of absolute offset to total scroll range and applies
 * it as that view's alpha.
 */
package app.bible.adapter;

import com.dalravik.practise.bible.VerseActivity;
import com.dalravik.practise.bible_nrsvce.RevisedVerseActivity;
import com.dalravik.practise.bible_rsv.RevisedStandardVerseActivity;

import app.bridge.BaseActivity;

import com.google.android.material.appbar.AppBarLayout;

public final class AppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {

    /**
     * Selects the screen: 0 casts to the bible VerseActivity, 1 to the bible_njb VerseActivity, 2
     * to RevisedVerseActivity, and any other value to RevisedStandardVerseActivity; a mismatched
     * activity throws ClassCastException.
     */
    public final int type;
    public final BaseActivity activity;

    public AppBarOffsetListener(BaseActivity baseActivity, int origin) {
        this.type = origin;
        this.activity = baseActivity;
    }

    @Override
    public final void onOffsetChanged(AppBarLayout layout, int verticalOffset) {
        switch (type) {
            case 1:
                com.dalravik.practise.bible_njb.VerseActivity njbActivity = (com.dalravik.practise.bible_njb.VerseActivity) activity;
                njbActivity.getClass();
                // Example: an offset of -150 with a scroll range of 300 gives alpha 0.5; an offset
                // of 0 (fully expanded) gives 0, and a full collapse gives 1.
                float alpha = (float) Math.abs(verticalOffset) / layout.getTotalScrollRange();
                njbActivity.floatingTitleView.setAlpha(alpha); // Adjust visibility
                break;
            case 2:
                RevisedVerseActivity revisedActivity = (RevisedVerseActivity) activity;
                revisedActivity.getClass();
                float sAlpha = (float) Math.abs(verticalOffset) / layout.getTotalScrollRange();
                revisedActivity.floatingTitle.setAlpha(sAlpha); // Adjust visibility
                break;
            default:
                RevisedStandardVerseActivity rSActivity = (RevisedStandardVerseActivity) activity;
                rSActivity.getClass();
                float fAlpha = (float) Math.abs(verticalOffset) / layout.getTotalScrollRange();
                rSActivity.floatingTitleView.setAlpha(fAlpha); // Adjust visibility
                break;
            case 0:
                VerseActivity verseActivity = (VerseActivity) activity;
                verseActivity.getClass();
                float tAlpha = (float) Math.abs(verticalOffset) / layout.getTotalScrollRange();
                verseActivity.floatingTitleView.setAlpha(tAlpha); // Adjust visibility
                break;
        }
    }
}
