/*
 * InstructionFactory that wraps the given byte stream and offset in a DexBufferInstruction,
 * passing the dex file and opcode along.
 */
package unnamed;

final class SecondStreamFactory implements InstructionFactory {
	
	private SecondStreamFactory() {}

	SecondStreamFactory(byte b) {
		this();
	}

	public final Instruction create(DexFile dexFile, Opcode opcode, byte[] stream, int offset) {
		return new DexBufferInstruction(dexFile, opcode, stream, offset);
	}
}
