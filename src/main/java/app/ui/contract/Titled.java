/*
 * Contract for any object that can supply a title string.
 */
package app.ui.contract;

public interface Titled {
    String getTitle();
}
