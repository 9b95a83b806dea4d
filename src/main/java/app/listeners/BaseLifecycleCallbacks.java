package app.listeners;

import android.app.Application;

import androidx.lifecycle.LifecycleObserver;

/**
 * Declares no members of its own. Subclasses must implement both LifecycleObserver and
 * ActivityLifecycleCallbacks.
 */
public abstract class BaseLifecycleCallbacks implements LifecycleObserver, Application.ActivityLifecycleCallbacks {
}
