/*
 * Reads and writes whole private SharedPreferences files as maps, selected by file name.
 */
package com.ralvirel.app.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

public class SpUtils {

    public static Map<String, Object> readAll(Context context, String name) {
        SharedPreferences sf = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        return (Map<String, Object>) sf.getAll();
    }

    public static void writeAll(Map<String, Object> all, Context context, String name) {
        SharedPreferences sf = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sf.edit();
        for (String key : all.keySet()) {
            // Every value is stored as a string through toString, so values must be non-null, and
            // types such as int come back as strings.
            editor.putString(key, all.get(key).toString());

        }
        editor.commit();
    }

}
