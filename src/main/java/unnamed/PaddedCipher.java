/*
 * Runs byte arrays and ints through a shared CipherEngine that the static initializer builds once
 * from an embedded program string. Each public method pushes its arguments onto
 * engine.machine.stack (data before key) and runs the engine with a fixed string. transformBytes
 * and transformInt then pop the result, while padAndEncrypt returns the array it pushed. The whole
 * push, run and pop sequence holds the engine's lock, because the stack is shared and interleaved
 * calls would mix arguments and results.
 */
package unnamed;

import java.util.Random;

public final class PaddedCipher {
    private static final Random random = new Random();
    private static final CipherEngine engine;
    /**
     * Any failure while running or reading the result, including a popped value that is not a byte
     * array, yields an empty array instead of an exception.
     */
    public static byte[] transformBytes(byte[] data, int[] key){
        synchronized (engine) {
            DynamicValue dynData = new DynamicValue();
            DynamicValue dynKey = new DynamicValue();
            dynData.setObject(data);
            dynKey.setObject(key);
            engine.machine.stack.add(dynData);
            engine.machine.stack.add(dynKey);
            try {
                engine.run("8kvPEJf0pFbe7kdsIm9yWP6VtLC5tLfe");
                return (byte[]) engine.machine.stack.pop().value;
            } catch (Throwable t) {
                return new byte[0];
            }
        }
    }
    public static int transformInt(int value){
        synchronized (engine) {
            DynamicValue dynData = new DynamicValue();
            dynData.setInt(value);
            engine.machine.stack.add(dynData);
            try {
                engine.run("jm7k9oM8AshNCslF0Hpiz5YDWPtPEwtc");
            } catch (Throwable t) {
                return 0;
            }
            // The pop sits outside the try, so only a failed run returns 0, and a failure while
            // popping propagates to the caller.
            return engine.machine.stack.pop().getInteger();
        }
    }
    /**
     * Builds a buffer whose length is a multiple of 8 with at least four spare bytes: a four-byte
     * length header, the data, then random filler. For 10 bytes, pblen is 2 and the buffer is 10 -
     * 2 + 8 = 16, holding 4 + 10 + 2 random bytes. For 13 bytes, pblen is 5, and 8 - 5 is below 4,
     * so pblen becomes -3 and the buffer is 13 + 3 + 8 = 24 with 7 random bytes.
     */
    public static byte[] padAndEncrypt(byte[] data, int[] key){
        int pblen = data.length % 8;
        // Remainders 0 to 4 leave room for the header within the next block. Remainders 5 to 7
        // would not, so pblen is made negative to add one more block.
        pblen = 8 - pblen >= 4 ? pblen : pblen - 8;
        byte[] ndata = new byte[data.length - pblen + 8];
        // Stores the original length least-significant byte first in bytes 0 to 3.
        ndata[0] = (byte)(data.length & 0xFF);
        ndata[1] = (byte)((data.length >>> 8) & 0xFF);
        ndata[2] = (byte)((data.length >>> 16) & 0xFF);
        ndata[3] = (byte)((data.length >>> 24) & 0xFF);
        System.arraycopy(data, 0, ndata, 4, data.length);
        for (int i = data.length + 4; i < ndata.length;i ++) {
            // Filler comes from the shared java.util.Random, so its contents differ from call to
            // call.
            ndata[i] = (byte)(random.nextInt() & 0xFF);
        }
        synchronized (engine) {
            DynamicValue dynData = new DynamicValue();
            DynamicValue dynKey = new DynamicValue();
            dynData.setObject(ndata);
            dynKey.setObject(key);
            engine.machine.stack.add(dynData);
            engine.machine.stack.add(dynKey);
            try {
                engine.run("0oSPQuSgYkM2OXzoWg1kfJ8VzyGavcCJ");
                // Returns ndata itself rather than anything from the stack, so the result is
                // whatever the engine run left in that array.
                return ndata;
            } catch (Throwable t) {
                // On failure an empty array is returned and the padded buffer is discarded.
                return new byte[0];
            }
        }
    }
    static {
        // If building the engine fails, the exception is replaced by RuntimeException("UTILS"),
        // which makes class initialization fail and leaves this class unusable.
        try {
            engine = new CipherEngine("AwAAAGVRc/KSapAuOUflG3l8shFwfaQ0Uta5dzBVTKnBBhdLVnpN3iolUZFkxXmvWNlYIUAAAADkAAAA/AQAAKAAAAACAAMBAAATAgMDMgAAAAQCAQEBAAABAAAAAQEAJwIAAQEAAAEAAAMDBAAAABACAwMDAAAAAAIAAQAAAwNA4gEAAAIPAgABAAADAwUAAAARAgMDBgAAAAACDwIgAgABAAAAAQEAAwMFAAAAEAIDAwcAAAAAAgABAQADA061DQAAAg8CAAEBAAMDBAAAABECAwMIAAAAAAIPAiACAAEAAA8BFAQAAA0AAQEBAAEBAAAKAQAAAwMCAAAAEQIDBAEBAgADAwAAAAABAQgAAwMAAAAAAQEJAAQBAAAAAQgACgECAAYCBwEBAAABCQAJAQAAAwP/AAAADQIAAQkAAwMBAAAAAAIJAQAAEwIDA/8AAAANAgMDCAAAABACDgIAAQkAAwMCAAAAAAIJAQAAAwP/AAAADQIDAxAAAAAQAg4CAAEJAAMDAwAAAAACCQEAABMCAwP/AAAADQIDAxgAAAAQAg4CAAEIAAgBAgAAAQkAAwMEAAAAIAIVAggABQEAAAQBAQADAwAAAAAJAQEAAQEDAAMDAQAAAAkBAQABAQQAAwMCAAAACQEBAAEBBQADAwMAAAAJAQEAAQEGAAMDAAAAAAEBCAAEAQIAAAEIAAoBAgAGAgcBAwAAAQgACQECAAEBCQAAAQgAAwMBAAAAAAIJAQIAAQEKAAMDAAAAAAEBCwADAwAAAAABAQwABAEEAAABDAADA0AAAAAGAgcBBQAAAQsAAwO5eTeeIAIAAQkAAAEKAAMDBAAAABACAAEDAAACAAEKAAABCwAAAg8CAAEKAAMDBQAAABECAAEEAAACDwIgAgABCgAAAQkAAwMEAAAAEAIAAQUAAAIAAQkAAAELAAACDwIAAQkAAwMFAAAAEQIAAQYAAAIPAiACFQIMAAUBBAAEAQUAAAEJAAABCAAIAQIAAAEKAAABCAADAwEAAAAAAggBAgAAAQgAAwMCAAAAIAIFAQIABAEDAAoBAgADAwEAAAABAgEBBwADAwAAAAABAQgABAEGAAABCAAAAQcABgIHAQcAAAEIAAkBAgABAQkAAAEHAAkBAgABAQoAAwMAAAAAAQELAAMDAAAAAAEBDAAEAQgAAAEMAAMDEAAAAAYCBwEJAAABCwADA7l5N54gAgABCQAAAQoAAwMEAAAAEAIAAQMAAAIAAQoAAAELAAACDwIAAQoAAwMFAAAAEQIAAQQAAAIPAiACAAEKAAABCQADAwQAAAAQAgABBQAAAgABCQAAAQsAAAIPAgABCQADAwUAAAARAgABBgAAAg8CIAIVAgwABQEIAAQBCQAAAQkAAAEIAAgBAgAAAQoAAAEHAAgBAgAVAggABQEGAAQBBwADAwAAAAABAQgAAwMAAAAAAQEJAAQBCgAAAQgACgECAAYCBwELAAABCAAJAQIAEwIDA/8AAAANAhADAAEJAAgBAAAVAgkAAAEIAAkBAgADAwgAAAASAgMD/wAAAA0CEAMAAQkACAEAABUCCQAAAQgACQECABMCAwMQAAAAEgIDA/8AAAANAhADAAEJAAgBAAAVAgkAAAEIAAkBAgADAxgAAAASAgMD/wAAAA0CEAMAAQkACAEAABUCCQAVAggABQEKAAQBCwAPATAFAAAQAAEBAQABAQAACgEAAAMDCAAAAAQCAwMAAAAACgIHAQwAAwMAAAAAAQQPAQQBDAAKAQAAAwMCAAAAEQIDBAEBAgADAwAAAAABAQsAAwMAAAAAAQEMAAQBDQAAAQsACgECAAYCBwEOAAABDAAJAQAAEwIDA/8AAAANAgABDAADAwEAAAAAAgkBAAADA/8AAAANAgMDCAAAABACDgIAAQwAAwMCAAAAAAIJAQAAEwIDA/8AAAANAgMDEAAAABACDgIAAQwAAwMDAAAAAAIJAQAAAwP/AAAADQIDAxgAAAAQAg4CAAELAAgBAgAAAQwAAwMEAAAAIAIVAgsABQENAAQBDgADAwAAAAAJAQEAAQEDAAMDAQAAAAkBAQABAQQAAwMCAAAACQEBAAEBBQADAwMAAAAJAQEAAQEGAAoBAgADAwEAAAABAgEBBwAAAQcAAwMBAAAAAQIBAQsABAEPAAABCwADAwAAAAAIAgcBEAAAAQsACQECAAEBDAAAAQcACQECAAEBDQADA5Cbd+MBAQ4AAwMAAAAAAQEPAAQBEQAAAQ8AAwMQAAAABgIHARIAAAENAAABDAADAwQAAAAQAgABBQAAAgABDAAAAQ4AAAIPAgABDAADAwUAAAARAgABBgAAAg8CIQIAAQwAAAENAAMDBAAAABACAAEDAAACAAENAAABDgAAAg8CAAENAAMDBQAAABECAAEEAAACDwIhAgABDgADA7l5N54hAhUCDwAFAREABAESAAABDAAAAQsACAECAAABDQAAAQcACAECABYCCwAFAQ8ABAEQAAMDAAAAAAEBCwAEARMAAAELAAoBAgAGAgcBFAAAAQsACQECAAEBDAAAAQsAAwMBAAAAAAIJAQIAAQENAAMDQG7ejQEBDgADAwAAAAABAQ8ABAEVAAABDwADA0AAAAAGAgcBFgAAAQ0AAAEMAAMDBAAAABACAAEFAAACAAEMAAABDgAAAg8CAAEMAAMDBQAAABECAAEGAAACDwIhAgABDAAAAQ0AAwMEAAAAEAIAAQMAAAIAAQ0AAAEOAAACDwIAAQ0AAwMFAAAAEQIAAQQAAAIPAiECAAEOAAMDuXk3niECFQIPAAUBFQAEARYAAAEMAAABCwAIAQIAAAENAAABCwADAwEAAAAAAggBAgAAAQsAAwMCAAAAIAIFARMABAEUAAMDAAAAAAkBAgADA/8A/wANAgMDAAAAAAkBAgATAgMDAP8A/w0CDgIBAQgAAAEIAAMDAAAAAAYCDAIZAAABCAAKAQIAAwMBAAAAAQIDAwIAAAAQAgUCBAEZAAcBFwADAwAAAAABBA8BBAEXAAABCAABBAEBCQADAwAAAAABAQoAAwMBAAAAAQELAAQBGAAAAQsACgECAAYCBwEaAAABCgAAAQgABwIHARsABQEaAAQBGwAAAQsACQECAAMD/wAAAA0CEAMAAQoACAEJABUCCgAAAQoAAAEIAAcCBwEcAAUBGgAEARwAAAELAAkBAgATAgMDCAAAABICAwP/AAAADQIQAwABCgAIAQkAFQIKAAABCgAAAQgABwIHAR0ABQEaAAQBHQAAAQsACQECAAMDEAAAABICAwP/AAAADQIQAwABCgAIAQkAFQIKAAABCgAAAQgABwIHAR4ABQEaAAQBHgAAAQsACQECABMCAwMYAAAAEgIDA/8AAAANAhADAAEKAAgBCQAVAgoAFQILAAUBGAAEARoAAAEKAAABCAAKAgcBHwADAwAAAAABBA8BBAEfAAABCQAPAQ==");
        } catch (Throwable t) {
            throw new RuntimeException("UTILS");
        }
    }
}
