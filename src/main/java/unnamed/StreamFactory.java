/*
 * InstructionFactory that builds a BufferInstruction from the opcode, byte stream and offset on
 * each call.
 */
package unnamed;

final class StreamFactory implements InstructionFactory {
	
	private StreamFactory() {}

	StreamFactory(byte b) {
		this();
	}

	public final Instruction create(DexFile dexFile, Opcode opcode, byte[] stream, int offset) {
		return new BufferInstruction(opcode, stream, offset, (byte)0);
	}
}
