/*
 * Manages an editing project built from one or more dex files: it lays out the smali, config, data
 * and build directories, parses each dex into a DexFileEntry, and maps every class to its
 * definition under a shortened name. Listings and lookups merge two sources: the dex classes held
 * in the root package tree (minus the deleted set) and the modified smali files found through the
 * stateful dirIndex. Each dirIndex read must follow a selectPath or rescan call, because those
 * calls replace its file and folder maps. loadClassSource disassembles classes on demand through
 * the cache, and buildDexFile reassembles each dex into build/<name>/bin.dex, skipping the rebuild
 * when stored SHA-1 values still match.
 */
package unnamed;

import android.net.Uri;

import bin.emh.mt.pro.R;
import bin.mt.plus.App;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.jf.baksmali.BaksmaliOptions;
import org.jf.dexlib2.Opcodes;
import org.jf.dexlib2.dexbacked.DexBackedClassDef;
import org.jf.dexlib2.writer.io.MemoryDataStore;
import org.jf.dexlib2.writer.pool.DexPool;
import org.jf.smali.SmaliOptions;

public final class DexProject
{
	/**
	 * Set by scheduleSave and cleared by waitForSave, so a second saver thread is not started
	 * while one is flagged as running.
	 */
	public volatile boolean saving;
	/**
	 * Latest saver thread; each new DeferredSaver is handed the previous thread, and waitForSave
	 * joins the current one.
	 */
	volatile Thread saver;
	public final DexFileEntry[] dexFiles;
	/**
	 * Keyed by the name from shortenLongName (no leading L or trailing semicolon); the constructor
	 * throws if two dex files define the same key.
	 */
	public final HashMap<String,DexBackedClassDef> classes = new HashMap<String,DexBackedClassDef>();
	/**
	 * Class paths marked as deleted, loaded from config/deleted with one name per line in UTF-8.
	 */
	public final HashSet<String> deleted = new HashSet<String>();
	public final EditorState root = new EditorState("");
	public KeyValueSegmentCache cache;
	/**
	 * Classes that, when the project was opened, were neither in the cache nor deleted;
	 * scheduleSave starts a saver only while this is non-empty.
	 */
	final LinkedList<String> pending = new LinkedList<String>();
	public final BaksmaliOptions options = new BaksmaliOptions();
	final File dataDir;
	public final File configDir;
	public final File dexOutDir;
	public final File buildDir;
	/**
	 * For projects opened from a directory this counts every plain file in data/dex, excluded ones
	 * included.
	 */
	public final boolean multiDex;
	public final File deletedFile;
	/**
	 * One directory under smali per dex, at the same index as dexFiles and DexFileEntry.index.
	 */
	public final File[] smaliDirs;
	public final SmaliFileIndex dirIndex;

	public static DexProject createFromFiles(File[] dexFiles, File rootDir) {
		try {
			if (!rootDir.exists()) {
				if (!rootDir.mkdirs())
					throw new IOException("Can not create the directory: " + rootDir.getAbsolutePath());
			} else {
				if (!rootDir.isDirectory())
					throw new IOException(rootDir.getAbsolutePath() + " is not a directory.");
				String[] list = rootDir.list();
				// A null listing is treated like an empty directory.
				if (list != null && list.length > 0)
					throw new IOException(rootDir.getAbsolutePath() + " is not empty.");
			}
			// создаём пустые каталоги
			File smaliDir = new File(rootDir, "smali");
			smaliDir.mkdir();
			File configDir = new File(rootDir, "config");
			configDir.mkdir();
			File dataDir = new File(rootDir, "data");
			dataDir.mkdir();
			DexFileEntry[] entries = new DexFileEntry[dexFiles.length];
			for (int i = 0; i < dexFiles.length; ++i) {
				// парсим dex файлы
				BufferedInputStream in = null;
				try {
					in = new BufferedInputStream(new FileInputStream(dexFiles[i]));
					// Each input is parsed with API 20 opcodes; the stream is closed even if
					// parsing throws.
					entries[i] = DexFileEntry.parse(Opcodes.forApi(20), in);
					// The sanitized name later names the copy in data/dex, the smali subfolder and
					// the build subfolder.
					entries[i].name = FileDeleter.sanitizeName(dexFiles[i].getName());
				} finally {
					IoUtils.close(in);
				}
			}
			File binDexDir = new File(dataDir, "dex");
			binDexDir.mkdir();
			// копируем dex файлы
			for (int i = 0; i < dexFiles.length; ++i)
				FileDeleter.copyFile(dexFiles[i], new File(binDexDir, entries[i].name));
			// Plain files left in the data directory are removed; the dex copies just written to
			// data/dex stay, since the project reads and builds from them.
			FileUtils.deleteDirectory(dataDir);
			// The project counts as multi-dex whenever more than one file was given.
			return new DexProject(entries, rootDir, dexFiles.length > 1);
		} catch (Throwable thrown) {
			// Any failure, checked or not, propagates unchanged without a throws clause.
			throw rethrow(thrown);
		}
	}
	
	/**
	 * Same layout as createFromFiles, but for a single dex read from a content Uri, so multiDex is
	 * always false.
	 */
	public static DexProject createFromUri(Uri uri, File rootDir) {
		try {
			if (!rootDir.exists()) {
				if (!rootDir.mkdirs())
					throw new IOException("Can not create the directory: " + rootDir.getAbsolutePath());
			} else {
				if (!rootDir.isDirectory())
					throw new IOException(rootDir.getAbsolutePath() + " is not a directory.");
				String[] list = rootDir.list();
				if (list != null && list.length > 0)
					throw new IOException(rootDir.getAbsolutePath() + " is not empty.");
			}
			// создаём пустые каталоги
			File smaliDir = new File(rootDir, "smali");
			smaliDir.mkdir();
			File configDir = new File(rootDir, "config");
			configDir.mkdir();
			File dataDir = new File(rootDir, "data");
			dataDir.mkdir();
			DexFileEntry[] entries = new DexFileEntry[1];
			BufferedInputStream in = null;
			try {
				in = new BufferedInputStream(StorageAccess.openInputStream(uri));
				entries[0] = DexFileEntry.parse(Opcodes.forApi(20), in);
				entries[0].name = FileDeleter.sanitizeName(SafDocumentFile.getFileNameFromUri(uri));
			} finally {
				IoUtils.close(in);
			}
			File binDexDir = new File(dataDir, "dex");
			binDexDir.mkdir();
			copyUriToFile(uri, new File(binDexDir, entries[0].name));
			return new DexProject(entries, rootDir, false);
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}
	
	private static void copyUriToFile(Uri source, File dest) {
		try {
			InputStream in = null;
			OutputStream out = null;
			try {
				in = StorageAccess.openInputStream(source);
				out = new FileOutputStream(dest);
				byte[] buffer = new byte[16 * 1024];
				int n;
				// Copying in 16 KiB chunks stops as soon as read returns 0 or -1.
				while ((n = in.read(buffer)) > 0)
					out.write(buffer, 0, n);
				out.flush();
			} finally {
				IoUtils.close(in);
				IoUtils.close(out);
			}
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	public static DexProject openFromDirectory(File rootDir) {
		try {
			File legacyDataDir = new File(rootDir, "data/classes");
			// The presence of data/classes marks the older layout, which is moved into config,
			// data/dex and smali/classes before loading.
			if (legacyDataDir.exists()) {
				// перемещаем данные из старой структуры в новую
				File oldConfigDir = new File(rootDir, "config");
				File oldDataDir = new File(rootDir, "data");
				File oldSmaliDir = new File(rootDir, "smali");
				File oldDexDir = new File(oldDataDir, "dex");
				// A plain file with the target name would make the mkdir below fail, so it is
				// removed first.
				if (oldConfigDir.exists() && oldConfigDir.isFile()) oldConfigDir.delete();
				if (oldDexDir.exists() && oldDexDir.isFile()) oldDexDir.delete();
				oldConfigDir.mkdir();
				oldDexDir.mkdir();
				FileUtils.moveFile(oldDataDir, oldConfigDir, "config");
				FileUtils.moveFile(oldDataDir, oldConfigDir, "explorer");
				FileUtils.moveFile(oldDataDir, oldConfigDir, "recent");
				FileUtils.moveFile(oldDataDir, oldConfigDir, "search");
				FileUtils.moveFile(oldDataDir, oldDexDir, "classes");
				File oldTmpDir = new File(rootDir, "__SMALI__TEMP__");
				// The old smali folder must end up inside a new smali folder, so it is first
				// renamed to a temporary name, then moved under the fresh directory as classes.
				oldSmaliDir.renameTo(oldTmpDir);
				oldSmaliDir.mkdir();
				oldTmpDir.renameTo(new File(oldSmaliDir, "classes"));
				new File(rootDir, "classes.dex").delete();
				new File(rootDir, "classes.dex.bak").delete();
				FileUtils.deleteDirectory(oldDataDir);
			}
			File binDexDir = new File(rootDir, "data/dex");
			ArrayList<DexFileEntry> list = new ArrayList<DexFileEntry>();
			File[] files = binDexDir.listFiles();
			// listFiles returns null when data/dex is missing or cannot be read; this becomes an
			// IOException.
			if (files == null)
				throw new IOException("List null: " + binDexDir.getPath());
			HashSet<String> excludeFiles = new HashSet<String>();
			File excludeFile = new File(rootDir, "config/exclude");
			if (excludeFile.exists()) {
				BufferedReader txtIn = null;
				try {
					// формат файла: по одному имени файла на каждой строке
					txtIn = new BufferedReader(new InputStreamReader(new FileInputStream(excludeFile), Charset.defaultCharset()));
					String line;
					while ((line = txtIn.readLine()) != null)
						excludeFiles.add(line);
				} finally {
					IoUtils.close(txtIn);
				}
			}
			// Each file is loaded on a pool sized to the processor count; every task receives the
			// same result list and error list.
			ExecutorService exec = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors());
			ArrayList<IOException> errors = new ArrayList<IOException>();
			int count = 0;
			for (File f : files)
				if (f.isFile() && ++count != 0 && !excludeFiles.contains(f.getName()))
					exec.submit(new DexLoadTask(f, list, errors));
			exec.shutdown();
			try {
				// Waits without a practical time limit; an interrupt is logged and the project
				// opens with whatever entries finished.
				exec.awaitTermination(Long.MAX_VALUE, TimeUnit.SECONDS);
			} catch (InterruptedException ex) {
				ErrorLogger.log(ex);
			}
			if (!errors.isEmpty())
				throw errors.get(0);
			DexFileEntry[] dexFiles = list.toArray(new DexFileEntry[list.size()]);
			// The sorted order fixes each entry's index and its slot in smaliDirs.
			Arrays.sort(dexFiles, DexOrder.COMPARATOR);
			return new DexProject(dexFiles, rootDir, count > 1);
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	private DexProject(DexFileEntry[] dexFiles, File rootDir, boolean multiDex) {
		try {
			this.dexFiles = dexFiles;
			this.dataDir = new File(rootDir, "data");
			this.configDir = new File(rootDir, "config");
			this.dexOutDir = new File(rootDir, "_dex");
			this.buildDir = new File(rootDir, "build");
			this.multiDex = multiDex;
			this.deletedFile = new File(configDir, "deleted");
			// BackgroundTask runs while the dex classes are indexed below; it is joined before
			// cache is first read.
			Thread waitThread = new Thread(new BackgroundTask(this));
			waitThread.start();

			// читаем список удалённых классов
			loadDeletedList();

			File smaliDir = new File(rootDir, "smali");
			if (!smaliDir.exists())
				smaliDir.mkdir();
			smaliDirs = new File[dexFiles.length];
			for (int i = 0; i < dexFiles.length; ++i) {
				DexFileEntry entry = dexFiles[i];
				// Indexes follow array order, so they match the positions in smaliDirs.
				entry.index = i;
				File smaliIndex = new File(smaliDir, entry.name);
				if (!smaliIndex.exists())
					smaliIndex.mkdir();
				else if (smaliIndex.isFile()) {
					smaliIndex.delete();
					smaliIndex.mkdir();
				}
				smaliDirs[i] = smaliIndex;
				// один и тот же класс не может быть в двух dex файлах
				for (DexBackedClassDef c : entry.getClasses()) {
					// For example, "Lcom/a/B;" becomes the key "com/a/B"; a second dex defining
					// the same key aborts opening with a localized message naming both dex files
					// and the type.
					DexBackedClassDef old = classes.put(shortenLongName(c.getType()), c);
					if (old != null)
						throw new IOException(App.instance.getString(R.string.string01b2, ((DexFileEntry) old.dexFile).name + ".dex", ((DexFileEntry) c.dexFile).name + ".dex", c.getType()));
				}
			}
			dirIndex = new SmaliFileIndex(this, smaliDirs);
			if (waitThread.isAlive()) {
				try {
					waitThread.join();
				} catch (InterruptedException ex) {
					ErrorLogger.log(ex);
				}
			}
			// The same map is passed to every insertClass call while the tree is filled.
			HashMap<String, EditorState> mapCache = new HashMap<>();
			// заносим все классы в иерархию <root>
			for (String name : classes.keySet()) {
				root.insertClass(name, mapCache);
				// cache.contains is called only after the background thread has been joined above.
				if (!cache.contains(name) && !deleted.contains(name))
					pending.add(name);
			}
			// Sorting runs once, after all classes are inserted.
			root.sortRecursively();
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	/** Возвращает true, если в папке {@code fullPath} и вложенных папках все классы dex удалены
	 * и в соответствующей папке {@link SmaliFileIndex} нет ни файлов, ни подпапок.
	 */
	private boolean isFullyDeleted(String fullPath) {
		// An empty path means the root; a path missing from the tree leaves only the smali index
		// to decide.
		EditorState node = fullPath.length() == 0 ? root : root.findNode(fullPath);
		if (node != null) {
			String prefix = fullPath.length() == 0 ? "" : fullPath + "/";
			for (String fileName : node.classNames) {
				String file = prefix + fileName;
				if (!deleted.contains(file))
					return false;
			}
			// Packages are checked depth-first, and the check stops at the first undeleted class.
			for (EditorState subPackage : node.children)
				if (!isFullyDeleted(prefix + subPackage.name))
					return false;
		}
		// This is reached even when the node is null and is left as dirIndex's current selection;
		// callers that read dirIndex afterwards must select their own path again.
		dirIndex.selectPath(fullPath);
		return dirIndex.filesByName.keySet().isEmpty() && dirIndex.subdirNames.isEmpty();
	}

	/** Убирает {@code L} и {@code ;} из имени класса. Если имя длиннее 100 символов, а пакет длиннее 80,
	 * пакет заменяется на {@code # LONG_PACKAGE_NAME} с номером при совпадении.
	 */
	private String shortenLongName(String className) {
		// Expects a descriptor of the form L...;. Example: a 120-character name whose package part
		// is 90 characters becomes "# LONG_PACKAGE_NAME/Name", and collisions already in classes
		// get 1, 2 and so on appended.
		String longClassName = className.substring(1, className.length() - 1);
		if (longClassName.length() > 100) {
			int lastSlash = longClassName.lastIndexOf('/');
			if (lastSlash != -1) {
				String longPackageName = longClassName.substring(0, lastSlash);
				if (longPackageName.length() > 80) {
					longClassName = "# LONG_PACKAGE_NAME" + longClassName.substring(lastSlash);
					if (classes.containsKey(longClassName)) {
						int n = 1;
						while (classes.containsKey(longClassName + n)) ++n;
						longClassName += n;
					}
				}
			}
		}
		return longClassName;
	}
	
	public static DexPool newDexWriter() {
		// Classes are written with API 15 opcodes, while dex files are parsed with API 20.
		return new DexPool(Opcodes.forApi(15));
	}

	public final FileRef loadClassSource(String className) {
		try {
			// A modified smali file takes precedence, so it is returned even for a class in the
			// deleted set.
			File modifiedFile = dirIndex.resolveSmaliFile(className);
			FileRef ret = new FileRef();
			ret.file = modifiedFile;
			// сначала берём изменённый smali файл
			if (modifiedFile.exists() && modifiedFile.isFile()) {
				FileInputStream in = null;
				try {
					in = new FileInputStream(modifiedFile);
					// FileRef.name carries the smali text here, not a file name.
					ret.name = new String(IoUtils.readFully(in), "UTF-8");
				} finally {
					IoUtils.close(in);
				}
				return ret;
			}
			if (deleted.contains(className))
				throw new Exception("Class " + className + " was deleted.");
			// Classes map keys are shortened names, so className must use that form.
			DexBackedClassDef smaliClass = classes.get(className);
			if (smaliClass == null)
				throw new Exception("Class " + className + " not found.");
			String smaliCode = cache.get(className);
			if (smaliCode != null)
				ret.name = smaliCode;
			else {
				StringBuilder smaliBuilder = new StringBuilder();
				// In multi-dex projects the generated text starts with a comment line naming the
				// source dex, for example "# classes.dex" followed by a blank line.
				if (multiDex) {
					smaliBuilder.append("# ");
					smaliBuilder.append(((DexFileEntry) smaliClass.dexFile).name);
					smaliBuilder.append(".dex\n\n");
				}
				SmaliWriter.write(smaliBuilder, smaliClass, options);
				smaliCode = smaliBuilder.toString();
				ret.name = smaliCode;
				// Generated text is stored so later calls return it from the cache without
				// disassembling again.
				cache.put(className, smaliCode);
			}
			return ret;
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	/** Запускает фоновый поток для обработки очереди {@code pending}, если он ещё не запущен */
	public final void scheduleSave() {
		if (!pending.isEmpty() && !saving) {
			saving = true;
			Thread oldSaver = saver;
			// The new saver receives the previous thread; as a daemon it does not keep the process
			// alive.
			saver = new Thread(new DeferredSaver(this, oldSaver));
			saver.setDaemon(true);
			saver.start();
		}
	}

	/** Возвращает список всех dex файлов с пометкой, используются ли они в текущий момент */
	public final List<ClassEntry> listDexFiles() {
		// Entries are marked checked when their file name matches a loaded dex; excluded files are
		// listed but unchecked.
		ArrayList<String> usedNames = new ArrayList<String>(dexFiles.length);
		for (DexFileEntry dex : dexFiles)
			usedNames.add(dex.name);
		File[] files = new File(dataDir, "dex").listFiles();
		// A missing or unreadable data/dex yields an empty list.
		if (files == null)
			return Collections.emptyList();
		ArrayList<ClassEntry> entries = new ArrayList<ClassEntry>();
		for (File f : files) {
			if (f.isFile()) {
				ClassEntry item = new ClassEntry();
				item.fileName = f.getName();
				item.checked = usedNames.contains(item.fileName);
				entries.add(item);
			}
		}
		Collections.sort(entries);
		return entries;
	}

	/** Копирует собранные bin.dex в папку _dex, предварительно удалив её содержимое */
	public final void exportDexFiles(NameListener listener) {
		new StringBuilder("复制dex文件到 ").append(dexOutDir.getPath());
		// The _dex folder is emptied first, so only the current build outputs remain in it.
		FileDeleter.deleteRecursively(dexOutDir);
		dexOutDir.mkdir();
		for (DexFileEntry dex : dexFiles) {
			// Each build/<name>/bin.dex comes from buildDexFile and is copied as <name>.dex; the
			// listener hears each name before its copy.
			String outFileName = dex.name + ".dex";
			listener.onName(outFileName);
			FileDeleter.copyFile(new File(buildDir, dex.name + "/bin.dex"), new File(dexOutDir, outFileName));
		}
	}

	public final void writeBinDex(Uri uri) {
		try {
			// Only the first dex is written, so this suits single-dex projects; with no dex files
			// the array access throws.
			DexFileEntry dex = dexFiles[0];
			File binFile = new File(buildDir, dex.name + "/bin.dex");
			InputStream in = null;
			OutputStream out = null;
			try {
				in = new FileInputStream(binFile);
				out = StorageAccess.openOutputStreamForUri(uri);
				byte[] buffer = new byte[16 * 1024];
				int n;
				while ((n = in.read(buffer)) > 0)
					out.write(buffer, 0, n);
				out.flush();
			} finally {
				IoUtils.close(in);
				IoUtils.close(out);
			}
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	final void collectClassEntries(Collection<ClassSource> result, String folderName, EditorState rootNode, boolean deep, HashSet<String> added, HashSet<String> included) {
		// Dex classes are skipped when filtered out by included (null means no filter), deleted,
		// or already in added. Running collectDirEntries first therefore lets modified files
		// replace the same dex classes.
		if (rootNode == null) return;
		String prefix = folderName.isEmpty() ? "" : folderName + "/";
		for (String fileName : rootNode.classNames) {
			String fullPath = prefix + fileName;
			if (included != null && !included.contains(fullPath))
				continue;
			if (deleted.contains(fullPath)) continue;
			if (added.contains(fullPath)) continue;
			result.add(new DexClassSource(this, fullPath));
		}
		if (!deep)
			return;
		for (EditorState subPackage : rootNode.children)
			collectClassEntries(result, prefix + subPackage.name, subPackage, true, added, included);
	}

	final void collectDirEntries(Collection<ClassSource> result, String folderName, boolean deep, HashSet<String> added, HashSet<String> included) {
		String prefix = folderName.isEmpty() ? "" : folderName + "/";
		// Every file found is recorded in added, which collectClassEntries then uses to skip that
		// class.
		dirIndex.selectPath(prefix);
		// сначала файлы, затем папки
		for (Map.Entry<String,File> entry : dirIndex.filesByName.entrySet()) {
			String fullPath = prefix + entry.getKey();
			if (included != null && !included.contains(fullPath))
				continue;
			File file = entry.getValue();
			added.add(fullPath);
			result.add(new FileEntry(this, fullPath, file));
		}
		if (!deep)
			return;
		// затем подпапки
		String[] subDirNames = new String[dirIndex.subdirNames.size()];
		subDirNames = dirIndex.subdirNames.toArray(subDirNames);
		for (String name : subDirNames)
			collectDirEntries(result, prefix + name, true, added, included);
	}

	/** Рекурсивно собирает изменённые smali файлы одного dex, ключ — путь с префиксом {@code folderName} */
	private void collectFiles(String folderName, HashMap<String,File> result, int dexIndex) {
		// Keys are built from folderName as passed ("", then "a/", then "a/b/"), giving names such
		// as "a/b/C"; buildDexFile matches these against shortened class names.
		String path = folderName.startsWith("/") ? folderName.substring(1) : folderName;
		if (path.endsWith("/")) path = path.substring(0, path.length() - 1);
		dirIndex.currentPath = null;
		// Only this dex's base directory is left in smaliDirs, so the rescan sees only that dex's
		// modified files.
		Arrays.fill(dirIndex.smaliDirs, null);
		dirIndex.smaliDirs[dexIndex] = path.isEmpty() ? dirIndex.baseDirs[dexIndex] : new File(dirIndex.baseDirs[dexIndex], path);
		dirIndex.rescan();
		for (Map.Entry<String,File> entry : dirIndex.filesByName.entrySet())
			result.put(folderName + entry.getKey(), entry.getValue());
		// Copied before recursion for the same reason as in collectDirEntries: each level rescans
		// dirIndex.
		String[] subDirNames = new String[dirIndex.subdirNames.size()];
		subDirNames = dirIndex.subdirNames.toArray(subDirNames);
		for (String name : subDirNames)
			collectFiles(folderName + name + "/", result, dexIndex);
	}

	private void loadDeletedList() {
		// Cleared first, so a missing file leaves no deleted classes. A read error is logged and
		// keeps the lines read so far.
		deleted.clear();
		if (!deletedFile.exists())
			return;
		BufferedReader txtIn = null;
		try {
			// формат файла: по одному имени класса на каждой строке
			txtIn = new BufferedReader(new InputStreamReader(new FileInputStream(deletedFile), "UTF-8"));
			String line;
			while ((line = txtIn.readLine()) != null)
				deleted.add(line);
		} catch (IOException ex) {
			ErrorLogger.log(ex);
		} finally {
			IoUtils.close(txtIn);
		}
	}

	/** Проверяет, есть ли класс среди изменённых smali файлов или среди неудалённых классов dex */
	public final boolean containsClass(String className) {
		// Example: "com/a/B" selects folder "com/a" and looks up "B"; a name without a slash is
		// looked up in the root folder.
		int lastSlash = className.lastIndexOf('/');
		String fileName;
		if (lastSlash == -1) {
			dirIndex.selectPath("");
			fileName = className;
		} else {
			dirIndex.selectPath(className.substring(0, lastSlash));
			fileName = className.substring(lastSlash + 1);
		}
		// && binds tighter than ||, so a modified file counts even when the dex class is deleted.
		return dirIndex.filesByName.containsKey(fileName) || classes.containsKey(className) && !deleted.contains(className);
	}

	/** Получение списка папок и файлов: неудалённые классы dex вместе с изменёнными smali файлами.<br>
	 * Цепочки папок с единственной подпапкой сворачиваются в одно имя, итоговый список сортируется. */
	public final PathListing listDirectory(String folderName) {
		// Leading and trailing slashes are stripped, so "/com/a/" and "com/a" list the same
		// folder.
		if (folderName.startsWith("/")) folderName = folderName.substring(1);
		if (folderName.endsWith("/")) folderName = folderName.substring(0, folderName.length() - 1);
		PathListing ret = new PathListing();
		EditorState startNode = folderName.length() == 0 ? root : root.findNode(folderName);
		if (startNode != null) {
			String prefix = folderName.length() == 0 ? "" : folderName + "/";
			// сначала файлы
			for (String fileName : startNode.classNames) {
				String fullPath = prefix + fileName;
				if (!deleted.contains(fullPath))
					ret.files.add(fileName);
			}
			// затем подпапки
			for (EditorState subNode : startNode.children)
				if (!isFullyDeleted(prefix + subNode.name))
					ret.folders.add(subNode.name);
		}
		// isFullyDeleted leaves dirIndex on another path, so the folder is selected again before
		// reading files from it.
		dirIndex.selectPath(folderName);
		// сначала файлы
		for (String fileName : dirIndex.filesByName.keySet())
			if (!ret.files.contains(fileName))
				ret.files.add(fileName);
		// затем подпапки
		for (String fileName : dirIndex.subdirNames)
			if (!ret.folders.contains(fileName))
				ret.folders.add(fileName);
		if (folderName.length() > 0) folderName += "/";
		// Each folder name is replaced in place by its collapsed form; for example "example" may
		// become "example.app" when "com/example" holds only the "app" package.
		for (int i = 0, len = ret.folders.size(); i < len; ++i) {
			String shortName = ret.folders.get(i);
			String fullPath = folderName + shortName;
			String fullName = findPackageName(fullPath, shortName);
			ret.folders.set(i, fullName);
		}
		ret.sort();
		return ret;
	}

	/** Получение списка только изменённых файлов и папок (из папок smali) */
	public final PathListing listFolderContents(String folderName) {
		if (folderName.startsWith("/")) folderName = folderName.substring(1);
		if (folderName.endsWith("/")) folderName = folderName.substring(0, folderName.length() - 1);
		PathListing ret = new PathListing();
		// dirIndex is cleared before this folder is selected; unlike listDirectory, dex classes
		// play no part.
		dirIndex.clear();
		dirIndex.selectPath(folderName);
		// сначала файлы
		for (String fileName : dirIndex.filesByName.keySet())
			if (!ret.files.contains(fileName))
				ret.files.add(fileName);
		// затем подпапки
		for (String fileName : dirIndex.subdirNames)
			if (!ret.folders.contains(fileName))
				ret.folders.add(fileName);
		if (folderName.length() > 0) folderName += "/";
		for (int i = 0, len = ret.folders.size(); i < len; ++i) {
			String shortName = ret.folders.get(i);
			String fullPath = folderName + shortName;
			String fullName = findModifiedPackageName(fullPath, shortName);
			ret.folders.set(i, fullName);
		}
		ret.sort();
		return ret;
	}

	/** Дописывает к {@code shortName} имена единственных вложенных папок, пока в папке нет классов
	 * (учитываются и классы dex, и папки smali) */
	private String findPackageName(String path, String shortName) {
		for (;;) {
			// Each pass goes one level down. A level ends the walk when it holds an undeleted dex
			// class, has other than one dex child, holds a .smali file, or holds two differently
			// named smali subfolders.
			EditorState node = path.length() == 0 ? root : root.findNode(path);
			String longName = null;
			if (node != null) {
				String prefix = path.length() == 0 ? "" : path + "/";
				boolean skip = false;
				for (String classPath : node.classNames) {
					String fullPath = prefix + classPath;
					if (!deleted.contains(fullPath)) {
						skip = true;
						break;
					}
				}
				// в папке есть классы или подпапка не одна
				if (skip || node.children.size() != 1)
					return shortName;
				// The dex child's name must also equal any subfolder found in the smali dirs; when
				// the tree has no such node, the smali dirs alone choose the name.
				longName = node.children.get(0).name;
			}
			ArrayList<File> fileList = new ArrayList<File>();
			for (File dir : smaliDirs) {
				File output = new File(dir, path);
				if (output.exists() && output.isDirectory())
					Collections.addAll(fileList, output.listFiles());
			}
			for (File f : fileList) {
				String fileName = f.getName();
				if (f.isDirectory()) {
					// Files other than .smali neither stop nor extend the walk.
					if (longName == null) longName = fileName;
					else if (!fileName.equals(longName)) {
						// внутри несколько подпапок, выходим из цикла
						longName = null;
						break;
					}
				} else if (fileName.endsWith(".smali")) {
					// внутри .smali файлы, выходим из цикла
					longName = null;
					break;
				}
			}
			if (longName == null) return shortName;
			shortName += "." + longName;
			// Example: path "com", shortName "com" and a single child "example" give shortName
			// "com.example" and path "com/example" for the next pass.
			path = path.length() > 0 ? path + "/" + longName : longName;
		}
	}

	/** То же, что {@link #findPackageName}, но учитываются только папки smali */
	private String findModifiedPackageName(String path, String shortName) {
		// Only smali folders are considered: the walk continues while every smali dir agrees on
		// one subfolder name and holds no .smali file.
		for (;;) {
			ArrayList<File> fileList = new ArrayList<File>();
			for (File dir : smaliDirs) {
				File output = new File(dir, path);
				if (output.exists() && output.isDirectory())
					Collections.addAll(fileList, output.listFiles());
			}
			String longName = null;
			for (File f : fileList) {
				String fileName = f.getName();
				if (f.isDirectory()) {
					if (longName == null) longName = fileName;
					else if (!fileName.equals(longName)) {
						// внутри несколько подпапок, выходим из цикла
						longName = null;
						break;
					}
				} else if (fileName.endsWith(".smali")) {
					// внутри .smali файлы, выходим из цикла
					longName = null;
					break;
				}
			}
			if (longName == null) return shortName;
			shortName += "." + longName;
			path = path.length() > 0 ? path + "/" + longName : longName;
		}
	}

	public final String readModifiedSmali(String className) {
		try {
			// Unlike loadClassSource, this never falls back to the cache or the dex; a missing
			// modified file throws.
			File modifiedFile = dirIndex.resolveSmaliFile(className);
			if (modifiedFile.exists() && modifiedFile.isFile()) {
				FileInputStream in = null;
				try {
					in = new FileInputStream(modifiedFile);
					return new String(IoUtils.readFully(in), "UTF-8");
				} finally {
					IoUtils.close(in);
				}
			}
			throw new Exception("Modified class " + className + " not found");
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	public final void waitForSave() {
		// Clearing the flag lets a later scheduleSave start a new saver; the join then blocks
		// until the current one ends, and an interrupt is only logged.
		saving = false;
		Thread currentSaver = saver;
		if (currentSaver != null && currentSaver.isAlive()) {
			try {
				currentSaver.join();
			} catch (InterruptedException ex) {
				ErrorLogger.log(ex);
			}
		}
	}

	/** Собирает bin.dex для одного dex файла из исходного dex и изменённых smali файлов.
	 * Если с прошлой сборки ничего не менялось, файл не пересобирается. */
	public final void buildDexFile(DexFileEntry dexFile, ProgressMonitor tracker) {
		try {
			new StringBuilder(">>> ").append(dexFile.name).append(".dex");
			String dexName = dexFile.name;
			File inputDex = new File(dataDir, "dex/" + dexName);
			File dexBuildDir = new File(buildDir, dexName);
			File outputDex = new File(dexBuildDir, "bin.dex");
			dexBuildDir.mkdir();
			SettingsStore buildInfo = new SettingsStore(new File(dexBuildDir, "build"));
			int dexIndex = dexFile.index;
			HashMap<String,File> addedClasses = new HashMap<String,File>();
			// The map keys are shortened class names of modified smali files for this dex only,
			// found through the per-dex index restriction in collectFiles.
			collectFiles("", addedClasses, dexIndex);
			// The list is only sized for the dex's class count; the loop adds the kept classes.
			ArrayList<DexBackedClassDef> sourceClasses = new ArrayList<DexBackedClassDef>(dexFile.getClassCount());
			ArrayList<String> removedClasses = new ArrayList<String>();
			ArrayList<String> addedClasses2 = new ArrayList<String>(addedClasses.keySet());
			// A dex class is dropped when a modified file replaces it or it is deleted, and its
			// name goes to removedClasses for the change hash.
			for (DexBackedClassDef binClass : dexFile.getClasses()) {
				String className = shortenLongName(binClass.getType());
				// изменённые и удалённые классы не берутся из исходного dex
				if (addedClasses.containsKey(className) || deleted.contains(className))
					removedClasses.add(className);
				else sourceClasses.add(binClass);
			}
			MessageDigest hasher = HashUtils.sha1Digest();
			// Used as the progress denominator. When it is 0, neither assembly loop runs, so no
			// division happens.
			int classCount = addedClasses.size() + sourceClasses.size();
			if (tracker.isCancelled())
				return;
			String changeSHA1 = null;
			try {
				// если файлы нигде не добавлялись и не удалялись, проверять нечего
				if (addedClasses2.isEmpty() && deleted.isEmpty()) {
					FileDeleter.copyFile(inputDex, outputDex);
					// Stored hashes are cleared so a later build cannot take a stale bin_sha1 as
					// up to date.
					buildInfo.edit().clear().release();
					return;
				}
				// хешируем заголовок dex файла
				for (int i = 0; i < 32; ++i)
					hasher.update((byte) dexFile.readUbyte(i));
				// сортируем списки для сериализации
				Collections.sort(addedClasses2);
				Collections.sort(removedClasses);
				String addedClassesString = Arrays.toString(addedClasses2.toArray());
				String removedClassesString = Arrays.toString(removedClasses.toArray());
				hasher.update((dexFile.name + " addedClasses" + addedClassesString + " removedClasses" + removedClassesString).getBytes(Charset.defaultCharset()));
				changeSHA1 = HashUtils.toHex(hasher.digest());
				// если данных прошлой сборки нет, собираем заново
				if (!outputDex.exists() || !buildInfo.contains("bin_sha1") || !buildInfo.contains("change_sha1")) {
					// Missing output or build data throws a bare IOException, which the catch
					// below turns into a full rebuild.
					throw new IOException();
				}
				String oldBinSHA1 = buildInfo.getString("bin_sha1", "");
				String oldChangeSHA1 = buildInfo.getString("change_sha1", "");
				hasher.reset();
				HashUtils.updateDigest(hasher, outputDex);
				// The existing bin.dex must still hash to the stored value, so an output changed
				// outside the build forces a rebuild.
				if (!oldBinSHA1.equals(HashUtils.toHex(hasher.digest())))
					throw new IOException("binSHA1");
				if (!oldChangeSHA1.equals(changeSHA1))
					throw new IOException("changeSHA1");
				// проверяем исходные smali файлы
				for (Map.Entry<String,File> entry : addedClasses.entrySet()) {
					String sha1Key = buildInfo.getString("L" + entry.getKey(), "");
					// вычисляем SHA1 сигнатуру файла
					hasher.reset();
					HashUtils.updateDigest(hasher, entry.getValue());
					if (!sha1Key.equals(HashUtils.toHex(hasher.digest())))
						throw new IOException("smaliSHA1: " + entry.getKey());
				}
				return;
			} catch (IOException ex) {
				// Only IOException is caught here as the signal to rebuild; other exceptions reach
				// the outer catch.
				ex.getMessage();
			}
			// Recomputed only when the catch was reached before changeSHA1 was set.
			if (changeSHA1 == null) {
				// хешируем заголовок dex файла
				hasher.reset();
				for (int i = 0; i < 32; ++i)
					hasher.update((byte) dexFile.readUbyte(i));
				// сортируем списки для сериализации
				Collections.sort(addedClasses2);
				Collections.sort(removedClasses);
				String addedClassesString = Arrays.toString(addedClasses2.toArray());
				String removedClassesString = Arrays.toString(removedClasses.toArray());
				hasher.update((dexFile.name + " addedClasses" + addedClassesString + " removedClasses" + removedClassesString).getBytes(Charset.defaultCharset()));
				changeSHA1 = HashUtils.toHex(hasher.digest());
			}
			DexPool dexWriter = newDexWriter();
			SmaliOptions options = CodeValidatorFlags.DEFAULT;
			int smaliCount = 0;
			// Build data is rewritten from scratch: change_sha1 now, a hash per smali file in the
			// loop, and bin_sha1 last.
			SettingsEditor editor = buildInfo.edit().clear();
			editor.putString("change_sha1", changeSHA1);
			for (Map.Entry<String,File> entry : addedClasses.entrySet()) {
				String className = entry.getKey();
				new StringBuilder("-> ").append(className);
				try {
					byte[] smaliBytes = FileDeleter.readBytes(entry.getValue());
					// The smali text is passed with the shared DexPool to CodeVerifier.verify; any
					// failure is logged and rethrown as an IOException starting with the class
					// key.
					CodeVerifier.verify(new String(smaliBytes, "UTF-8"), dexWriter, options);
					// вычисляем SHA1 сигнатуру файла
					hasher.reset();
					// The hash covers the same bytes just verified and is stored under the key
					// format that the up-to-date check reads.
					String smaliSHA1 = HashUtils.toHex(hasher.digest(smaliBytes));
					editor.putString("L" + entry.getKey(), smaliSHA1);
				} catch (Throwable ex) {
					ErrorLogger.log(ex);
					throw new IOException(entry.getKey() + ": " + '\n' + ex.getMessage());
				}
				if (tracker.isCancelled())
					return;
				// Example: with 3 smali files and 97 kept classes, progress reads 1 after the
				// first file and 100 after the last class.
				tracker.update(++smaliCount * 100 / classCount);
				entry.getKey();
			}
			for (DexBackedClassDef classDef : sourceClasses) {
				try {
					// Unchanged classes go into the pool straight from the source dex, without
					// disassembly.
					dexWriter.internClass(classDef);
				} catch (Throwable ex) {
					ErrorLogger.log(ex);
					throw new IOException(shortenLongName(classDef.getType()) + ": " + '\n' + ex.getMessage());
				}
				if (tracker.isCancelled())
					return;
				tracker.update(++smaliCount * 100 / classCount);
				shortenLongName(classDef.getType());
			}
			tracker.finish();
			// The whole dex is produced in memory before anything is written to disk.
			MemoryDataStore out = new MemoryDataStore();
			dexWriter.writeTo(out);
			// The old output is removed before the cancel check, so cancelling here leaves no
			// bin.dex, and the next build cannot pass the up-to-date check.
			if (outputDex.exists())
				outputDex.delete();
			if (tracker.isCancelled())
				return;
			OutputStream dexOut = null;
			try {
				dexOut = new FileOutputStream(outputDex);
				dexOut.write(out.getBuffer(), 0, out.getSize());
				dexOut.flush();
			} finally {
				IoUtils.close(dexOut);
			}
			if (tracker.isCancelled())
				return;
			hasher.reset();
			// bin_sha1 hashes the same buffer written to bin.dex, matching the file hash computed
			// in the next up-to-date check.
			hasher.update(out.getBuffer(), 0, out.getSize());
			String binSHA1 = HashUtils.toHex(hasher.digest());
			editor.putString("bin_sha1", binSHA1).release();
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	/** Пробрасывает любое исключение без объявления throws */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// Generic erasure makes this cast unchecked, so the original throwable is thrown
		// unchanged; the RuntimeException return type only lets callers write throw rethrow(x) so
		// the compiler sees the method end.
		throw (T) thrown;
	}
}
