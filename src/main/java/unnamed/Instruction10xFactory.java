/*
 * Factory that decodes an operand-free instruction from the content bytes at the offset; the
 * owning file is not used.
 */
package unnamed;

final class Instruction10xFactory implements InstructionFactory {
  private Instruction10xFactory() {}

  Instruction10xFactory(byte unused) {
    this();
  }

  @Override
  public final Instruction create(DexFile owner, Opcode opcode, byte[] content,
      int offset) {
    return new Instruction10xImpl(opcode, content, offset, (byte) 0);
  }
}
