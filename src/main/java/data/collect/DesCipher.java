/*
 * Encrypts and decrypts bytes with DES and exposes a hex-text form for strings. The constructor
 * derives an eight-byte key and sets up one cipher for each direction. encryptHex and decryptHex
 * chain getBytes, the cipher and the hex helpers, so text round-trips only with the same key
 * string.
 */
package data.collect;

import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import logging.LogUtils;

public class DesCipher {

    private Cipher encryptCipher = null;
    private Cipher decryptCipher = null;

    public DesCipher(String key) {
        try {
            // If setup throws, the error is only logged and both ciphers stay null, so later
            // encrypt or decrypt calls throw.
            Key realKey = deriveKey(key.getBytes());
            this.encryptCipher = Cipher.getInstance("DES");
            this.encryptCipher.init(Cipher.ENCRYPT_MODE, realKey);
            this.decryptCipher = Cipher.getInstance("DES");
            this.decryptCipher.init(Cipher.DECRYPT_MODE, realKey);
        } catch (Exception e) {
            LogUtils.error(e);
        }
    }

    public static byte[] fromHex(String hex) throws Exception {
        byte[] bytes = hex.getBytes();
        int len = bytes.length;
        byte[] ret = new byte[len / 2];
        // Two characters make each byte, so "0aff" gives {0x0a, 0xff}; an odd trailing character
        // makes the String constructor throw.
        for (int i = 0; i < len; i += 2) {
            String hexDigits = new String(bytes, i, 2);
            int byteCode = Integer.parseInt(hexDigits, 16);
            ret[i / 2] = (byte) byteCode;
        }
        return ret;
    }

    public static String toHex(byte[] bytes) throws Exception {
        int len = bytes.length;
        StringBuffer sb = new StringBuffer(len * 2);
        for (int i = 0; i < len; i++) {
            int widen = bytes[i];
            // Maps a negative byte to its unsigned value, e.g. -1 becomes 255; the padding below
            // keeps two digits per byte, so 5 becomes "05".
            while (widen < 0) {
                widen += 256;
            }
            if (widen < 16) {
                sb.append("0");
            }
            sb.append(Integer.toString(widen, 16));
        }
        return sb.toString();
    }

    private Key deriveKey(byte[] key) throws Exception {
        // Takes the first eight key bytes; a shorter key leaves the rest zero.
        byte[] vkey = new byte[8];
        for (int i = 0; i < key.length && i < vkey.length; i++) {
            vkey[i] = key[i];
        }
        return new SecretKeySpec(vkey, "DES");
    }

    public String encryptHex(String data) throws Exception {
        byte[] encrypted = this.encrypt(data.getBytes());
        return toHex(encrypted);
    }

    public byte[] encrypt(byte[] data) throws Exception {
        return this.encryptCipher.doFinal(data);
    }

    public String decryptHex(String data) throws Exception {
        byte[] decrypted = this.decrypt(fromHex(data));
        return new String(decrypted);
    }

    public byte[] decrypt(byte[] data) throws Exception {
        return this.decryptCipher.doFinal(data);
    }
}
