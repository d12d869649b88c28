/*
 * Encrypts text with an RSA public key given as Base64 X.509 bytes, using PKCS1 padding on the
 * UTF-8 bytes in block-sized chunks. The encrypted chunks are concatenated into one array; any
 * Exception returns null, and the stream is closed on each path where it was created.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public final class KeyUtil {
    public static byte[] encrypt(String text, String publicKey) {
        ByteArrayOutputStream stream = null;
        byte[] result;
        try {
            byte[] keyBytes = Base64Codec.decode(publicKey);
            X509EncodedKeySpec keySpec = new X509EncodedKeySpec(keyBytes);
            PublicKey key = KeyFactory.getInstance("RSA").generatePublic(keySpec);
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(1, key);
            byte[] bytes = text.getBytes("UTF-8");
            int blockSize = cipher.getBlockSize();
            stream = new ByteArrayOutputStream();
            // RSA按块加密，逐块写入输出流
            for (int i = 0; i < bytes.length; i += blockSize) {
                stream.write(cipher.doFinal(bytes, i, bytes.length - i < blockSize ? bytes.length - i : blockSize));
            }
            result = stream.toByteArray();
        } catch (Exception e) {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e1) {
                }
            }
            return null;
        } catch (Throwable e) {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e1) {
                }
            }
            throw e;
        }
        try {
            stream.close();
        } catch (IOException e) {
        }
        return result;
    }
}
