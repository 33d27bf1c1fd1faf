/*
 * Runs the full consent path against the test's LocalServer and checks what the five ad SDK
 * classes received. It covers the meta-data ids at init, the init reports, purchase reporting
 * through the server config's payReport rules, and role and pause events. The config must be set
 * on LocalServer before openGame so the SDK fetches it on startup.
 */
package com.q1.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.baidu.mobads.action.BaiduAction;
import com.bytedance.applog.AppLog;
import com.bytedance.applog.GameReportHelper;
import com.gism.sdk.GismSDK;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.kwai.monitor.log.TurboAgent;
import com.q1.sdk.Advertiser;
import com.q1.sdk.helper.Q1AESHelper;
import com.q1.support.Q1SDKWrapper;
import com.qq.gdt.action.GDTAction;

import localserver.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Consent starts the five ad SDKs with the meta-data ids; init results and purchases reach the log server. */
@RunWith(RobolectricTestRunner.class)
public class AdTest {

    @Test
    public void consentInitsTheFiveAdSdksAndPurchasesReachThem() throws Exception {
        // the config's pay-report rules: a payment of 6 is reported to Toutiao as 3
        JsonObject config = WebPagesTest.config();
        // With percentage 1, a real payment of 6 matches the second rule and is reported as 3. A
        // payment of 30 would be reported as 30.
        config.add("payReport", JsonParser.parseString("[{\"rules\":[{\"realPay\":30,\"rule\":[{\"percentage\":1,\"reportPay\":30}]},"
                + "{\"realPay\":6,\"rule\":[{\"percentage\":1,\"reportPay\":3}]}]}]"));
        // Set before opening the game, since the SDK reads the config while starting up.
        LocalServer.setConfig(config.toString());
        TestSupport.openGame();
        // the config's encrypted rules open to their text, without the cipher's zero padding
        assertEquals("[]", Q1AESHelper.desEncrypt(Q1AESHelper.encrypt("[]")));

        assertEquals("100001", AppLog.initConfig.appId);
        assertEquals("200002", GDTAction.userActionSetId);
        assertEquals("tencent-secret", GDTAction.appSecretKey);
        assertEquals(12345, BaiduAction.userActionSetId);
        assertEquals("baidu-secret", BaiduAction.appSecretKey);
        assertEquals("300003", TurboAgent.config.appId);
        assertEquals("q1game", TurboAgent.config.appName);
        assertEquals("400004", GismSDK.config.appId);
        assertEquals("2001", GismSDK.config.appChannel);
        // Toutiao's user id is the wrapper's uuid, not an account id.
        assertEquals(Q1SDKWrapper.uuid(), AppLog.userUniqueId);
        assertEquals(1, BaiduAction.privacyStatus);
        TestSupport.waitFor("five init reports", () -> LocalServer.reports("q1_thirdsdk_init_suc").size() == 5);
        // Reports arrive in init order: Toutiao, GDT, Baidu, Kuaishou, UC.
        assertEquals("[q1_thirdsdk_toutiao, q1_thirdsdk_gdt, q1_thirdsdk_baidu, q1_thirdsdk_kuaishou, q1_thirdsdk_uc]",
                names(LocalServer.reports("q1_thirdsdk_init_suc")).toString());
        // Report 0 is Toutiao's, and it carries the meta-data app id "100001".
        assertEquals("100001", LocalServer.reports("q1_thirdsdk_init_suc").get(0).ext.get("thirdAppId").getAsString());

        // an unchanged result is not reported again; the purchase reports queue up behind any init report
        Advertiser.getInstance().init(RuntimeEnvironment.getApplication());
        Q1SDKWrapper.reportPurchase(6);
        TestSupport.waitFor("five purchase reports", () -> LocalServer.reports("q1_thirdsdk_purchase").size() == 5);
        // The second init left the count at five, so an unchanged result sent nothing.
        assertEquals(5, LocalServer.reports("q1_thirdsdk_init_suc").size());

        // GDT and Baidu receive the payment of 6 as 600.0. Kuaishou and UC receive 6.0, and
        // Toutiao receives the rule's 3.
        assertEquals(600.0, GDTAction.lastParams.get("PURCHASE").getDouble("value"), 0);
        assertEquals(600.0, BaiduAction.lastParams.get("PURCHASE").getDouble("purchase_money"), 0);
        assertEquals("[3]", GameReportHelper.purchaseAmounts.toString());
        assertTrue(TurboAgent.calls.contains("onPay 6.0"));
        assertTrue(GismSDK.calls.contains("onEvent pay{payAmount=6.0, isPaySuccess=true}"));
        LocalServer.Report toutiao = LocalServer.reports("q1_thirdsdk_purchase").get(0);
        assertEquals("q1_thirdsdk_toutiao", toutiao.ext.get("thirdsdkName").getAsString());
        // The Toutiao purchase report shows the amount after the rule, 3, not the real 6.
        assertEquals("3", toutiao.ext.get("thirdAppRandomPayNum").getAsString());

        // the game's role events and the activity's pause
        Q1SDKWrapper.roleCreate(7, 1, "Hero", 12, "u1", "");
        Q1SDKWrapper.levelUp(7, 1, "Hero", 12, "u1");
        Q1SDKWrapper.onPause();
        assertTrue(TurboAgent.calls.contains("onGameCreateRole Hero"));
        assertTrue(GismSDK.calls.contains("onEvent upgrade{level=12}"));
        // The pause is checked as the last call of each SDK, so it came after the role events.
        assertEquals("onPagePause", TurboAgent.calls.get(TurboAgent.calls.size() - 1));
        assertEquals("onPause", AppLog.calls.get(AppLog.calls.size() - 1));
    }

    /**
     * Turns reports into their thirdsdkName values in arrival order, for one-line comparison.
     */
    static List<String> names(List<LocalServer.Report> reports) {
        List<String> names = new ArrayList<>();
        for (LocalServer.Report report : reports) names.add(report.ext.get("thirdsdkName").getAsString());
        return names;
    }
}
