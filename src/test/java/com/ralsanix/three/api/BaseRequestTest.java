/*
 * Sends the two request types to a local TestHost and checks what arrived: method, path, headers
 * and form body. It also checks that post returns the host's echo unchanged. The exception
 * request's body is checked field by field, so the check does not depend on field order.
 */
package com.ralsanix.three.api;

import static org.junit.Assert.assertEquals;

import com.ralsanix.three.core.SdkContext;
import com.ralsanix.three.network.NetUtils;
import com.ralsanix.three.network.TestHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.URLEncoder;

@RunWith(RobolectricTestRunner.class)
public class BaseRequestTest {

    @Test
    public void userInfoRequestPostsAnEmptyForm() throws Exception {
        try (TestHost host = new TestHost()) {
            String answer = new UserInfoRequest(host.host()).post("agent/1.0");
            assertEquals("POST", host.method);
            assertEquals("/v1/b/u/info", host.path);
            assertEquals("application/x-www-form-urlencoded", host.headers.getFirst("Content-Type"));
            assertEquals("agent/1.0", host.headers.getFirst("User-Agent"));
            // An empty form still reaches the host as a POST with an empty body.
            assertEquals("", host.body);
            assertEquals(TestHost.answerFor("POST", "/v1/b/u/info", ""), answer);
        }
    }

    @Test
    public void exceptionInfoRequestPostsTheTextAndIdentifier() throws Exception {
        String text = "java.lang.Error: a&b=c ü";
        try (TestHost host = new TestHost()) {
            String answer = new ExceptionInfoRequest(text, host.host()).post("agent/2.0");
            assertEquals("/v1/endian/excep/info", host.path);
            assertEquals(TestHost.answerFor("POST", "/v1/endian/excep/info", host.body), answer);
            // Same identifier the request read, since SdkContext keeps one per process.
            String identifier = SdkContext.getInstance().getIdentifier();
            String ud = NetUtils.transcode(identifier);
            // Transcoding twice returns the identifier, so ud can be checked in its encoded form.
            assertEquals(identifier, NetUtils.transcode(ud));
            for (String field : new String[]{"ud=" + encode(ud), "isa=0", "ex=" + encode(text)}) {
                // Wrapping the body in "&" lets the first and last fields match a whole-field
                // search too. It also stops "isa=0" matching inside a longer value such as
                // "isa=01".
                assertEquals(field, true, ("&" + host.body + "&").contains("&" + field + "&"));
            }
        }
    }

    private static String encode(String text) throws Exception {
        // URLEncoder writes a space as "+", but the expected body writes it as "%20", as
        // HttpPosterTest's "q=1%202" also shows.
        return URLEncoder.encode(text, "UTF-8").replace("+", "%20");
    }
}
