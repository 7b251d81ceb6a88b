/*
 * Signs request parameters. A TreeMap sorts the keys in natural string order, so the same map
 * always yields the same string, and the MD5 digest of its UTF-8 bytes becomes 32 hex digits.
 */
package org.cocos2dx.utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

public class Sign {

    /**
     * Lower-case hex MD5 of the entries sorted by key and joined as k=v with &.
     */
    public static String sign(Map<String, String> params) {
        StringBuilder joined = new StringBuilder();
        for (Map.Entry<String, String> entry : new TreeMap<String, String>(params).entrySet()) {
            // The separator goes before every entry except the first: {b=2, a=1} joins as a=1&b=2.
            if (joined.length() > 0) {
                joined.append('&');
            }
            joined.append(entry.getKey()).append('=').append(entry.getValue());
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(joined.toString().getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // %02x keeps leading zeros and treats a negative byte as unsigned, so 0x0a gives
                // 0a and the result stays 32 characters.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            // MD5 and UTF-8 are always there.
            throw new RuntimeException(e);
        }
    }
}
