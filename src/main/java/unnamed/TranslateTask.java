/*
 * Background job that loads the translation DEX from storage and builds numbered
 * StringTranslationTask items from its method strings. It sorts the items and installs a
 * DexWriteHandler as the mode's save helper. On the UI side it shows a progress indicator before
 * starting, hands the list to filterItems on success, reports errors through the mode and
 * dismisses the progress indicator when it finishes.
 */
package unnamed;

import bin.emh.mt.pro.R;
import bin.mt.apk.DexTranslationMode;
import bin.mt.apk.TranslationMode;

import java.util.ArrayList;
import java.util.Collections;

final class TranslateTask extends BackgroundTask2
{
	final DexStringCollector collector;
	final TranslationMode translationMode;

	final ArrayList<TranslationItem2> translatedStrings = new ArrayList<TranslationItem2>();

	TranslateTask(DexStringCollector collector, TranslationMode translationMode)
	{
		this.collector = collector;
		this.translationMode = translationMode;
	}

	@Override
	protected final void doInBackground()
	{
		DexTranslationMode.setTranslation(this.collector.mode, new DexFile(StorageAccess.read(DexTranslationMode.getDataUri(this.collector.mode))));
		// Cleared right after loading, so the freshly read file starts with no recorded changes.
		DexTranslationMode.getTranslation(this.collector.mode).modified = false;

		int no = 1;
		for (StringRef s: this.collector.collectStringRefs())
			translatedStrings.add(new StringTranslationTask(this, s.data.value, "String " + no++, s));
		Collections.sort(translatedStrings);

		this.translationMode.saveHelper = new DexWriteHandler(this);
	}

	@Override
	protected final void onPreExecute()
	{
		this.showProgress(this.translationMode, R.string.string00da);
	}

	@Override
	protected final void onError(Exception e)
	{
		this.collector.mode.showError(e, true);
	}

	@Override
	protected final void onSuccess()
	{
		this.translationMode.filterItems(translatedStrings);
	}

	@Override
	protected final void onFinish()
	{
		this.dismissProgress();
	}
}
