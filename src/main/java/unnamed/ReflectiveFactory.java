package unnamed;

import android.graphics.Bitmap;

/**
 * 利用反射创建新的 T：config 为 null 时使用默认构造，
 * 否则使用以 Bitmap.Config 为参数的构造。
 *
 * @param <T> 此工厂创建的新元素类型
 */
public final class ReflectiveFactory<T> implements Factory<T> {

    private final Class<? extends T> type;
    private final Bitmap.Config config;

    /**
     * The only public constructor passes a null config, so create uses the no-arg constructor.
     */
    public ReflectiveFactory(Class<? extends T> type) {

        this(type, null /* config */);
    }

    /**
     * @param type   需要生成的类
     * @param config Config，为 null 时使用默认构造
     */
    private ReflectiveFactory(Class<? extends T> type, Bitmap.Config config) {

        this.type = type;
        this.config = config;
    }

    @Override
    public final T create() {
        try {
            // getConstructor finds only public constructors that take a Bitmap.Config.
            return config == null ? type.newInstance() : type.getConstructor(Bitmap.Config.class).newInstance(config);
        } catch (Throwable t) {
            // Any failure, checked or not, is rethrown unwrapped.
            throw rethrow(t);
        }
    }

    /**
     * 不声明受检异常地重新抛出
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        // The cast is erased, so the original Throwable leaves as it is. The return type only lets
        // callers write throw.
        throw (T) t;
    }
}
