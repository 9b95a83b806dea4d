package i7;

import android.content.Context;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import android.widget.FrameLayout;

/**
 * The app's bottom sheet: Material's BottomSheetDialog, with {@code h()} for its behavior.
 */
public class g_2 extends BottomSheetDialog {

    public g_2(Context context) {
        super(context);
    }

    public g_2(Context context, int theme) {
        super(context, theme);
    }

    public BottomSheetBehavior<FrameLayout> h() {
        return getBehavior();
    }
}
