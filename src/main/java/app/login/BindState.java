/*
 * Lists the three binding states that switches over this enum branch on.
 */
package app.login;

public enum BindState {
  HAVE_BIND_CHILDREN,

  SAME_PHONENUM_CHILD_NO_REGISTER,

  SAME_PHONENUM_CHILD_HAVE_REGISTER
}
