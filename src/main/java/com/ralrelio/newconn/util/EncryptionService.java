/*
 * Returns the Base64 text of a string's UTF-8 bytes on one line; NO_WRAP leaves out line breaks.
 */
package com.ralrelio.newconn.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

public class EncryptionService {

    public static String getBase64Encoded(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
