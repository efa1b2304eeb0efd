// Stand-in for the Unity engine's UnityPlayer (the engine is not rebuilt here): it keeps the current
// activity and logs each message that would go to the game's scripts.
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

public class UnityPlayer {
    public static Activity currentActivity;

    public static void UnitySendMessage(String gameObject, String methodName, String message) {
        Log.i("UnityPlayer", "UnitySendMessage gameObject=" + gameObject + " methodName=" + methodName + " message=" + message);
    }
}
