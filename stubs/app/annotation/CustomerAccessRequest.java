// Stands for the Storefront GraphQL client: the base of its response objects. Each object keeps
// the fields the server sent, read from the response JSON by field name.
package app.annotation;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class CustomerAccessRequest<T extends CustomerAccessRequest<T>> implements Serializable {

    // Field values by key; a field that was not asked for has no entry.
    public final HashMap<String, Object> responseData = new HashMap<>();

    /**
     * The key a field is stored under.
     */
    public String getKey(String field) {
        return field;
    }

    public Object get(String field) {
        return this.responseData.get(getKey(field));
    }

    /**
     * Reads every field of one JSON object into responseData.
     */
    protected final void readFields(JsonObject fields) {
        for (Map.Entry<String, JsonElement> entry : fields.entrySet()) {
            this.responseData.put(entry.getKey(), readValue(entry.getKey(), entry.getValue()));
        }
    }

    protected Object readValue(String field, JsonElement value) {
        if (value == null || value.isJsonNull()) {
            return null;
        }
        if (value.isJsonArray()) {
            List<Object> list = new ArrayList<>();
            for (JsonElement element : value.getAsJsonArray()) {
                list.add(readValue(field, element));
            }
            return list;
        }
        if (value.isJsonObject()) {
            return readObject(field, value.getAsJsonObject());
        }
        return readScalar(field, value.getAsJsonPrimitive());
    }

    /**
     * An object field; subclasses build their typed objects here, others stay a map of their
     * fields.
     */
    protected Object readObject(String field, JsonObject value) {
        LinkedHashMap<String, Object> fields = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> entry : value.entrySet()) {
            fields.put(entry.getKey(), readValue(entry.getKey(), entry.getValue()));
        }
        return fields;
    }

    /**
     * A scalar field: strings, booleans, and numbers as Integer, Long or Double.
     */
    protected Object readScalar(String field, JsonPrimitive value) {
        if (value.isBoolean()) {
            return value.getAsBoolean();
        }
        if (value.isNumber()) {
            BigDecimal number = value.getAsBigDecimal();
            if (number.scale() <= 0) {
                long whole = number.longValue();
                if (whole >= Integer.MIN_VALUE && whole <= Integer.MAX_VALUE) {
                    return (int) whole;
                }
                return whole;
            }
            return number.doubleValue();
        }
        return value.getAsString();
    }
}
