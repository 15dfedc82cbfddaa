/*
 * Describes a notification scheduled on the device: its text, how often it repeats and what it
 * opens. repeatType and type are read into nested enums, and Gson leaves them null when the JSON
 * string matches no constant. Getters a() to f() return data, message, repeatCount, repeatType,
 * title and type, in that order.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

/**
 * A notification the app shows by itself, without a push.
 */
public class NotificationOfflineDTO {
    @SerializedName("data")
    private Object data = null;

    @SerializedName("message")
    private String message = null;

    /**
     * An Integer wrapper, so a missing count reads as null instead of 0, and unboxing it without a
     * check would throw; no range is enforced here.
     */
    @SerializedName("repeatCount")
    private Integer repeatCount = null;

    @SerializedName("repeatType")
    private RepeatTypeEnum repeatType = null;

    @SerializedName("title")
    private String title = null;

    @SerializedName("type")
    private TypeEnum type = null;

    public Object a() {
        return data;
    }

    public String b() {
        return message;
    }

    public Integer c() {
        return repeatCount;
    }

    public RepeatTypeEnum d() {
        return repeatType;
    }

    public String e() {
        return title;
    }

    public TypeEnum f() {
        return type;
    }

    /**
     * How often the notification comes back.
     */
    public enum RepeatTypeEnum {
        /**
         * The value strings equal the constant names, so toString() yields the same text the JSON
         * carries, and Gson matches incoming strings by those names.
         */
        ONCE("ONCE"),
        DAILY("DAILY"),
        WEEKLY("WEEKLY");

        private final String value;

        RepeatTypeEnum(String value) {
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

    /**
     * What the notification opens.
     */
    public enum TypeEnum {
        /**
         * Only four kinds are known; any other type string in the JSON parses to null rather than
         * to a default such as TEXT.
         */
        PRODUCT("PRODUCT"),
        CATEGORY("CATEGORY"),
        URL("URL"),
        TEXT("TEXT");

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
