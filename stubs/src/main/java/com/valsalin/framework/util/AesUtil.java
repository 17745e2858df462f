/*
 * Stand-in for the maker's framework class com.valsalin.framework.util.AesUtil (not to be had): AES as MySQL's
 * AES_ENCRYPT does it (AES-128-ECB, key bytes XOR-folded into 16, PKCS#7). encryptMysql gives HEX(AES_ENCRYPT(s, key)),
 * so its output equals what SQL computes; aesEncrypt gives the same cipher text in Base64.
 */
package com.valsalin.framework.util;

import cn.hutool.core.util.HexUtil;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

public class AesUtil {

    public static String encryptMysql(String plain, String key) {
        return plain == null ? null : HexUtil.encodeHexStr(crypt(Cipher.ENCRYPT_MODE, key, plain.getBytes(StandardCharsets.UTF_8)), false);
    }

    /** the reverse of encryptMysql: AES_DECRYPT(UNHEX(s), key) */
    public static String decryptMysql(String hex, String key) {
        return hex == null ? null : new String(crypt(Cipher.DECRYPT_MODE, key, HexUtil.decodeHex(hex)), StandardCharsets.UTF_8);
    }

    public static String aesEncrypt(String plain, String key) {
        return plain == null ? null : Base64.getEncoder().encodeToString(crypt(Cipher.ENCRYPT_MODE, key, plain.getBytes(StandardCharsets.UTF_8)));
    }

    private static byte[] crypt(int mode, String key, byte[] input) {
        byte[] folded = new byte[16];
        byte[] keyBytes = key.getBytes(StandardCharsets.UTF_8);
        for (int i = 0; i < keyBytes.length; i++) {
            folded[i % 16] ^= keyBytes[i];
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(mode, new SecretKeySpec(folded, "AES"));
            return cipher.doFinal(input);
        } catch (Exception e) {
            throw new IllegalArgumentException("AES failed: " + e.getMessage(), e);
        }
    }
}
