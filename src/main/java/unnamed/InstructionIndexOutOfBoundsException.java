/*
 * Reports an index outside an instruction table, keeping the index and putting it in the message.
 */
package unnamed;

public final class InstructionIndexOutOfBoundsException extends ContextException
{
	
	private final int index;
	
	public InstructionIndexOutOfBoundsException(int index)
	{
		super("Instruction index out of bounds: %d", Integer.valueOf(index));
		this.index = index;
	}
	
}
