/*
 * Factory that decodes a one-register instruction from the content bytes at the offset, ignoring
 * the owning file.
 */
package unnamed;

final class Instruction11xFactory implements InstructionFactory {
  private Instruction11xFactory() {}

  Instruction11xFactory(byte unused) {
    this();
  }

  @Override
  public final Instruction create(DexFile owner, Opcode opcode, byte[] content,
      int offset) {
    return new Instruction11x(opcode, content, offset, (byte) 0);
  }
}
