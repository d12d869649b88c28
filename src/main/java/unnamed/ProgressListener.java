package unnamed;

public interface ProgressListener {
    /**
     * attach reports whole percentages up to 100.
     */
    void onProgress(int percent);
}
