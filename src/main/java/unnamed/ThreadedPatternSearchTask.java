/*
 * Regex search over the classes of a DexEditor that keeps each class with at least one direct or
 * virtual method matching the pattern. Candidates come from the latest class result or from the
 * editor's whole class map. They are shared through a concurrent queue that worker threads and the
 * calling thread drain together. Once every worker has joined, the result is pushed onto the class
 * result stack and shown.
 */
package unnamed;

import bin.mt.apk.DexEditor;
import bin.mt.plus.BaseActivity;

import java.util.Collection;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.regex.Pattern;

public final class ThreadedPatternSearchTask extends StringSearchDialog
{
	final DexEditor editor;
	final boolean fromCurrent;

	public ThreadedPatternSearchTask(DexEditor editor, BaseActivity activity, boolean fromCurrent)
	{
		super(activity);
		this.editor = editor;
		this.fromCurrent = fromCurrent;
	}

	@Override
	protected final void onSearch()
	{
		SearchResult result = (SearchResult) DexEditor.getClassResults(editor).peek();
		editor.setTitle(result.title);
		DexEditor.setMode(editor, TypeCodes.KIND_SEVEN);
	}

	@Override
	protected final void search(final Pattern pattern, String what)
	{
        if (!DexEditor.getClassResults(editor).isEmpty())
		{
            ((SearchResult) DexEditor.getClassResults(editor).peek()).matchCount = DexEditor.getListView(editor).getFirstVisiblePosition();
        }
		Collection entries = fromCurrent ?
			((SearchResult) DexEditor.getClassResults(editor).peek()).items :
			DexEditor.getClassMap(editor).values();
		final SearchResult result = new SearchResult<>();
		result.title = what;
		final ConcurrentLinkedQueue<ClassEntry3> queue = new ConcurrentLinkedQueue<>();
		queue.addAll(entries);
		// Each pass polls until the queue is empty. The null check covers another thread taking
		// the last item between isEmpty and poll.
		Runnable runnable = () -> {
			while (true) {
				if (queue.isEmpty()) break;
				ClassEntry3 item = queue.poll();
				if (item == null) break;
				boolean matched = false;
				if (item.classData != null) {
					// The label lets a direct-method match skip the virtual-method scan.
					outerloop:
					{
						MethodEntry[] methods = item.classData.directMethods;
						for (MethodEntry method : methods) {
							if (SearchUtils.methodMatchesPattern(method, pattern)) {
								matched = true;
								break outerloop;
							}
						}
						methods = item.classData.virtualMethods;
						for (MethodEntry method : methods) {
							if (SearchUtils.methodMatchesPattern(method, pattern)) {
								matched = true;
								break;
							}
						}
					}
				}
				if (matched)
				{
					// Adds lock on result because several threads append to its list. The order of
					// matches depends on thread timing.
					synchronized (result)
					{
						result.items.add(item);
					}
				}
			}
		};
		// Half the processors, rounded down: 8 cores start 4 workers, and 1 core starts none,
		// leaving the calling thread to do all the work.
		int threadCount = Runtime.getRuntime().availableProcessors() / 2;
		final List<Thread> threads = new LinkedList<>();
		for (int i = 0; i < threadCount; i++)
		{
			Thread t = new Thread(runnable);
			t.start();
			threads.add(t);
		}
		// The calling thread works the queue too, then joins every worker so the result is
		// complete before it is pushed.
		runnable.run();
		for (Thread t : threads)
		{
			try
			{
				t.join();
			}
			catch (InterruptedException e)
			{
				// An interrupted join is only logged, and the loop goes on to the next thread.
				ErrorLogger.log(e);
			}
		}
		DexEditor.getClassResults(editor).push(result);
		int mode = DexEditor.getDisplayMode(editor);
		DexEditor.showClassResults(editor, mode);
	}
}
