/*
 * Converts objects to text with encode and rebuilds an instance of a requested class from text
 * with decode.
 */
package app.codec;

public interface Codec {
    <T> T decode(String text, Class<T> type);

    String encode(Object object);
}
