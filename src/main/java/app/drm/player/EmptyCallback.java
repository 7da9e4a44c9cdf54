/*
 * A singleton created when the class loads; its only method, onIdle, has an empty body.
 */
package app.drm.player;

public final class EmptyCallback {

  public static final EmptyCallback INSTANCE;

  static {
    EmptyCallback instance = new EmptyCallback();
    INSTANCE = instance;
  }

  public final void onIdle() {
  }
}
