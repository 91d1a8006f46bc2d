/*
 * Encrypts a string with AES in CBC mode with PKCS5 padding, using a fixed key and IV, and returns
 * the ciphertext as a single Base64 line.
 */
package com.solnerio.bjhzy.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 手机号加密(获取验证码时使用): AES/CBC/PKCS5Padding, 结果为 Base64.
 */
public class AESOperator {

    private static final String KEY = "bjhzyDoctor16Key";
    private static final String IV = "bjhzyDoctorIv16B";

    public static String encrypt(String text) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // The key and IV are the UTF-8 bytes of the constants, 16 bytes each, which selects
        // AES-128 and matches the CBC block size.
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(IV.getBytes(StandardCharsets.UTF_8)));
        return Base64.encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }
}
