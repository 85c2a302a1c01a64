/*
 * Converts a NewsEntity's body text into a SystemNewsBody by reading it as a JSON object. Keys tt
 * and tv set the title and content, and every other key is copied into the attributes map with its
 * JSON value. After parsing, the conversation type decides whether the title is moved into the
 * content. Any exception is logged and the body built so far is returned, so callers always get a
 * non-null result.
 */
package app.news;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.log.Logger;

import com.velrator.liveparent.mod_news.model.NewsConversationType;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public final class SystemNewsBodyKt {

    // Parses the news body JSON: "tt" is the title, "tv" the content, other keys become attributes.
    public static final SystemNewsBody toSystemNewsBody(NewsEntity news) {
        Intrinsics.checkParameterIsNotNull(news, "$this$toSystemNewsBody");
        // Starting from an all-default body (mask 7) means a failed parse still yields an empty
        // title, empty content and an empty attributes map.
        SystemNewsBody newBody = new SystemNewsBody((String)null, (String)null, (Map)null, 7, (DefaultConstructorMarker)null);

        try {
            JSONObject json = new JSONObject(news.getBody());
            Iterator<String> keys = json.keys();
            Intrinsics.checkExpressionValueIsNotNull(keys, "json.keys()");

            while(keys.hasNext()) {
                String key = keys.next();
                if (key != null) {
                    // Matches on hashCode first, then equals: "tt" hashes to 116*31+116 = 3712 and
                    // "tv" to 116*31+118 = 3714. A different key with the same hash breaks out of
                    // the switch and is stored as an attribute.
                    switch(key.hashCode()) {
                        case 3712: {
                            if (key.equals("tt")) {
                                String value = json.optString(key);
                                Intrinsics.checkExpressionValueIsNotNull(value, "json.optString(it)");
                                newBody.setTitle(value);
                                // continue skips the attribute copy below, so tt and tv never
                                // appear in the attributes map.
                                continue;
                            }
                            break;
                        }
                        case 3714: {
                            if (key.equals("tv")) {
                                String value = json.optString(key);
                                Intrinsics.checkExpressionValueIsNotNull(value, "json.optString(it)");
                                newBody.setContent(value);
                                continue;
                            }
                            break;
                        }
                    }
                }

                Map<String, Object> attributes = newBody.getAttributes();
                Intrinsics.checkExpressionValueIsNotNull(key, "it");
                // json.get returns the stored value without converting it, so nested objects,
                // arrays and numbers keep their JSON types in the map.
                Object attribute = json.get(key);
                Intrinsics.checkExpressionValueIsNotNull(attribute, "json.get(it)");
                attributes.put(key, attribute);
            }

            NewsConversationType type = news.getConversationType();
            // For the company and information types the parsed title becomes the content and the
            // title is replaced by a fixed string. For the remaining tested type, content takes
            // the title only when content is empty.
            if (!(type instanceof NewsConversationType.COMPANY_NEWS) && !(type instanceof NewsConversationType.INFORMATION)) {
                if (type instanceof NewsConversationType.QQ_COLLEGE && newBody.getContent().length() == 0) {
                    newBody.setContent(newBody.getTitle());
                }
            } else {
                newBody.setContent(newBody.getTitle());
                newBody.setTitle("示例小贴士");
            }
        } catch (Exception e) {
            // Catches every exception, including a malformed body; fields set before the failure
            // are kept in the returned body.
            Logger.error(e);
        }

        return newBody;
    }
}
