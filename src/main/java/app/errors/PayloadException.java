/*
 * Checked exception carrying only a message, so callers must declare or catch it.
 */
package app.errors;

public final class PayloadException extends Exception {

  public PayloadException(String message) {
    super(message);
  }
}
