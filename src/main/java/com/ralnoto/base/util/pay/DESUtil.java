package com.ralnoto.base.util.pay;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * DES as the .NET server does it: DES/CBC/PKCS5Padding, the 8-byte key also used as IV, UTF-8
 * text, Base64 cipher text. The server must use the same KEY.
 */
public class DESUtil {

    private static final String KEY = "ralnoto8";

    /**
     * Encrypts a field (passwords) before it is sent.
     */
    public static String EncryptAsDoNet(String message) throws Exception {
        Cipher cipher = getCipher(Cipher.ENCRYPT_MODE);
        // message must not be null.
        byte[] encrypted = cipher.doFinal(message.getBytes("UTF-8"));
        // NO_WRAP keeps the Base64 on one line, with no line breaks.
        return Base64.encodeToString(encrypted, Base64.NO_WRAP);
    }

    /**
     * Decrypts a field the server sent encrypted (payment ids).
     */
    public static String DecryptDoNet(String message) throws Exception {
        Cipher cipher = getCipher(Cipher.DECRYPT_MODE);
        // DEFAULT decoding also accepts input containing line breaks. Text that wasn't encrypted
        // with the same key makes doFinal throw.
        byte[] decrypted = cipher.doFinal(Base64.decode(message, Base64.DEFAULT));
        return new String(decrypted, "UTF-8");
    }

    private static Cipher getCipher(int mode) throws Exception {
        // The same bytes are used as key and IV; DESKeySpec needs at least 8 bytes, so a shorter
        // KEY throws.
        byte[] key = KEY.getBytes("UTF-8");
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        cipher.init(mode, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key)),
                new IvParameterSpec(key));
        return cipher;
    }
}
