package com.q1.sdk.helper;

import android.text.TextUtils;
import android.util.Base64;

import com.q1.sdk.utils.Q1LogUtils;
import com.q1.sdk.utils.Q1MetaUtils;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES with a caller-given key, the same scheme as Q1AESHelper: AES/ECB, the plain text padded
 * with zero bytes to the block size, the result Base64 without line breaks.
 */
public class AESHelper {
    final private static int KEYLENGHT = 32;
    final static private String DEFAULT_CIPHER_ALGORITHM = "AES/ECB/NoPadding";
    final static private String KEY_ALGORITHM = "AES";

    /**
     * Returns "" for an empty key and null when encryption fails.
     */
    public static String encrypt(String message, String key) {
        if (TextUtils.isEmpty(key)) {
            Q1LogUtils.d(" key cannot be empty");
            return "";
        }
        try {
            Cipher cipher = Cipher.getInstance(DEFAULT_CIPHER_ALGORITHM);
            int blockSize = cipher.getBlockSize();
            byte[] plaintext = message.getBytes("UTF-8");
            int length = plaintext.length;
            if (length % blockSize != 0) {
                length = length + (blockSize - (length % blockSize));
            }
            byte[] plaintextToEncrypt = new byte[length];
            System.arraycopy(plaintext, 0, plaintextToEncrypt, 0, plaintext.length);

            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes("UTF-8"), KEY_ALGORITHM));
            byte[] encrypted = cipher.doFinal(plaintextToEncrypt);
            return new String(Base64.encode(encrypted, Base64.NO_WRAP), "UTF-8");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * The pid (meta-data Q1_Pid) cut or filled with "0" to the key length, as Q1AESHelper.getKey
     * does with the uuid. "2001" gives "2001" followed by 28 zeros.
     */
    public static String getPidKey() {
        String key = Q1MetaUtils.pid();
        if (key == null) {
            key = "";
        }
        if (key.length() > KEYLENGHT) {
            return key.substring(0, KEYLENGHT);
        }
        return Q1AESHelper.addZeroForNum(key, KEYLENGHT);
    }
}
