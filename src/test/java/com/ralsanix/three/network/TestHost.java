/*
 * Test-only HTTP server that records the last request's method, path, headers and body, then
 * answers with answerFor of those. A test can then compare a client's return value with what the
 * server saw. It binds a free loopback port at construction and must be closed, which the tests do
 * with try-with-resources.
 */
package com.ralsanix.three.network;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;

/**
 * The caller's host, played by the JDK's HttpServer on 127.0.0.1 at a free port. It keeps the
 * last request and answers with its method, path and body.
 */
public final class TestHost implements AutoCloseable {
    static {
        // Ends a request that is not finished within a second, so a TLS hello fails at once.
        System.setProperty("sun.net.httpserver.maxReqTime", "1");
    }

    private final HttpServer server;
    /**
     * Written on the server's thread and read by the test thread, hence volatile; all four stay
     * null until a request arrives.
     */
    public volatile String method;
    public volatile String path;
    public volatile Headers headers;
    public volatile String body;

    public TestHost() throws Exception {
        // Port 0 lets the system choose a free port; backlog 0 asks for the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // Fields are set before the response is sent, so a client that has its answer can read
            // them.
            method = exchange.getRequestMethod();
            path = exchange.getRequestURI().getPath();
            headers = exchange.getRequestHeaders();
            ByteArrayOutputStream in = new ByteArrayOutputStream();
            try (InputStream stream = exchange.getRequestBody()) {
                byte[] buffer = new byte[1024];
                // Reads the whole request body before answering.
                for (int n; (n = stream.read(buffer)) != -1; ) in.write(buffer, 0, n);
            }
            body = in.toString("UTF-8");
            byte[] answer = answerFor(method, path, body).getBytes("UTF-8");
            // The exact byte length is sent up front, so the answer goes out with a fixed length.
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
    }

    public static String answerFor(String method, String path, String body) {
        // E.g. a POST to "/secure" with body "q=1%202" gives "POST /secure q=1%202".
        return method + " " + path + " " + body;
    }

    /** "127.0.0.1:PORT" */
    public String host() {
        return "127.0.0.1:" + server.getAddress().getPort();
    }

    @Override
    public void close() {
        // Stops at once, without waiting for open exchanges.
        server.stop(0);
    }
}
