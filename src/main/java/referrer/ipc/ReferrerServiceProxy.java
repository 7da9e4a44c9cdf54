/*
 * Client-side proxy that sends getInstallReferrer over a remote IBinder as one Parcel transaction.
 * The request carries an interface token, a presence flag and the bundle. The reply is checked for
 * a remote exception, then decoded into a Bundle or null.
 */
package referrer.ipc;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import referrer.common.ReferrerFlags;

public final class ReferrerServiceProxy
    implements ReferrerService, IInterface {
  public final IBinder remote;

  public ReferrerServiceProxy(IBinder iBinder) {
    this.remote = iBinder;
  }

  @Override
  public IBinder asBinder() {
    return this.remote;
  }

  public Bundle getInstallReferrer(Bundle bundle)
      throws RemoteException {
    Parcel data = Parcel.obtain();
    data.writeInterfaceToken("com.google.android.finsky.externalreferrer.IGetInstallReferrerService");
    int flags = ReferrerFlags.FLAGS;
    // 1 marks that a bundle follows
    data.writeInt(1);
    // The bundle must be non-null, since writeToParcel is called on it directly.
    bundle.writeToParcel(data, 0);
    Parcel reply = Parcel.obtain();
    try {
      // Code 1 selects the remote method, and flags 0 make the call block until the reply is
      // filled.
      this.remote.transact(
          1, data, reply, 0);
      reply.readException();
    } catch (RuntimeException | RemoteException rx) {
      // On failure the reply is recycled here, because the recycle after decoding is never
      // reached.
      reply.recycle();
      throw rx;
    } finally {
      data.recycle();
    }
    Bundle result;
    if ((reply.readInt()) != 0) {
      result = ((Bundle)(Bundle.CREATOR.createFromParcel(reply)));
    } else {
      result = null;
    }
    reply.recycle();
    return result;
  }
}
