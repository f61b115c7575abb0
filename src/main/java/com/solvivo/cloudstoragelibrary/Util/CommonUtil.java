/*
 * Hashes text to MD5 as a hex string: encode as UTF-8, digest, then print each of the 16 bytes as
 * two hex digits.
 */
package com.solvivo.cloudstoragelibrary.Util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class CommonUtil {

    /**
     * MD5 of the text's UTF-8 bytes as 32 lower-case hex digits.
     */
    public static String getMD5(String text) throws NoSuchAlgorithmException {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        StringBuilder builder = new StringBuilder();
        for (byte b : digest) {
            // b & 0xFF maps a byte into 0..255, so -1 becomes 255 and prints as ff.
            builder.append(String.format("%02x", b & 0xFF));
        }
        return builder.toString();
    }
}
