package unnamed;

import android.os.Bundle;
import android.os.IInterface;

/**
 * Extends IInterface, so implementations must supply asBinder.
 */
public interface ResultCallback2 extends IInterface {

    /**
     * 将操作结果反馈回去
     *
     * @param code   结果值
     * @param result 操作结果数据
     */
    public void onResult(int code, Bundle result);
}
