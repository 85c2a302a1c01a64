/*
 * Single-method callback that receives one value and returns nothing.
 */
package ce.func;

public interface ValueConsumer<T> {

    void accept(T value);

}
