package app.listeners;

import android.content.DialogInterface;
import android.net.Uri;

import java.util.concurrent.atomic.AtomicInteger;

import core.ServiceLocator;
import web.DialogCallback;
import web.LinkSource;
import web.UriLauncher;

/**
 * {@link DialogInterface.OnClickListener} whose behaviour is selected by an integer mode (0-3).
 */
public final class DialogActionListener implements DialogInterface.OnClickListener {

    public final int mode;

    // Argument of the selected operation, cast based on mode.
    public final Object value;

    /**
     * Constructor to define the listener's behavior and input argument.
     * @param mode defines the operation (0-3)
     * @param arg  the argument of the operation (an AtomicInteger, a DialogCallback or a LinkSource)
     */
    public DialogActionListener(int mode, Object arg) {
        this.mode = mode;
        this.value = arg;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (mode) {
            case 0:
                dialog.dismiss();
                break;
            // Stores which, which is an item index for list clicks or a negative button constant
            // such as BUTTON_POSITIVE (-1) for buttons.
            case 1:
                ((AtomicInteger) value).set(which);
                break;
            case 2:
                ((DialogCallback) value).handle();
                break;
            // Every mode from 3 upward opens the same fixed URL with the LinkSource's context.
            default:
                UriLauncher launcher = ServiceLocator.instance.uriLauncher;
                UriLauncher.launch(((LinkSource) value).context, Uri.parse("https://support.google.com/dfp_premium/answer/7160685#push"));
                break;
        }
    }
}
