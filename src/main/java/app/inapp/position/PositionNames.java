/*
 * Maps five exact, case-sensitive strings to InAppPosition constants, built once at class load by
 * Kotlin's mapOf. A lookup such as "Top" finds nothing. The field is typed Object, so callers must
 * cast it before use.
 */
package app.inapp.position;

import kotlin.Pair;
import kotlin.collections.MapsKt;

import inapp.InAppPosition;

/*
 * Contains a map of position names to InAppPosition enum values.
 */
public abstract class PositionNames {
  public static final Object positionNames;

  static {
    Pair[] pairs = new Pair[5];
    pairs[0] = new Pair<>("top", InAppPosition.TOP);
    pairs[1] = new Pair<>("bottom", InAppPosition.BOTTOM);
    pairs[2] = new Pair<>("bottomLeft", InAppPosition.BOTTOM_LEFT);
    pairs[3] = new Pair<>("bottomRight", InAppPosition.BOTTOM_RIGHT);
    pairs[4] = new Pair<>("any", InAppPosition.ANY);
    positionNames = MapsKt.mapOf(pairs);
  }
}
