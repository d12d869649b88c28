package unnamed;

/**
 * Progress of a transfer done in chunks (FTP upload and download): told each chunk's byte count,
 * and asked whether to stop.
 */
public interface TransferProgressListener {
    void onProgress(int bytes);

    boolean isCancelled();
}
