package app.drm.player;

import java.io.IOException;

/** An {@link IOException} associated with an error code. */
public final class ErrorCodeException extends IOException {

  /** The error code associated with the exception. */
  public final int errorCode;

  /**
   * The source exception becomes the cause.
   */
  public ErrorCodeException(Exception source, int errorCode) {
    super(source);
    this.errorCode = errorCode;
  }
}
