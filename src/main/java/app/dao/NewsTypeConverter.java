/*
 * Translates NewsConversationType values to and from the text in the c_type column for Room.
 * Writing stores the value's name, or an empty string for null. Reading matches the text against
 * the names of the sealed subtypes and falls back to a new UNKNOWN instance.
 */
package app.dao;

import androidx.room.TypeConverter;

import com.velrator.liveparent.mod_news.model.NewsConversationType;

import java.util.Iterator;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;
import kotlin.reflect.full.KClasses;

public final class NewsTypeConverter {
    @TypeConverter
    public final String toConversationName(NewsConversationType type) {
        String name;
        return (type == null || (name = type.name()) == null) ? "" : name;
    }

    @TypeConverter
    public final NewsConversationType toConversationType(String name) {
        Object obj;
        // Each loop step builds an instance of a subtype through Kotlin reflection just to read
        // its name, and the match is built again below, so every read allocates; createInstance
        // throws if a subtype lacks a usable no-argument constructor.
        if (!(name == null || name.length() == 0)) {
            // Find the sealed subtype whose instance carries the stored name
            Iterator it = Reflection.getOrCreateKotlinClass(NewsConversationType.class).getSealedSubclasses().iterator();
            while (true) {
                if (!it.hasNext()) {
                    obj = null;
                    break;
                }
                obj = it.next();
                if (Intrinsics.areEqual(((NewsConversationType) KClasses.createInstance((KClass) obj)).name(), name)) {
                    break;
                }
            }
            KClass kClass = (KClass) obj;
            NewsConversationType type = kClass != null ? (NewsConversationType) KClasses.createInstance(kClass) : null;
            if (type != null) {
                return type;
            }
        }
        return new NewsConversationType.UNKNOWN();
    }
}
