/*
 * Maps instruction positions to running offsets, each entry being the sum of getId over all
 * earlier values.
 */
package unnamed;

import java.util.Arrays;
import java.util.List;

public final class InstructionOffsetTable
{
	
	private final int[] offsets;
	
	public InstructionOffsetTable(List<? extends ValueSource> values)
	{
		this.offsets = new int[values.size()];
		int offset = 0;
		for (int offsetIndex = 0; offsetIndex < values.size(); ++offsetIndex)
		{
			// Example: values with getId 2, 3, 1 give offsets 0, 2, 5.
			this.offsets[offsetIndex] = offset;
			offset += values.get(offsetIndex).getId();
		}
	}
	
	public final int getOffset(int index)
	{
		if (index < 0 || index >= offsets.length)
			throw new InstructionIndexOutOfBoundsException(index);
		return this.offsets[index];
	}
	
	public final int findIndexByOffset(int offset, boolean throwIfNotFound)
	{
		int index = Arrays.binarySearch(this.offsets, offset);
		if (index < 0)
		{
			if (throwIfNotFound)
				throw new NoInstructionAtOffsetException(offset);
			
			// binarySearch gave minus insertion point minus one, so this yields the entry just
			// below: offsets 0, 2, 5 and offset 3 give index 1.
			index = -index - 1 - 1;
		}
		return index;
	}
	
}
