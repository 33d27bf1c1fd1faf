// Stand-in for the Toutiao (Ocean Engine) AppLog SDK's game event helper, an ad-attribution service that cannot be had here.
package com.bytedance.applog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps each event as a line in {@link AppLog#calls} and each purchase amount in {@link #purchaseAmounts}.
 */
public class GameReportHelper {
    public static final List<Integer> purchaseAmounts = new CopyOnWriteArrayList<>();

    public static void onEventRegister(String method, boolean success) {
        AppLog.record("onEventRegister method=" + method + ", success=" + success);
    }

    public static void onEventPurchase(String contentType, String contentName, String contentId, int contentNumber,
                                       String paymentChannel, String currency, boolean success, int amount) {
        purchaseAmounts.add(amount);
        AppLog.record("onEventPurchase amount=" + amount + " " + currency + ", success=" + success + ", count="
                + contentNumber + ", type=" + contentType + ", name=" + contentName + ", id=" + contentId
                + ", channel=" + paymentChannel);
    }
}
