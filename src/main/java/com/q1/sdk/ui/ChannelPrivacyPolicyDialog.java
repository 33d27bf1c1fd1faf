/*
 * Shows a consent dialog built from ConfigService text and links, and turns the user's choice into
 * saved state, a report and a callback. The constructor takes its activity from Q1Sdk, so Q1Sdk
 * must already hold one; the same activity later hosts the policy pages. onCreate fills the layout
 * and bindLink hides any link without an address. Each button reports the choice, dismisses the
 * dialog and then calls one callback method.
 */
package com.q1.sdk.ui;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.q1.sdk.R;
import com.q1.sdk.callback.PrivacyPolicyCallback;
import com.q1.sdk.controller.ObjectPoolController;
import com.q1.sdk.core.Q1Sdk;
import com.q1.sdk.report.Reporter;
import com.q1.sdk.service.ConfigService;
import com.q1.sdk.utils.Q1SpUtils;
import com.q1.sdk.webview.WebActivity;

/**
 * The channel's privacy consent on the SDK's activity: the config's privacy text, links to the
 * policy pages and agree / refuse. Agreeing is consent: the should-show flag is cleared, the
 * third-party SDKs start and privacyAgree is reported before the callback hears of it.
 */
public class ChannelPrivacyPolicyDialog extends Dialog {
    private final PrivacyPolicyCallback mCallback;
    private final Activity mActivity;

    public ChannelPrivacyPolicyDialog(PrivacyPolicyCallback callback) {
        super(Q1Sdk.sharedInstance().getActivity());
        mActivity = Q1Sdk.sharedInstance().getActivity();
        mCallback = callback;
        // With cancel off, back and outside taps do nothing, so the user leaves only through agree
        // or refuse, and each of them calls the callback.
        setCancelable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before setContentView, because a window feature can't be requested once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.q1_channel_privacy_dialog);
        ConfigService config = ObjectPoolController.getConfigService();
        ((TextView) findViewById(R.id.q1_privacy_text)).setText(config.getPrivacyPolicyText());
        bindLink(R.id.q1_privacy_user_link, config.getUserProtocal());
        bindLink(R.id.q1_privacy_policy_link, config.getPrivacyPolicy());
        // Passing null when the config says not to show the children's policy makes bindLink hide
        // that link.
        bindLink(R.id.q1_privacy_child_link, config.needShowChildPolicy() ? config.getPrivacyChildren() : null);
        findViewById(R.id.q1_privacy_agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saved first, so consent stays recorded even if a later step throws.
                Q1SpUtils.saveShouldShowChannelPriPolicy(false);
                Q1Sdk.sharedInstance().threeSDKInit();
                Reporter.getInstance().trackPrivacyAgree();
                dismiss();
                mCallback.onAgreed();
            }
        });
        findViewById(R.id.q1_privacy_refuse).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Refusing leaves the should-show flag set, so Q1SpUtils still reports the dialog
                // as due.
                Reporter.getInstance().trackPrivacyNotAgree();
                dismiss();
                mCallback.onRefused();
            }
        });
    }

    /** A link shows only when the config has its page. */
    private void bindLink(int viewId, final String url) {
        // Works only after setContentView in onCreate; before it findViewById returns null.
        View link = findViewById(viewId);
        if (TextUtils.isEmpty(url)) {
            link.setVisibility(View.GONE);
            return;
        }
        link.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the page on the activity taken at construction rather than on the dialog's
                // context.
                WebActivity.launch(mActivity, url, true);
            }
        });
    }
}
