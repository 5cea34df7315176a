/*
 * Drives HttpPoster against a local TestHost and checks each case through the returned string. The
 * cases are empty forms, the https-to-http retry, transcoded answers and a refused connection.
 */
package com.ralsanix.three.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;
import java.util.Collections;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class HttpPosterTest {
    /**
     * The space must arrive as %20, giving the body "q=1%202".
     */
    private final Map<String, Object> params = Collections.singletonMap("q", "1 2");

    @Test
    public void emptyParamsSendNothing() throws Exception {
        try (TestHost host = new TestHost()) {
            // Empty parameters return null without any request reaching the host, so method stays
            // null.
            assertNull(new HttpPoster().post("http://" + host.host() + "/p", Collections.emptyMap(), "ua"));
            assertNull(host.method);
        }
    }

    @Test
    public void tlsFailureFallsBackToHttp() throws Exception {
        try (TestHost host = new TestHost()) {
            // The plain-HTTP host cannot finish the TLS handshake. The echoed answer proves the
            // post was retried on the http URL with the same path and body.
            String answer = new HttpPoster().post("https://" + host.host() + "/secure", params, "ua");
            assertEquals(TestHost.answerFor("POST", "/secure", "q=1%202"), answer);
        }
    }

    @Test
    public void iszAnswerIsTranscoded() throws Exception {
        try (TestHost host = new TestHost()) {
            // With isz=1 in the query, the answer comes back transcoded. The host records only the
            // path, "/z", since TestHost keeps getPath.
            String answer = new HttpPoster().post("http://" + host.host() + "/z?isz=1", params, "ua");
            assertEquals(NetUtils.transcode(TestHost.answerFor("POST", "/z", "q=1%202")), answer);
        }
    }

    @Test
    public void refusedConnectionGivesEmptyAnswer() throws Exception {
        int port;
        // Binding port 0 picks a free port; closing the socket leaves nothing listening there, so
        // the connection is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        // A refused connection yields "" rather than null or an exception.
        assertEquals("", new HttpPoster().post("http://127.0.0.1:" + port + "/p", params, "ua"));
    }
}
