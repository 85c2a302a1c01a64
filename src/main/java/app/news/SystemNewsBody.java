/*
 * Holds a parsed system news message: a title, a content string and a map of extra attributes
 * keyed by string. The masked constructor supplies empty strings and a new insertion-ordered
 * LinkedHashMap as defaults, and the no-argument constructor uses it with all three bits set.
 * SystemNewsBodyKt builds an instance field by field from a news entity's JSON body.
 */
package app.news;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedHashMap;
import java.util.Map;

public final class SystemNewsBody {

    public String title;
    public String content;
    /**
     * The getter returns this same map object, which is how the parser adds entries to it.
     */
    public Map<String, Object> attributes;

    public final Map<String, Object> getAttributes() {
        return this.attributes;
    }

    public final String getContent() {
        return this.content;
    }

    public final void setContent(String content) {
        Intrinsics.checkParameterIsNotNull(content, "<set-?>");
        this.content = content;
    }

    public final String getTitle() {
        return this.title;
    }

    public final void setTitle(String title) {
        Intrinsics.checkParameterIsNotNull(title, "<set-?>");
        this.title = title;
    }

    /**
     * String.valueOf turns a missing key or a null value into the text "null" and any other object
     * into its toString form, so callers always receive a string.
     */
    public final String getAttribute(String key) {
        Intrinsics.checkParameterIsNotNull(key, "key");
        return String.valueOf(this.attributes.get(key));
    }

    public SystemNewsBody(String title,
                          String content,
                          Map<String, Object> attributes) {
        Intrinsics.checkParameterIsNotNull(title, "title");
        Intrinsics.checkParameterIsNotNull(content, "content");
        Intrinsics.checkParameterIsNotNull(attributes, "attributes");
        this.title = title;
        this.content = content;
        this.attributes = attributes;
    }

    // Each bit set in mask replaces the matching argument with its default value.
    public SystemNewsBody(String title, String content, Map attributes, int mask, DefaultConstructorMarker marker) {
        // Example: mask 4 keeps the given title and content but puts in a new empty LinkedHashMap
        // in place of the attributes argument.
        this((mask & 1) != 0 ? "" : title,
                (mask & 2) != 0 ? "" : content,
                (mask & 4) != 0 ? new LinkedHashMap() : attributes);
    }

    @Override
    public String toString() {
        return "SystemNewsBody(title=" + this.title + ", content=" + this.content + ", attributes=" + this.attributes + ")";
    }

    @Override
    public int hashCode() {
        String value = this.title;
        int result = (value != null ? value.hashCode() : 0) * 31;
        value = this.content;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        Map<String, Object> attributes = this.attributes;
        return result + (attributes != null ? attributes.hashCode() : 0);
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof SystemNewsBody) {
                SystemNewsBody other = (SystemNewsBody)o;
                if (Intrinsics.areEqual(this.title, other.title) && Intrinsics.areEqual(this.content, other.content) && Intrinsics.areEqual(this.attributes, other.attributes)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    /**
     * Mask 7 sets bits 1, 2 and 4, so all three arguments are replaced by defaults and the nulls
     * passed here are never assigned.
     */
    public SystemNewsBody() {
        this((String)null, (String)null, (Map)null, 7, (DefaultConstructorMarker)null);
    }
}
