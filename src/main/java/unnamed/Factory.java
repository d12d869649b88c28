package unnamed;

/**
 * Supplier used by ReflectiveFactory. create is documented to return a new T on each call.
 */
public interface Factory<T> {

    /**
     * 创建一个新的 T.
     * @return 新的 T
     */
    T create();
}
