package com.q1.sdk.webview;

import android.app.Activity;
import android.content.Intent;

/**
 * The game's H5 pages (openUrl / openH5Url): a WebActivity page with a close button, optionally
 * in a fixed screen orientation.
 */
public class H5WebViewActivity extends WebActivity {

    public static void launch(Activity activity, String url) {
        launch(activity, url, -1);
    }

    /**
     * screenDirection: CommConstants.LANDSCAPE, PORTRAIT or AUTO_SCREEN (the sensor decides);
     * any other value keeps the system's choice.
     */
    public static void launch(Activity activity, String url, int screenDirection) {
        Intent intent = intent(activity, H5WebViewActivity.class, url, true);
        if (intent != null) {
            activity.startActivity(intent.putExtra(EXTRA_ORIENTATION, screenDirection));
        }
    }
}
