/*
 * Finds Throwable's public addSuppressed method that takes exactly one Throwable, once in the
 * static initializer, and publishes it as addSuppressedMethod. The field stays null when no method
 * matches, so callers can check it before invoking the method reflectively.
 */
package compat;

import com.google.android.gms.internal.ads.gn1;

import java.lang.reflect.Method;

public abstract class AddSuppressedLookup {
    // Throwable.addSuppressed(Throwable) looked up reflectively, or null if not available
    public static final Method addSuppressedMethod;

    static {
        // getMethods() lists public methods, including inherited ones, in no guaranteed order.
        Method[] methods = Throwable.class.getMethods();
        gn1.e(methods);
        Method addSuppressed = null;
        boolean b = false;
        for (Method e : methods) {
            if (gn1.b(e.getName(), "addSuppressed")) {
                Class<?>[] parameterTypes = e.getParameterTypes();
                gn1.g(parameterTypes, "getParameterTypes(...)");
                // An overload with a different parameter count or type is not taken.
                if (parameterTypes.length == 1 && gn1.b(parameterTypes[0], Throwable.class)) {
                    b = true;
                }
            } else {
                b = false;
            }

            // The first match ends the scan, so addSuppressed holds that method.
            if (b) {
                addSuppressed = e;
                break;
            }
        }
        addSuppressedMethod = addSuppressed;
        // Scans for getSuppressed; the result is not used
        for (Method e2 : methods) {
            if (gn1.b(e2.getName(), "getSuppressed")) {
                break;
            }
        }
    }
}
