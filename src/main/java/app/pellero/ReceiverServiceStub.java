/*
 * Converts a binder into a ReceiverService. A same-process implementation registered under the
 * descriptor is returned directly; otherwise the binder is wrapped in a new ReceiverServiceProxy
 * that marshals calls across processes.
 */
package app.pellero;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

abstract public class ReceiverServiceStub extends Binder implements ReceiverService {
    public static ReceiverService asInterface(IBinder iBinder) {
        IInterface localInterface = iBinder.queryLocalInterface("com.facebook.ppml.receiver.IReceiverService");
        if (localInterface == null || !(localInterface instanceof ReceiverService)) {
            ReceiverServiceProxy receiverServiceProxy = new ReceiverServiceProxy();
            receiverServiceProxy.remote = iBinder;
            return receiverServiceProxy;
        }
        return (ReceiverService) localInterface;
    }
}
