/*
 * Parses JSON with one shared Gson into the given class; callers cast the result.
 */
package app.base.core.data.json.parser;

import com.google.gson.Gson;

/**
 * JSON text to beans.
 */
public class JsonUtils {
    private static final Gson GSON = new Gson();

    public static Object fromJson(String json, Class<?> type) {
        return GSON.fromJson(json, type);
    }
}
