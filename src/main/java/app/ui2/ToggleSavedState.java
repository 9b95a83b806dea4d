/*
 * Saved view state that adds a checked flag to x0.b_2. writeToParcel writes the parcelable in
 * field l and then an int; the constructor reads the superclass part first, and an int of 1 means
 * checked.
 */
package app.ui2;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.appcompat.widget.q3_2;

public final class ToggleSavedState extends x0.b_2 {

  public boolean checked;
  public static final Parcelable.Creator<ToggleSavedState> CREATOR = new q3_2(9);

  public ToggleSavedState(Parcel parcel, ClassLoader classLoader) {
    super(parcel, classLoader);
    if (classLoader == null) {
      ToggleSavedState.class.getClassLoader();
    }
    this.checked = parcel.readInt() == 1;
  }

  @Override
  public final void writeToParcel(Parcel parcel, int i) {
    parcel.writeParcelable(this.l, i);
    parcel.writeInt(this.checked ? 1 : 0);
  }
}
