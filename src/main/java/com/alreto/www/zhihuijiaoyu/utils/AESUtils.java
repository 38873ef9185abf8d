/*
 * Encrypts and decrypts text exchanged with the server using AES in CBC mode, with a fixed key and
 * IV from class constants and Base64 as the text form.
 */
package com.alreto.www.zhihuijiaoyu.utils;

import android.util.Base64;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 与服务端通信的加解密：AES/CBC/PKCS5Padding，结果为不换行的 Base64。
 */
public class AESUtils {
    private static final Charset ASCII = Charset.forName("US-ASCII");
    private static final byte[] KEY = "alreto-zhjy-key1".getBytes(ASCII);
    /**
     * AES-CBC needs a 16-byte IV, and the key's byte length fixes the AES key size.
     */
    private static final byte[] IV = "alreto-zhjy-iv01".getBytes(ASCII);

    public AESUtils() {
    }

    private Cipher cipher(int mode) throws Exception {
        // A fresh Cipher per call, since a Cipher keeps state between calls; one AESUtils instance
        // can then be reused.
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(IV));
        return cipher;
    }

    /**
     * 加密
     * @param plain 明文字节
     * @return Base64 密文
     */
    public String encrypt(byte[] plain) {
        try {
            return Base64.encodeToString(cipher(Cipher.ENCRYPT_MODE).doFinal(plain), Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException("AES encrypt failed", e);
        }
    }

    /**
     * 解密
     * @param base64 Base64 密文（可含空白）
     * @return UTF-8 明文；密文无法解开时抛出 IllegalArgumentException
     */
    public String decrypt(String base64) {
        try {
            // Whitespace is stripped first so line-wrapped Base64 still decodes; bad Base64 or
            // padding surfaces as IllegalArgumentException.
            byte[] data = Base64.decode(base64.replaceAll("\\s", ""), Base64.DEFAULT);
            return new String(cipher(Cipher.DECRYPT_MODE).doFinal(data), "UTF-8");
        } catch (Exception e) {
            throw new IllegalArgumentException("AES decrypt failed", e);
        }
    }
}
