/*
 * Two drawable resource ids kept as plain int constants.
 */
package ce.databinding;

public final class IconRes {

  public static final int ic_launcher = 0x7f0e0000;
  public static final int push = 0x7f0e0001;
}
