package unnamed;

public interface Provider {
    /**
     * S is inferred from the call site; a wrong target type fails at the caller.
     */
    public <S extends Visitor> S getHandler();
}
