package ce.resources;

import com.velrator.liveparent.R;

/** Layouts of the message centre (news module), read from the app's resources. */
public final class ResourceLayouts {
    public static final int news_fragment_conversation_list = R.layout.news_fragment_conversation_list;
    public static final int news_fragment_news_list = R.layout.news_fragment_news_list;
    public static final int news_item_conversation = R.layout.news_item_conversation;
    public static final int news_item_news = R.layout.news_item_news;

    private ResourceLayouts() {
    }
}
