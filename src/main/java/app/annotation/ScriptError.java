/*
 * Serializable error built from a JSON object, keeping only a display message, which toString
 * returns.
 */
package app.annotation;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.Serializable;

public class ScriptError implements Serializable {
    public final String message;

    /**
     * The message is taken only when "message" is a JSON string primitive; a missing key, a JSON
     * null or a number such as {"message": 5} all yield "Unknown error".
     */
    public ScriptError(JsonObject json) {
        JsonElement element = json.get("message");
        if (element != null && element instanceof JsonPrimitive && element.getAsJsonPrimitive().isString()) {
            this.message = element.getAsString();
        } else {
            this.message = "Unknown error";
        }

        element = json.get("line");
        if (element != null && element instanceof JsonPrimitive && element.getAsJsonPrimitive().isNumber()) {
            element.getAsInt();
        }

        element = json.get("column");
        if (element != null && element instanceof JsonPrimitive && element.getAsJsonPrimitive().isNumber()) {
            element.getAsInt();
        }

    }

    public String toString() {
        return this.message;
    }
}
