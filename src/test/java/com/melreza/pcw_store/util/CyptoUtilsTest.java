/*
 * Checks that CyptoUtils.decode gives back what encode took under the same key, even for non-ASCII
 * text; that null goes to null both ways; and that decoding under another key throws rather than
 * returning text.
 */
package com.melreza.pcw_store.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CyptoUtilsTest {

    @Test
    public void decodeGivesBackWhatEncodeTookUnderTheSameKey() throws Exception {
        String secret = CyptoUtils.encode("shop.example", "密码abc123");
        assertNotEquals("密码abc123", secret);
        assertEquals("密码abc123", CyptoUtils.decode("shop.example", secret));
        assertNull(CyptoUtils.encode("shop.example", null));
        assertNull(CyptoUtils.decode("shop.example", null));
        // Any exception passes here; only a normal return reaches fail and breaks the test.
        try {
            CyptoUtils.decode("another.key", secret);
            fail("a wrong key must not decode");
        } catch (Exception expected) {
        }
    }
}
