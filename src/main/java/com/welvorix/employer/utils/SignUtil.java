/*
 * Builds the request signature that callers attach to API calls under the "sign" key. One shared
 * stateless instance serves everyone. getSign can be called on a map that already holds "sign",
 * because that key is skipped.
 */
package com.welvorix.employer.utils;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

/**
 * 接口签名：参数按名称升序拼成 k=v&k=v，再拼 "&key=" + SIGN_KEY，取MD5（小写十六进制）。
 * 参数中的 sign 不参与签名。
 */
public class SignUtil {

    public static final String SIGN_KEY = "welvorix-employer-sign";

    private static final SignUtil INSTANCE = new SignUtil();

    private SignUtil() {
    }

    public static SignUtil getInstance() {
        return INSTANCE;
    }

    public String getSign(Map<String, String> params) {
        // TreeMap orders keys by natural String order, which is case-sensitive, so "B" sorts
        // before "a"; the signature only matches when the other side sorts the same way.
        TreeMap<String, String> sorted = new TreeMap<>();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // Null keys are dropped and null values become empty text, so an entry a=null is
                // signed as "a=".
                if (entry.getKey() == null || "sign".equals(entry.getKey())) {
                    continue;
                }
                sorted.put(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
            }
        }
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : sorted.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            // Values are joined raw, without URL encoding; for example {b:"2", a:"1"} yields
            // "a=1&b=2" before the key suffix, and an empty map leaves text that starts with
            // "&key=".
            sb.append(entry.getKey()).append('=').append(entry.getValue());
        }
        sb.append("&key=").append(SIGN_KEY);
        return md5(sb.toString());
    }

    private static String md5(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(text.getBytes(Charset.forName("UTF-8")));
            StringBuilder hex = new StringBuilder();
            for (byte b : bytes) {
                // Masking with 0xff avoids negative byte values, and %02x pads each byte to two
                // digits, giving 32 lowercase hex characters.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
