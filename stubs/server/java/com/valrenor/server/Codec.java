// Part of the backend stand-in (stubs/server), not of the app.
package com.valrenor.server;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Part of the backend stand-in (stubs/server), not of the app: the server's own copy of the
 * "encrypt=simple" codec of the app's util.SecurityUtils. AES/ECB/PKCS5Padding with the 16-byte
 * key of constant.Global.getKey(), Base64 without line breaks; "" stands for null or empty.
 */
final class Codec {

    /**
     * The same value as the app's Global.getKey(); both sides must hold the same key.
     */
    static final String KEY = "Vr7kQ2mX9pL4sT8w";

    private Codec() {
    }

    static String encode(String text) throws Exception {
        if (text == null || text.isEmpty()) {
            return "";
        }
        byte[] out = cipher(Cipher.ENCRYPT_MODE).doFinal(text.getBytes(StandardCharsets.UTF_8));
        return Base64.getEncoder().encodeToString(out);
    }

    static String decode(String text) throws Exception {
        if (text == null || text.isEmpty()) {
            return "";
        }
        byte[] in = Base64.getDecoder().decode(text.trim());
        return new String(cipher(Cipher.DECRYPT_MODE).doFinal(in), StandardCharsets.UTF_8);
    }

    private static Cipher cipher(int mode) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "AES"));
        return cipher;
    }
}
