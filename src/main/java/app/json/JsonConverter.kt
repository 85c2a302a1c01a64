package app.json

import org.json.JSONObject
import java.lang.reflect.Modifier

/**
 * Writes an object's fields as a JSON object, each under its name or its [JsonKey] (e.g. the pay
 * parameters a web page asks for). Static and transient fields are left out; null gives `{}`.
 */
class JsonConverter {

    fun toJson(value: Any?): JSONObject {
        val json = JSONObject()
        var type: Class<*>? = value?.javaClass
        while (type != null && type != Any::class.java) {
            for (field in type.declaredFields) {
                if (Modifier.isStatic(field.modifiers) || Modifier.isTransient(field.modifiers) || field.isSynthetic) continue
                field.isAccessible = true
                val key = field.getAnnotation(JsonKey::class.java)?.value ?: field.name
                if (!json.has(key)) json.put(key, field.get(value) ?: JSONObject.NULL)
            }
            type = type.superclass
        }
        return json
    }
}
