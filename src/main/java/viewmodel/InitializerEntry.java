/*
 * Pairs a model class with Functions.DEFAULT_INITIALIZER. The factory matches entries on
 * modelClass and invokes initializer with the creation extras.
 */
package viewmodel;

import compat.Functions;

import function.UnaryFunction;

public final class InitializerEntry {
    public final Class modelClass;
    public final UnaryFunction initializer;

    public InitializerEntry(Class modelClass) {
        this.modelClass = modelClass;
        this.initializer = Functions.DEFAULT_INITIALIZER;
    }

}
