/*
 * Builds int tables, indexed by enum ordinal, that turn each constant into a small case number for
 * a switch, and any slot never assigned stays 0. Each assignment sits in its own try block
 * catching NoSuchFieldError, so one failed entry leaves only that slot at 0. Only the Mode, Kind
 * and Category tables are kept in fields.
 */
package app.inapp.position;

import model.Category;
import model.Kind;
import model.Mode;
import model.Variant;

import push.PushService;

/*
 * Switch tables that map enum ordinals to case numbers.
 */
public abstract class EnumOrdinalMap {
  public static final int[] $SwitchMap$model$Mode;
  public static final int[] $SwitchMap$model$Kind;
  public static final int[] $SwitchMap$model$Category;

  static {
    // Mode order is not kept: ordinal 0 gives case 1, ordinal 2 gives case 2 and ordinal 1 gives
    // case 3. Mode needs at least three constants, because a shorter array throws
    // ArrayIndexOutOfBoundsException, which these blocks do not catch.
    int[] modeMap = new int[Mode.values().length];
    try {
      modeMap[0] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      Mode[] modes = Mode.values();
      modeMap[2] = 2;
    } catch (NoSuchFieldError e) {}
    try {
      Mode[] modes = Mode.values();
      modeMap[1] = 3;
    } catch (NoSuchFieldError e) {}
    int[] variantMap = new int[Variant.values().length];
    try {
      variantMap[0] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      Variant[] variants = Variant.values();
      variantMap[1] = 2;
    } catch (NoSuchFieldError e) {}
    try {
      Variant[] variants = Variant.values();
      variantMap[2] = 3;
    } catch (NoSuchFieldError e) {}
    try {
      Variant[] variants = Variant.values();
      variantMap[3] = 4;
    } catch (NoSuchFieldError e) {}
    int[] pushServiceMap = new int[PushService.values().length];
    try {
      pushServiceMap[0] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      PushService service = PushService.FCM;
      pushServiceMap[1] = 2;
    } catch (NoSuchFieldError e) {}
    $SwitchMap$model$Mode = modeMap;
    int[] kindMap = new int[Kind.values().length];
    try {
      // Only the first Kind constant gets a case, and any other ordinal reads 0.
      kindMap[0] = 1;
    } catch (NoSuchFieldError e) {}
    $SwitchMap$model$Kind = kindMap;
    int[] categoryMap = new int[Category.values().length];
    try {
      categoryMap[0] = 1;
    } catch (NoSuchFieldError e) {}
    $SwitchMap$model$Category = categoryMap;
  }
}
