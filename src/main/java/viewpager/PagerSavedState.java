/*
 * Parcelable pager state that adds the current position and the adapter's own saved state on top
 * of the superclass state.
 */
package viewpager;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.appcompat.widget.q3_2;

import savedstate.SavedStateBase;

import app.text.TextJoiner;

public final class PagerSavedState extends SavedStateBase {
    public static final Creator<PagerSavedState> CREATOR = new q3_2(6);
    public Parcelable adapterState;
    public int position;

    public PagerSavedState(Parcel p, ClassLoader loader) {
        super(p, loader);
        // With no loader given, this class's loader is used to unparcel adapterState.
        if (loader == null) {
            loader = PagerSavedState.class.getClassLoader();
        }

        // Reads must mirror writeToParcel. Whatever super(p, loader) reads comes first and matches
        // superState, then the int position, then adapterState. Reordering either side breaks
        // restoring.
        position = p.readInt();
        adapterState = p.readParcelable(loader);
    }

    @Override
   public String toString() {
        return TextJoiner.join(new StringBuilder("FragmentPager.SavedState{").append(Integer.toHexString(System.identityHashCode(this))).append(" position="), position, "}");
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeParcelable(superState, flags);
        out.writeInt(position);
        out.writeParcelable(adapterState, flags);
    }
}
