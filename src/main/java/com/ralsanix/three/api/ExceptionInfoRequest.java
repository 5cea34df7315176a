/*
 * Builds a request that reports exception text to the endpoint on the given host. getParams sends
 * the encoded device identifier, a fixed isa value of 0 and the exception string.
 */
package com.ralsanix.three.api;

import com.ralsanix.three.core.SdkContext;
import com.ralsanix.three.network.NetUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 崩溃信息提交接口
 */
public final class ExceptionInfoRequest extends BaseRequest {
    private String exception;
    private String host;

    /**
     * 崩溃信息提交接口
     *
     * @param exception 崩溃信息
     * @param host      主机地址
     */
    public ExceptionInfoRequest(String exception, String host) {
        this.exception = exception;
        this.host = host;
    }

    @Override
    public final String getUrl() {
        String isz = "";
        return String.format("http://%s%s/v1/endian/excep/info", host, isz);
    }

    @Override
    final Map getParams() {
        Map<String, Object> params = new HashMap<>();
        // The identifier is read from the shared SdkContext each time parameters are built, not
        // when the request is constructed.
        params.put("ud", NetUtils.transcode(SdkContext.getInstance().getIdentifier()));
        params.put("isa", 0);
        params.put("ex", exception);
        return params;
    }
}
