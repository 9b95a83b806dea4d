/*
 * Runs app-start components listed in a metadata Bundle, once each and with dependencies first.
 * One shared instance, created lazily, keeps the application context and a cache mapping each
 * component class to the object its create call returned. discoverInitializers keeps the metadata
 * keys whose value equals the androidx_startup string and loads them as classes. It keeps those
 * assignable to ChapterEntry, and only after the whole scan passes each one to initialize.
 * initialize constructs a component with its no-argument constructor, initializes its
 * dependencies() first, then calls create and caches the result, using one set of in-progress
 * classes to detect cycles.
 */
package app.startup;

import android.content.Context;
import android.os.Bundle;
import android.os.Trace;

import com.dalravik.practise.R;
import com.google.android.gms.internal.ads.gn1;

import app.parcel.ActionClickListener;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public final class AppInitializer {
    public static final Object lock = new Object();
    /**
     * Volatile, so the unsynchronized first null check never sees a partly constructed instance;
     * the second check inside the lock stops two threads from both creating one.
     */
    public static volatile AppInitializer instance;
    public final HashSet discoveredInitializers;
    public final Context appContext;
    public final HashMap initializedComponents;

    public AppInitializer(Context context) {
        // The application context is kept, not the caller's, and it is the one every create call
        // receives.
        appContext = context.getApplicationContext();
        discoveredInitializers = new HashSet<>();
        initializedComponents = new HashMap<>();
    }

    public static AppInitializer getInstance(Context context) {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new AppInitializer(context);
                }
            }
        }
        return instance;
    }

    public final void discoverInitializers(Bundle metadata) {

        String startup = appContext.getString(R.string.androidx_startup);
        // A null Bundle discovers and initializes nothing.
        if (metadata != null) {
            try {
                HashSet initializing = new HashSet();
                Iterator keys = metadata.keySet().iterator();

                while (true) {
                    if (!keys.hasNext()) {
                        HashSet discoveredInitializers = this.discoveredInitializers;
                        Iterator discovered = discoveredInitializers.iterator();

                        while (discovered.hasNext()) {
                            Class component = (Class) discovered.next();
                            this.initialize(component, initializing);
                        }
                        break;
                    }

                    String key = (String) keys.next();
                    // Keys whose value is missing or not a String yield null here and are skipped.
                    if (startup.equals(metadata.getString(key, null))) {
                        Class clazz = Class.forName(key);
                        if (ChapterEntry.class.isAssignableFrom(clazz)) {
                            this.discoveredInitializers.add(clazz);
                        }
                    }
                }
            } catch (ClassNotFoundException cause) {
                // The method declares no throws, so this wrapper is unchecked; one unknown class
                // name aborts the scan before any component from this call has been initialized.
                throw new ActionClickListener(cause);
            }

        }
    }

    public final Object initialize(Class component, HashSet initializing) {
        boolean tracing = gn1.F();
        try {
            if (tracing) {
                Trace.beginSection(component.getSimpleName());
            }

            // Example: if A lists B as a dependency and B lists A, initialize(A) adds A and
            // recurses into B; B then recurses into A, which is already in the set, so this
            // throws.
            if (initializing.contains(component)) {
                String message = String.format("Cannot initialize %s. Cycle detected.", component.getName());
                throw new IllegalStateException(message);
            }

            Object result;
            // A cached component returns the stored result without being constructed again.
            if (!initializedComponents.containsKey(component)) {
                initializing.add(component);
                try {
                    Constructor ctor = component.getDeclaredConstructor();
                    ChapterEntry initializer = (ChapterEntry) ctor.newInstance();

                    List dependencies = initializer.dependencies();
                    if (!dependencies.isEmpty()) {
                        Iterator dependencyIterator = dependencies.iterator();

                        while (dependencyIterator.hasNext()) {
                            Class dependency = (Class) dependencyIterator.next();
                            if (!initializedComponents.containsKey(dependency)) {
                                initialize(dependency, initializing);
                            }
                        }
                    }

                    // Any Throwable from construction, dependencies or create leaves through the
                    // catch below wrapped in ActionClickListener, including a cycle
                    // IllegalStateException thrown by a nested call.
                    result = initializer.create(appContext);
                    initializing.remove(component);
                    initializedComponents.put(component, result);
                } catch (Throwable e) {
                    throw new ActionClickListener(e);
                }
            } else {
                result = initializedComponents.get(component);
            }

            return result;
        } finally {
            Trace.endSection();
        }
    }

}
