package com.velrator.liveparent.mod_news

import android.os.Bundle
import app.news2.NewsListFragment
import app.news3.NewsManager
import app.ui.base2.BaseActivity
import com.alibaba.android.arouter.facade.annotation.Route
import com.velrator.liveparent.R

/**
 * 消息中心: the news of one conversation (NewsListFragment). The conversation comes with the
 * extras "news_conversation_id" / "news_conversation_type"; opened without one (the message
 * buttons of the home page and the learning centre), it is the conversation with the newest news.
 */
@Route(path = "/mod_news/activity")
class NewsActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_full_screen_fragment)
        val args = intent?.extras ?: Bundle()
        if (args.getString(EXTRA_CONVERSATION_ID).isNullOrEmpty()) {
            NewsManager.conversationManager.getConversationList()
                .maxByOrNull { it.getLastNews()?.createdTime ?: 0L }
                ?.let {
                    args.putString(EXTRA_CONVERSATION_ID, it.id)
                    args.putString(EXTRA_CONVERSATION_TYPE, it.type.name)
                }
        }
        val fragment = NewsListFragment()
        fragment.arguments = args
        calendarContainer.replaceFragment(fragment)
    }

    companion object {
        const val EXTRA_CONVERSATION_ID = "news_conversation_id"
        const val EXTRA_CONVERSATION_TYPE = "news_conversation_type"
    }
}
