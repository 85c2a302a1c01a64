/*
 * Declares a class with no members beyond the default constructor.
 */
package ce.vh.util;

public class EmptyHolder {
}
