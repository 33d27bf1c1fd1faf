// Stand-in for the U8 channel framework's lifecycle callback (com.u8.sdk.ActivityCallbackAdapter; the
// framework is not available here). A plug-in overrides what it needs; U8SDK forwards the game
// activity's lifecycle to it. The defaults do nothing.
package com.u8.sdk;

import android.content.Intent;

public class ActivityCallbackAdapter {

    public void onStart() {
    }

    public void onRestart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
    }
}
