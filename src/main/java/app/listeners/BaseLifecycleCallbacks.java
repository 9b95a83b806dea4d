package app.listeners;

import android.app.Application;

import androidx.lifecycle.r_2;

/**
 * Declares no members of its own. Subclasses must implement both r_2 and
 * ActivityLifecycleCallbacks.
 */
public abstract class BaseLifecycleCallbacks implements r_2, Application.ActivityLifecycleCallbacks {
}
