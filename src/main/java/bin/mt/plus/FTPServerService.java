/*
 * onStartCommand binds a ServerSocket on the port from FtpServiceController and starts
 * acceptThread, which runs run(). That loop accepts clients, records each FtpSession in sessions
 * under the list's lock, and starts it. onDestroy closes the socket, which ends the loop, then
 * closes and clears every recorded session. The static instance lets isRunning report the state
 * from anywhere. Both starting and destroying send message 0 to FtpServerDialog.uiHandler so the
 * dialog can refresh.
 */
package bin.mt.plus;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.IBinder;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;

import unnamed.ErrorLogger;
import unnamed.FtpServerDialog;
import unnamed.FtpServiceController;
import unnamed.FtpSession;

/**
 * The app's FTP server, run as a service while it is switched on in FtpServerDialog. It listens
 * on all interfaces on the port from the settings and serves the shared folder
 * (FtpServiceController) to each client in an FtpSession.
 */
public class FTPServerService extends Service implements Runnable {
    /**
     * Volatile so that any thread calling isRunning sees the value set after a successful bind and
     * cleared in onDestroy.
     */
    private static volatile FTPServerService instance;

    private ServerSocket serverSocket;
    private Thread acceptThread;
    /**
     * Guarded by its own monitor: the accept thread adds to it while onDestroy closes and clears
     * it.
     */
    private final ArrayList<FtpSession> sessions = new ArrayList<FtpSession>();

    /** True while the server accepts connections. */
    public static boolean isRunning() {
        FTPServerService s = instance;
        // A failed bind leaves serverSocket null, and onDestroy closes it, so both cases read as
        // stopped.
        return s != null && s.serverSocket != null && !s.serverSocket.isClosed();
    }

    /** Address of the device on the Wi-Fi network, or null without one. */
    public static InetAddress getAddress() {
        WifiManager wm = (WifiManager) App.instance.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wm == null) return null;
        WifiInfo info = wm.getConnectionInfo();
        // An address of 0 means Wi-Fi has no IPv4 address, so null is returned.
        if (info == null || info.getIpAddress() == 0) return null;
        int ip = info.getIpAddress();
        // The lowest byte becomes the first octet: 0x0501A8C0 gives 192.168.1.5.
        byte[] b = {(byte) ip, (byte) (ip >> 8), (byte) (ip >> 16), (byte) (ip >> 24)};
        try {
            return InetAddress.getByAddress(b);
        } catch (IOException e) {
            return null;
        }
    }

    /** Port the server listens on. */
    public static int getPort() {
        return FtpServiceController.port;
    }

    public static boolean isWifiConnected() {
        ConnectivityManager cm = (ConnectivityManager) App.instance.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) return false;
        NetworkInfo ni = cm.getActiveNetworkInfo();
        // Only a connected active network of the Wi-Fi type counts; mobile data returns false.
        return ni != null && ni.isConnected() && ni.getType() == ConnectivityManager.TYPE_WIFI;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (!isRunning()) {
            // The shared folder is set up on the first start only.
            if (FtpServiceController.root == null) FtpServiceController.init(this);
            try {
                serverSocket = new ServerSocket();
                // Lets a restart bind the port while the previous socket is still lingering.
                serverSocket.setReuseAddress(true);
                serverSocket.bind(new InetSocketAddress(FtpServiceController.port));
                // Set only after the bind succeeds.
                instance = this;
                acceptThread = new Thread(this, "FTPServerService");
                acceptThread.start();
            } catch (IOException e) {
                ErrorLogger.log(e);
                serverSocket = null;
                // On failure the error is logged and the service stops itself; the dialog is still
                // notified below.
                stopSelf();
            }
            FtpServerDialog.uiHandler.sendEmptyMessage(0);
        }
        // The system may restart the service after killing it, which calls this method again; the
        // intent is not read, so a null one does no harm.
        return START_STICKY;
    }

    @Override
    public void run() {
        // A local copy, so the loop keeps using the socket it was started with.
        ServerSocket server = serverSocket;
        while (server != null && !server.isClosed()) {
            try {
                Socket client = server.accept();
                FtpSession session = new FtpSession(client, FtpServiceController.root);
                synchronized (sessions) {
                    sessions.add(session);
                }
                session.start();
            } catch (IOException e) {
                // Closing the socket in onDestroy makes accept throw, which ends this thread; any
                // other accept error ends it too.
                break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (serverSocket != null) serverSocket.close();
        } catch (IOException ignored) {
        }
        synchronized (sessions) {
            for (FtpSession s : sessions) s.close();
            sessions.clear();
        }
        instance = null;
        FtpServerDialog.uiHandler.sendEmptyMessage(0);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started, never bound.
        return null;
    }
}
