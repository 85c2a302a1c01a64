package com.velrator.liveparent.mod_news

import android.os.Bundle
import app.news2.ConversationListFragment
import app.news2.NewsListFragment
import app.ui.base2.BaseActivity
import com.alibaba.android.arouter.facade.annotation.Route
import com.velrator.liveparent.R

/**
 * 消息中心: the conversation list (ConversationListFragment), opened by the message buttons of the
 * home page and the learning centre. Opened with the extras "news_conversation_id" /
 * "news_conversation_type" (a row of that list), it shows the news of that one conversation
 * (NewsListFragment).
 */
@Route(path = "/mod_news/activity")
class NewsActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_full_screen_fragment)
        val args = intent?.extras ?: Bundle()
        val fragment = if (args.getString(EXTRA_CONVERSATION_ID).isNullOrEmpty()) ConversationListFragment() else NewsListFragment()
        fragment.arguments = args
        fragmentTabManager.replaceFragment(fragment)
    }

    companion object {
        const val EXTRA_CONVERSATION_ID = "news_conversation_id"
        const val EXTRA_CONVERSATION_TYPE = "news_conversation_type"
    }
}
