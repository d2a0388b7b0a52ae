package com.valrenor.app.util;

import android.util.Base64;

import com.valrenor.app.constant.Global;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The codec of "encrypt=simple" requests and replies: AES (ECB, PKCS5 padding) with the key of
 * Global.getKey(), as Base64 text without line breaks.
 */
public class SecurityUtils {

    private static final Charset UTF8 = Charset.forName("UTF-8");

    /**
     * Encodes a request value; null or empty gives "", which a form can carry.
     */
    public static String encode2Str(String text) {
        if (text == null || text.length() == 0) {
            return "";
        }
        try {
            return Base64.encodeToString(cipher(Cipher.ENCRYPT_MODE, Global.getKey()).doFinal(text.getBytes(UTF8)), Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Decodes a reply with the given key; text that does not decode throws.
     */
    public static String decode2Str(String text, String key) throws Exception {
        return new String(cipher(Cipher.DECRYPT_MODE, key).doFinal(Base64.decode(text.trim(), Base64.NO_WRAP)), UTF8);
    }

    private static Cipher cipher(int mode, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key.getBytes(UTF8), "AES"));
        return cipher;
    }
}
