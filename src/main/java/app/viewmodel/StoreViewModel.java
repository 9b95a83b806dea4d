/*
 * View-model that owns one store created with it. In b(), a positive store.g() logs store.h(0) and
 * then throws a NullPointerException through throw null; otherwise the entries of n below index o
 * are nulled and o and l are reset.
 */
package app.viewmodel;

import app.util.LogHelper;

import androidx.lifecycle.v0_2;

import com.google.android.gms.internal.ads.hl;

import t.l_2;

public final class StoreViewModel extends v0_2 {
    public static final hl NO_OP = new hl(1);
    public final l_2 store = new l_2();

    @Override
    public final void b() {
        l_2 store = this.store;
        if (store.g() > 0) {
            LogHelper.log(store.h(0));
            throw null;
        }
        // Clear all stored values and reset the store
        int size = store.o;
        Object[] values = store.n;
        for (int i = 0; i < size; i++) {
            values[i] = null;
        }
        store.o = 0;
        store.l = false;
    }
}
