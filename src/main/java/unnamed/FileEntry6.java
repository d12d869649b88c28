/*
 * Represents one remote listing entry as a DownloadTask, built from a RemoteFile and its parent
 * path, or as the synthetic ".." entry with size -1 and no parent. It keeps the formatted date and
 * the timestamp in millis, maps the remote type code to a display mode, and picks its state id
 * from a default or from resolveMimeType.
 */
package unnamed;

public final class FileEntry6 extends DownloadTask {
    final long timeMillis;
    public final String linkTarget;
    final String dateText;

    private FileEntry6() {
        super("..", null, -1L, 0L, null, DisplayMode.MODE_ONE);
        linkTarget = null;
        dateText = "";
        timeMillis = 0L;
    }

    protected FileEntry6(RemoteFile item, String parent) {
        super(item.name, parent, item.size, item.timestamp.getTime(),
                DateFormatter.shortFormat.format(item.timestamp), modeOf(item.type));
        dateText = DateFormatter.shortFormat.format(item.timestamp);
        linkTarget = item.link;
        timeMillis = item.timestamp.getTime();
    }

    /**
     * Type 1 gives MODE_THREE, 2 gives MODE_FOUR, and any other value, including 0, gives
     * MODE_TWO.
     */
    private static int modeOf(int kind) {
        switch (kind) {
            case 1: return DisplayMode.MODE_THREE;
            case 2: return DisplayMode.MODE_FOUR;
            default: return DisplayMode.MODE_TWO;
        }
    }

    public static FileEntry6 parentEntry() {
        return new FileEntry6();
    }

    @Override
    protected final int computeStateId() {
        if (super.isMedia()) {
            stateId = FileListConfig.defaultStateId;
        } else if (super.isFolder()) {
            stateId = FileListConfig.defaultStateId;
        } else {
            resolveMimeType();
        }
        return 0;
    }
}
