package app.novena;

import app.core.BaseValue;

/**
 * Holds one value fixed at construction. The value may be null.
 */
public final class ValueWrapper extends BaseValue {
    public final Object value;

    public ValueWrapper(Object val) {
        this.value = val;
    }
}
