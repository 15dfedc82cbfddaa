/*
 * A Gson model of one in-app message: creation time as a Joda-Time DateTime, then id, text and a
 * display type, read through a() to d() in that order.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import org.joda.time.DateTime;

/**
 * A message from the shop shown inside the app.
 */
public class ApplicationMessage {
    @SerializedName("createDate")
    private DateTime createDate = null;

    @SerializedName("id")
    private String id = null;

    @SerializedName("text")
    private String text = null;

    @SerializedName("type")
    private TypeEnum type = null;

    public DateTime a() {
        return createDate;
    }

    public String b() {
        return id;
    }

    public String c() {
        return text;
    }

    public TypeEnum d() {
        return type;
    }

    /**
     * How the message is shown.
     */
    public enum TypeEnum {
        POPUP("POPUP"),
        INFO("INFO");

        private final String value;

        TypeEnum(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }

        @Override
        public String toString() {
            return value;
        }
    }
}
