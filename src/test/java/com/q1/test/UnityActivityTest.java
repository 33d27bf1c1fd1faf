package com.q1.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.q1.ext.Q1UnityActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Job 19: the game activity opened by a deep link, as the game uses its utilities. */
@RunWith(RobolectricTestRunner.class)
public class UnityActivityTest {

    @Test
    public void deepLinksWaitForTheGameAndApksGoThroughTheFileProvider() throws Exception {
        DeviceIdentityTest.launchAndAgree();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("q1game://invite/open?code=7#top"));
        Q1UnityActivity game = Robolectric.buildActivity(Q1UnityActivity.class, link).setup().get();

        // Links that come before the game registers wait, in order, and are delivered once.
        game.dealAppLink();
        game.dealAppLinkUri(Uri.parse("q1game://shop?item=3"));
        List<String> got = new ArrayList<>();
        game.RegisterDeepLink(got::add);
        game.RegisterDeepLink(got::add);
        game.dealAppLinkUri(Uri.parse("q1game://mail"));
        assertEquals(Arrays.asList("q1game://invite/open?code=7#top|invite|code=7|top",
                "q1game://shop?item=3|shop|item=3|null", "q1game://mail|mail|null|null"), got);

        Q1UnityActivity.installApk(new File(game.getExternalCacheDir(), "update.apk").getPath());
        Intent install = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("content://com.q1.game.fileprovider/external_cache/update.apk", install.getData().toString());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }
}
