/*
 * Saves a string map as one JSON string under a key in its own private preferences file, and reads
 * it back into a HashMap with Gson.
 */
package app.core.base.data.prefs;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

/**
 * 以JSON保存Map, 使用单独的文件, 不受 clearUserData 影响
 */
public class PrefsMapUtils {

    private static final String MAP_PREFS_NAME = "data_map";

    public static void putMap(Context context, String key, Map<String, String> map) {
        context.getSharedPreferences(MAP_PREFS_NAME, 0).edit().putString(key, new Gson().toJson(map)).apply();
    }

    public static Map<String, String> getMap(Context context, String key) {
        String json = context.getSharedPreferences(MAP_PREFS_NAME, 0).getString(key, null);
        // A key that was never saved gives a new empty map; a map saved as null is written as
        // "null" and reads back as null.
        if (json == null) {
            return new HashMap<>();
        }
        return new Gson().fromJson(json, new TypeToken<HashMap<String, String>>() {
        }.getType());
    }
}
