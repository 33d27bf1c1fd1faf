// Stand-in for the Unity engine's player (com.unity3d.player.UnityPlayer; the engine is not available
// here): only the activity that hosts the game.
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayer {

    /** The running UnityPlayerActivity; null before one is created. */
    public static Activity currentActivity;
}
