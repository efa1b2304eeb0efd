// Stand-in for the third-party UniWebView Unity plug-in's activity, which no registry serves: the
// Unity activity, which it hands out as the plug-in's context.
package com.onevcat.uniwebview;

import android.app.Activity;

import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

public class AndroidPlugin extends UnityPlayerActivity {
    public static Activity getUnityActivity_() {
        return UnityPlayer.currentActivity;
    }
}
