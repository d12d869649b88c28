/*
 * Instruction with no operands, two bytes long: the opcode byte followed by a zero byte, as both
 * the write method and the decoding checks show.
 */
package unnamed;

public class Instruction10x extends Instruction {
  public static final InstructionFactory factory = new Instruction10xFactoryImpl((byte) 0);

  public Instruction10x(Opcode opcode) {
    super(opcode);
  }

  public Instruction10x(Opcode opcode, byte[] buffer, int bufferIndex) {
    super(opcode);
    // These checks run only when Java assertions are enabled; otherwise the buffer is not read at
    // all.
    assert buffer[bufferIndex] == opcode.value;
    assert buffer[bufferIndex + 1] == (byte)0x00;
  }

  @Override
  public final InstructionFormat getFormat() {
    return InstructionFormat.Format10x;
  }

  @Override
  public final void write(InstructionWriter writer, int offset) {
    writer.write(opcode.value);
    writer.write(0x00);
  }
}
