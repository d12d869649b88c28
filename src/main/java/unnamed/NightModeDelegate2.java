/*
 * Adds day/night theme switching to the AppCompat delegate. A local night mode, saved to and
 * restored from instance state, overrides the global default. applyDayNight resolves the mode to
 * night or day, then either recreates the activity or rewrites the resources' uiMode in place. In
 * automatic mode a twilight helper decides whether it is night, and a receiver for time and
 * timezone changes is registered; it is unregistered in onStart and onStop. The window callback is
 * wrapped so that action modes go through the delegate.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Window;

@TargetApi(14)
class NightModeDelegate2 extends LegacyDelegate {

	private boolean started;
	private ReceiverRegistration twilightManager;
	// -100: no local night mode set
	private int localNightMode = -100;

	boolean nightModeEnabled = true;

	NightModeDelegate2(Context context, Window window, AppCompatCallback callback) {
		super(context, window, callback);
	}

	/**
	 * Builds one NetworkStatus from the application context and shares it across instances; the
	 * helper is created only once per delegate.
	 */
	private void ensureTwilightManager() {
		if (twilightManager == null) {
			Context context = mContext;
			if (NetworkStatus.instance == null) {
				Context appContext = context.getApplicationContext();
				LocationManager locationManager = (LocationManager) appContext.getSystemService("location");
				NetworkStatus.instance = new NetworkStatus(appContext, locationManager);
			}
			twilightManager = new ReceiverRegistration(this, NetworkStatus.instance);
		}
	}

	/**
	 * Returns true when the activity does not declare uiMode in configChanges, so it has to be
	 * recreated to change mode. Before the first applyDayNight, or for a non-Activity context, it
	 * returns false, and the configuration is updated in place instead.
	 */
	private boolean activityHandlesUiMode() {
		if (!started || !(mContext instanceof Activity)) {
			return false;
		}

		final PackageManager pm = mContext.getPackageManager();
		try {
			final ActivityInfo info = pm.getActivityInfo(
					new ComponentName(mContext, mContext.getClass()), 0);
			final int mask =
					ActivityInfo.CONFIG_UI_MODE;
			return (info.configChanges & mask) == 0;
		} catch (PackageManager.NameNotFoundException e) {
			// Return true so that the activity is recreated
			return true;
		}
	}

	@Override
	public final void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (localNightMode != -100) {
			outState.putInt("appcompat:local_night_mode", localNightMode);
		}
	}

	@Override
	public final boolean applyDayNight() {
		// Example: a local mode of -100 falls back to the default. If that default is 0,
		// calculateNightMode asks the twilight helper and gets 2 for night or 1 for day.
		int nightModeToApply = localNightMode != -100
				? localNightMode
				: NightModeSettings.defaultNightMode;

		int mode = calculateNightMode(nightModeToApply);

		boolean applied = false;

		// -1: leave the configuration untouched
		if (mode != -1) {
			final Resources res = mContext.getResources();
			Configuration conf = res.getConfiguration();
			final int currentNightMode = conf.uiMode
					& Configuration.UI_MODE_NIGHT_MASK;
			// Only 2 selects night; any other resolved mode selects day.
			final int newNightMode = mode == 2
					? Configuration.UI_MODE_NIGHT_YES
					: Configuration.UI_MODE_NIGHT_NO;

			if (currentNightMode != newNightMode) {
				if (activityHandlesUiMode()) {
					((Activity) mContext).recreate();
				} else {
					// The configuration is copied before editing, and only the night bits of
					// uiMode are replaced.
					conf = new Configuration(conf);
					final DisplayMetrics metrics = res.getDisplayMetrics();
					conf.uiMode = newNightMode | (conf.uiMode & ~Configuration.UI_MODE_NIGHT_MASK);
					res.updateConfiguration(conf, metrics);

					if (Build.VERSION.SDK_INT >= 24) {
						ResourcesHelper.applyNightMode24(res);
					} else if (Build.VERSION.SDK_INT >= 23) {
						ResourcesHelper.applyNightMode23(res);
					} else if (Build.VERSION.SDK_INT >= 21) {
						ResourcesHelper.applyNightMode21(res);
					}
				}

				applied = true;
			}
		}

		// 0: automatic mode, listen for time changes
		if (nightModeToApply == 0) {
			ensureTwilightManager();
			final ReceiverRegistration twilightManager = this.twilightManager;
			// Any earlier registration is dropped first. The receiver and filter are created once
			// and reused on later calls.
			twilightManager.unregister();
			if (twilightManager.receiver == null) {
				twilightManager.receiver = new NetworkChangeReceiver(twilightManager);
			}
			if (twilightManager.filter == null) {
				twilightManager.filter = new IntentFilter();
				twilightManager.filter.addAction(Intent.ACTION_TIME_CHANGED);
				twilightManager.filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
				twilightManager.filter.addAction(Intent.ACTION_TIME_TICK);
			}
			twilightManager.owner.mContext.registerReceiver(twilightManager.receiver, twilightManager.filter);
		}

		// From now on a mode change may recreate the activity instead of patching resources.
		started = true;
		return applied;
	}

	/**
	 * -100 maps to -1 (leave the configuration untouched), 0 maps to 2 or 1 from the twilight
	 * check, and any other value passes through unchanged.
	 */
	int calculateNightMode(int mode) {
		switch (mode) {
			case -100:
				return -1;
			case 0:
				ensureTwilightManager();
				final ReceiverRegistration twilightManager = this.twilightManager;
				twilightManager.isNight = twilightManager.networkStatus.isNight();
				return twilightManager.isNight ? 2 : 1;
		}
		return mode;
	}

	@Override
	public final void onStop() {
		super.onStop();
		if (twilightManager != null) {
			twilightManager.unregister();
		}
	}

	@Override
	Window.Callback wrapWindowCallback(Window.Callback callback) {
		return new ActionModeCallbackWrapper(this, callback);
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A mode already set before onCreate is kept; the saved value is used only when none was
		// set.
		if (savedInstanceState != null
				&& localNightMode == -100) {
			localNightMode = savedInstanceState.getInt("appcompat:local_night_mode",
					-100);
		}
	}

	@Override
	public final void onStart() {
		super.onStart();
		if (twilightManager != null) {
			twilightManager.unregister();
		}
	}

	@Override
	public final void onPostCreate() {
		super.onPostCreate();
		applyDayNight();
	}
}
