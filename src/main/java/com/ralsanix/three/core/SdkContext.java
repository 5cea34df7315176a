/*
 * Keeps one process-wide SdkContext and gives it a random UUID identifier on first request. Both
 * getInstance and getIdentifier are synchronized, so threads racing on first use share one
 * instance and one identifier. The identifier lives only in this object's field.
 */
package com.ralsanix.three.core;

import java.util.UUID;

public final class SdkContext {

    private static SdkContext instance;

    private String identifier;

    private SdkContext() {
    }

    public static synchronized SdkContext getInstance() {
        if (instance == null) {
            instance = new SdkContext();
        }
        return instance;
    }

    /**
     * This install's identifier, made on first use.
     */
    public final synchronized String getIdentifier() {
        if (identifier == null) {
            identifier = UUID.randomUUID().toString();
        }
        return identifier;
    }
}
