/*
 * Serves one FTP client on its own thread: run sends a greeting, then passes each line from the
 * control socket to handle until the client quits or the connection ends, and close then shuts the
 * control socket and any passive listener. handle splits off the command word and answers USER,
 * PASS, QUIT, FEAT, SYST, NOOP and OPTS at any time, but every other command only after login,
 * turning thrown exceptions into 550 replies. Client paths go through resolve, which joins them to
 * the current folder and rejects any that land outside the shared folder; toVirtual maps files
 * back to client paths. Transfers need PASV, EPSV or PORT first, openData uses that setup for one
 * connection, and a REST offset applies only to the next RETR, STOR or APPE.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * One client of the app's FTP server (FTPServerService): reads command lines from the control
 * connection and answers them, confined to the shared folder. Login takes any user name made of
 * letters and digits (UserCommand) and any password. Data goes over passive (PASV/EPSV) or
 * active (PORT) connections.
 */
public final class FtpSession extends Thread {
    /**
     * Commands are decoded and replies encoded with this charset, which is why OPTS UTF8 is
     * answered as always on.
     */
    private static final Charset UTF8 = Charset.forName("UTF-8");

    /** Login state of the session. */
    public static final class UserManager {
        private String username;
        private boolean loggedIn;

        /**
         * Choosing a user name clears the login, so every USER must be followed by its own PASS.
         */
        public void setUsername(String username) {
            this.username = username;
            loggedIn = false;
        }

        public String getUsername() {
            return username;
        }

        public boolean isLoggedIn() {
            return loggedIn;
        }
    }

    /**
     * Public, so code handed the session, such as the UserCommand built in handle, can set the
     * user name.
     */
    public final UserManager userManager = new UserManager();
    private final Socket socket;
    private final File root;
    private final OutputStream out;
    /** Current folder relative to root, "/" at the root. */
    private String cwd = "/";
    /**
     * At most one of passive and active is set, and openData clears whichever it used.
     */
    private ServerSocket passive;
    private InetSocketAddress active;
    /**
     * Set by REST and reset to 0 after each RETR, STOR or APPE, whether or not the transfer
     * succeeds.
     */
    private long restartOffset;
    /**
     * Set by RNFR and consumed by the next RNTO.
     */
    private File renameFrom;

    public FtpSession(Socket socket, File root) throws IOException {
        this.socket = socket;
        // Canonical, because resolve compares canonical client paths against this path by string
        // prefix.
        this.root = root.getCanonicalFile();
        this.out = socket.getOutputStream();
        setName("FtpSession " + socket.getRemoteSocketAddress());
    }

    /** Sends one reply line, which must end in "\r\n". */
    public void reply(String line) {
        sendBytes(line.getBytes(UTF8), true);
    }

    public void sendResponse(String line) {
        reply(line);
    }

    /** Writes bytes to the control connection. */
    public synchronized void sendBytes(byte[] data, boolean flush) {
        try {
            out.write(data);
            if (flush) out.flush();
        } catch (IOException e) {
            close();
        }
    }

    /** Ends the session and its connections. */
    public void close() {
        // May run more than once, from a failed write and from run's finally block; closing an
        // already closed socket has no effect.
        closePassive();
        try {
            socket.close();
        } catch (IOException ignored) {
        }
    }

    @Override
    public void run() {
        try {
            BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), UTF8));
            reply("220 " + AppConfig.getServerName() + " ready\r\n");
            String line;
            // readLine returns null once the client closes the connection; a read error leaves
            // through the catch, and both end in close.
            while ((line = in.readLine()) != null) {
                if (!handle(line)) break;
            }
        } catch (IOException ignored) {
        } finally {
            close();
        }
    }

    /** Handles one command line; false ends the session. */
    private boolean handle(String line) {
        String arg = FtpCommand.parseArgument(line);
        int space = line.indexOf(' ');
        // The command word is the text before the first space, upper-cased, so "cwd docs" gives
        // "CWD".
        String cmd = (space < 0 ? line : line.substring(0, space)).trim().toUpperCase(Locale.US);
        if (cmd.equals("USER")) {
            new UserCommand(this, line).run();
            return true;
        }
        if (cmd.equals("PASS")) {
            if (userManager.getUsername() == null) {
                reply("503 Send USER first\r\n");
            } else {
                // Any password is accepted once USER has stored a name.
                userManager.loggedIn = true;
                reply("230 Logged in\r\n");
            }
            return true;
        }
        if (cmd.equals("QUIT")) {
            reply("221 Goodbye\r\n");
            return false;
        }
        if (cmd.equals("FEAT")) {
            new FeaturesTask(this).run();
            return true;
        }
        if (cmd.equals("SYST")) {
            reply("215 UNIX Type: L8\r\n");
            return true;
        }
        if (cmd.equals("NOOP")) {
            reply("200 OK\r\n");
            return true;
        }
        if (cmd.equals("OPTS")) {
            reply(arg.toUpperCase(Locale.US).startsWith("UTF8") ? "200 UTF8 always on\r\n" : "501 Option not understood\r\n");
            return true;
        }
        // Every command below this point needs a completed login.
        if (!userManager.isLoggedIn()) {
            reply("530 Login first\r\n");
            return true;
        }
        try {
            if (cmd.equals("PWD") || cmd.equals("XPWD")) {
                // Quotes inside the folder name are doubled as FTP requires, so a folder named a"b
                // is sent as "/a""b".
                reply("257 \"" + cwd.replace("\"", "\"\"") + "\"\r\n");
            } else if (cmd.equals("CWD") || cmd.equals("XCWD")) {
                changeDir(arg);
            } else if (cmd.equals("CDUP") || cmd.equals("XCUP")) {
                changeDir("..");
            } else if (cmd.equals("TYPE") || cmd.equals("MODE") || cmd.equals("STRU")) {
                reply("200 OK\r\n");
            } else if (cmd.equals("PASV")) {
                openPassive(false);
            } else if (cmd.equals("EPSV")) {
                openPassive(true);
            } else if (cmd.equals("PORT")) {
                setActive(arg);
            } else if (cmd.equals("REST")) {
                // A non-numeric offset throws NumberFormatException, which the general catch
                // answers with 550 and its message.
                restartOffset = Long.parseLong(arg.trim());
                reply("350 Restarting at " + restartOffset + "\r\n");
            } else if (cmd.equals("LIST") || cmd.equals("NLST")) {
                list(arg, cmd.equals("NLST"));
            } else if (cmd.equals("RETR")) {
                retrieve(resolve(arg));
            } else if (cmd.equals("STOR") || cmd.equals("APPE")) {
                store(resolve(arg), cmd.equals("APPE"));
            } else if (cmd.equals("DELE")) {
                File f = resolve(arg);
                reply(f.isFile() && f.delete() ? "250 Deleted\r\n" : "550 Cannot delete\r\n");
            } else if (cmd.equals("MKD") || cmd.equals("XMKD")) {
                File f = resolve(arg);
                reply(f.mkdir() ? "257 \"" + toVirtual(f) + "\" created\r\n" : "550 Cannot create folder\r\n");
            } else if (cmd.equals("RMD") || cmd.equals("XRMD")) {
                File f = resolve(arg);
                // The shared root itself is never removed, and File.delete only removes empty
                // folders.
                reply(f.isDirectory() && !f.equals(root) && f.delete() ? "250 Removed\r\n" : "550 Cannot remove folder\r\n");
            } else if (cmd.equals("RNFR")) {
                renameFrom = resolve(arg);
                reply(renameFrom.exists() ? "350 Send RNTO\r\n" : "550 No such file\r\n");
            } else if (cmd.equals("RNTO")) {
                File to = resolve(arg);
                boolean ok = renameFrom != null && renameFrom.renameTo(to);
                // Cleared whether or not the rename worked, so each RNTO needs a fresh RNFR.
                renameFrom = null;
                reply(ok ? "250 Renamed\r\n" : "550 Cannot rename\r\n");
            } else if (cmd.equals("SIZE")) {
                File f = resolve(arg);
                reply(f.isFile() ? "213 " + f.length() + "\r\n" : "550 No such file\r\n");
            } else if (cmd.equals("MDTM")) {
                File f = resolve(arg);
                SimpleDateFormat fmt = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
                // MDTM times are UTC in the form yyyyMMddHHmmss.
                fmt.setTimeZone(TimeZone.getTimeZone("UTC"));
                reply(f.exists() ? "213 " + fmt.format(new Date(f.lastModified())) + "\r\n" : "550 No such file\r\n");
            } else {
                reply("502 Command not implemented\r\n");
            }
        } catch (SecurityException e) {
            reply("550 Outside the shared folder\r\n");
        } catch (Exception e) {
            reply("550 " + e.getMessage() + "\r\n");
        }
        return true;
    }

    /** A client path as a file, refusing anything outside the shared folder. */
    private File resolve(String path) throws IOException {
        // Relative paths are joined to the current folder: with cwd "/docs", "a.txt" becomes
        // "/docs/a.txt". Absolute client paths are taken relative to root, not to the device.
        String p = path.startsWith("/") ? path : (cwd.endsWith("/") ? cwd : cwd + "/") + path;
        // Canonicalizing removes "." and ".." and follows links, so "/../x" lands outside root and
        // is refused below.
        File f = new File(root, p).getCanonicalFile();
        String r = root.getPath();
        // The trailing slash in the prefix keeps a sibling such as "/sdcard/shared" from matching
        // root "/sdcard/share".
        if (!f.getPath().equals(r) && !f.getPath().startsWith(r.endsWith("/") ? r : r + "/")) {
            throw new SecurityException();
        }
        return f;
    }

    /** Path of a file as the client sees it. */
    private String toVirtual(File f) {
        // Expects a file already checked by resolve: with root "/sdcard/share",
        // "/sdcard/share/docs" becomes "/docs".
        String p = f.getPath().substring(root.getPath().length());
        return p.length() == 0 ? "/" : p;
    }

    private void changeDir(String path) throws IOException {
        // An empty argument goes to the root. CDUP at the root resolves to root's parent and is
        // answered as outside the shared folder.
        File f = resolve(path.length() == 0 ? "/" : path);
        if (f.isDirectory()) {
            cwd = toVirtual(f);
            reply("250 Folder changed to " + cwd + "\r\n");
        } else {
            reply("550 No such folder\r\n");
        }
    }

    private void openPassive(boolean extended) throws IOException {
        // A new PASV or EPSV replaces any earlier listener and any PORT address.
        closePassive();
        active = null;
        // Listens on the address the client reached, so no address is fixed here.
        passive = new ServerSocket(0, 1, socket.getLocalAddress());
        // Port 0 lets the system pick a free port, and the backlog of 1 expects a single data
        // connection.
        int port = passive.getLocalPort();
        if (extended) {
            reply("229 Entering Extended Passive Mode (|||" + port + "|)\r\n");
        } else {
            byte[] a = socket.getLocalAddress().getAddress();
            // The port is sent as two bytes: 50000 gives 195 and 80, since 195 × 256 + 80 = 50000.
            reply("227 Entering Passive Mode (" + (a[0] & 0xff) + "," + (a[1] & 0xff) + "," + (a[2] & 0xff) + ","
                    + (a[3] & 0xff) + "," + (port >> 8) + "," + (port & 0xff) + ")\r\n");
        }
    }

    private void setActive(String arg) throws IOException {
        String[] p = arg.trim().split(",");
        if (p.length != 6) {
            reply("501 Bad PORT\r\n");
            return;
        }
        // Dropping a passive listener makes openData use this address.
        closePassive();
        InetAddress host = InetAddress.getByName(p[0] + "." + p[1] + "." + p[2] + "." + p[3]);
        active = new InetSocketAddress(host, Integer.parseInt(p[4]) * 256 + Integer.parseInt(p[5]));
        reply("200 PORT OK\r\n");
    }

    private void closePassive() {
        if (passive != null) {
            try {
                passive.close();
            } catch (IOException ignored) {
            }
            passive = null;
        }
    }

    /** Opens the data connection set up by PASV, EPSV or PORT. */
    private Socket openData() throws IOException {
        // Passive is tried first. The listener accepts one connection within the timeout and is
        // then closed, so each transfer needs a new PASV or EPSV.
        if (passive != null) {
            passive.setSoTimeout(AppConfig.timeoutSeconds * 1000);
            try {
                return passive.accept();
            } finally {
                closePassive();
            }
        }
        if (active != null) {
            Socket s = new Socket();
            s.connect(active, AppConfig.timeoutSeconds * 1000);
            active = null;
            return s;
        }
        throw new IOException("Use PASV or PORT first");
    }

    /**
     * Writes a Unix "ls -l" style listing, or only names for NLST, over a data connection.
     */
    private void list(String arg, boolean namesOnly) throws IOException {
        String path = arg;
        // Options such as "-a" or "-la" are ignored.
        if (path.startsWith("-")) {
            // "-la docs" leaves "docs", while "-la" alone leaves "", which lists the current
            // folder.
            int space = path.indexOf(' ');
            path = space < 0 ? "" : path.substring(space + 1);
        }
        File dir = resolve(path.length() == 0 ? cwd : path);
        // A file lists as itself. listFiles can return null, for example when the folder cannot be
        // read, and that is answered with 550.
        File[] files = dir.isDirectory() ? dir.listFiles() : dir.exists() ? new File[]{dir} : null;
        if (files == null) {
            reply("550 No such folder\r\n");
            return;
        }
        reply("150 Sending listing\r\n");
        // The 150 reply is already sent; if no data connection opens, handle answers with 550 and
        // the exception text.
        Socket data = openData();
        try {
            StringBuilder sb = new StringBuilder();
            SimpleDateFormat recent = new SimpleDateFormat("MMM dd HH:mm", Locale.US);
            SimpleDateFormat old = new SimpleDateFormat("MMM dd  yyyy", Locale.US);
            // Entries changed within the last 183 days show the time, while older ones show the
            // year.
            long halfYear = System.currentTimeMillis() - 183L * 24 * 3600 * 1000;
            for (File f : files) {
                if (namesOnly) {
                    sb.append(f.getName()).append("\r\n");
                    continue;
                }
                Date d = new Date(f.lastModified());
                sb.append(f.isDirectory() ? "drwxr-xr-x" : "-rw-r--r--")
                        .append(" 1 owner group ")
                        .append(f.isDirectory() ? 0 : f.length()).append(' ')
                        .append(f.lastModified() > halfYear ? recent.format(d) : old.format(d)).append(' ')
                        .append(f.getName()).append("\r\n");
            }
            OutputStream o = data.getOutputStream();
            o.write(sb.toString().getBytes(UTF8));
            o.flush();
        } finally {
            data.close();
        }
        reply("226 Listing sent\r\n");
    }

    private void retrieve(File f) throws IOException {
        if (!f.isFile()) {
            reply("550 No such file\r\n");
            return;
        }
        reply("150 Sending " + f.getName() + "\r\n");
        Socket data = openData();
        InputStream in = new FileInputStream(f);
        try {
            long skip = restartOffset;
            // skip may move fewer bytes than asked, so it repeats; it stops early when no progress
            // is made, such as at end of file.
            while (skip > 0) {
                long n = in.skip(skip);
                if (n <= 0) break;
                skip -= n;
            }
            copy(in, data.getOutputStream());
        } finally {
            restartOffset = 0;
            in.close();
            data.close();
        }
        reply("226 Transfer complete\r\n");
    }

    private void store(File f, boolean append) throws IOException {
        reply("150 Receiving " + f.getName() + "\r\n");
        Socket data = openData();
        RandomAccessFile raf = new RandomAccessFile(f, "rw");
        try {
            // APPE writes from the current end. STOR writes from the REST offset and only
            // truncates the file when there is no offset.
            long start = append ? raf.length() : restartOffset;
            if (!append && restartOffset == 0) raf.setLength(0);
            raf.seek(start);
            InputStream in = data.getInputStream();
            byte[] buf = new byte[AppConfig.getBufferSize()];
            int n;
            while ((n = in.read(buf)) != -1) raf.write(buf, 0, n);
        } finally {
            restartOffset = 0;
            raf.close();
            data.close();
        }
        reply("226 Transfer complete\r\n");
    }

    /**
     * Copies until end of input, then flushes so buffered bytes reach the data socket before it is
     * closed.
     */
    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buf = new byte[AppConfig.getBufferSize()];
        int n;
        while ((n = in.read(buf)) != -1) out.write(buf, 0, n);
        out.flush();
    }
}
