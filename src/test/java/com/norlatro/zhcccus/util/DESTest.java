/*
 * Round-trips a mixed text through DES.encryptDES and DES.decryptDES with each of the two chat
 * keys. The cipher text must differ from the input, contain no line break and decrypt back
 * exactly. Decrypting with another key must give different text or throw BadPaddingException.
 */
package com.norlatro.zhcccus.util;

import javax.crypto.BadPaddingException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertFalse;

/** Chat content encryption: what ChatActivity / MucChatActivity encrypt must come back with the same key, and
 * only with it. */
@RunWith(RobolectricTestRunner.class)
public class DESTest {

    @Test
    public void chatKeysRoundTrip() throws Exception {
        // The emoji lies outside the Basic Multilingual Plane, so the round trip also covers a
        // surrogate pair alongside Chinese and ASCII.
        String text = "明天上午 9:00 在图书馆门口见 👍";
        // ChatActivity's key and MucChatActivity's DES_KEY
        for (String key : new String[]{"12345678", "DES_KEY_PLACEHOLDER"}) {
            String cipher = DES.encryptDES(text, key);
            assertNotEquals(text, cipher);
            assertFalse(cipher.contains("\n"));
            assertEquals(text, DES.decryptDES(cipher, key));
            // another key does not give the text back (most often its padding is refused)
            try {
                assertNotEquals(text, DES.decryptDES(cipher, "87654321"));
            } catch (BadPaddingException refused) {
                // not recovered
            }
        }
    }
}
