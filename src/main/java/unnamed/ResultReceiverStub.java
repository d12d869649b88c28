/*
 * Binder-side base for the android.support.v4.os.IResultReceiver interface: incoming transactions
 * are decoded and passed to onResult, which subclasses supply. asInterface returns the local
 * ResultCallback2 when one is attached to the binder and otherwise wraps the binder in a
 * ResultReceiverProxy. A null binder gives null.
 */
package unnamed;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class ResultReceiverStub extends Binder implements ResultCallback2 {

    public static ResultCallback2 asInterface(IBinder binder) {
        if (binder == null)  return null;
        
        IInterface iface = binder.queryLocalInterface("android.support.v4.os.IResultReceiver");
        // queryLocalInterface finds the object attached in the constructor only when the binder is
        // a local object in this process.
        if (iface != null && (iface instanceof ResultCallback2))  return (ResultCallback2) iface;
        
        return new ResultReceiverProxy(binder);
    }

    public ResultReceiverStub() {
        // Registers this object under the descriptor, which lets asInterface skip the proxy for
        // local callers.
        this.attachInterface(this, "android.support.v4.os.IResultReceiver");
    }

    public IBinder asBinder() {
        return this;
    }
    
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {
            // Transaction 1 carries an int result code, then an int marker; non-zero means a
            // Bundle follows, zero gives a null bundle.
            case 1:
                data.enforceInterface("android.support.v4.os.IResultReceiver");
                int resultCode = data.readInt();
                Bundle bundle;
                if (data.readInt() != 0) {
                    bundle = Bundle.CREATOR.createFromParcel(data);
                } else {
                    bundle = null;
                }
                this.onResult(resultCode, bundle);
                return true;
            // 1598968902 is Binder.INTERFACE_TRANSACTION, which is answered with the descriptor
            // string.
            case 1598968902:
                reply.writeString("android.support.v4.os.IResultReceiver");
                return true;
            default:
                return super.onTransact(code, data, reply, flags);
        }
    }
}
