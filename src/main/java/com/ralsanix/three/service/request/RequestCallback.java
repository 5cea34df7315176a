package com.ralsanix.three.service.request;

/**
 * Handed in by the library's caller with a Request.
 */
public interface RequestCallback {
}
