/*
 * Coordinates license checks with dialogs and UI updates. Two static lists, guarded by their own
 * locks, hold runnables queued by dialogs. The add methods skip queuing when the license is
 * already valid and attach a dismiss listener; the remove methods take entries out again.
 * Background checks call LicenseManager.checkLicense, then on the UI thread either run and clear
 * the dismiss queue or reset license state and retitle the main toolbar. Other entry points start
 * async tasks, and fetchString performs a request-response round trip.
 */
package unnamed;

import android.app.Activity;
import android.os.SystemClock;
import android.widget.TextView;

import bin.emh.mt.pro.R;
import bin.mt.plus.App;
import bin.mt.plus.BaseActivity;
import bin.mt.plus.Main;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

public final class TaskDispatcher {

	private static final ArrayList<Runnable> pendingDismissTasks = new ArrayList<>();
	private static final ArrayList<Runnable> pendingTasks = new ArrayList<>();

	/**
	 * Sends a type 0x10 request carrying the license expiry, the command id and the sequence, then
	 * reads the status byte at id 0. Status 0 returns the string that follows it; 1 and any other
	 * value throw with different messages.
	 */
	static String fetchString(final int id, final int version) throws IOException {
		ApkSigningClient client = new ApkSigningClient();
		if (!client.connected) {
			throw new IOException(App.instance.getString(R.string.string0173));
		}

		ApiRequest req = new ApiRequest((short) 0x10);
		req.putLong(0, LicenseManager.getValidUntil());
		req.setCommand(id);
		req.setSequence(version);
		ApiResponse resp = client.sendAndReceive(req, 0);
		// Disconnects before inspecting the reply, so error statuses do not keep the connection
		// open.
		client.disconnect();
		switch (resp.readFirstByte()) {
			case 0:
				return resp.readUtf8();
			case 1:
				throw new IOException(App.instance.getString(R.string.string01ff));
			default:
				throw new IOException(App.instance.getString(R.string.string0174));
		}
	}

	public static void pollActivityInBackground(final Activity activity) {
		new Thread(() -> {
			long expiry = LicenseManager.getExpiryDate();
			int[] delays = {};
			// Re-checks the license after each delay
			for (int i = 0; i < 10; i++) {
				SystemClock.sleep(delays[i]);
				int rc = LicenseManager.checkLicense(activity);
				// -1 moves on to the next delay. 0 flushes the dismiss queue only once the expiry
				// date has changed, and otherwise keeps polling. Any other code resets license
				// state and ends the thread.
				switch (rc) {
					case -1:
						continue;
					case 0:
						if (expiry != LicenseManager.getExpiryDate()) {
							activity.runOnUiThread(() -> {
										Runnable[] tasks;
										synchronized (pendingDismissTasks) {
											// The queue is copied and cleared under the lock, then
											// run from the copy, so tasks that remove entries do
											// not disturb the iteration.
											tasks = pendingDismissTasks.toArray(new Runnable[pendingDismissTasks.size()]);
											pendingDismissTasks.clear();
										}
										for (Runnable r : tasks) {
											r.run();
										}
										TextActionsSection.updateItems();
									}
							);
							return;
						}
						break;
					default:
						activity.runOnUiThread(() -> {
									LicenseManager.reset();
									DialogHelper.reset();
									// Main is used directly when it is the caller; otherwise it is
									// reached through a weak reference that may be null or already
									// cleared.
									if (activity instanceof Main) {
										((Main) activity).mainToolbar.setTitleRes(R.string.string0306);
									} else {
										WeakReference<Main> mainRef = Main.instance;
										if (mainRef != null) {
											Main main = mainRef.get();
											if (main != null) {
												main.mainToolbar.setTitleRes(R.string.string0306);
											}
										}
									}
									TextActionsSection.updateItems();
								}
						);
						return;
				}
			}
		}).start();

		// Runs and clears pendingTasks on the caller's thread right after starting the poller,
		// without waiting for its result.
		Runnable[] pt;
		synchronized (pendingTasks) {
			pt = pendingTasks.toArray(new Runnable[pendingTasks.size()]);
			pendingTasks.clear();
		}
		for (Runnable r : pt) {
			r.run();
		}
	}

	public static void checkAndShowDialog(final BaseActivity activity, final int which) {
		// Both an 18-character package name and an invalid or too-low license version clear the
		// subtitle; only in the remaining case is an order fetch started.
		if (activity.getPackageName().length() == 18) {
			activity.setSubtitleText(new String(new char[]{}));
		} else {
			LicenseInfo licenseInfo = LicenseChecker.check(activity, "", true);
			if (licenseInfo.isValid() && licenseInfo.getVersionCode() >= 0x22000001) {
				licenseInfo.setPayload("");
				new OrderFetchTask(activity, which, licenseInfo).execute();
			} else {
				activity.setSubtitleText(new String(new char[]{}));
			}
		}
	}

	static final void removePendingDismissTask(final Runnable r) {
		synchronized (pendingDismissTasks) {
			pendingDismissTasks.remove(r);
		}
	}

	/**
	 * Does nothing when the license is valid. Otherwise it queues a dialog-dismissing runnable and
	 * hands it, with the text view, to the dialog's dismiss listener.
	 */
	public static void addDismissTaskWithView(final AppDialog dialog, final TextView tv) {
		if (LicenseManager.isValid()) {
			return;
		}
		final DismissDialogRunnable r = new DismissDialogRunnable(dialog);
		synchronized (pendingDismissTasks) {
			pendingDismissTasks.add(r);
		}
		dialog.setOnDismissListener(new TextDismissListener(r, tv));
	}

	/**
	 * One check with no delays: -1 does nothing, 0 flushes the dismiss queue, and any other code
	 * resets license state.
	 */
	public static void flushOnBackground(final Activity activity) {
		new Thread(() -> {
			int rc = LicenseManager.checkLicense(activity);
			switch (rc) {
				case -1:
					return;
				case 0:
					activity.runOnUiThread(() -> {
								Runnable[] tasks;
								synchronized (pendingDismissTasks) {
									tasks = pendingDismissTasks.toArray(new Runnable[pendingDismissTasks.size()]);
									pendingDismissTasks.clear();
								}
								for (Runnable r : tasks) {
									r.run();
								}
								TextActionsSection.updateItems();
							}
					);
					break;
				default:
					activity.runOnUiThread(() -> {
								LicenseManager.reset();
								DialogHelper.reset();
								if (activity instanceof Main) {
									((Main) activity).mainToolbar.setTitleRes(R.string.string0306);
								} else {
									WeakReference<Main> mainRef = Main.instance;
									if (mainRef != null) {
										Main main = mainRef.get();
										if (main != null) {
											main.mainToolbar.setTitleRes(R.string.string0306);
										}
									}
								}
								TextActionsSection.updateItems();
							}
					);
					break;
			}
		}).start();
	}

	public static void showDialog(final BaseActivity activity, final int which) {
		new AlipayPayTask(activity, which).execute();
	}

	static final void removePendingTask(final Runnable r) {
		synchronized (pendingTasks) {
			pendingTasks.remove(r);
		}
	}

	static final void removeDismissAndReset(final Runnable r, final TextView tv) {
		synchronized (pendingDismissTasks) {
			pendingDismissTasks.remove(r);
		}
		// Refreshes the status text after 0x320 ms, which is 800 ms.
		tv.postDelayed(() -> tv.setText(AccountPanel.getStatusText()), 0x320L);
	}

	/**
	 * Queues on pendingTasks instead, which pollActivityInBackground flushes.
	 */
	public static void addPendingTask(final AppDialog dialog) {
		if (LicenseManager.isValid()) {
			return;
		}
		final DismissDialogRunnable r = new DismissDialogRunnable(dialog);
		synchronized (pendingTasks) {
			pendingTasks.add(r);
		}
		dialog.setOnDismissListener(new DismissListener2(r));
	}

	/**
	 * Queues a text-setting runnable instead of a dialog-dismissing one.
	 */
	public static void addDismissTaskForView(final AppDialog dialog, final TextView tv) {
		if (LicenseManager.isValid()) {
			return;
		}
		final TextSetterRunnable r = new TextSetterRunnable(tv);
		synchronized (pendingDismissTasks) {
			pendingDismissTasks.add(r);
		}
		dialog.setOnDismissListener(new RunnableDismissListener(r));
	}

	public static void showMessage(final BillingHelper helper, final Main main, final String name) {
		new BuyIntentTask(main, name, helper).execute();
	}
}
