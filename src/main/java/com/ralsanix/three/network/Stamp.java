/*
 * Immutable pair of a timestamp and a tag. toString concatenates them, so a Stamp of 1000 and "a"
 * prints "1000a".
 */
package com.ralsanix.three.network;

public final class Stamp {
    private long timestamp;
    private String tag;

    public Stamp(long timestamp, String tag) {
        this.timestamp = timestamp;
        this.tag = tag;
    }

    @Override
    public final String toString() {
        return timestamp + tag;
    }

    public final long getTimestamp() {
        return timestamp;
    }

    public final String getTag() {
        return tag;
    }
}
