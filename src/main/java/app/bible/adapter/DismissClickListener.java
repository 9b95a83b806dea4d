/*
 * Click handler that always dismisses the stored g_2 instance, with the branch fixed by kind at
 * construction. The kinds come in blocks of four, each reading a static field of one activity
 * class: 0–3 ChapterActivity, 4–7 the bible_njb ChapterActivity, 8–11 RevisedChapterActivity and
 * 12–15 RevisedStandardChapterActivity. Kind 16 reads LandingActivity, and 17 and any unlisted
 * kind read SundayReadingsActivity. The second kind of each block, 1, 5, 9 or 13, also calls
 * setCancelable(true) after dismissing; every other kind only dismisses.
 */
package app.bible.adapter;

import android.view.View;

import com.dalravik.practise.bible.ChapterActivity;
import com.dalravik.practise.bible_nrsvce.RevisedChapterActivity;
import com.dalravik.practise.bible_rsv.RevisedStandardChapterActivity;
import com.dalravik.practise.home.LandingActivity;
import com.dalravik.practise.readings.SundayReadingsActivity;
import i7.g_2;

public final class DismissClickListener
implements View.OnClickListener {
    /**
     * Chosen by the creator and never changed, so one instance always takes the same branch.
     */
    public final int kind;
    public final g_2 dialog;

    public DismissClickListener(g_2 sheetDialog, int n) {
        this.kind = n;
        this.dialog = sheetDialog;
    }

    /**
     * Each path calls dismiss() exactly once. Only kinds 1, 5, 9 and 13 then change the cancelable
     * flag.
     */
    @Override
    public final void onClick(View view) {
        int n = this.kind;
        g_2 sheetDialog = this.dialog;
        switch (n) {
            // Although default is written first, it only matches values without a case label,
            // meaning anything outside 0–17.
            default: {
                int n2 = SundayReadingsActivity.DEFAULT_VALUE;
                sheetDialog.dismiss();
                return;
            }
            case 17: {
                int n3 = SundayReadingsActivity.DEFAULT_VALUE;
                sheetDialog.dismiss();
                return;
            }
            case 16: {
                int n4 = LandingActivity.DEFAULT_STATE;
                sheetDialog.dismiss();
                return;
            }
            case 15: {
                int n5 = RevisedStandardChapterActivity.DEFAULT_ZERO;
                sheetDialog.dismiss();
                return;
            }
            case 14: {
                int n6 = RevisedStandardChapterActivity.DEFAULT_ZERO;
                sheetDialog.dismiss();
                return;
            }
            case 13: {
                int n7 = RevisedStandardChapterActivity.DEFAULT_ZERO;
                sheetDialog.dismiss();
                sheetDialog.setCancelable(true);
                return;
            }
            case 12: {
                int n8 = RevisedStandardChapterActivity.DEFAULT_ZERO;
                sheetDialog.dismiss();
                return;
            }
            case 11: {
                int n9 = RevisedChapterActivity.NO_FLAG;
                sheetDialog.dismiss();
                return;
            }
            case 10: {
                int n10 = RevisedChapterActivity.NO_FLAG;
                sheetDialog.dismiss();
                return;
            }
            case 9: {
                int n11 = RevisedChapterActivity.NO_FLAG;
                sheetDialog.dismiss();
                sheetDialog.setCancelable(true);
                return;
            }
            case 8: {
                int n12 = RevisedChapterActivity.NO_FLAG;
                sheetDialog.dismiss();
                return;
            }
            case 7: {
                int n13 = com.dalravik.practise.bible_njb.ChapterActivity.DEFAULT_VALUE;
                sheetDialog.dismiss();
                return;
            }
            case 6: {
                int n14 = com.dalravik.practise.bible_njb.ChapterActivity.DEFAULT_VALUE;
                sheetDialog.dismiss();
                return;
            }
            case 5: {
                int n15 = com.dalravik.practise.bible_njb.ChapterActivity.DEFAULT_VALUE;
                sheetDialog.dismiss();
                sheetDialog.setCancelable(true);
                return;
            }
            case 4: {
                int n16 = com.dalravik.practise.bible_njb.ChapterActivity.DEFAULT_VALUE;
                sheetDialog.dismiss();
                return;
            }
            case 3: {
                int n17 = ChapterActivity.DEFAULT_VALUE;
                sheetDialog.dismiss();
                return;
            }
            case 2: {
                int n18 = ChapterActivity.DEFAULT_VALUE;
                sheetDialog.dismiss();
                return;
            }
            case 1: {
                int n19 = ChapterActivity.DEFAULT_VALUE;
                sheetDialog.dismiss();
                sheetDialog.setCancelable(true);
                return;
            }
            // Kind 0 has no body and leaves the switch. It reaches the dismiss after it, which
            // gives the same result as the plain kinds.
            case 0: 
        }
        int n20 = ChapterActivity.DEFAULT_VALUE;
        sheetDialog.dismiss();
    }
}
