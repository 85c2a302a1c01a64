/*
 * Holds the same ordinal-to-case table as EnumSwitchMap: HAVE_BIND_CHILDREN 1,
 * SAME_PHONENUM_CHILD_HAVE_REGISTER 2, SAME_PHONENUM_CHILD_NO_REGISTER 3.
 */
package app.login;

/**
 *
 * Ordinal lookup table for switches over {@link BindState}.
 */
public final class EnumSwitchMapAlt {
  /**
   * Sized from values(); a constant added later reads 0 until it is listed below.
   */
  public static final int[] $SwitchMap$app$login$BindState = new int[BindState.values().length];

  static {
    $SwitchMap$app$login$BindState[BindState.HAVE_BIND_CHILDREN.ordinal()] = 1;
    $SwitchMap$app$login$BindState[BindState.SAME_PHONENUM_CHILD_HAVE_REGISTER.ordinal()] = 2;
    $SwitchMap$app$login$BindState[BindState.SAME_PHONENUM_CHILD_NO_REGISTER.ordinal()] = 3;
  }
}
