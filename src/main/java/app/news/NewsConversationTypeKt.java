/*
 * Maps a name string to a conversation type by walking the sealed subclasses of
 * NewsConversationType through Kotlin reflection. It creates an instance of each subclass with its
 * no-argument constructor and compares that instance's name() with the input.
 */
package app.news;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;
import kotlin.reflect.full.KClasses;

import com.velrator.liveparent.mod_news.model.NewsConversationType;

import java.util.Iterator;

public final class NewsConversationTypeKt {

    // Finds the conversation type subclass whose name matches, falling back to UNKNOWN.
    public static final NewsConversationType toNewsConversationType(String name) {
        // The loop stops at the first subclass whose fresh instance reports an equal name. If the
        // iterator runs out first, candidate is left null and the method returns a new UNKNOWN
        // instead, so an unmatched name never yields null.
        Intrinsics.checkParameterIsNotNull(name, "$this$toNewsConversationType");
        Iterator iterator = Reflection.getOrCreateKotlinClass(NewsConversationType.class).getSealedSubclasses().iterator();

        Object candidate;
        do {
            if (!iterator.hasNext()) {
                candidate = null;
                break;
            }
            candidate = iterator.next();
        } while (!Intrinsics.areEqual(((NewsConversationType) KClasses.createInstance((KClass) candidate)).name(), name));

        KClass match = (KClass) candidate;

        NewsConversationType type;
        if (match != null) {
            // The matched class is instantiated a second time here, so the returned object is a
            // new instance and not the one compared in the loop.
            type = (NewsConversationType) KClasses.createInstance(match);
            if (type != null) {
                return type;
            }
        }

        type = new NewsConversationType.UNKNOWN();
        return type;
    }
}
