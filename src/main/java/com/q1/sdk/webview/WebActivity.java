/*
 * Shows a URL full-screen in a WebView inside a plain Activity. The static launch methods and the
 * package-level intent() build the Intent extras (URL, close button flag and, for
 * H5WebViewActivity, orientation). onCreate reads those extras in order: it requests the
 * orientation, sets up the WebView and its bridge, adds the optional close button, and loads the
 * URL last. onBackPressed and onDestroy rely on the mWebView created in onCreate.
 */
package com.q1.sdk.webview;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;

import com.q1.sdk.Q1H5InfoHelper;
import com.q1.sdk.R;
import com.q1.sdk.constant.CommConstants;
import com.q1.sdk.utils.Q1LogUtils;
import com.q1.sdk.utils.Q1Utils;

/**
 * A page in a WebView: the SDK's user agent, JavaScript on, and the page's bridge
 * Q1H5InfoHelper under the name "Q1SDK" (window.Q1SDK.getParamValueForKey(key)). Links open in
 * the same view; back goes back in the page's history before it closes the activity.
 */
public class WebActivity extends Activity {
    /**
     * The name a page's scripts use to reach the bridge object; renaming it breaks any page that
     * calls window.Q1SDK.
     */
    private static final String JS_INTERFACE_NAME = "Q1SDK";
    /**
     * The extra keys are package-level so that H5WebViewActivity can add the orientation. Tests
     * read the URL back under the literal "q1_url".
     */
    static final String EXTRA_URL = "q1_url";
    static final String EXTRA_NEED_CLOSE = "q1_need_close";
    static final String EXTRA_ORIENTATION = "q1_orientation";

    /**
     * Created in onCreate and used by back handling and onDestroy, so onCreate must have run
     * before either of them.
     */
    private WebView mWebView;

    /** needClose: the page shows a close button. */
    public static void launch(Activity activity, String url, boolean needClose) {
        // Flag 0 adds no flags to the intent.
        launch(activity, url, needClose, 0);
    }

    /** flag: Intent flags added to the launch, e.g. Intent.FLAG_ACTIVITY_NEW_TASK. */
    public static void launch(Activity activity, String url, boolean needClose, int flag) {
        // Passing WebActivity.class opens this page. The subclass passes its own class instead.
        Intent intent = intent(activity, WebActivity.class, url, needClose);
        if (intent != null) {
            // addFlags ORs the flags into the intent. The activity itself starts the intent, so no
            // new task is needed unless the flag asks for one.
            intent.addFlags(flag);
            activity.startActivity(intent);
        }
    }

    /** null (and nothing to open) without an activity or a URL. */
    static Intent intent(Activity activity, Class<? extends WebActivity> page, String url, boolean needClose) {
        // A null activity would fail at startActivity and an empty URL would load nothing, so both
        // cases are only logged and nothing opens.
        if (activity == null || TextUtils.isEmpty(url)) {
            Q1LogUtils.e("web page not opened, activity " + activity + ", url " + url);
            return null;
        }
        return new Intent(activity, page).putExtra(EXTRA_URL, url).putExtra(EXTRA_NEED_CLOSE, needClose);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // A missing extra reads as -1. A value matching none of the three constants leaves the
        // requested orientation unset, so the system decides.
        int orientation = intent.getIntExtra(EXTRA_ORIENTATION, -1);
        if (orientation == CommConstants.LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if (orientation == CommConstants.PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if (orientation == CommConstants.AUTO_SCREEN) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        }

        mWebView = new WebView(this);
        // JavaScript must be on for pages to call the Q1SDK bridge.
        mWebView.getSettings().setJavaScriptEnabled(true);
        // Enables DOM storage so pages that use localStorage or sessionStorage work.
        mWebView.getSettings().setDomStorageEnabled(true);
        Q1Utils.addUserAgent(mWebView);
        // The bridge is added before loadUrl, so the first page load already sees window.Q1SDK.
        // The same shared helper instance serves every page.
        mWebView.addJavascriptInterface(Q1H5InfoHelper.sharedInstance(), JS_INTERFACE_NAME);
        // A plain WebViewClient keeps link navigation in this view instead of handing it to
        // another app.
        mWebView.setWebViewClient(new WebViewClient());

        FrameLayout root = new FrameLayout(this);
        // The WebView is added first and fills the frame. The close button is added after it, so
        // it is drawn on top in the top-end corner.
        root.addView(mWebView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        if (intent.getBooleanExtra(EXTRA_NEED_CLOSE, false)) {
            Button close = new Button(this);
            close.setText(R.string.q1_web_close);
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            root.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        }
        setContentView(root);
        // Loading happens last, after the settings, bridge and layout are in place.
        mWebView.loadUrl(intent.getStringExtra(EXTRA_URL));
    }

    @Override
    public void onBackPressed() {
        // Walks back through the page's own history one step per press. Only at the first page
        // does back close the activity.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Destroys the WebView before the activity is torn down, releasing its resources and its
        // reference to the bridge.
        mWebView.destroy();
        super.onDestroy();
    }
}
