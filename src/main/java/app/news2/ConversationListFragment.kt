/*
 * Shows the conversations kept by the news manager in a pull-to-refresh list and opens one when a
 * row is tapped. onViewCreated first calls initView, which builds the adapter, wires the empty
 * view, registers a list observer and does the first load, and then subscribes to two bus events.
 * Every load replaces the view model's list, and the observer then redraws every row. Each row
 * binds its own ConversationViewModel, which receives the row's conversation.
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
import app.navigation.Navigator
import app.ui.mvvm.VmDbFragment
import app.news.Conversation
import app.news3.NewsManager
import news.binding.ConversationItemBinding
import news.binding.NewsConversationPageBinding
import ce.newsviewmodel.ConversationListViewModel
import ce.newsviewmodel.ConversationViewModel
import app.news.ResourceIds
import ce.resources.ResourceLayouts
import com.velrator.base.view.ptr.PtrRecyclerView

/**
 * 消息中心: the conversations of [NewsManager.conversationManager], newest news first, with the
 * empty view while there is none. A row opens the news of its conversation (NewsListFragment on
 * /mod_news/activity).
 */
class ConversationListFragment : VmDbFragment<ConversationListViewModel, NewsConversationPageBinding>() {
    /**
     * Set in initView, which runs from onViewCreated; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var adapter: ConversationAdapter

    override fun getLayoutId(): Int = ResourceLayouts.news_fragment_conversation_list

    override fun bindViewModel() {
        mDataBinding.setViewModel(viewModel)
    }

    /**
     * Returns the id of the same pull-to-refresh view that initView looks up.
     */
    override fun getPtrViewId(): Int {
        return ResourceIds.prv_news_conversation
    }

    private fun openConversation(conversation: Conversation) {
        // The id and the name of the type's enum constant go as string extras; the route and both
        // keys must match what the target screen reads.
        Navigator.navigateFromFragment(this, "/mod_news/activity") {
            withString("news_conversation_id", conversation.id)
                .withString("news_conversation_type", conversation.type.name)
        }
    }

    private fun observeEvents() {
        // The String payload of each event is ignored; either event just reloads the whole list
        // from the manager.
        EventBus.instance.observe("evt_news_last_conversation_list_changed", String::class.java).observeLambda(viewLifecycleOwner) { _, _ -> loadConversations() }
        EventBus.instance.observe("evt_news_action", String::class.java).observeLambda(viewLifecycleOwner) { _, _ -> loadConversations() }
    }

    private fun loadConversations() {
        // sortedWith returns a new list, so the manager's own order is untouched; e.g.
        // conversations whose last news came at times 300, none and 500 come out as 500, 300,
        // none.
        viewModel.replaceConversations(NewsManager.conversationManager.getConversationList().sortedWith(ConversationTimeComparator()))
    }

    fun initView() {
        // The adapter starts over whatever list the view model holds now, which may still be null
        // before the first load.
        adapter = ConversationAdapter(context, viewModel.conversationList.value)
        adapter.setItemClickListener(object : ItemClickListener {
            override fun onItemClick(viewHolder: BaseViewHolder<in Any?, out ViewDataBinding?>?, position: Int) {
                // The click indexes the view model's current list rather than the adapter's, and a
                // null list ignores the click.
                viewModel.conversationList.value?.let {
                    openConversation(it[position])
                }
            }
        })

        val ptv = requireView().findViewById<PtrRecyclerView>(ResourceIds.prv_news_conversation)
        // The empty view is looked up inside the pull-to-refresh view, so the layout must nest
        // view_empty within it.
        ptv.emptyView = ptv.findViewById(ResourceIds.view_empty)
        ptv.refreshableView.layoutManager = LinearLayoutManager(ptv.context)
        ptv.refreshableView.adapter = adapter

        // Any change of the list redraws all rows; no diffing is done.
        viewModel.conversationList.observe(viewLifecycleOwner, object : Observer<List<Conversation>> {
            override fun onChanged(t: List<Conversation>?) {
                adapter.notifyDataSetChanged()
            }
        })

        // The first load runs after the observer is registered, so its result already triggers a
        // redraw.
        loadConversations()
    }

    private inner class ConversationAdapter(context: Context?, list: List<Conversation>?) : BaseRecyclerAdapter2<Conversation, ConversationItemBinding?>(context, list) {
        override fun createViewHolder(view: View?, viewType: Int): BaseViewHolder<Conversation, ConversationItemBinding?> =
                ConversationViewHolder(view)

        override fun getItemLayout(viewType: Int): Int = ResourceLayouts.news_item_conversation

        private inner class ConversationViewHolder(view: View?) : BaseViewHolder<Conversation, ConversationItemBinding?>(view) {
            override fun attachViewModel(context: Context?, binding: ConversationItemBinding?) {
                super.attachViewModel(context, binding)
                // Calling the factory directly, rather than going through a ViewModelProvider,
                // gives each row a new view model that is not stored or shared; bindItem later
                // fills it.
                binding?.item = this@ConversationListFragment.defaultViewModelProviderFactory.create(ConversationViewModel::class.java)
            }

            override fun bindItem(context: Context?, binding: ConversationItemBinding?, conversation: Conversation?) {
                // A null item or binding leaves the row as it is; otherwise a recycled row gets
                // the new conversation in its existing view model.
                if (conversation != null && binding != null) {
                    binding.item?.setConversation(conversation)
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initView runs first, so the adapter exists and the first load is done before an event
        // can trigger a reload.
        initView()
        observeEvents()
    }

    // Newest news first; conversations without news last.
    private class ConversationTimeComparator : Comparator<Conversation> {
        override fun compare(o1: Conversation, o2: Conversation): Int {
            // Swapping the arguments (o2 before o1) makes the order descending, and missing news
            // counts as 0. E.g. o1 at 500 and o2 without news give compareValues(0, 500) < 0, so
            // o1 comes first. sortedWith is stable, so ties keep the manager's order.
            return compareValues(o2.getLastNews()?.createdTime ?: 0L, o1.getLastNews()?.createdTime ?: 0L)
        }
    }
}
