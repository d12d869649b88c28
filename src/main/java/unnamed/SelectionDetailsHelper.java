package unnamed;

/**
 * Holds the ArchivePage whose selection the properties dialog (FileInfoView) describes.
 */
public final class SelectionDetailsHelper {
    public final ArchivePage activity;

    public SelectionDetailsHelper(ArchivePage page) {
        this.activity = page;
    }
}
