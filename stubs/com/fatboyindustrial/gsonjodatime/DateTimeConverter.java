// Stand-in for gson-jodatime's DateTimeConverter (com.fatboyindustrial.gson-jodatime), which the
// registry does not serve: writes and reads a Joda DateTime as an ISO 8601 string.
package com.fatboyindustrial.gsonjodatime;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormatter;
import org.joda.time.format.ISODateTimeFormat;

import java.lang.reflect.Type;

public class DateTimeConverter implements JsonSerializer<DateTime>, JsonDeserializer<DateTime> {
    private static final DateTimeFormatter PRINTER = ISODateTimeFormat.dateTime();
    private static final DateTimeFormatter PARSER = ISODateTimeFormat.dateTimeParser().withOffsetParsed();

    @Override
    public JsonElement serialize(DateTime src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(PRINTER.print(src));
    }

    @Override
    public DateTime deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
        // An empty string stands for no date.
        if (json.getAsString() == null || json.getAsString().isEmpty()) {
            return null;
        }
        try {
            return PARSER.parseDateTime(json.getAsString());
        } catch (IllegalArgumentException e) {
            // A malformed date string comes out as a JsonParseException here, whereas
            // gson-jodatime lets Joda's IllegalArgumentException through.
            throw new JsonParseException(e);
        }
    }
}
