// Stand-in for the game's native code behind these callbacks (not rebuilt here): each call is logged.
package com.ea.nimble.bridge;

import android.util.Log;

public class BaseNativeCallback {
    public static void nativeCallback(int id, int event, int responseCode, String response) {
        Log.i("BaseNativeCallback", "nativeCallback id=" + id + " event=" + event + " responseCode=" + responseCode + " response=" + response);
    }

    public static void nativeFinalize(int id) {
        Log.i("BaseNativeCallback", "nativeFinalize id=" + id);
    }
}
