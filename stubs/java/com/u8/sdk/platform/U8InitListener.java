// Stand-in for the U8 channel framework's listener type (com.u8.sdk.platform.U8InitListener; the
// framework is not available here). The game implements it (com.q1.ext.U8Listener); U8SDK calls it.
package com.u8.sdk.platform;

import com.u8.sdk.ProductQueryResult;
import com.u8.sdk.U8Order;
import com.u8.sdk.verify.UToken;

import java.util.List;

public interface U8InitListener {

    /** 1 success, 2 failure. */
    void onInitResult(int code, String msg);

    /** 4 with the verified token, 5 with null. */
    void onLoginResult(int code, UToken token);

    /** 10 success, 11 failure, 33 cancel, 34 unknown. */
    void onPayResult(int code, String msg);

    void onLogout();

    /** Null when the switch failed. */
    void onSwitchAccount(UToken token);

    void onDestroy();

    void onSinglePayResult(int code, U8Order order);

    void onProductQueryResult(List<ProductQueryResult> result);

    /** Every other code, e.g. 27/29 with the real-name status. */
    void onResult(int code, String msg);
}
