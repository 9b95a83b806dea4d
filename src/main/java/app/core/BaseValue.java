package app.core;

import java.lang.reflect.Type;

/**
 * Base of the Gson type tokens: type is the generic type a JSON text is read into (what
 * com.google.gson.reflect.TypeToken.getType() gives).
 */
public abstract class BaseValue {
    public Type type;
}
