/*
 * Gson deserializer that turns a JSON value into a Date. Purely numeric strings are read as epoch
 * milliseconds, anything else is parsed with the pattern yyyy-MM-dd HH:mm, and a parse failure or
 * a null element yields null instead of an exception.
 */
package com.valtabex.android.common.gson;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.jsoup.internal.StringUtil;

public class DateDeserializer implements JsonDeserializer<Date> {

    /**
     * 时间格式转换
     */
    private final SimpleDateFormat dateFormat;

    {
        // One formatter per deserializer instance, reused for every non-numeric value.
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    }

    @Override
    public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        if (json != null) {
            String dateString = json.getAsString();
            // A value such as 1500 counts as numeric and becomes 1.5 seconds after the epoch,
            // while a value containing dashes or a space falls through to the pattern parse.
            boolean isNumeric = StringUtil.isNumeric(dateString);
            if (isNumeric) {
                long timeLong = json.getAsLong();
                try {
                    return new Date(timeLong);
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            } else {
                try {
                    // A string such as abc throws ParseException, which is caught below and turned
                    // into null.
                    return dateFormat.parse(dateString);
                } catch (ParseException e) {
                    e.printStackTrace();
                    return null;
                }
            }
        }
        return null;
    }
}
