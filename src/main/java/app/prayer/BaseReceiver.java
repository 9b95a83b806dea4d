/*
 * Abstract BroadcastReceiver base that adds no members; subclasses supply onReceive.
 */
package app.prayer;

import android.content.BroadcastReceiver;

public abstract class BaseReceiver extends BroadcastReceiver
{
}
