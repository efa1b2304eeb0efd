/*
 * Static helpers that open a private SharedPreferences file by name, read and write single string
 * keys in it, and read a whole file at a path into a UTF-8 string. Reads return null for an absent
 * key, and file reads return null after logging any IOException under SynergyResolver's tag.
 */
package com.ea.game.monopolyslots;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;

public class NativeFileHandler {

    public static SharedPreferences getSharedPrefs(Context context, String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static String readFromPref(SharedPreferences prefs, String key) {
        return prefs.getString(key, null);
    }

    public static void writeToPrefs(SharedPreferences prefs, String key, String value) {
        // commit() writes synchronously before returning, so a read straight after sees the value;
        // its boolean result is dropped.
        prefs.edit().putString(key, value).commit();
    }

    public static String readFromFile(Context context, String path) {
        try (FileInputStream in = new FileInputStream(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            // read returns -1 at end of stream, which ends the loop.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            // Decoding only once all bytes are gathered keeps a multi-byte UTF-8 character that is
            // split across two 1024-byte chunks intact.
            return out.toString("UTF-8");
        } catch (IOException e) {
            // A missing path throws FileNotFoundException, an IOException, so it also ends here
            // with null.
            Log.e(SynergyResolver.LOG_SYNERGY, e.toString());
            return null;
        }
    }
}
