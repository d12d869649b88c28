package unnamed;

/**
 * One saved FTP connection: where to connect, how to log in, and the folder to open. A page
 * keeps it in its saved state (save, load).
 */
public final class FtpConnectionSettings {
    /** Label shown in the lists; the host when empty. */
    public String name;
    public String host;
    public int port = 21;
    public String user;
    public String password;
    /** Charset of file names on the server. */
    public String encoding = "UTF-8";
    /** Data connections are passive. */
    public boolean passiveMode = true;
    /** Socket timeout in seconds. */
    public int timeout = 15;
    /** Folder opened first, "/" for the login folder. */
    public String rootPath = "/";
    /** Left out of the storage list. */
    public boolean hidden;

    /** Label of the connection. */
    public String getTitle() {
        return name == null || name.length() == 0 ? host : name;
    }

    /** Root folder without its trailing '/' ("" for "/"). */
    public String getRoot() {
        String r = rootPath == null ? "" : rootPath;
        return r.endsWith("/") ? r.substring(0, r.length() - 1) : r;
    }

    /** Address shown under the label, for example "ftp://host:2121". */
    public String getAddress() {
        return "ftp://" + host + (port == 21 ? "" : ":" + port);
    }

    /** Address plus root folder. */
    public String getPath() {
        return getAddress() + getRoot();
    }

    public void save(DataWriter out) {
        out.writeString(name == null ? "" : name);
        out.writeString(host == null ? "" : host);
        out.writeInt(port);
        out.writeString(user == null ? "" : user);
        out.writeString(password == null ? "" : password);
        out.writeString(encoding == null ? "" : encoding);
        out.writeBoolean(passiveMode);
        out.writeInt(timeout);
        out.writeString(rootPath == null ? "/" : rootPath);
        out.writeBoolean(hidden);
    }

    /** Reads what save wrote, in the same order. */
    public static FtpConnectionSettings load(StateReader in) {
        FtpConnectionSettings s = new FtpConnectionSettings();
        s.name = in.readString();
        s.host = in.readString();
        s.port = in.readInt();
        s.user = in.readString();
        s.password = in.readString();
        s.encoding = in.readString();
        s.passiveMode = in.readBoolean();
        s.timeout = in.readInt();
        s.rootPath = in.readString();
        s.hidden = in.readBoolean();
        return s;
    }
}
