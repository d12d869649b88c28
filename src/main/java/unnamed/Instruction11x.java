/*
 * Instruction with a single 8-bit register operand, written as the opcode byte followed by the
 * register byte.
 */
package unnamed;

public final class Instruction11x extends Instruction implements Indexed {
  public static final InstructionFactory factory = new Instruction11xFactory((byte) 0);

  /**
   * Stored as a signed byte, so registers 128 to 255 hold negative values and readers must mask
   * with 0xFF, as getIndex does.
   */
  private byte register;

  public Instruction11x(Opcode opcode, short register) {
    super(opcode);
    // Only the upper bound is checked: 300 is rejected, while 200 is accepted and stored as the
    // byte -56.
    if (register >= 256) {
      throw new RuntimeException("The register number must be less than v256");
    }
    this.register = (byte)register;
  }

  private Instruction11x(Opcode opcode, byte[] buffer, int bufferIndex) {
    super(opcode);
    register = (byte)(buffer[bufferIndex + 1] & 0xFF);
  }

  Instruction11x(Opcode opcode, byte[] buffer, int bufferIndex, byte unused) {
    this(opcode, buffer, bufferIndex);
  }

  @Override
  public final int getIndex() {
    // Masking restores the unsigned number, turning a stored -56 back into 200.
    return register & 0xFF;
  }

  @Override
  public final InstructionFormat getFormat() {
    return InstructionFormat.Format11x;
  }

  @Override
  public final void write(InstructionWriter writer, int offset) {
    writer.write(opcode.value);
    writer.write(register);
  }
}
