/*
 * Callback that combines two values of different types into one result.
 */
package ce.func;

public interface ResultBiFunction<T1, T2, R> {

    R combine(T1 value1, T2 value2);

}
