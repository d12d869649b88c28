/*
 * Instruction with two 4-bit register operands packed into one byte after the opcode, register A
 * in the low nibble and register B in the high nibble.
 */
package unnamed;

public final class Instruction12x extends Instruction implements ElfEntryBase {
  public static final InstructionFactory factory = new Instruction12xFactory((byte) 0);

  public int registerA;
  public int registerB;

  public Instruction12x(Opcode opcode, byte registerA, byte registerB) {
    super(opcode);
    // Each register must fit in four bits so that the pair fits in the single operand byte that
    // write produces.
    if (registerA >= 16 || registerB >= 16) {
      throw new RuntimeException("The register number must be less than v16");
    }
    this.registerA = registerA;
    this.registerB = registerB;
  }

  private Instruction12x(Opcode opcode, byte[] buffer, int bufferIndex) {
    super(opcode);
    // The low four bits give A, so an operand byte of 0x53 yields 3; B is read from the same byte.
    registerA = (byte)(buffer[bufferIndex + 1] & 0xF);
    registerB = NibbleHelper.getHighNibble(buffer[bufferIndex + 1]);
  }

  Instruction12x(Opcode opcode, byte[] buffer, int bufferIndex, byte unused) {
    this(opcode, buffer, bufferIndex);
  }

  @Override
  public final int getRegisterA() {
    return this.registerA;
  }

  @Override
  public final InstructionFormat getFormat() {
    return InstructionFormat.Format12x;
  }

  @Override
  public final void write(InstructionWriter writer, int offset) {
    writer.write(opcode.value);
    // Shifting B left by four and OR-ing in A rebuilds the operand byte, so A 3 and B 5 give 0x53.
    writer.write(((int)this.registerB << 4) | this.registerA);
  }
}
