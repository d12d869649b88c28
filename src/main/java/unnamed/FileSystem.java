/*
 * Carries out file operations by building shell command lines from the command names given at
 * construction and running them through a ShellRunner, with arguments passed through escapeShell.
 * The constructor also picks /system/bin/cp when it is executable and finds a working mount
 * command, so both are set before any method runs. Going by the commands built, copyFile runs a
 * remount, makeDir a forced recursive remove, moveFile chmod and createSymlink the move command.
 */
package unnamed;

import android.os.Build;

import bin.mt.plus.App;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Base class for special file system support.
 */
abstract class FileSystem extends FileSystemBase {

    private final String readlinkCommand, rmCommand, catCommand,
            mkdirCommand, moveCommand, symlinkCommand, chownCommand,
            cpCommand, mountCommand;

    FileSystem(ShellRunner shell, String readlinkCommand, String rmCommand,
               String catCommand, String mkdirCommand, String moveCommand,
               String symlinkCommand, String chownCommand) {
        this.shell = shell;
        this.readlinkCommand = readlinkCommand;
        this.rmCommand = rmCommand;
        this.catCommand = catCommand;
        this.mkdirCommand = mkdirCommand;
        this.moveCommand = moveCommand;
        this.symlinkCommand = symlinkCommand;
        this.chownCommand = chownCommand;
        // cpCommand stays null unless the binary exists and is executable; when it is null,
        // runCommand and writeFile copy with cat and an output redirect instead.
        File file = new File("/system/bin/cp");
        if (!file.exists() || !file.canExecute())
            file = null;
        cpCommand = file == null ? null : "/system/bin/cp";
        mountCommand = findMountCommand(shell);
    }

    /**
     * Finds an effective command for remounting.
     *
     * @param shell the shell to run the commands in
     * @return an effective command for remounting
     */
    private static String findMountCommand(ShellRunner shell) {
        // A previously saved command is tried first and reused if it still passes the check below.
        String command = App.settings.getString("mount", (String) null);
        String flag = "";

        if (command != null) {
            ChecksumResult result = shell.execute(command, false);
            // A command passes when it prints more than three lines and the first line mentions
            // rootfs, tmpfs or /dev/root.
            if (result.lines.length > 3) {
                flag = result.lines[0];
                if (flag.contains("rootfs") || flag.contains("tmpfs") || flag.contains("/dev/root"))
                    return command;
            }
        }

        if (shell == null) {
            throw new NullPointerException();
        }

        // Candidates are tried in this order and the first to pass wins; toybox and busybox are
        // added only when the base class flags them.
        List<String> commands = new ArrayList<>(4);
        commands.add("toolbox mount");
        if (HAS_TOYBOX) commands.add("toybox mount");
        if (HAS_BUSYBOX) commands.add("busybox mount");
        commands.add("mount");

        for (String command1 : commands) {
            ChecksumResult result = shell.execute(command1, false);
            if (result.lines.length > 3) {
                flag = result.lines[0];
                if (flag.contains("rootfs") || flag.contains("tmpfs") || flag.contains("/dev/root")) {
                    command = command1;
                    break;
                }
            }
        }

        // command is still non-null here when a saved value failed and no candidate passed, so
        // that saved value is stored and returned without throwing; the message carries the first
        // line of the last output longer than three lines.
        if (command == null) {
            throw new RuntimeException("Can not find an effective mount command: " + flag);
        }
        App.settings.edit().putString("mount", command).apply();
        return command;
    }

    @Override
    public void copyFile(String source, String target, String flags) {
        String command;
        // From SDK 23 on, or when target is "none", the target is left out; e.g. source "rw"
        // builds mountCommand -o rw,remount followed by the escaped flags. The result of the call
        // is discarded.
        if (Build.VERSION.SDK_INT > 22 || target.equals("none"))
            command = mountCommand + String.format(" -o %1$s %2$s", escapeShell(source + ",remount"), escapeShell(flags));
        else
            command = mountCommand + String.format(" -o %1$s %2$s %3$s", escapeShell(source + ",remount"), escapeShell(target), escapeShell(flags));
        shell.execute(command, false);
    }

    @Override
    public boolean makeDir(String dir) {
        return shell.execute(rmCommand + " -r -f " + escapeShell(dir), true).hasNoError();
    }

    @Override
    public boolean createLink(String oldPath, String linkPath) {
        return shell.execute(symlinkCommand + " -s " + escapeShell(oldPath) + " " + escapeShell(linkPath), false).hasNoError();
    }

    @Override
    public String resolvePath(String path) {
        ChecksumResult result = shell.execute(readlinkCommand + " -f " + escapeShell(path), false);
        // The readlink output is used only if the command succeeded, printed something and its
        // first line is absolute; otherwise the input path comes back unchanged.
        if (result.hasNoError() && result.hasLines()) {
            String realPath = result.lines[0];
            if (realPath.startsWith("/")) return realPath;
        }
        return path;
    }

    @Override
    public final ChecksumResult getShell() {
        // Runs the mount command with no arguments, which lists mounted file systems.
        return shell.execute(mountCommand, false);
    }

    @Override
    public ChecksumResult runCommand(ShellRunner shell, String cmd, String encoding) {
        // Runs on the shell passed in, not the field, and copies cmd to encoding.
        if (cpCommand != null) {
            return shell.execute(cpCommand + " " + escapeShell(cmd) + " " + escapeShell(encoding), true);
        } else {
            return shell.execute(catCommand + " " + escapeShell(cmd) + " > " + escapeShell(encoding), true);
        }
    }

    @Override
    public boolean moveFile(String from, String to) {
        return shell.execute("chmod " + escapeShell(to) + " " + escapeShell(from), false).hasNoError();
    }

    @Override
    public boolean setOwner(String filePath, String userId, String groupId) {
        // Owner is passed as user.group, e.g. 0 and 2000 give 0.2000.
        return shell.execute(chownCommand + " " + escapeShell(userId + "." + groupId) + " " + escapeShell(filePath), false).hasNoError();
    }

    @Override
    public boolean mkdirs(String path) {
        return shell.execute(mkdirCommand + " " + escapeShell(path), false).hasNoError();
    }

    @Override
    public boolean createSymlink(String sourcePath, String destPath) {
        return shell.execute(moveCommand + " " + escapeShell(sourcePath) + " " + escapeShell(destPath), false).hasNoError();
    }

    @Override
    public boolean writeFile(String path, String data) {
        String command;
        if (cpCommand != null) {
            command = cpCommand + " " + escapeShell(path) + " " + escapeShell(data);
        } else command = catCommand + " " + escapeShell(path) + " > " + escapeShell(data);
        return shell.execute(command, true).hasNoError();
    }
}
