// Stand-in for the Facebook SDK's hashing and JSON utilities.
package com.facebook.appevents;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import org.json.JSONObject;

public final class i {
    public static String G(String text) {
        return s("SHA-256", text.getBytes(StandardCharsets.UTF_8));
    }

    // Hex digest, or null when the algorithm is unknown.
    public static String s(String algorithm, byte[] bytes) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance(algorithm).digest(bytes)) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }

    public static String B(Map<String, String> map) {
        return new JSONObject(map).toString();
    }
}
