/*
 * Describes a user-info request to the given host. It supplies no parameters; HttpPoster.post
 * sends an empty body for a null map.
 */
package com.ralsanix.three.api;

import java.util.Map;

/**
 * 用户信息获取请求
 */
public final class UserInfoRequest extends BaseRequest {
    private String host;

    public UserInfoRequest(String host) {
        this.host = host;
    }

    @Override
    public final String getUrl() {
        String isz = "";
        return String.format("http://%s%s/v1/b/u/info", host, isz);
    }

    @Override
    final Map getParams() {
        return null;
    }
}
