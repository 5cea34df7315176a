/*
 * Holds two public byte tables from which DeviceInfo cuts its segments; the arrays are static and
 * mutable, so every reader shares them.
 */
package com.ralsanix.two.runtime;

/**
 * Filler tables that DeviceInfo cuts its segments from. The bytes mean nothing.
 */
public final class SegmentData {
    public static byte[] primary = "abcdefghijklmnopqr".getBytes();
    public static byte[] secondary = "stuvwxyz0".getBytes();
}
