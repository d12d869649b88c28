/*
 * Triple DES helpers in CBC mode with PKCS5 padding; the String variants wrap the byte variants,
 * with Base64 text on the ciphertext side. Each call builds a fresh Cipher, and any failure is
 * reported by returning null rather than by throwing.
 */
package unnamed;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 加密工具类，使用DESede算法
 */
public final class CipherUtil {
    /**
     * Shared by both directions; padding rounds ciphertext up to the 8-byte block, e.g. 5 input
     * bytes give 8 and 8 input bytes give 16.
     */
    private static String transformation = "DESede/CBC/PKCS5Padding";

    /**
     * 解密String类型
     * @param key 密钥
     * @param text 加密文本
     */
    public static String decrypt(String key, String text) {
        String result = null;
        try {
            byte[] rawBytes = decryptBytes(key, Base64Codec.decode(text));
            // Plaintext bytes become text with the platform default charset, the same one encrypt
            // uses for text.getBytes().
            result = new String(rawBytes);
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * 解密byte[]类型
     *
     * @param key       密钥
     * @param rawBytes 加密文本
     */
    public static byte[] decryptBytes(String key, byte[] rawBytes) {
        byte[] result = null;
        try {
            // The key string's default-charset bytes are the raw key; a length DESede rejects
            // makes init throw, which ends as null.
            SecretKeySpec secretKey = new SecretKeySpec(key.getBytes(), "DESede");
            // The same fixed 8-byte IV, matching the DESede block size, is built in encrypt and
            // decrypt, so the two stay compatible without passing an IV along.
            IvParameterSpec paramSpec = new IvParameterSpec(new byte[8]);
            Cipher cipher = Cipher.getInstance(transformation);
            // Mode 2 is Cipher.DECRYPT_MODE; any exception from doFinal, such as
            // BadPaddingException, leaves result null.
            cipher.init(2, secretKey, paramSpec);
            result = cipher.doFinal(rawBytes);
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * 加密String类型
     * @param key 密钥
     * @param text 加密文本
     */
    public static String encrypt(String key, String text) {
        String result = null;
        try {
            return Base64Codec.encode(encryptBytes(key, text.getBytes()));
        } catch (Exception e) {
            return result;
        }
    }

    /**
     * 加密byte[]类型
     * @param key 密钥
     * @param rawBytes 加密文本
     */
    public static byte[] encryptBytes(String key, byte[] rawBytes) {
        byte[] result = null;
        try {
            SecretKeySpec secretKey = new SecretKeySpec(key.getBytes(), "DESede");
            IvParameterSpec paramSpec = new IvParameterSpec(new byte[8]);
            Cipher cipher = Cipher.getInstance(transformation);
            // Mode 1 is Cipher.ENCRYPT_MODE.
            cipher.init(1, secretKey, paramSpec);
            result = cipher.doFinal(rawBytes);
        } catch (Exception e) {
        }
        return result;
    }
}
