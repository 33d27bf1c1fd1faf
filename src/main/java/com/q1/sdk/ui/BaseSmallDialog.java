package com.q1.sdk.ui;

import android.app.Dialog;
import android.content.Context;

/**
 * Base of the SDK's small prompt dialogs, which DialogController shows apart from the full ones.
 */
public class BaseSmallDialog extends Dialog {

    public BaseSmallDialog(Context context) {
        super(context);
    }
}
