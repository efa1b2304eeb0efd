// Stand-in for the Unity engine's UnityPlayerActivity (the engine is not rebuilt here): a plain
// Activity that records itself as UnityPlayer.currentActivity when created.
package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;

public class UnityPlayerActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UnityPlayer.currentActivity = this;
    }
}
