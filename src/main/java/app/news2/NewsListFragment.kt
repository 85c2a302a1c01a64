/*
 * Shows the news of one conversation, found by the id passed in the fragment bundle, as a
 * newest-first list. onViewCreated resolves the conversation before it calls initView and
 * observeEvents, and every later method relies on that field. Reloads come from pull-to-refresh or
 * from event bus events. Each reload goes through the conversation, then sortAndPublish pushes a
 * sorted copy into the view model, whose observer redraws the adapter. Clicking a row marks it
 * read, republishes the list and hands the item to the news router.
 */
package app.news2

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import ce.adapter.BaseRecyclerAdapter2
import ce.adapter.BaseRecyclerAdapter2.BaseViewHolder
import ce.adapter.BaseRecyclerAdapter2.ItemClickListener
import ce.eventbus.EventBus
import app.log.Logger
import app.ui.mvvm.VmDbFragment
import app.news.Conversation
import app.news.NewsEntity
import app.news3.NewsManager
import news.binding.ConversationListBinding
import news.binding.ConversationSummaryBinding
import ce.newsviewmodel.NewsListViewModel
import ce.newsviewmodel.NewsViewModel
import app.news.ResourceIds
import ce.resources.ResourceLayouts
import com.velrator.base.view.ptr.PtrRecyclerView

class NewsListFragment : VmDbFragment<NewsListViewModel, ConversationListBinding>() {
    /**
     * Assigned only in onViewCreated when the lookup succeeds; loadNews, sortAndPublish and
     * bindItem assume it is set.
     */
    private lateinit var conversation: Conversation
    private lateinit var adapter: NewsAdapter

    override fun getLayoutId(): Int = ResourceLayouts.news_fragment_news_list

    override fun bindViewModel() {
        mDataBinding.setListModel(viewModel)
    }

    /**
     * The finish tag is ignored; every pull reloads the whole conversation.
     */
    override fun onRefreshFromEnd(finishTag: String) {
        loadNews()
    }

    private fun openNews(news: NewsEntity) {
        conversation.markRead(news)
        // Republishing sends a new sorted list to the view model, so the observer set up in
        // initView redraws the rows before the router opens the item.
        sortAndPublish()
        NewsManager.newsRouter.openNews(this, news)
    }

    override fun getPtrViewId(): Int {
        return ResourceIds.prv_system_news
    }

    private fun observeEvents() {
        // All three events trigger the same full reload and ignore their payloads; binding to
        // viewLifecycleOwner ends the subscriptions with the view.
        EventBus.instance.observe("evt_news_last_news_changed", Conversation::class.java).observeLambda(viewLifecycleOwner) { _, _ -> loadNews() }
        EventBus.instance.observe("evt_news_last_conversation_list_changed", String::class.java).observeLambda(viewLifecycleOwner) { _, _ -> loadNews() }
        EventBus.instance.observe("evt_news_unread_count_changed", Conversation::class.java).observeLambda(viewLifecycleOwner) { _, _ -> loadNews() }
    }

    private fun loadNews() {
        // The callback's argument is unused; ending the refresh indicator and republishing run in
        // a Runnable handed to post rather than inside the callback itself.
        conversation.loadNews { _ ->
            post(object : Runnable {
                override fun run() {
                    finishRefresh(true)
                    sortAndPublish()
                }
            })
        }
    }

    private fun sortAndPublish() {
        // allNews is a map, so its values are sorted on every publish, e.g. created times 100,
        // 300, 200 become 300, 200, 100.
        viewModel.replaceNewsList(conversation.allNews.values.sortedWith(NewsTimeComparator()))
    }

    fun initView() {
        // The adapter is built with whatever list the view model holds now, which may be null
        // before the first publish.
        adapter = NewsAdapter(context, viewModel.newsList.value)
        adapter.setItemClickListener(object : ItemClickListener {
            override fun onItemClick(viewHolder: BaseViewHolder<in Any?, out ViewDataBinding?>?, position: Int) {
                // Position indexes the view model's current list; a click is ignored while that
                // list is null.
                viewModel.newsList.value?.let {
                    openNews(it[position])
                }
            }
        })

        val ptv = requireView().findViewById<PtrRecyclerView>(ResourceIds.prv_system_news)
        ptv.emptyView = ptv.findViewById(ResourceIds.view_empty)
        ptv.refreshableView?.layoutManager = LinearLayoutManager(ptv.context)
        ptv.refreshableView?.adapter = adapter

        // Any list change redraws every row rather than diffing.
        viewModel.newsList.observe(viewLifecycleOwner, object : Observer<List<NewsEntity>> {
            override fun onChanged(t: List<NewsEntity>?) {
                adapter.notifyDataSetChanged()
            }
        })

        // Publishing after the observer is registered fills the list from data already in the
        // conversation; fetching happens only on refresh or events.
        sortAndPublish()
    }

    private inner class NewsAdapter(context: Context?, list: List<NewsEntity>?) : BaseRecyclerAdapter2<NewsEntity, ConversationSummaryBinding?>(context, list) {
        override fun createViewHolder(view: View?, viewType: Int): BaseViewHolder<NewsEntity, ConversationSummaryBinding?> =
                NewsViewHolder(view)

        override fun getItemLayout(viewType: Int): Int = ResourceLayouts.news_item_news

        private inner class NewsViewHolder(view: View?) : BaseViewHolder<NewsEntity, ConversationSummaryBinding?>(view) {
            override fun attachViewModel(context: Context?, binding: ConversationSummaryBinding?) {
                super.attachViewModel(context, binding)
                // Calling the factory directly gives each holder its own NewsViewModel, which
                // bindItem later fills.
                binding?.item = this@NewsListFragment.defaultViewModelProviderFactory.create(NewsViewModel::class.java)
            }

            override fun bindItem(context: Context?, binding: ConversationSummaryBinding?, news: NewsEntity?) {
                // A null item or binding skips the row, and a null binding.item skips it through
                // the safe call.
                if (news != null && binding != null) {
                    binding.item?.updateNews(news, conversation.type)
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The field stays unset when the id is empty or the lookup fails, so the check avoids an
        // uninitialized-property exception.
        if (this::conversation.isInitialized) {
            conversation.release()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Missing extras become empty strings, so a missing id takes the log-and-finish branch.
        val conversationId: String = bundle.getString("news_conversation_id") ?: ""
        val conversationType: String = bundle.getString("news_conversation_type") ?: ""
        if (conversationId.isEmpty()) {
            Logger.log()
            finish()
        } else {
            val conversation = NewsManager.conversationManager.getConversation(conversationId)
            if (conversation != null) {
                this.conversation = conversation
                setTitle(this.conversation.type.name)
                initView()
                observeEvents()
            } else {
                finish()
            }
        }
    }

    // Newest news first.
    private class NewsTimeComparator : Comparator<NewsEntity> {
        override fun compare(o1: NewsEntity, o2: NewsEntity): Int {
            // Arguments are swapped so larger times come first: o1 = 100, o2 = 300 gives a
            // positive result, placing o1 after o2.
            return compareValues(o2.createdTime, o1.createdTime)
        }
    }
}
