/*
 * Checks phone binding against the local server. Before any user login has been reported, the SDK
 * refuses to ask for a captcha. After a login it requests one, rejects a wrong code and accepts
 * the right one, and the query then returns the masked number. Answer turns each asynchronous
 * callback into text that await polls for, and bindingRequests counts requests under /user/bind/
 * to show that the first refusal sent nothing.
 */
package com.q1.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.q1.sdk.callback.IQ1Callback;
import com.q1.sdk.entity.QueryPhoneModel;
import com.q1.support.Q1SDKWrapper;

import localserver.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Binding a phone to the user the game's reports saved, through the binding server. */
@RunWith(RobolectricTestRunner.class)
public class PhoneBindingTest {
    static final String PHONE = "13812345678";

    /** Keeps the answer as "ok data" or "fail code". */
    static class Answer<T> implements IQ1Callback<T> {
        /**
         * text is volatile because the callback can run on another thread while await polls;
         * onSuccess writes it after data, so data is set once await sees "ok".
         */
        volatile String text;
        T data;

        @Override
        public void onSuccess(T data, String msg) {
            this.data = data;
            text = "ok";
        }

        @Override
        public void onFailure(int code, String msg) {
            text = "fail " + code;
        }

        /**
         * Returns the first answer seen, so each Answer object serves one call.
         */
        String await() {
            TestSupport.waitFor("the binding answer", () -> text != null);
            return text;
        }
    }

    static int bindingRequests() {
        int n = 0;
        for (LocalServer.Request r : LocalServer.requests()) {
            if (r.path.startsWith("/user/bind/")) n++;
        }
        return n;
    }

    @Test
    public void bindAndQueryThePhone() {
        TestSupport.launch();
        // No user yet: the callback fails and nothing is sent.
        Answer<String> noUser = new Answer<>();
        Q1SDKWrapper.requestCaptchaForBinding(PHONE, noUser);
        assertEquals("fail -2", noUser.await());

        // Waiting until userLogin is at the server makes sure u100 is saved before binding is
        // tried again.
        Q1SDKWrapper.trackUserLogin("u100", "");
        TestSupport.waitFor("userLogin", () -> !LocalServer.reports("userLogin").isEmpty());
        Answer<String> request = new Answer<>();
        Q1SDKWrapper.requestCaptchaForBinding(PHONE, request);
        assertEquals("ok", request.await());
        assertEquals(1, bindingRequests());
        // LocalServer.code gives the captcha the server issued for this user and phone.
        String code = LocalServer.code("u100", PHONE);

        Answer<String> wrong = new Answer<>();
        // The wrong code is picked to differ from the real one: 000000, or 111111 when the real
        // code is 000000.
        Q1SDKWrapper.confirmBindingCaptcha(PHONE, code.equals("000000") ? "111111" : "000000", wrong);
        // The server's failure code 4002 reaches the callback, and the phone stays unbound.
        assertEquals("fail 4002", wrong.await());
        assertNull(LocalServer.boundPhone("u100"));

        Answer<String> confirm = new Answer<>();
        Q1SDKWrapper.confirmBindingCaptcha(PHONE, code, confirm);
        assertEquals("ok", confirm.await());
        Answer<QueryPhoneModel> query = new Answer<>();
        Q1SDKWrapper.queryBindingPhone(query);
        assertEquals("ok", query.await());
        // Only the first three and last four digits survive: 13812345678 comes back as
        // 138****5678.
        assertEquals("138****5678", query.data.getMobile());
    }
}
