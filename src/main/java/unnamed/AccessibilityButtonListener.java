/*
 * Handles a click on a button in the service dialog. On API 24 and up, when the state reports the
 * recording service as enabled and a live instance exists, it asks the service to disable itself,
 * relabels the button and switches the helper's page. In every other case it opens the system
 * accessibility settings and shows a formatted message.
 */
package unnamed;

import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.Button;

import bin.emh.mt.pro.R;
import bin.mt.plus.ActivityRecordService;

public final class AccessibilityButtonListener implements View.OnClickListener 
{
	public AccessibilityButtonListener(ServiceDialogState holder) {
		this.holder = holder;
	}

	@Override
	public final void onClick(View view) {
		final ServiceDialogState holder = this.holder;
		// AccessibilityService.disableSelf exists only from API 24, so older devices always take
		// the settings route below.
		if (Build.VERSION.SDK_INT >= 24) {
			if (ActivityRecordService.instance != null && holder.isEnabled()) {
				ActivityRecordService service = ActivityRecordService.instance.get();
				if (service != null) {
					service.disableSelf();
					((Button)view).setText(R.string.string0298);
					holder.helper.setPage(R.string.string027e);
					return;
				}
			}
		}
		Intent intent = new Intent("android.settings.ACCESSIBILITY_SETTINGS");
		holder.helper.main.startActivity(intent);
		holder.helper.showMessage(
			holder.helper.getStringById(R.string.string01fe,
				holder.helper.getStringById(R.string.string0022)));
	}

	private final ServiceDialogState holder;
}
