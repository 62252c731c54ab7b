/*
 * Decodes Base64 input, decrypts it with AES/CBC/PKCS5Padding using a key and IV taken from
 * constant UTF-8 strings, and returns the plaintext as a String.
 */
package com.branenex.client.util;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class DecryptUtils {

    /**
     * 解密
     */
    public static String decryptAes(String dataString) throws Exception {
        byte[] dataEncoded = Base64.decode(dataString, Base64.DEFAULT);
        byte[] keyIv = "PLACEHOLDER_IV16".getBytes("utf-8");
        byte[] aesKey = "PLACEHOLDER_KEY1".getBytes("utf-8");

        IvParameterSpec iv = new IvParameterSpec(keyIv);
        SecretKeySpec skeySpec = new SecretKeySpec(aesKey, "AES");

        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");

        cipher.init(Cipher.DECRYPT_MODE, skeySpec, iv);

        // Input that is not whole cipher blocks or has bad padding makes doFinal throw, and the
        // exception goes to the caller.
        byte[] original = cipher.doFinal(dataEncoded);
        return  new String(original);
    }
}
