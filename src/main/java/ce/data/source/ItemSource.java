/*
 * Read-only access by position to a sequence of items whose size is given by getCount.
 */
package ce.data.source;

public interface ItemSource<T> {
    int getCount();

    T getItem(int position);
}
