/*
 * Symmetric encryption of short strings. keyOf hashes the key string into an AES key, encode
 * encrypts UTF-8 text and Base64-encodes it without line breaks, and decode reverses those steps.
 * The same key string must be passed to both.
 */
package com.melreza.pcw_store.util;

import android.text.TextUtils;
import android.util.Base64;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 本地保存密码的加解密：AES，密钥由 key 的 MD5 得出，密文为 Base64。
 */
public class CyptoUtils {

    private static SecretKeySpec keyOf(String key) throws Exception {
        // MD5 always yields 16 bytes, so any key string becomes a valid 128-bit AES key.
        return new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes("UTF-8")), "AES");
    }

    /**
     * 空的明文返回 null
     */
    public static String encode(String key, String data) {
        // Null or empty text returns null before any cipher work.
        if (TextUtils.isEmpty(data)) return null;
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, keyOf(key));
            // NO_WRAP keeps the output on one line; decode reads it with the same flag.
            return Base64.encodeToString(cipher.doFinal(data.getBytes("UTF-8")), Base64.NO_WRAP);
        } catch (Exception e) {
            // Any cipher or encoding failure is rethrown unchecked.
            throw new IllegalStateException(e);
        }
    }

    /**
     * 空的密文返回 null，密文不对时抛出异常
     */
    public static String decode(String key, String data) throws Exception {
        if (TextUtils.isEmpty(data)) return null;
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, keyOf(key));
        // A wrong key or damaged text surfaces as an exception from Base64.decode or doFinal,
        // which is passed on to the caller.
        return new String(cipher.doFinal(Base64.decode(data, Base64.NO_WRAP)), "UTF-8");
    }
}
