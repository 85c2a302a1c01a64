/*
 * Single-method callback that takes no input and returns nothing.
 */
package ce.func;

public interface Task {

    void run();

}
