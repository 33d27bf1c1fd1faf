// Stand-in for the AiWan channel's pay plug-in of the U8 framework (com.u8.sdk.AiWanPay; not in the
// project, which has only AiWanUser and AiWanSDK). It hands each pay to the project's AiWanSDK.pay;
// AiWanSDK is already set up by AiWanUser, created before it.
package com.u8.sdk;

import android.app.Activity;

public class AiWanPay implements IPay {

    public AiWanPay(Activity context) {
    }

    @Override
    public void pay(PayParams params) {
        AiWanSDK.getInstance().pay(params);
    }
}
