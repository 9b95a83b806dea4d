/*
 * Holds one shared ClientKey built with the value 2; loading the class also constructs one more
 * key and two scope objects.
 */
package app.auth;

import app.api.ClientKey;

public abstract class AuthScopes {

    public static final ClientKey SCOPE_OPTIONS = new ClientKey(2);

    static {
        new ClientKey(3);
        new com.google.android.gms.common.api.Scope(1, "profile");
        new com.google.android.gms.common.api.Scope(1, "email");
    }
}
