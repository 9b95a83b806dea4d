/*
 * Creation extras whose map starts as a copy of another extras' entries. The int constructor
 * starts from EmptyExtras.INSTANCE.
 */
package viewmodel;

import com.google.android.gms.internal.ads.gn1;

public final class MutableCreationExtras extends CreationExtras {
    public MutableCreationExtras(CreationExtras initialExtras) {
        gn1.h(initialExtras, "initialExtras");
        this.map.putAll(initialExtras.map);
    }

    public MutableCreationExtras(int i) {
        this(EmptyExtras.INSTANCE);
    }

}
