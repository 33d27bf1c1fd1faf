/*
 * Sends reports through the wrapper's track calls and reads what the local log server received.
 * await polls until the server holds at least count reports of one action and returns the
 * count-th, so a test can wait for a second copy. md5 gives the lowercase hex digest used to
 * recompute the Sign field. The tests cover a role login's signature and ExtInfo, the reportError
 * sent before an event that lacks an id, and how userEvent's extra string is parsed into ExtInfo.
 */
package com.q1.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.q1.sdk.utils.Q1Utils;
import com.q1.support.Q1SDKWrapper;

import localserver.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

/** The wrapper's track calls reach the log server signed, with ExtInfo, and BcReporter's checks. */
@RunWith(RobolectricTestRunner.class)
public class ReportTest {

    static LocalServer.Report await(String action, int count) {
        TestSupport.waitFor(count + " x " + action, () -> LocalServer.reports(action).size() >= count);
        // count is 1-based: count 2 returns the second report, at index 1.
        return LocalServer.reports(action).get(count - 1);
    }

    static String md5(String text) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
            // b & 0xff maps the signed byte into 0..255, so for example -1 becomes 255 and prints
            // as "ff".
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    @Test
    public void roleLoginArrivesSignedWithExtInfo() throws Exception {
        TestSupport.launch();
        Q1SDKWrapper.roleLogin(7, 12, "Hero", 30, "u100");

        LocalServer.Report r = await("login", 1);
        assertEquals("/log/login", r.path);
        assertEquals("7", r.get("ServerID"));
        assertEquals("12", r.get("ActorID"));
        assertEquals("Hero", r.get("ActorName"));
        assertEquals("30", r.get("ActorLevel"));
        assertEquals("u100", r.get("User"));
        assertEquals("1001", r.get("APPID"));
        List<String> signed = new ArrayList<>();
        // Sign is the MD5 of these seven field values in this order plus the app log key, joined
        // by underscores: APPID_MAC_UUID_RADID_RSID_LoginTime_ServerID_key.
        for (String key : new String[]{"APPID", "MAC", "UUID", "RADID", "RSID", "LoginTime", "ServerID"}) {
            signed.add(String.valueOf(r.get(key)));
        }
        signed.add(Q1Utils.appLogKey());
        assertEquals(md5(String.join("_", signed)), r.get("Sign"));
        JsonObject ext = r.ext;
        assertEquals("2.1.38-channel", ext.get("sdkver").getAsString());
        assertEquals("com.q1.game", ext.get("packageName").getAsString());
        assertEquals("1", ext.get("fromGame").getAsString());
    }

    @Test
    public void missingIdsAreReportedBeforeTheEvent() throws Exception {
        TestSupport.launch();
        // Only reports after this index are examined, so whatever the launch sent is ignored.
        int before = LocalServer.reports().size();
        // Server 0, an empty user id and an empty order id each lack the id the action needs, so
        // each should raise a reportError first.
        Q1SDKWrapper.trackSelectServer(0, "");
        Q1SDKWrapper.trackSdkLogin("", "vivo");
        Q1SDKWrapper.trackPayBegin(7, "u100", "6", "12", "Hero", 30, "", "gem", "sig", "CNY", "c1");
        // payBegin is the last report of the first round, so all of that round has arrived.
        await("payBegin", 1);
        // Now a server and a user are saved, so the same calls raise no error.
        Q1SDKWrapper.trackSelectServer(0, "");
        Q1SDKWrapper.trackSdkLogin("", "vivo");
        // The second sdkLogin closes the second round.
        await("sdkLogin", 2);

        List<String> seen = new ArrayList<>();
        List<LocalServer.Report> all = LocalServer.reports();
        for (LocalServer.Report r : all.subList(before, all.size())) {
            String action = r.action();
            // Errors are listed with their message; other actions are kept only if they are one of
            // the three under test, so unrelated reports in between drop out.
            if (action.equals("reportError")) seen.add(action + " " + r.ext.get("msg").getAsString());
            else if (action.matches("selectServer|sdkLogin|payBegin")) seen.add(action);
        }
        // In the first round each error comes right before its event; the second round has no
        // errors.
        assertEquals("[reportError selectServer缺失serverId, selectServer, reportError sdkLogin缺失userId, sdkLogin, "
                + "reportError payBegin缺失orderId, payBegin, selectServer, sdkLogin]", seen.toString());
    }

    @Test
    public void extrasAreParsedAndUpdateErrorsArriveAsSuch() throws Exception {
        TestSupport.launch();
        // Pairs are split on ';' into key=value: o and a hold JSON, bad holds text that is not
        // valid JSON, e has an empty value, k has a second '=', and q has quotes and a backslash.
        Q1SDKWrapper.userEvent(7, 12, "Hero", 30, "u100", "shopOpen",
                "o={\"x\":{\"y\":1}};a=[1,\"b\"];bad={x};e=;k=a=b;s=plain;q=say \"hi\" \\o/");
        Q1SDKWrapper.trackUpdateError("disk full");

        JsonObject ext = await("shopOpen", 1).ext;
        assertEquals(1, ext.getAsJsonObject("o").getAsJsonObject("x").get("y").getAsInt());
        assertEquals("b", ext.getAsJsonArray("a").get(1).getAsString());
        // Text that does not parse as JSON is kept as a plain string.
        assertEquals("{x}", ext.get("bad").getAsString());
        assertEquals("plain", ext.get("s").getAsString());
        assertEquals("say \"hi\" \\o/", ext.get("q").getAsString());
        // Pairs with an empty value or a second '=' are left out entirely.
        assertFalse(ext.has("e") || ext.has("k"));

        LocalServer.Report update = await("updateError", 1);
        // updateError goes to /log/start and must not also produce an updateEnd report.
        assertEquals("/log/start", update.path);
        assertEquals("disk full", update.ext.get("msg").getAsString());
        assertTrue(LocalServer.reports("updateEnd").isEmpty());
    }
}
