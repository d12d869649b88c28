/*
 * When run, it builds a KeyValueSegmentCache over the "cache" subdirectory of the project's data
 * directory and stores it in project.cache, replacing any cache set earlier.
 */
package unnamed;

import java.io.File;

final class BackgroundTask implements Runnable {
	private final DexProject project;
	
	BackgroundTask(DexProject project) {
		this.project = project;
	}
	
	public final void run() {
		this.project.cache = new KeyValueSegmentCache(new File(this.project.dataDir, "cache"));
	}
}
