package com.ralsanix.three.core;

public final class BuildFlags {
    public static boolean debug = false;
}
