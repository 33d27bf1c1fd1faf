/*
 * Tests of the channel pay flow from the running game. Before each test the shared game is opened
 * if needed and a login as 23456789 with token tok-pay runs. pay() calls trackPayBegin with an
 * order number and then u8Pay with the order JSON; the game's answers land in answers, AwSDK.pays
 * records each order handed to the channel, and the log server's payEnd or payCancel report is
 * polled for by order number. The channel's next pay result is primed with setNextPayResult, or
 * left at its default.
 */
package com.q1.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jxywl.sdk.AwSDK;
import com.jxywl.sdk.bean.PayData;
import com.q1.sdk.callback.IQ1SdkPayCallback;
import com.q1.support.Q1SDKWrapper;

import localserver.LocalServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Channel pay from the running game, its answers to the game and the payEnd/payCancel reports. */
@RunWith(RobolectricTestRunner.class)
public class ChannelPayTest {

    /**
     * One entry per answer, "paid code" or "error code", in arrival order.
     */
    private final List<String> answers = new ArrayList<>();
    private final IQ1SdkPayCallback callback = new IQ1SdkPayCallback() {
        @Override
        public void onResponse(int code, String msg) {
            answers.add("paid " + code);
        }

        @Override
        public void onErrorResponse(int code, String msg) {
            answers.add("error " + code);
        }
    };

    @Before
    public void startGameAndLogin() {
        ChannelLoginTest.Game.startOnce();
        AwSDK.getInstance().setNextLogin("23456789", "tok-pay");
        // A fresh Game only performs the login; its events are not checked here.
        new ChannelLoginTest.Game().login();
    }

    /** The game's pay: trackPayBegin with the order, then u8Pay with the order JSON. */
    private void pay(String orderNo) throws Exception {
        // The seventh argument is the order number that waitForReport later looks for in a
        // report's ext; the u8Pay JSON below does not carry it.
        Q1SDKWrapper.trackPayBegin(7, "23456789", "6", "r1", "Hero", 12, orderNo, "gem60", "sign", "CNY", "23456789");
        // The extension value becomes the channel order's notify_url and serverId becomes
        // server_id in its ext, as the first test asserts.
        Q1SDKWrapper.u8Pay(new JSONObject().put("productId", "gem60").put("productName", "60 gems")
                .put("productDesc", "gems").put("price", 6).put("buyNum", 1).put("coinNum", 60)
                .put("serverId", "7").put("serverName", "S7").put("roleId", "r1").put("roleName", "Hero")
                .put("roleLevel", 12).put("vip", "1").put("extension", "http://127.0.0.1:18931/notify")
                .put("payNotifyUrl", "").toString(), callback);
    }

    /**
     * Polls until any report of the action has an ext whose orderNo equals the given one; reports
     * with a null ext or no orderNo are passed over.
     */
    private static void waitForReport(String action, String orderNo) {
        TestSupport.waitFor(action + " of " + orderNo, () -> LocalServer.reports(action).stream()
                .anyMatch(r -> r.ext != null && r.ext.has("orderNo") && orderNo.equals(r.ext.get("orderNo").getAsString())));
    }

    @Test
    public void anUnpaidOrderGivesTheChannelsCodeAndPayCancel() throws Exception {
        // No pay result is primed, so the channel's default answer gives error 11.
        pay("A1");

        assertEquals("[error 11]", answers.toString());
        // The last recorded channel order is the one just placed.
        PayData sent = AwSDK.getInstance().pays.get(AwSDK.getInstance().pays.size() - 1);
        assertEquals("6", sent.amount);
        assertEquals("CNY", sent.amount_unit);
        assertEquals("gem60", sent.goodsId);
        assertEquals("23456789", sent.site_uid);
        assertEquals("http://127.0.0.1:18931/notify", sent.notify_url);
        assertEquals("7", new JSONObject(sent.ext).getString("server_id"));
        // The channel order number is all digits and equals extras_params, so it is not the game's
        // "A1".
        assertTrue(sent.orderNum, sent.orderNum.matches("\\d+") && sent.orderNum.equals(sent.extras_params));
        waitForReport("payCancel", "A1");
    }

    @Test
    public void aPaidOrderGives1001AndPayEnd() throws Exception {
        // Primes the channel to report success for the next pay only.
        AwSDK.getInstance().setNextPayResult(AwSDK.PAY_SUCCESS);
        pay("A2");

        assertEquals("[paid 1001]", answers.toString());
        waitForReport("payEnd", "A2");
    }

    @Test
    public void aCancelledOrderGives1003() throws Exception {
        AwSDK.getInstance().setNextPayResult(AwSDK.PAY_CANCEL);
        pay("A3");

        assertEquals("[error 1003]", answers.toString());
    }

    @Test
    public void anOrderMissingAKeyIsNotSubmitted() throws Exception {
        // Counts orders first so the check below compares against this test's own starting point.
        int pays = AwSDK.getInstance().pays.size();
        // The JSON has only productId and price; after 50 ms no order reached the channel and the
        // game got no answer.
        Q1SDKWrapper.u8Pay(new JSONObject().put("productId", "gem60").put("price", 6).toString(), callback);
        TestSupport.settle(50);

        assertEquals(pays, AwSDK.getInstance().pays.size());
        assertEquals("[]", answers.toString());
    }

    @Test
    public void withoutAChannelAccountThePayIsRefused() throws Exception {
        // Not logged in: as before the first login, so after a logout.
        Q1SDKWrapper.logout();
        // Counted after the logout so only this pay attempt can change the count.
        int pays = AwSDK.getInstance().pays.size();
        pay("A4");
        TestSupport.settle(50);

        assertEquals("[]", answers.toString());
        assertEquals(pays, AwSDK.getInstance().pays.size());
        // Refusal shows a toast instead of calling back; the test checks its exact text.
        assertEquals("未登录", ShadowToast.getTextOfLatestToast());
    }
}
