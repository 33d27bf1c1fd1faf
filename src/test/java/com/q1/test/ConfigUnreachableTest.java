/*
 * Checks that a config cached by an earlier launch still drives the privacy dialog when the config
 * server cannot be reached. The host is pointed at loopback port 1, a ConfigEntity with the policy
 * flag and a text is written to q1config.cache in the cache dir, and after launch the dialog shows
 * that cached text.
 */
package com.q1.test;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.google.gson.Gson;
import com.q1.common.util.FileIOUtils;
import com.q1.sdk.R;
import com.q1.sdk.entity.ConfigEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** With the config server unreachable, the config cached by an earlier launch still decides. */
@RunWith(RobolectricTestRunner.class)
public class ConfigUnreachableTest {

    @Test
    public void theCachedConfigShowsThePolicy() {
        // Loopback port 1 is the host the test relies on failing, so only the cache can supply the
        // config.
        TestSupport.metaData().putString("Q1_HOST_PRO_URL", "http://127.0.0.1:1/");
        ConfigEntity cached = new Gson().fromJson(
                "{\"isPrivacyPolicy\":1,\"privacyPolicyprotocalText\":\"上次启动缓存的隐私政策\"}", ConfigEntity.class);
        // Written before launch so the cache file exists when the SDK starts.
        FileIOUtils.writeObject(cached, new File(RuntimeEnvironment.getApplication().getCacheDir(), "q1config.cache"));

        TestSupport.launch();

        TextView text = TestSupport.waitForDialog().findViewById(R.id.q1_privacy_text);
        // The dialog text equals the cached text exactly, so it came from the cache.
        assertEquals("上次启动缓存的隐私政策", text.getText().toString());
    }
}
