package app.novena;

import app.core.BaseValue;

import com.dalravik.practise.saint.TodaySaintActivity;
import com.google.gson.reflect.TypeToken;

import h4.QuizResult;

import java.util.List;
import java.util.Map;

/**
 * Holds one value fixed at construction. The value may be null.
 */
public final class ValueWrapper extends BaseValue {
    public final Object value;

    public ValueWrapper(Object val) {
        this.value = val;
        // The owner decides the token: the saints calendar map for TodaySaintActivity, the saved
        // quiz results otherwise.
        this.type = val instanceof TodaySaintActivity
                ? new TypeToken<Map<String, Map<String, Map<String, Object>>>>() {}.getType()
                : new TypeToken<List<QuizResult>>() {}.getType();
    }
}
