/*
 * Maps each BindState ordinal to a case number: HAVE_BIND_CHILDREN gives 1,
 * SAME_PHONENUM_CHILD_HAVE_REGISTER gives 2, and SAME_PHONENUM_CHILD_NO_REGISTER gives 3.
 */
package app.login;

/**
 *
 * Ordinal lookup table for switches over {@link BindState}.
 */
public final class EnumSwitchMap {
  /**
   * The array is sized from values(), so a constant added later reads 0 until it gets an entry.
   */
  public static final int[] $SwitchMap$app$login$BindState = new int[BindState.values().length];

  static {
    $SwitchMap$app$login$BindState[BindState.HAVE_BIND_CHILDREN.ordinal()] = 1;
    $SwitchMap$app$login$BindState[BindState.SAME_PHONENUM_CHILD_HAVE_REGISTER.ordinal()] = 2;
    $SwitchMap$app$login$BindState[BindState.SAME_PHONENUM_CHILD_NO_REGISTER.ordinal()] = 3;
  }
}
