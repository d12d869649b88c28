/*
 * Reports a result's success, its exit code and one FileEntry3 output.
 */
package unnamed;

public interface FileInfoList {
	public boolean isSuccessful();
	public int getExitCode();
	public FileEntry3 getOutput();
}
