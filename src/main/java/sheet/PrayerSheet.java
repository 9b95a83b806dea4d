package sheet;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * The app's bottom-sheet fragment, the base of CommonCatholicPrayers.PrayerDetailFragment; it is
 * Material's BottomSheetDialogFragment.
 */
public class PrayerSheet extends BottomSheetDialogFragment {
}
