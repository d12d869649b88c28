/*
 * Shows a dialog for starting and stopping the FTP server service. Static state is shared across
 * dialog instances: whether a server session is active, whether a dialog is open, and a refresher
 * that repaints the open dialog from Wi-Fi and service state. The first open of a session takes a
 * Wi-Fi lock and registers a receiver for Wi-Fi and connectivity changes; stopServer undoes both.
 * Dismissing the dialog clears the refresher and ends the session unless the service is still
 * running.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import bin.emh.mt.pro.R;
import bin.mt.plus.App;
import bin.mt.plus.FTPServerService;

import java.io.File;
import java.net.InetAddress;

public final class FtpServerDialog implements DialogInterface.OnDismissListener, View.OnClickListener {
	/**
	 * True from the first dialog open until stopServer; it keeps the lock and receiver from being
	 * taken twice.
	 */
	private static boolean ftpRunning;
	private static BroadcastReceiver wifiReceiver = new RefreshReceiver();
	/**
	 * Set while a dialog is open, so show creates at most one.
	 */
	private static boolean dialogShown;

	public static Handler uiHandler	= new TimerHandler();

	public static void stopServer() {
		ftpRunning = false;
		if (FTPServerService.isRunning())
			App.instance.stopService(new Intent(App.instance, FTPServerService.class));
		WifiLockController.release(uiHandler);
		// unregisterReceiver throws IllegalArgumentException for a receiver that is not
		// registered; ignoring it lets stopServer run more than once.
		try {
			App.instance.unregisterReceiver(wifiReceiver);
		} catch (IllegalArgumentException e) {}
	}

	static final void showDialog(ActivityHelper host) {
		new FileChooserListener(host);
	}

	/**
	 * Non-null only while a dialog is open, and bound to that dialog's views.
	 */
	static Callback refresher;

	private FtpServerDialog(ActivityHelper host) {
		View root = host.findViewById(R.layout.layout006f);
		TextView ssid = root.findViewById(R.id.id01b2);
		TextView status = root.findViewById(R.id.id00da);
		TextView address = root.findViewById(R.id.id00a4);
		ImageView icon = root.findViewById(R.id.id009f);

		AlertDialog d = host.newBuilder().setView(root).setPositiveButton(R.string.string0128, null)
			.setNegativeButton(R.string.string01df, null).setNeutralButton(FTPServerService.isRunning() ? R.string.string0298 : R.string.string029c, null).create();
		FtpServerDialog.dialogShown = true;
		// AlertDialog buttons exist only once the dialog is shown.
		d.show();
		Button s = d.getButton(DialogInterface.BUTTON_NEUTRAL);
		d.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(new ActionClickListener2(host));
		s.setOnClickListener(this);
		// Without Wi-Fi the toggle is hidden but keeps its space; canServe may also stop the
		// service.
		s.setVisibility(canServe() ? View.VISIBLE : View.INVISIBLE);
		d.setOnDismissListener(this);
		// Without Wi-Fi it shows disconnected texts and hides the toggle. With Wi-Fi it shows the
		// SSID and either the server address or the idle texts.
		refresher = () -> {
			if (FtpServerDialog.canServe()) {
				WifiInfo wi = ((WifiManager) App.instance.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
				ssid.setText(wi != null ? wi.getSSID() : null);
				icon.setImageResource(R.drawable.drawable00da);
				s.setVisibility(View.VISIBLE);
				if (FTPServerService.isRunning()) {
					s.setText(R.string.string029c);
					status.setText(R.string.string0236);
					InetAddress addr = FTPServerService.getAddress();
					// the port is only shown when it is not the default one
					address.setText(addr != null ? "ftp://" + addr.getHostAddress() + (FTPServerService.getPort() == 21 ? "" : ":" + FTPServerService.getPort()) : null);
				} else {
					s.setText(R.string.string0298);
					status.setText(R.string.string0237);
					address.setText(R.string.string0238);
				}
			} else {
				ssid.setText(R.string.string01c4);
				icon.setImageResource(R.drawable.drawable00d9);
				s.setText(R.string.string0298);
				s.setVisibility(View.INVISIBLE);
				status.setText(R.string.string0237);
				address.setText(R.string.string0238);
			}
		};

		// Only the first open of a session takes the lock and registers the receiver; later opens
		// just refresh. refresher was assigned just above, so the null check passes here.
		if (!FtpServerDialog.ftpRunning) {
			FtpServerDialog.ftpRunning = true;
			WifiLockController.acquire(uiHandler);

			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
			intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);

			App.instance.registerReceiver(wifiReceiver, intentFilter);
			if (refresher != null)
				refresher.run();
			return;
		}
		refresher.run();
	}

	public static void show(ActivityHelper host) {
		if (!FtpServerDialog.dialogShown)
			new FtpServerDialog(host);
	}

	public static void shareFile(File file) {
		FtpServiceController.share(file);
	}

	public static boolean isRunning() {
		return FtpServerDialog.ftpRunning;
	}

	@Override
	public void onDismiss(DialogInterface dialogInterface) {
		FtpServerDialog.refresher = null;
		if (!FTPServerService.isRunning())
			FtpServerDialog.stopServer();
		// Cleared last, after the refresher and server state are handled, so show can open a new
		// dialog afterwards.
		FtpServerDialog.dialogShown = false;
	}

	/**
	 * Returns whether Wi-Fi is connected; when it is not, a running service is also stopped.
	 */
	private static boolean canServe() {
		if (FTPServerService.isWifiConnected())
			return true;
		if (FTPServerService.isRunning())
			App.instance.stopService(new Intent(App.instance, FTPServerService.class));
		return false;
	}

	@Override
	public void onClick(View view) {
		// After the controller toggles, the service is started or stopped based on whether it is
		// running at this point.
		FtpServiceController.toggle();

		Context context = App.instance;
		Intent serverService = new Intent(context, FTPServerService.class);

		if (!FTPServerService.isRunning())
			context.startService(serverService);
		else {
			context.stopService(serverService);
		}
	}

	static {
		// Runs once, when the class is first loaded.
		FtpServiceController.init(App.instance);
	}
}
