/*
 * Runs the whole app flow once and prints a readable trace instead of asserting: launch, the
 * privacy dialog's texts, agreeing, the game activity, login, entering the game, a payment and
 * exit. start replaces System.out and System.err with a stream that discards everything. It keeps
 * the real out in console so that say still reaches the terminal, and it restores both streams in
 * finally. After each step server prints what the local server received since its previous call,
 * so each step shows only its own traffic.
 */
package com.q1.test;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jxywl.sdk.AwSDK;
import com.jxywl.sdk.bean.GameReportData;
import com.jxywl.sdk.bean.PayData;
import com.q1.ext.LancherActivity;
import com.q1.ext.Q1UnityActivity;
import com.q1.sdk.R;
import com.q1.sdk.callback.IQ1IDAuthCallback;
import com.q1.sdk.callback.IQ1SdkLoginCallback;
import com.q1.sdk.callback.IQ1SdkPayCallback;
import com.q1.sdk.callback.Q1UserInfo;
import com.q1.sdk.callback.U8Callbck;
import com.q1.support.Q1SDKWrapper;

import localserver.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.OutputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.List;

/**
 * The start command: {@code mvn -q test -Dtest=StartApp}. Android's part (Robolectric creates
 * Q1Application and LancherActivity, the local stand-in server answers), the privacy dialog, then
 * the game's part through Q1SDKWrapper. It prints what the classes do; everything else they print
 * is dropped. Not named *Test, so {@code mvn test} leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    /**
     * Removed from each printed ExtInfo so that a line shows only the rest of the report.
     */
    private static final List<String> COMMON = Arrays.asList("isSimulator", "sdkver", "packageName", "userId", "sdkType", "startNum");
    /**
     * Set first in start, before run; say writes through it.
     */
    private PrintStream console;
    /**
     * Indices of the first request and report not yet printed; they only grow, so nothing prints
     * twice.
     */
    private int requestsShown, reportsShown;
    /**
     * Set in the login callback, then passed to trackPayBegin as the user and account id.
     */
    private String userId;

    @Test
    public void start() throws Exception {
        console = System.out;
        PrintStream err = System.err;
        // A sink that drops every byte, silencing whatever the app prints.
        PrintStream quiet = new PrintStream(new OutputStream() {
            @Override
            public void write(int b) {
            }
        });
        System.setOut(quiet);
        System.setErr(quiet);
        try {
            // If run throws, finally still restores both streams before the exception leaves
            // start.
            run();
        } finally {
            System.setOut(console);
            System.setErr(err);
        }
    }

    private void run() throws Exception {
        say("== Android starts " + RuntimeEnvironment.getApplication().getClass().getName()
                + " and LancherActivity; stand-in servers on 127.0.0.1:" + LocalServer.PORT);
        ActivityController<LancherActivity> launcher = TestSupport.launch();
        Dialog dialog = TestSupport.waitForDialog();
        // Shows what the launch sent before the dialog appeared.
        server();

        say("== The privacy dialog shows:");
        printTexts(dialog.getWindow().getDecorView());
        TextView agree = dialog.findViewById(R.id.q1_privacy_agree);
        say("== The player taps \"" + agree.getText() + "\"");
        agree.performClick();
        // Agreeing makes the launcher start the game activity; that intent is used below to build
        // it as Android would.
        Intent intent = shadowOf(launcher.get()).getNextStartedActivity();
        say("   LancherActivity starts " + intent.getComponent().getClassName());
        server();

        say("== Android creates Q1UnityActivity from that intent (create, start, resume)");
        ActivityController<Q1UnityActivity> game = Robolectric.buildActivity(Q1UnityActivity.class, intent).setup();
        int flags = game.get().getWindow().getAttributes().flags;
        // FLAG_KEEP_SCREEN_ON is one bit in the window flags, so it is tested by masking.
        say("   keeps the screen on: " + ((flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0));
        server();

        say("== Game: Q1SDKWrapper.login(loginCallback, idAuthCallback, u8Callback)");
        U8Callbck u8 = new U8Callbck() {
            public void onLogin(String info) { say("   game <- U8Callbck.onLogin " + info); }
            public void onSwitchAccount(String info) { say("   game <- U8Callbck.onSwitchAccount " + info); }
            public void onLogout() { say("   game <- U8Callbck.onLogout"); }
            public void onGameExit() { say("   game <- U8Callbck.onGameExit"); }
            public void onError(int status, String msg) { say("   game <- U8Callbck.onError " + status + " " + msg); }
        };
        Q1SDKWrapper.login(new IQ1SdkLoginCallback() {
            public void onLogin(Q1UserInfo user) {
                userId = String.valueOf(user.getUserId());
                say("   game <- IQ1SdkLoginCallback.onLogin userId=" + user.getUserId() + " session=" + user.getSession() + " pid=" + user.getPid());
            }

            public void onError(int code, String msg) { say("   game <- IQ1SdkLoginCallback.onError " + code + " " + msg); }
        }, new IQ1IDAuthCallback() {
            public void onAuthSuccess(int age) { say("   game <- IQ1IDAuthCallback.onAuthSuccess age=" + age); }
        }, u8);
        server();

        say("== Game: Q1SDKWrapper.u8SubmitExtraData(3 = enter game, role, channel info)");
        // The role data and the channel info go in as JSON strings; the channel SDK's newest game
        // report below shows what was forwarded.
        Q1SDKWrapper.u8SubmitExtraData(3, "{\"roleId\":\"r1001\",\"roleName\":\"Hero\",\"roleLevel\":\"12\",\"serverId\":7,\"serverName\":\"S7\"}",
                "{\"serverName\":\"S7\",\"mainStage\":3,\"gameStage\":5,\"vip\":2}");
        List<GameReportData> reports = AwSDK.getInstance().gameReports;
        // The newest entry is the last one in the list.
        GameReportData r = reports.get(reports.size() - 1);
        say("   channel AwSDK.gameReport " + r.reportType + " role " + r.roleId + " " + r.nickName + " level " + r.level + " server " + r.serverId + " ext " + r.ext);

        // A time-based order number keeps each run's order distinct; the same value goes to
        // trackPayBegin and into u8Pay's extension.
        String orderNo = "G" + System.currentTimeMillis();
        say("== Game: Q1SDKWrapper.trackPayBegin(...) and u8Pay(order " + orderNo + "); the billing stand-in answers unpaid");
        Q1SDKWrapper.trackPayBegin(7, userId, "6", "r1001", "Hero", 12, orderNo, "gem_60", "sign", "CNY", userId);
        Q1SDKWrapper.u8Pay("{\"productId\":\"gem_60\",\"productName\":\"60 gems\",\"productDesc\":\"60 gems\",\"price\":6,\"buyNum\":1,"
                + "\"coinNum\":60,\"serverId\":\"7\",\"serverName\":\"S7\",\"roleId\":\"r1001\",\"roleName\":\"Hero\",\"roleLevel\":12,"
                + "\"vip\":\"2\",\"extension\":\"" + orderNo + "\",\"payNotifyUrl\":\"\"}", new IQ1SdkPayCallback() {
            public void onResponse(int code, String msg) { say("   game <- IQ1SdkPayCallback.onResponse " + code + " " + msg); }

            public void onErrorResponse(int code, String msg) { say("   game <- IQ1SdkPayCallback.onErrorResponse " + code + " " + msg); }
        });
        List<PayData> pays = AwSDK.getInstance().pays;
        PayData pay = pays.get(pays.size() - 1);
        say("   channel AwSDK.pay " + pay.amount + " " + pay.amount_unit + " " + pay.goodsName + " order " + pay.orderNum + " account " + pay.site_uid);
        server();

        say("== Game: Q1SDKWrapper.u8Exit()");
        Q1SDKWrapper.u8Exit();
        game.pause().stop();
        server();
    }

    /** The dialog's visible texts, in layout order. */
    private void printTexts(View view) {
        // Hidden views and everything under them are skipped. Buttons are TextViews, so their
        // labels print too, and TextViews are not searched further.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            say("   | " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i));
        }
    }

    /** Lets the reports arrive, then prints what the server got since the last call. */
    private void server() {
        // Waits 400 ms for background sends, then runs the main looper before reading the server's
        // lists.
        TestSupport.settle(400);
        List<LocalServer.Request> requests = LocalServer.requests();
        for (; requestsShown < requests.size(); requestsShown++) {
            LocalServer.Request request = requests.get(requestsShown);
            // Paths under /log/ are reports and are printed by the second loop, so they are
            // skipped here.
            if (!request.path.startsWith("/log/")) say("   server <- " + request.method + " " + request.path);
        }
        List<LocalServer.Report> reports = LocalServer.reports();
        for (; reportsShown < reports.size(); reportsShown++) {
            LocalServer.Report report = reports.get(reportsShown);
            // The copy keeps the removals below from changing the server's stored report, and a
            // missing ext counts as empty.
            JsonObject ext = report.ext == null ? new JsonObject() : report.ext.deepCopy();
            for (String key : COMMON) ext.remove(key);
            // When only common keys were present, nothing is printed after the action.
            say("   server <- " + report.path + " " + report.action() + (ext.size() == 0 ? "" : " " + ext));
        }
    }

    private void say(String line) {
        // Writes to the real standard output saved in start, not to the silenced System.out.
        console.println(line);
    }
}
