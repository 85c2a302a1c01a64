/*
 * Fulfils the codec contract by forwarding both calls, unchanged, to a single Serializer instance
 * held by each codec.
 */
package app.codec;

import app.serialization.Serializer;

public class DefaultCodec implements Codec {
    /**
     * Both methods read this field on every call, so replacing it changes how they convert.
     */
    public Serializer converter = new Serializer();

    @Override
    public <T> T decode(String text, Class<T> type) {
        return converter.deserialize(text, type);
    }

    @Override
    public String encode(Object object) {
        return converter.serialize(object);
    }
}
