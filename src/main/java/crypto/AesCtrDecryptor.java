/*
 * Decrypts a payload of the form Base64 ciphertext, the marker "%IV1%", then a Base64 IV, using
 * AES in CTR mode with a Base64 key. It returns the plaintext as a string decoded with the
 * platform default charset.
 */
package crypto;

import android.util.Base64;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesCtrDecryptor {
    public static String decrypt(String keyString,String encryptedData) throws InvalidAlgorithmParameterException,InvalidKeyException,NoSuchAlgorithmException,BadPaddingException,IllegalBlockSizeException,NoSuchPaddingException{
        // Without the marker, arr has one element and arr[1] throws
        // ArrayIndexOutOfBoundsException; anything after a second marker is ignored.
        String[] arr = encryptedData.split("%IV1%");
        String cipher = arr[0];
        String ivString = arr[1];
        byte[] raw = Base64.decode(cipher,Base64.DEFAULT);
        byte[] iv = Base64.decode(ivString,Base64.DEFAULT);
        byte[] keyDecoded = Base64.decode(keyString,Base64.DEFAULT);

        SecretKeySpec keySpec = new SecretKeySpec(keyDecoded,"AES");

        // CTR uses no padding, so the plaintext has exactly as many bytes as the ciphertext.
        Cipher cipher1 = Cipher.getInstance("AES/CTR/NoPadding");
        cipher1.init(Cipher.DECRYPT_MODE,keySpec,new IvParameterSpec(iv));
        byte[] rawValue = cipher1.doFinal(raw);
        return new String(rawValue);
    }
}
