package app.annotation;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.Serializable;

public class ScriptError implements Serializable {
    public final String message;

    public ScriptError(JsonObject json) {
        JsonElement element = json.n("message");
        // The message is kept only when it is a JSON string; a missing, non-primitive or numeric
        // value gives "Unknown error".
        if (element != null && element instanceof JsonPrimitive && element.g().a instanceof String) {
            this.message = element.h();
        } else {
            this.message = "Unknown error";
        }

        element = json.n("line");
        // Line and column are read when numeric, but their values are not stored.
        if (element != null && element instanceof JsonPrimitive && element.g().a instanceof Number) {
            element.a();
        }

        element = json.n("column");
        if (element != null && element instanceof JsonPrimitive && element.g().a instanceof Number) {
            element.a();
        }

    }

    public String toString() {
        return this.message;
    }
}
