/*
 * Callback that reports whether something can scroll right now.
 */
package app.refresh2;

public interface ScrollChecker {
    public boolean canScroll();
}
