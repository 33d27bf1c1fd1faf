/*
 * Tests of the SDK wrapper's channel login, its empty-token failure and logout, run against one
 * game activity shared by the whole class. Game.startOnce runs before each test but opens the game
 * only while the static activity is still null, so the first test's game serves the rest. Each
 * test primes the channel's next login answer on the AwSDK singleton with setNextLogin, calls
 * Game.login, and compares the strings the callbacks appended to events, in arrival order.
 */
package com.q1.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.jxywl.sdk.AwSDK;
import com.q1.ext.Q1UnityActivity;
import com.q1.sdk.callback.IQ1SdkLoginCallback;
import com.q1.sdk.callback.Q1UserInfo;
import com.q1.sdk.callback.U8Callbck;
import com.q1.support.Q1SDKWrapper;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/** Channel login with the anti-addiction query, its failure, logout; one process with the game running. */
@RunWith(RobolectricTestRunner.class)
public class ChannelLoginTest {

    /** Launches the app, agrees and starts the game activity as Android would; the game's three callbacks log into events. */
    static class Game {
        /** The game activity of this process: the tests of a class share it, as they share the SDK's singletons. */
        static Q1UnityActivity activity;
        /**
         * The three listeners all append here, so the relative order across them can be asserted;
         * the string formats below are what the tests match or parse.
         */
        final List<String> events = new ArrayList<>();

        /**
         * The null check makes repeat calls do nothing, so a second game is not opened for each
         * test.
         */
        static void startOnce() {
            if (activity == null) {
                activity = TestSupport.openGame().get();
            }
        }

        /**
         * Registers three listeners in one call: the login result, the age lambda and the U8
         * callbacks, all writing into the same events list.
         */
        void login() {
            Q1SDKWrapper.login(new IQ1SdkLoginCallback() {
                @Override
                public void onLogin(Q1UserInfo info) {
                    // With setNextLogin("12345678", "tok-1") this yields "login tok-1 12345678
                    // 2001"; the pid is not set by the test.
                    events.add("login " + info.getSession() + " " + info.getUserId() + " " + info.getPid());
                }

                @Override
                public void onError(int code, String msg) {
                    events.add("loginError " + code + " " + msg);
                }
            }, age -> events.add("auth " + age), new U8Callbck() {
                @Override
                public void onLogin(String userInfo) {
                    // userInfo is a JSON string; a test strips the "u8Login " prefix and parses
                    // the rest.
                    events.add("u8Login " + userInfo);
                }

                @Override
                public void onSwitchAccount(String userInfo) {
                    events.add("u8Switch " + userInfo);
                }

                @Override
                public void onLogout() {
                    events.add("u8Logout");
                }

                @Override
                public void onGameExit() {
                    events.add("u8Exit");
                }

                @Override
                public void onError(int status, String msg) {
                    events.add("u8Error " + status + " " + msg);
                }
            });
        }
    }

    /**
     * JUnit builds a new test instance per test, so each test starts with empty events while the
     * static activity stays shared.
     */
    private final Game game = new Game();

    @Before
    public void startGameOnce() {
        Game.startOnce();
    }

    @Test
    public void loginDeliversTokenPidAndAgeInOrder() throws Exception {
        AwSDK.getInstance().setNextLogin("12345678", "tok-1");
        game.login();

        assertEquals(3, game.events.size());
        assertEquals("login tok-1 12345678 2001", game.events.get(0));
        // "u8Login ".length() is 8, so substring(8) leaves just the JSON for parsing.
        JSONObject u8 = new JSONObject(game.events.get(1).substring("u8Login ".length()));
        assertEquals(12345678, u8.getInt("userID"));
        assertEquals("12345678", u8.getString("sdkUserID"));
        assertEquals("tok-1", u8.getString("token"));
        // The age listener comes last and reports 18.
        assertEquals("auth 18", game.events.get(2));
        // the session token stays out of the device log
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("U8Tag")) assertFalse(item.msg, item.msg.contains("tok-1"));
    }

    @Test
    public void anEmptyChannelTokenFailsWith2003OnBothCallbacks() {
        AwSDK.getInstance().setNextLogin("12345678", "");
        game.login();

        // The U8 error comes before the login error; its message is empty, so "u8Error 2003 " plus
        // the list separator gives "u8Error 2003 , ".
        assertEquals("[u8Error 2003 , loginError 2003 登录失败]", game.events.toString());
    }

    @Test
    public void logoutReachesTheGameButTheChannelsType4DoesNot() {
        // No login answer is primed here; the login's events are cleared so only the logout's
        // remain.
        game.login();
        game.events.clear();

        Q1SDKWrapper.logout();
        assertEquals("[u8Logout]", game.events.toString());
        AwSDK.getInstance().notifyLogout(4);
        // The channel's notifyLogout(4) adds no event, so the list still holds the single
        // u8Logout.
        assertEquals("[u8Logout]", game.events.toString());
    }
}
