/*
 * Tests of role reports, exit and the feature page, each run against the shared game activity.
 * u8SubmitExtraData takes a type, a role JSON and an ext JSON; the test reads the resulting
 * GameReportData and the main-screen entries that the AwSDK singleton records. Exit is checked
 * through a fresh Game's events after a login, and the feature call through the last web view
 * dialog the channel opened.
 */
package com.q1.test;

import static org.junit.Assert.assertEquals;

import com.jxywl.sdk.AwSDK;
import com.jxywl.sdk.bean.GameReportData;
import com.q1.support.Q1SDKWrapper;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Role data to the channel, exit through the channel, the channel's feature page. */
@RunWith(RobolectricTestRunner.class)
public class ChannelRoleExitFeatureTest {

    @Before
    public void startGame() {
        ChannelLoginTest.Game.startOnce();
    }

    @Test
    public void enteringTheGameReportsTheRoleWithItsExtAndEntersTheMainScreen() throws Exception {
        // The singleton's recorded lists grow across tests, so the checks read the last entry or
        // count entries.
        AwSDK aw = AwSDK.getInstance();
        // Type 3 gives "entersvr"; the role JSON mixes a numeric serverId with a string roleLevel,
        // and the ext JSON gives no power.
        Q1SDKWrapper.u8SubmitExtraData(3,
                "{\"roleId\":\"r1\",\"roleName\":\"Hero\",\"roleLevel\":\"12\",\"serverId\":7,\"serverName\":\"S7\",\"roleCreateTime\":1700000000}",
                "{\"serverName\":\"S7\",\"mainStage\":2,\"gameStage\":5,\"vip\":3}");

        GameReportData report = aw.gameReports.get(aw.gameReports.size() - 1);
        assertEquals("entersvr", report.reportType);
        assertEquals("r1 Hero 7 12 1700000000", report.roleId + " " + report.nickName + " " + report.serverId
                + " " + report.level + " " + report.regTime);
        JSONObject ext = new JSONObject(report.ext);
        // power was not in the ext JSON and comes out as 0; server_name, main_stage, game_stage
        // and vip are copied under snake_case keys.
        assertEquals("S7 0 2 5 3", ext.getString("server_name") + " " + ext.getInt("power") + " "
                + ext.getInt("main_stage") + " " + ext.getInt("game_stage") + " " + ext.getInt("vip"));
        assertEquals(1, aw.enterGameMains.size());
        // The one main-screen entry holds the server id then the server name, joined here as "7
        // S7".
        assertEquals("7 S7", String.join(" ", aw.enterGameMains.get(0)));

        // A level up is reported as such and does not enter the main screen again.
        Q1SDKWrapper.u8SubmitExtraData(4, "{\"roleId\":\"r1\",\"roleLevel\":\"13\",\"serverId\":7}", "{}");
        // Type 4 is reported as "levelup", and the main-screen count stays at 1.
        assertEquals("levelup", aw.gameReports.get(aw.gameReports.size() - 1).reportType);
        assertEquals(1, aw.enterGameMains.size());
    }

    @Test
    public void exitGoesStraightToTheGame() {
        ChannelLoginTest.Game game = new ChannelLoginTest.Game();
        // Login first so the U8 callback that receives the exit is registered; its login events
        // are then cleared.
        game.login();
        game.events.clear();

        Q1SDKWrapper.u8Exit();

        // Exit adds exactly one event and nothing else.
        assertEquals("[u8Exit]", game.events.toString());
    }

    @Test
    public void theGamesFeatureCallOpensTheChannelsCommunityPage() {
        Q1SDKWrapper.u8PerformFeature();

        // The last web view dialog the channel opened is "community".
        assertEquals("community", AwSDK.getInstance().webViewDialogs.get(AwSDK.getInstance().webViewDialogs.size() - 1));
    }
}
