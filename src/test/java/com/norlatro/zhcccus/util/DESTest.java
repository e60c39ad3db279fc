package com.norlatro.zhcccus.util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertFalse;

/** Chat content encryption: what ChatActivity / MucChatActivity encrypt must come back with the same key. */
@RunWith(RobolectricTestRunner.class)
public class DESTest {

    @Test
    public void chatKeysRoundTrip() throws Exception {
        String text = "明天上午 9:00 在图书馆门口见 👍";
        // ChatActivity's key and MucChatActivity's DES_KEY
        for (String key : new String[]{"12345678", "DES_KEY_PLACEHOLDER"}) {
            String cipher = DES.encryptDES(text, key);
            assertNotEquals(text, cipher);
            assertFalse(cipher.contains("\n"));
            assertEquals(text, DES.decryptDES(cipher, key));
        }
    }

    @Test
    public void otherKeyDoesNotRecoverText() throws Exception {
        String cipher = DES.encryptDES("hello", "12345678");
        String other;
        try {
            other = DES.decryptDES(cipher, "87654321");
        } catch (Exception badPadding) {
            other = null;
        }
        assertNotEquals("hello", other);
    }
}
