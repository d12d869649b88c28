/*
 * Keeps one process-wide shell session in two static fields: shellInfo, the ShellRunner, and
 * shell, the FileSystemBase built on it. The file operations here delegate to shell. Setup runs
 * through initRoot, or through a RootInitThread started by startInit: a runner is made with su or
 * plain sh, then initShell picks ShellFileSystem2 or ShellFileSystem after a helper script check
 * cached in settings. Most operations return false, an empty array or a fallback when shell is
 * null. readPermissions, listFileInfo, executeCommand, readMounts and getRootShellSafely
 * dereference their field directly, so they need setup first.
 */
package unnamed;

import bin.emh.mt.pro.R;
import bin.mt.plus.App;
import bin.mt.plus.BaseActivity;
import bin.mt.plus.Features;
import bin.mt.plus.Main;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class PathUtils {
	public static ShellRunner getShellInfo() {
		return shellInfo;
	}

	public static void remount(String mode, String device, String path) {
		if (shell == null) {
			return;
		}
		shell.copyFile(mode, device, path);
	}

	/**
	 * Stores runner before any check, so getShellInfo reflects it even if this method later
	 * throws.
	 */
	static void initShell(ShellRunner runner) {
		shellInfo = runner;
		// 0 = not yet checked, 1 = helper script usable, 2 = helper script unusable
		int mode = App.settings.getInt("mtoolbox", 0);
		File scriptFile = new File(App.instance.getFilesDir(), new String(new char[]{}));
		// The helper's file name is an encoded string that this source leaves empty; with no name
		// the File is the files folder itself, so the helper counts as unusable.
		if (scriptFile.equals(App.instance.getFilesDir())) {
			mode = 2;
		}
		// An existing helper file is run first. If its first output line has the version marker,
		// it is kept and ShellFileSystem2 is chosen at once, skipping the rewrite and the settings
		// update. Otherwise it is deleted, and a failed delete throws RuntimeException 10001.
		if (mode != 2) {
			if (scriptFile.exists()) {
				ChecksumResult shellData = runner.execute(scriptFile.getPath(), false);

				if (shellData.hasLines()==false) {

					if (!scriptFile.delete()) {
						throw new RuntimeException("10001");
					}
				} else {

					if (shellData.lines[0].contains("v1.7.1(Dev)")) {
						shell = new ShellFileSystem2(runner);
						return;
					}

					if (!scriptFile.delete()) {
						throw new RuntimeException("10001");
					}
				}
			}

			// Rewrites the helper from the asset named by Features.get() and runs it once,
			// ignoring the result; any I/O failure throws RuntimeException 10002.
			try {
				InputStream input = App.instance.getResources().getAssets().open(Features.get());
				byte[] data = IoUtils.readStream(input);
				input.close();
				FileOutputStream output = new FileOutputStream(scriptFile);
				output.write(data);
				output.flush();
				output.close();
				runner.execute(new String(new char[]{}) + scriptFile.getPath(), false);
			} catch (IOException e) {
				throw new RuntimeException("10002");
			}
		}

		// First-run check, done only when no result is cached. The helper counts as usable when it
		// runs without error and its first line has the marker, giving 1. Otherwise it is deleted
		// and 2 is stored, so later starts skip this check.
		if (mode == 0) {
			ChecksumResult result = runner.execute(scriptFile.getPath(), false);
			if (!result.hasError() && result.hasLines() && result.lines[0].contains("v1.7.1(Dev)")) {
				mode = 1;
			} else {
				scriptFile.delete();
				mode = 2;
			}

			App.settings.edit().putInt("mtoolbox", mode).apply();
		}

		if (mode == 1) {
			shell = new ShellFileSystem2(runner);
		} else {
			shell = new ShellFileSystem(runner);
		}

	}

	/**
	 * Passes applyMode true, so success also needs the follow-up step in copyFileWithPermissions;
	 * copyFile passes false.
	 */
	public static boolean moveFile(File source, File target) {
		return copyFileWithPermissions(source.getPath(), target.getPath(), true);
	}

	public static boolean exists(String path) {
		return shell == null ? false : shell.exists(path);
	}

	public static boolean linkFile(String source, String target) {
		return shell == null ? false : shell.createLink(source, target);
	}

	public static String getShellVersion() {
		return shellInfo == null ? null : shellInfo.errorMessage;
	}

	public static String getCustomSuCommand() {
		String command = App.preferences.getString("custom_su_command", (String)null);
			return command != null && command.length() > 0 ? command : "su";

	}

	/**
	 * Casts shell to ShellFileSystem2, so it needs initShell to have chosen that class; with no
	 * shell it returns an empty result carrying the message Shell null.
	 */
	static ChecksumResult statFile(String path) {
		return shell == null ? new ChecksumResult(new String[0], "Shell null") : ((ShellFileSystem2)shell).stat(path);
	}

	public static ShellRunner getRootShellSafely() {
		// Requires shellInfo to be set. Its needVerify flag decides whether a new su shell is
		// tried, and any Throwable while creating it falls back to a plain sh runner.
		if (shellInfo.needVerify) {
			try {
				return createRootShell();
			} catch (Throwable e) {
				return new ShellRunner("sh", false);
			}
		} else {
			return new ShellRunner("sh", false);
		}
	}

	public static String readPermissions(String path) {
		return shell.getPermissions(path);
	}

	public static boolean isRootReady() {
		return shellInfo != null && shellInfo.needVerify;
	}

	static boolean isMounted(String path) {
		return shell == null ? false : shell.mkdirs(path);
	}

	/**
	 * Lists with hidden entries shown and links not followed, sends each entry to callback in
	 * array order and returns the count, which is 0 when there is no shell.
	 */
	static int listFilesWithCallback(String path, EntryCallback callback) {
		FileEntry3[] entries = listDirectory((BaseActivity)null, path, true, false, false);
		int count = entries.length;

		for (FileEntry3 entry : entries) {
			callback.onEntry(entry.name, entry.directory, entry.isLink, entry.size);
		}

		return count;
	}

	public static FileEntry3 listFileInfo(String path, boolean followLinks, boolean detailed) {
		return shell.getFileEntry(path, followLinks, detailed);
	}

	public static String getRealPath(String path) {
		// "/" is returned as is; without a shell, the path is only made absolute by java.io.File,
		// with no link resolution.
		if ("/".equals(path)) {
			return path;
		} else if (shell == null) {
			File file = new File(path);
			return file.getAbsolutePath();
		} else {
			return shell.resolvePath(path);
		}
	}

	/**
	 * Converts a 9 character permission string such as "rwxr-x---" into its octal form.
	 * A leading digit is added when setuid, setgid or sticky bits are present.
	 */
	public static String permissionsToOctal(String permissions, boolean forceOtherRead) {
		// Example: rwsr-x--T gives owner 7 (s counts as execute), group 5 and others 0 (T sets
		// sticky without execute), then a leading 4+1 = 5, so the result is 5750.
		if (permissions != null && permissions.length() == 9) {
			String[] groups = new String[]{permissions.substring(0, 3), permissions.substring(3, 6), permissions.substring(6, 9)};
			StringBuilder builder = new StringBuilder();
			boolean setUid = false;
			boolean setGid = false;
			boolean sticky = false;

			for(int index = 0; index < 3; ++index) {
				boolean read = groups[index].charAt(0) == 'r';
				boolean write = groups[index].charAt(1) == 'w';
				if (forceOtherRead && index == 2) {
					read = true;
				}

				char executeChar = groups[index].charAt(2);
				boolean execute;
				if (executeChar == '-') {
					execute = false;
				} else if (executeChar == 'x') {
					execute = true;
				} else {
					// any other character marks a special bit
					switch(index) {
					case 0:
						execute = executeChar == 's';
						setUid = true;
						break;
					case 1:
						setGid = true;
						execute = executeChar == 's';
						break;
					case 2:
						sticky = true;
						execute = executeChar == 't';
						break;
					default:
						execute = false;
						break;
					}
				}

				int digit = read ? 4 : 0;
				if (write) {
					digit += 2;
				}
				if (execute) {
					digit++;
				}

				builder.append(digit);
			}

			if (setUid || setGid || sticky) {
				int special = setUid ? 4 : 0;
				if (setGid) {
					special += 2;
				}

				builder.insert(0, sticky ? special + 1 : special);
			}

			return builder.toString();
		} else {
			return "666";
		}
	}

	public static FileSystemBase getShellImpl() {
		return shell;
	}

	static ChecksumResult executeCommand(ShellRunner runner, String command, String argument) {
		return shell.runCommand(runner, command, argument);
	}

	public static void startInit(Main main) {
		// When setup is already done, main runs on a fresh thread. Otherwise startPending stays
		// raised until RootInitThread finishes, and a loading dialog is made only when main is
		// given.
		if (isShellReady()) {
			if (main != null) {
				(new Thread(main)).start();
			}

		} else {
			startPending = true;
			LoadingDialog dialog = main != null ? new LoadingDialog(main, R.string.string0177) : null;
			(new RootInitThread(dialog, main)).start();
		}
	}

	public static boolean copyFile(File source, File target) {
		return copyFileWithPermissions(source.getPath(), target.getPath(), false);
	}

	public static boolean changeOwner(String path, int uid, int gid) {
		if (isRootReady() && shell != null) {
			String group = String.valueOf(gid);
			return shell.setOwner(path, String.valueOf(uid), group);
		} else {
			return false;
		}
	}

	public static boolean renameFile(String source, String target) {
		return shell == null ? false : shell.moveFile(source, target);
	}

	public static boolean setContext(String path, String owner, String group) {
		return isRootReady() && shell != null ? shell.setOwner(path, owner, group) : false;
	}

	/**
	 * Returns true only when writeFile succeeds and, for applyMode, renameFile(target, "666") also
	 * succeeds; in that last failure case, shell.makeDir(target) is called before returning false.
	 */
	public static boolean copyFileWithPermissions(String source, String target, boolean applyMode) {
		if (shell == null) {
			return false;
		} else if (shell.writeFile(source, target)) {
			if (!applyMode) {
				return true;
			} else if (renameFile(target, "666")) {
				return true;
			} else {
				shell.makeDir(target);
				return false;
			}
		} else {
			return false;
		}
	}

	public static FileEntry3[] listDirectory(BaseActivity activity, String path, boolean showHidden, boolean followLinks, boolean detailed) {
		return shell == null ? new FileEntry3[0] : shell.listFiles(activity, path, showHidden, followLinks, detailed);
	}

	public static void initRoot() {
		// Synchronous counterpart of RootInitThread: it does nothing once setup is done; otherwise
		// it builds the runner by the same get_root rule, then runs initShell and refreshes mount
		// points.
		if (!isShellReady()) {
			ShellRunner runner;
			if (App.preferences.getBoolean("get_root", true)) {
				try {
					runner = createRootShell();
				} catch (Throwable e) {
					runner = new ShellRunner("sh", false);
				}
			} else {
				runner = new ShellRunner("sh", false);
			}

			initShell(runner);
			MountPoints.refresh();
		}
	}

	static void resetFile(String path) {
		deleteFile(path);
		isSameFile(path + "", path);
	}

	static ShellRunner createRootShell() {
		return new ShellRunner(getCustomSuCommand(), true);
	}

	public static boolean isStartPending() {
		return startPending;
	}

	static boolean deleteFile(String path) {
		return shell == null ? false : shell.makeDir(path);
	}

	static boolean isSameFile(String first, String second) {
		return shell == null ? false : shell.createSymlink(first, second);
	}

	public static ChecksumResult readMounts() {
		return shell.getShell();
	}

	public static void closeShell() {
		if (shellInfo != null) {
			shellInfo.kill();
		}
		shellInfo = null;
		shell = null;
	}

	public static boolean isShellReady() {
		return shell != null && shellInfo != null;
	}

	private static FileSystemBase shell;
	private static ShellRunner shellInfo;
	/**
	 * Volatile because RootInitThread writes these while other threads read them; initInProgress
	 * is also read under the PathUtils.class lock by the delayed dialog message.
	 */
	static volatile boolean startPending;
	static volatile boolean initInProgress;

	/**
	 * Returns false only when there is no shell, or when the shell call fails for an existing
	 * non-empty file; a missing path, or an empty file after makeDir, gives true.
	 */
	static boolean isReadOnlyFile(String path) {
		if (shell != null) {
			FileSystemBase fileSystem = shell;
			boolean result;
			if (fileSystem.exists(path)) {
				if (fileSystem.getSize(path) != 0L) {
					result = fileSystem.createSymlink(path, path + "");
				} else {
					fileSystem.makeDir(path);
					result = true;
				}
			} else {
				result = true;
			}
			if (result) {
				return true;
			}
		}
		return false;
	}
}
