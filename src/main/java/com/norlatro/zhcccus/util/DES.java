/*
 * Encrypts and decrypts text with DES in CBC mode with PKCS5 padding. cipher builds a fresh Cipher
 * for each call from the key's UTF-8 bytes and the constant IV. encryptDES turns UTF-8 plaintext
 * into Base64 without line breaks, and decryptDES reverses both steps.
 */
package com.norlatro.zhcccus.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * 聊天消息内容的 DES 加解密：DES/CBC/PKCS5Padding，密钥取前 8 个字节，
 * 密文为 Base64（不换行），明文按 UTF-8。
 */
public class DES {

    private static final byte[] IV = {1, 2, 3, 4, 5, 6, 7, 8};

    private static Cipher cipher(int mode, String key) throws Exception {
        SecretKey secretKey = SecretKeyFactory.getInstance("DES")
                .generateSecret(new DESKeySpec(key.getBytes(StandardCharsets.UTF_8)));
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        cipher.init(mode, secretKey, new IvParameterSpec(IV));
        return cipher;
    }

    /** 加密，返回 Base64 密文 */
    public static String encryptDES(String encryptString, String encryptKey) throws Exception {
        byte[] data = cipher(Cipher.ENCRYPT_MODE, encryptKey).doFinal(encryptString.getBytes(StandardCharsets.UTF_8));
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    /** 解密 encryptDES 的结果 */
    public static String decryptDES(String decryptString, String decryptKey) throws Exception {
        // Base64.DEFAULT decoding also accepts input with line breaks. A wrong key or corrupted
        // text shows up as an exception rather than as garbage output.
        byte[] data = cipher(Cipher.DECRYPT_MODE, decryptKey).doFinal(Base64.decode(decryptString, Base64.DEFAULT));
        return new String(data, StandardCharsets.UTF_8);
    }
}
