package com.q1.sdk.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Window;
import android.widget.ProgressBar;

import com.q1.sdk.core.Q1Sdk;

/**
 * A spinner over the SDK's activity while a request runs; the user cannot dismiss it.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog() {
        super(Q1Sdk.sharedInstance().getActivity());
        setCancelable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(new ProgressBar(getContext()));
    }
}
