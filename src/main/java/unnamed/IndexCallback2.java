package unnamed;

/**
 * Selection and change of an index arrive through separate calls.
 */
public interface IndexCallback2 {

    /**
     * 当一个索引选定
     *
     * @param p 索引
     */
    public void onIndexSelected(int p);

    /**
     * 当一个索引发生变化
     *
     * @param p 索引
     */
    public void onIndexChanged(int p);
}
