/*
 * A callback interface whose single method takes an offset and a line number.
 */
package unnamed;

public interface OnShiftListener
{
	void onShift(int offset,int lineno);
}
