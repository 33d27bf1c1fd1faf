// Stand-in for the Unity engine's host activity (com.unity3d.player.UnityPlayerActivity; the engine is
// not available here): a plain Activity without the player view that makes itself
// UnityPlayer.currentActivity and, as Unity's does, keeps the newest intent.
package com.unity3d.player;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class UnityPlayerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UnityPlayer.currentActivity = this;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
    }
}
