/*
 * Pins how Request joins its ids, and that its type and enabled flag stay fixed.
 */
package com.ralsanix.three.service.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class RequestTest {

    @Test
    public void joinIds() {
        // Ids keep the order given and are joined by commas with no spaces; with none set the
        // result is "".
        assertEquals("3,1,2", new Request("u", null).setIds(3, 1, 2).joinIds());
        assertEquals("", new Request("u", null).joinIds());
    }

    @Test
    public void typeAndEnabledAreFixed() {
        Request request = new Request("u", null).setType(7).setEnabled(false);
        // setType and setEnabled return the request for chaining, but type stays 1 and enabled
        // stays true.
        assertEquals(1, request.getType());
        assertTrue(request.isEnabled());
    }
}
