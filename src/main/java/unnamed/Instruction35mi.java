package unnamed;

/**
 * Format 35mi instruction with up to five register operands and an integer address in place of a
 * reference. The register rules match Instruction35c: the raw count picks which registers are
 * checked through Operands.register, and the rest are stored as 0. The constructor is private, so
 * instances come only from fromInstruction, which returns an existing Instruction35mi or copies
 * every getter of another ChunkNode.
 */
public final class Instruction35mi extends Instruction implements ChunkNode {
    public static final OpcodeFormat FORMAT = OpcodeFormat.Format35mi;
    protected final int registerCount;
    protected final int register0;
    protected final int register1;
    protected final int register2;
    protected final int register3;
    protected final int register4;
    protected final int address;
    
    private Instruction35mi(Opcode2 opcode, int cCount, int reg0, int reg1, int reg2, int reg3, int reg4, int addr) {
        super(opcode);
        
        this.registerCount = Operands.count(cCount);
        this.register0 = (cCount > 0) ? Operands.register(reg0) : 0;
        this.register1 = (cCount > 1) ? Operands.register(reg1) : 0;
        this.register2 = (cCount > 2) ? Operands.register(reg2) : 0;
        this.register3 = (cCount > 3) ? Operands.register(reg3) : 0;
        this.register4 = (cCount > 4) ? Operands.register(reg4) : 0;
        // The address always goes through Operands.address, whatever the register count.
        this.address = Operands.address(addr);
    }
    
    public static Instruction35mi fromInstruction(ChunkNode instruction) {
        if (instruction instanceof Instruction35mi)
            return (Instruction35mi)instruction;
        
        return new Instruction35mi(instruction.getOpcode(),
                                 instruction.getRegisterCount(),
                                 instruction.getRegister0(),
                                 instruction.getRegister1(),
                                 instruction.getRegister2(),
                                 instruction.getRegister3(),
                                 instruction.getRegister4(),
                                 instruction.getAddress());
    }

    @Override
    public final int getRegister1() {
        return this.register1;
    }

    @Override
    public final int getRegister3() {
        return this.register3;
    }

    @Override
    public final int getRegister2() {
        return this.register2;
    }

    @Override
    public final int getAddress() {
        return this.address;
    }

    @Override
    public final int getRegister0() {
        return this.register0;
    }

    @Override
    public final int getRegister4() {
        return this.register4;
    }

    @Override
    public final OpcodeFormat getFormat() {
        return this.FORMAT;
    }

    @Override
    public final int getRegisterCount() {
        return this.registerCount;
    }
}
