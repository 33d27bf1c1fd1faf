// Stand-in for the Unity engine's host activity (com.unity3d.player.UnityPlayerActivity; the engine is
// not available here): a plain Activity without the player view that makes itself
// UnityPlayer.currentActivity.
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
