/*
 * Starts the message centre and turns bursts of message events into a single refresh signal. init
 * opens the news database, starts the conversation load, subscribes to four event-bus keys and
 * feeds MQTT messages into "evt_news_new_news". Every subscribed event ends in postDebounceEvent,
 * which emits "evt_news_action" once, 300 ms after the last event in a burst. init must run before
 * anything touches newsDb.
 */
package app.news3

import android.content.Context
import app.cache.CacheInitializer
import ce.eventbus.EventBus
import app.mqtt.MqttManager
import app.news.Conversation
import app.news.NewsEntity
import com.velrator.liveparent.mod_news.db.NewsDb
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

object NewsManager {

    /**
     * Reading this before init throws UninitializedPropertyAccessException, including from
     * ConversationManager's posted blocks.
     */
    lateinit var newsDb: NewsDb

    val newsRouter: NewsRouter by lazy { NewsRouter }

    val conversationManager: ConversationManager by lazy { ConversationManager }

    private var debounceJob: Job? = null

    /**
     * init never changes this flag; only setInitialized does.
     */
    private var initialized = false

    fun isInitialized(): Boolean {
        return initialized
    }

    fun setInitialized(initialized: Boolean) {
        this.initialized = initialized
    }

    fun init(context: Context) {
        newsDb = NewsDb.getInstance(context)
        CacheInitializer(context)
        refreshConversations()
        registerListeners()
        // Each message the MQTT handler dispatches reaches the message centre when it carries one.
        MqttManager.getHandler()?.setMsgListener { msg, _ ->
            NewsServiceImpl.toNews(msg)?.let { EventBus.observe("evt_news_new_news", NewsEntity::class.java).setValue(it) }
        }
    }

    private fun registerListeners() {
        EventBus
            .observe("evt_news_last_news_changed", Conversation::class.java)
            .observeForeverLambda { _, _ -> postDebounceEvent() }

        EventBus
            .observe("evt_news_last_conversation_list_changed", String::class.java)
            .observeForeverLambda { _, _ -> postDebounceEvent() }

        EventBus
            .observe("evt_news_unread_count_changed", Conversation::class.java)
            .observeForeverLambda { _, _ -> postDebounceEvent() }

        EventBus
            .observe("evt_news_new_news", NewsEntity::class.java)
            .observeForeverLambda { _, news ->
                conversationManager.addNews(news)
                // addNews may also fire the list-changed event, but both signals fall into the
                // same debounce window and yield one refresh.
                postDebounceEvent()
            }
    }


    /**
     * 刷新外层列表
     */
    private fun refreshConversations(){
        conversationManager.loadConversations()
    }

    fun refresh() {
        refreshConversations()
    }

    /**
     * 发停事件防止多次重复刷新
     */
    private fun postDebounceEvent() {
        // Cancelling the pending job restarts the window. Events at 0, 100 and 250 ms give a
        // single "evt_news_action" at about 550 ms.
        debounceJob?.cancel()
        debounceJob = CoroutineScope(Dispatchers.Default).launch {
            delay(300)
            postActionEvent()
        }
    }

    /**
     * 发送事件，刷新列表
     */
    private fun postActionEvent(){
        // The empty payload carries nothing; subscribers react only to the emission.
        EventBus.observe("evt_news_action", String::class.java).setValue("")
    }


}
