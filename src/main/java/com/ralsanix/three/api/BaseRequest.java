/*
 * Subclasses supply a URL and a form map, and post hands both to a new HttpPoster along with the
 * caller's user agent. It returns that call's answer unchanged.
 */
package com.ralsanix.three.api;

import com.ralsanix.three.network.HttpPoster;

import java.util.Map;

public abstract class BaseRequest {

    public abstract String getUrl();

    abstract Map getParams();

    /**
     * Sends getParams() to getUrl() and returns the host's answer.
     */
    public final String post(String userAgent) {
        return new HttpPoster().post(getUrl(), getParams(), userAgent);
    }
}
