/*
 * Encrypts and decrypts strings with AES in ECB mode without library padding, using a 32-character
 * key built from the device UUID or a key the caller supplies. getKey reads the UUID from the
 * device manager, cuts it or pads it with '0' to 32 characters and stores it in the static key
 * field. encrypt(message) and desEncrypt call getKey first, so the key is rebuilt on each call.
 * Encryption pads the UTF-8 bytes with zero bytes to the block size and returns Base64 without
 * line breaks, and decryption reverses both steps. Exceptions are printed and give null; an empty
 * key gives an empty string.
 */
package com.q1.sdk.helper;

import android.text.TextUtils;
import android.util.Base64;

import com.q1.sdk.controller.ObjectPoolController;
import com.q1.sdk.utils.Q1LogUtils;

import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class Q1AESHelper {
    /**
     * Key length in characters that getKey trims or pads to; 32 ASCII characters give a 32-byte
     * AES key.
     */
    final private static int KEYLENGHT = 32;
    /**
     * NoPadding makes the cipher reject input that is not a whole number of blocks, so encrypt
     * pads by hand and desEncrypt strips the padding.
     */
    final static private String DEFAULT_CIPHER_ALGORITHM = "AES/ECB/NoPadding";
    final static private String KEY_ALGORITHM = "AES";

    /**
     * Last key built by getKey, shared by every caller and overwritten on each getKey call.
     */
    private static String key = "";


		/**
		 * Appends '0' until text reaches length and leaves longer or equal text unchanged; for
		 * example "abc" with length 5 becomes "abc00".
		 */
		public static String addZeroForNum(String text, int length) {
				int textLength = text.length();
				if (textLength < length) {
					while (textLength < length) {
						StringBuffer sb = new StringBuffer();
						sb.append(text).append("0");
						text = sb.toString();
						textLength = text.length();
					}
				}

				return text;
		}
    /**
     * Only recovers text made by encrypt(message) under the same 32-character key; with a
     * different device UUID the cipher yields other bytes or throws, and a throw returns null.
     */
    public static String desEncrypt(String message) {
      try {
          getKey();
          if (TextUtils.isEmpty(key)) {
              Q1LogUtils.d(" key cannot be empty");
              return "";
          }
          byte[] encrypted = Base64.decode(message,Base64.NO_WRAP);

          Cipher cipher = Cipher.getInstance(DEFAULT_CIPHER_ALGORITHM);
          cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(), KEY_ALGORITHM));

          byte[] decrypted = cipher.doFinal(encrypted);
          // encrypt pads with zero bytes to the block size; they are not part of the text
          int length = decrypted.length;
          while (length > 0 && decrypted[length - 1] == 0) length--;
          return new String(decrypted, 0, length, "utf-8");
      } catch (Exception e) {
          e.printStackTrace();
          return null;
      }

    }



    /**
     * Uses the device key, and the getKey call also refreshes the static key that desEncrypt
     * reads.
     */
    public static String encrypt(String message) {
        try {
            return encrypt(message, getKey());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * 用调用方给的密钥加密（AESHelper 用 pid 密钥）
     */
    public static String encrypt(String message, String key) {
        try {
            if (TextUtils.isEmpty(key)) {
                Q1LogUtils.d(" key cannot be empty");
                return "";
            }
            Cipher cipher = Cipher.getInstance(DEFAULT_CIPHER_ALGORITHM);
            //需要自己实现padding
            int blockSize = cipher.getBlockSize();
            byte[] plaintext = message.getBytes("UTF-8");
            int plaintextLength = plaintext.length;
            if (plaintextLength % blockSize != 0) {
                plaintextLength = plaintextLength + (blockSize - (plaintextLength % blockSize));
            }
            // A new array starts zeroed, so the bytes after the copied text are the zero padding
            // that desEncrypt strips.
            byte[] plaintextToEncrypt = new byte[plaintextLength];

            System.arraycopy(plaintext,0,plaintextToEncrypt,0,plaintext.length);

            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(), KEY_ALGORITHM));
            byte[] encrypted = cipher.doFinal(plaintextToEncrypt);
            byte[] base64 = Base64.encode(encrypted, Base64.NO_WRAP);
            return new String(base64, "UTF-8");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * The UUID is fetched again on every call rather than cached, so a change in the device
     * manager's value changes the key.
     */
    public static String getKey() {
        key = ObjectPoolController.getDeviceManager().getUuid();
        // For example, a 36-character UUID string keeps its first 32 characters, and a shorter
        // value is padded with '0' up to 32.
        if(key.length() > KEYLENGHT){
            key = key.substring(0,KEYLENGHT);

        }else{
            key = addZeroForNum(key,KEYLENGHT);
        }


        Q1LogUtils.d(" getKey");
        return key;
    }

    /**
     * 根据密码生成秘钥
     */
    private static SecretKeySpec getSecretKey(String password) {
        // 创建AES秘钥生成器
        KeyGenerator keyGenerator = null;
        try {
            keyGenerator = KeyGenerator.getInstance(KEY_ALGORITHM);

            // 设置密钥长度128
            keyGenerator.init(128, new SecureRandom(password.getBytes()));
            // 生成密钥
            SecretKey secretKey = keyGenerator.generateKey();
            // 返回密钥的二进制编码
            byte[] enCodeFormat = secretKey.getEncoded();
            // 转换为AES专用密钥
            return new SecretKeySpec(enCodeFormat, KEY_ALGORITHM);
        } catch (NoSuchAlgorithmException e) {
            Q1LogUtils.e("");
        }

        // Reached only when the provider has no AES key generator.
        return null;
    }


    /**
     * Prints an encryption of a sample string and a decryption of a fixed Base64 value; both calls
     * need the device manager from ObjectPoolController.
     */
    public static void main(String[] args) throws Exception {
        System.out.println(encrypt("123456"));
        System.out.println(desEncrypt("LFEt60GoMTj5/mQQ7HjJeA=="));

    }

}
