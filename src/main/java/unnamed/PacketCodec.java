/*
 * Converts an Envelope to a Packet and back using length-prefixed segments, each preceded by five
 * ASCII digits giving its byte count. pack compresses the body if asked and, when the codec is
 * built as encrypted, encrypts it with the device id. unpack reverses these steps in the opposite
 * order: decrypt, then decompress. The compressed flag travels in the Packet rather than in the
 * bytes, so unpack depends on the caller passing back the same flag that pack produced.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.util.Locale;

public final class PacketCodec {

    private boolean encrypted;
    private String key;

    public PacketCodec(boolean encrypted) {
        this.encrypted = encrypted;
        // The device id read at construction serves as the cipher key for both directions.
        this.key = DeviceInfo.getDeviceId();
    }

    // Writes each segment as a five-digit length followed by its bytes
    private static byte[] packSegments(byte[]... segments) {
        // Returns null when there are no segments or when a write fails. For example, the segments
        // "abc" and "hi" pack to "00003abc00002hi".
        if (segments.length == 0) {
            return null;
        } else {
            ByteArrayOutputStream outputStream = null;
            DataOutputStream dataStream = null;

            byte[] result;
            try {
                outputStream = new ByteArrayOutputStream();
                dataStream = new DataOutputStream(outputStream);

                for(int i = 0; i < segments.length; ++i) {
                    byte[] segment = segments[i];
                    dataStream.write(String.format(Locale.getDefault(), "%05d", segment.length).getBytes());
                    dataStream.write(segment);
                }

                dataStream.flush();
                byte[] packed = outputStream.toByteArray();
                result = packed;
            } catch (Exception ex) {
                return null;
            } finally {
                try {
                    outputStream.close();
                } catch (Exception ignored) {

                }

                try {
                    dataStream.close();
                } catch (Exception ignored) {

                }

            }

            return result;
        }
    }

    /**
     * Reads only two segments: the envelop and the body. Any parse or read error is swallowed, so
     * the result can hold an envelop with a null body. Null is returned only when neither part was
     * read.
     */
    public final Envelope unpack(Packet packet) {
        ByteArrayInputStream inputStream = null;
        String envelopData = null;
        String bodyData = null;

        try {
            inputStream = new ByteArrayInputStream(packet.payload);
            byte[] envelopLengthBytes = new byte[5];
            inputStream.read(envelopLengthBytes);
            int envelopLength = Integer.parseInt(new String(envelopLengthBytes));
            byte[] envelopBytes = new byte[envelopLength];
            inputStream.read(envelopBytes);
            envelopData = new String(envelopBytes);
            byte[] bodyLengthBytes = new byte[5];
            inputStream.read(bodyLengthBytes);
            int bodyLength = Integer.parseInt(new String(bodyLengthBytes));
            // A zero-length body leaves the body null rather than empty.
            if (bodyLength > 0) {
                byte[] bodyBytes = new byte[bodyLength];
                inputStream.read(bodyBytes);
                // Decryption happens before decompression, the reverse of pack, which compresses
                // and then encrypts.
                byte[] decrypted = this.encrypted ? CipherUtil.decrypt(this.key, bodyBytes) : bodyBytes;
                byte[] decompressed = packet.compressed ? GzipUtil.decompress(decrypted) : decrypted;
                bodyData = new String(decompressed);
            }
        } catch (Exception ignored) {

        } finally {
            try {
                inputStream.close();
            } catch (Exception ignored) {

            }

        }

        if (envelopData == null && bodyData == null) {
            return null;
        } else {
            return new Envelope(envelopData, bodyData);
        }
    }

    /**
     * Both envelop and body must be non-null, because getBytes is called on each.
     */
    public final Packet pack(Envelope envelope, boolean shouldCompress) {
        byte[] envelopBytes = envelope.envelop.getBytes();
        byte[] bodyBytes = envelope.body.getBytes();
        byte[] processedBody = bodyBytes;
        boolean compressed = shouldCompress;
        if (shouldCompress) {
            try {
                byte[] compressedBody = GzipUtil.compress(bodyBytes);
                processedBody = compressedBody;
            } catch (Exception ex) {
                // If compression fails, the raw body is sent and the flag is cleared so the reader
                // will not try to decompress it.
                compressed = false;
            }
        }

        byte[] packed = null;
        if (this.encrypted) {
            // In encrypted mode a third segment appears: the output of KeyDerivation.derive over
            // the device id and KeyConstants.salt goes between the envelop and the body.
            byte[] encryptionKey = KeyDerivation.derive(this.key, KeyConstants.salt);
            byte[] encryptedBody = CipherUtil.encrypt(this.key, processedBody);
            packed = packSegments(envelopBytes, encryptionKey, encryptedBody);
        } else {
            packed = packSegments(envelopBytes, processedBody);
        }

        return new Packet(compressed, packed);
    }
}
