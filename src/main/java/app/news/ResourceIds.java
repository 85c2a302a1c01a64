/*
 * Gathers the news module's view ids from the app's R class into constants, so news code refers to
 * them through one class; it holds no state.
 */
package app.news;

import com.velrator.liveparent.R;

/** View ids of the message centre's layouts (news module), read from the app's resources. */
public final class ResourceIds {
    public static final int cl_conversation_content = R.id.cl_conversation_content;
    public static final int cl_conversation_title = R.id.cl_conversation_title;
    public static final int cl_image = R.id.cl_image;
    public static final int prv_news_conversation = R.id.prv_news_conversation;
    public static final int prv_system_news = R.id.prv_system_news;
    public static final int tv_conversation_status = R.id.tv_conversation_status;
    public static final int tv_conversation_subtitle = R.id.tv_conversation_subtitle;
    public static final int view_empty = R.id.view_empty;

    /**
     * The private constructor keeps the class from being instantiated.
     */
    private ResourceIds() {
    }
}
