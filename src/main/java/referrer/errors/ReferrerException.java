/*
 * Checked exception that carries only a message string, no cause.
 */
package referrer.errors;

public final class ReferrerException extends Exception {
  public ReferrerException(String msg) {
    super(msg);
  }
}
