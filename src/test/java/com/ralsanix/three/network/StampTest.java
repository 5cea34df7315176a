/*
 * Pins Stamp's toString as the timestamp digits followed directly by the tag, with no separator.
 */
package com.ralsanix.three.network;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StampTest {

    @Test
    public void toStringIsTimestampThenTag() {
        assertEquals("1700000000000tag", new Stamp(1700000000000L, "tag").toString());
    }
}
