/*
 * Wraps one shared Gson instance that writes and reads dates in the yyyy-MM-dd HH:mm:ss pattern.
 * toJson maps null to an empty string, and fromJson prints any parse error and returns null.
 */
package app.data;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;

public class JsonUtil {
    public static Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();

    public static <T> String toJson(T value) {
        return value == null ? "" : gson.toJson(value);
    }

    public static <T> T fromJson(String json, Type type) {
        try {
            return gson.fromJson(json, type);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
