/*
 * Builds models only from creation extras, and the class-only entry point always throws. p checks
 * every InitializerEntry, invokes the initializer of each one for which gn1.b(entry class,
 * requested class) holds, and returns the result if it is a v0_2.
 */
package viewmodel;

import androidx.lifecycle.v0_2;
import androidx.lifecycle.x0_2;

import com.google.android.gms.internal.ads.gn1;

public final class InitializerFactory implements x0_2 {
    public final InitializerEntry[] initializers;

    public InitializerFactory(InitializerEntry... initializers) {
        gn1.h(initializers, "initializers");
        this.initializers = initializers;
    }

    @Override
    public final v0_2 d(Class modelClass) {
        throw new UnsupportedOperationException("Factory.create(String) is unsupported.  This Factory requires `CreationExtras` to be passed into `create` method.");
    }

    @Override
    public final v0_2 p(Class modelClass, MutableCreationExtras extras) {
        Object obJ = null;
        // The loop does not stop at a match, so when several entries match, the last one decides.
        // A match that returns something other than a v0_2 resets obJ to null.
        for (InitializerEntry initializerEntry : this.initializers) {
            if(gn1.b(initializerEntry.modelClass, modelClass)) {
                Object objC = initializerEntry.initializer.invoke(extras);
                obJ = objC instanceof v0_2 ? (v0_2) objC : null;
            }
        }
        if((v0_2) obJ != null) {
            return (v0_2) obJ;
        }
        // Reached when nothing matched or when the deciding initializer returned no v0_2.
        throw new IllegalArgumentException("No initializer set for given class " + modelClass.getName());
    }
}
