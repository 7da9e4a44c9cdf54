/*
 * Abstract Binder base implementing ReferrerService; its static transactionCode is always zero.
 */
package referrer.ipc;

import android.os.Binder;
import android.os.IInterface;

public abstract class ReferrerServiceBase
    extends Binder
    implements ReferrerService, IInterface {
  public static final int transactionCode;

  static {
    transactionCode = 0;
  }
}
