/*
 * Holds a notification the app shows by itself as a Realm object without a primary key.
 * Short-named setters (d, E, g, j8, X9, X) write title, message, type, repeatType, repeatCount and
 * properties, and the get methods return each one unchanged.
 */
package model;

import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * A notification the app shows by itself (without a push): its title, message, type, how often it
 * repeats, and its data.
 */
public class Notification extends RealmObject {

    private String title;
    private String message;
    private String type;
    /**
     * repeatType is free text; nothing here checks it against a fixed set of values.
     */
    private String repeatType;
    /**
     * Boxed Integer: repeatCount is null until set, and unboxing it to int then throws
     * NullPointerException.
     */
    private Integer repeatCount;
    private RealmList<Property2> properties;

    public void d(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void E(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public void g(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public void j8(String repeatType) {
        this.repeatType = repeatType;
    }

    public String getRepeatType() {
        return repeatType;
    }

    public void X9(Integer repeatCount) {
        this.repeatCount = repeatCount;
    }

    public Integer getRepeatCount() {
        return repeatCount;
    }

    public void X(RealmList<Property2> properties) {
        this.properties = properties;
    }

    public RealmList<Property2> getProperties() {
        return properties;
    }
}
