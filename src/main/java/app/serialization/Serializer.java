package app.serialization;

import com.alibaba.fastjson.JSON;

/**
 * Converts objects to JSON text and back (fastjson).
 */
public class Serializer {

    public String serialize(Object object) {
        return JSON.toJSONString(object);
    }

    public <T> T deserialize(String text, Class<T> type) {
        return JSON.parseObject(text, type);
    }
}
