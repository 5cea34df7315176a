/*
 * Holds the URL, callback, type, enabled flag and ids of one request, set through chained setters.
 * joinIds renders the stored ids as a comma-separated string.
 */
package com.ralsanix.three.service.request;

public final class Request {
    private RequestCallback callback;
    private String url;
    private boolean enabled;
    private int type;
    private int[] ids;

    /**
     * 请求
     *
     * @param url      请求地址
     * @param callback 回调
     */
    public Request(String url, RequestCallback callback) {
        this.callback = callback;
        this.url = url;
    }

    /**
     * 设置id
     *
     * @param ids 一个或者多个
     * @return 自身实例
     */
    public final Request setIds(int... ids) {
        // The varargs array is stored as given, so later changes to a caller's array show up in
        // joinIds.
        this.ids = ids;
        return this;
    }

    /**
     * 设置种类, 始终设为1, 参数未使用
     *
     * @param type 请求类型
     * @return 自身实例
     */
    public final Request setType(int type) {
        // The argument is ignored. getType returns 0 until this is called and 1 afterwards.
        this.type = 1;
        return this;
    }

    /**
     * 设置标志, 始终设为true, 参数未使用
     *
     * @return 自身实例
     */
    public final Request setEnabled(boolean enabled) {
        // The argument is ignored here too. isEnabled is false only until the first call.
        this.enabled = true;
        return this;
    }

    public final boolean isEnabled() {
        return enabled;
    }

    public final int getType() {
        return type;
    }

    public final RequestCallback getCallback() {
        return callback;
    }

    public final String getUrl() {
        return url;
    }

    /**
     * 拼接id字符串
     *
     * @return 拼接后的字符串 按照,连接
     */
    public final String joinIds() {
        // Each id is prefixed with a comma, then the leading comma is removed: ids 3 and 7 give
        // ",3,7", then "3,7". Null or empty ids give "".
        StringBuilder builder = new StringBuilder();
        if (ids != null && ids.length > 0) {
            for (int id : ids)
                builder.append(',').append(id);
            builder.deleteCharAt(0);
        }
        return builder.toString();
    }
}
