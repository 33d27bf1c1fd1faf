/*
 * Drives Q1UnityActivity under Robolectric. It opens the game, feeds it deep links both before and
 * after a listener is registered, and then asks it to install an apk. A link arrives either as a
 * new intent followed by dealAppLink or directly as a Uri through dealAppLinkUri. The test expects
 * each link at the listener once and in arrival order, even though the same listener is registered
 * twice. The apk step reads the intent the game started from its Robolectric shadow.
 */
package com.q1.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.q1.ext.Q1UnityActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Deep links into the running game, as the game uses the activity's utilities. */
@RunWith(RobolectricTestRunner.class)
public class UnityActivityTest {

    @Test
    public void deepLinksReachTheGameInOrderAndApksGoThroughTheFileProvider() throws Exception {
        ActivityController<Q1UnityActivity> controller = TestSupport.openGame();
        Q1UnityActivity game = controller.get();

        // Links that come before the game registers wait, in order, and are delivered once.
        controller.newIntent(link("q1game://invite/open?code=7#top"));
        // The intent's link is only taken up here; this link comes before any listener exists and
        // is expected to be held, not dropped.
        game.dealAppLink();
        game.dealAppLinkUri(Uri.parse("q1game://shop?item=3"));
        List<String> got = new ArrayList<>();
        game.RegisterDeepLink(got::add);
        // Registering the same method reference a second time is expected to add no second
        // delivery, so each link appears once in got.
        game.RegisterDeepLink(got::add);
        // Links sent to the running game (singleTask) arrive through onNewIntent.
        controller.newIntent(link("q1game://invite/join?code=HX7#lobby"));
        game.dealAppLink();
        controller.newIntent(link("q1game://mail"));
        game.dealAppLink();
        assertEquals(Arrays.asList("q1game://invite/open?code=7#top|invite|code=7|top",
                "q1game://shop?item=3|shop|item=3|null", "q1game://invite/join?code=HX7#lobby|invite|code=HX7|lobby",
                "q1game://mail|mail|null|null"), got);

        Q1UnityActivity.installApk(new File(game.getExternalCacheDir(), "update.apk").getPath());
        Intent install = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // The apk in the external cache is expected to go out as a content uri under the
        // fileprovider's external_cache path.
        assertEquals("content://com.q1.game.fileprovider/external_cache/update.apk", install.getData().toString());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    private static Intent link(String uri) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
    }
}
