package unnamed;

/**
 * A uid and the user or package name it stands for, as listed by AppUidList.
 */
public final class AppInfo {
    public final int uid;
    public final String name;

    public AppInfo(int uid, String name) {
        this.uid = uid;
        this.name = name;
    }
}
