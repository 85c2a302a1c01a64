package app.mqtt.handler

import android.content.Context
import app.badge.BadgeManager
import app.callback.BadgeListener
import app.session.AppSession
import app.core.Callback
import app.config.ConfigManager
import app.log.Logger
import app.mqtt.MqttManager
import app.mqtt.MqttMessage
import app.mqtt.MsgHandler
import app.mqtt.MsgListener
import app.mqtt.ShowRecord
import ce.util.AppPlatform
import app.report.LogReporter
import app.res.R
import app.agreement.TipIndManager
import app.time.TimeUtil
import com.velrator.base.BaseApplication
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject

/**
 * MQTT 消息处理器（MsgHandler 实现）。
 * 负责消息解析、过期校验、缓存同步、消息分发与展示。
 */
open class MqttMsgHandler(val context: Context) : MsgHandler {

    companion object {
        // 消息过期校验间隔，2小时
        private const val SYNC_INTERVAL_MS = 2 * 60 * 60 * 1000L
    }

    private var lastCheckTime: Long = 0
    private var msgListener: MsgListener? = null
    private var baseInfoJob: Job? = null
    private var optionsJob: Job? = null
    private var contactListJob: Job? = null

    private val notifierHolder = lazy { Notifier(context) }

    /**
     * 解析 MQTT 消息字符串为 MqttMessage
     */
    override fun parseMessage(body: String?): MqttMessage {
        val json = JSONObject(body)
        val msg = MqttMessage()
        msg.id = json.optString("message_id")
        msg.type = json.optInt("", 0)
        msg.title = json.optString("tt")
        msg.subtitle = json.optString("")
        msg.tipKey = json.optString("")
        msg.extra = json.optString("")
        msg.body = body

        if (json.has("")) {
            msg.putParam("", json.optString(""))
        }
        if (json.has("")) {
            msg.putParam("", json.optString(""))
        }
        if (json.has("")) {
            msg.putParam("", json.optString(""))
        }
        if (json.has("stid")) {
            msg.putParam("stid", json.optString("stid"))
        }

        fillMsgFields(msg, json)
        return msg
    }

    /**
     * 补充消息业务字段（tipKey/url/bkey/count）
     * 规则：type 600/700 → 仅 tipKey；
     * type 601/701 → tipKey+url，type 602/702 → tipKey+qqlid，
     * 这两类同时读取 bkey/count，并改用固定标题
     */
    open fun fillMsgFields(msg: MqttMessage, json: JSONObject) {
        when (msg.type) {
            600, 700 -> {
                msg.tipKey = json.optString("")
            }
            601, 701, 602, 702 -> {
                msg.tipKey = json.optString("")
                msg.url = json.optString(if (msg.type == 601 || msg.type == 701) "url" else "qqlid")
                msg.bkey = json.optString("bkey")
                msg.count = json.optInt("bcount")
                msg.subtitle = msg.title
                // 批量消息使用固定标题
                msg.title = BaseApplication.getCtx().getString(R.string.ind_dialog_title)
            }
        }
    }

    override fun setMsgListener(listener: MsgListener?) {
        this.msgListener = listener
    }

    /**
     * 消息接收处理入口
     * 1. 检查消息过期状态，已过期则标记并丢弃
     * 2. 未过期则保存 tip 并通过 dispatchMsg 分发
     */
    override fun checkAndHandle(msg: MqttMessage?) {
        if (msg == null) return
        val configManager = ConfigManager.getInstance()
        val now = TimeUtil.now()
        // 每2小时重置时间戳差值
        if (now - lastCheckTime > SYNC_INTERVAL_MS) {
            lastCheckTime = now
            val timeDiff = MqttManager.getConfig().syncInterval
            configManager.setTimeDiff(now - timeDiff)
        }
        configManager.checkExpired(msg.id, object : Callback.Listener<Boolean>() {
            override fun onResult(expired: Boolean?) {
                if (expired == null || !expired) {
                    configManager.saveTip(msg)
                    dispatchMsg(msg)
                } else {
                    configManager.markExpired(msg)
                }
            }

            override fun onError(e: Exception) {}
        })
    }

    /**
     * 核心消息分发逻辑
     * type 400 → 同步 Tip；type 401 → 更新缓存
     * type 403/其他 → showNotification；406 → 清除角标并 onForceLogout
     * type 601/602 → checkTipAndShow；type 701/702 → handleBatchTip
     */
    open fun dispatchMsg(msg: MqttMessage) {
        when (msg.type) {
            400 -> {
                // 同步 Tip
                TipIndManager.sync()
            }
            401 -> {
                // 更新缓存
                updateCache(msg.body)
            }
            403 -> {
                // 展示通知
                showNotification(msg)
            }
            406 -> {
                // 强制退出登录
                BadgeManager.get(context).clear(null as BadgeListener?)
                onForceLogout()
            }
            601, 602 -> {
                // 单条消息：先检查 tip 是否存在
                checkTipAndShow(msg)
            }
            701, 702 -> {
                // 批量消息
                handleBatchTip(msg)
            }
            else -> {
                // 默认展示通知
                showNotification(msg)
            }
        }
        // 通知监听器
        msgListener?.onMsgReceive(msg, 0)
    }

    /**
     * 解析消息缓存更新（401 类型）
     * JSON format: {"cache_types": ["base_info", "contact_list", "options", ...]}
     * 更新不同类型的缓存
     */
    fun updateCache(json: String?) {
        val obj: JSONObject?
        try {
            obj = JSONObject(json)
        } catch (e: JSONException) {
            Logger.e("msg", "401 parse error $json")
            return
        }
        if (obj == null) return

        val cacheTypes = obj.optJSONArray("cache_types") ?: return
        val typeSet = HashSet<String>(cacheTypes.length())
        for (i in 0 until cacheTypes.length()) {
            typeSet.add(cacheTypes.optString(i))
        }

        // 更新基础信息
        if (typeSet.contains("base_info")) {
            baseInfoJob?.cancel()
            baseInfoJob = CoroutineScope(Dispatchers.Main).launch {
                delay(2000L)
                LogReporter.getInstance().flushLogs()
            }
        }
        // 更新选项配置
        if (typeSet.contains("options")) {
            optionsJob?.cancel()
            optionsJob = CoroutineScope(Dispatchers.Main).launch {
                delay(2000L)
                LogReporter.getInstance().reportLogs()
            }
        }
        // 更新联系人列表
        if (typeSet.contains("contact_list")) {
            contactListJob?.cancel()
            contactListJob = CoroutineScope(Dispatchers.Main).launch {
                delay(2000L)
            }
        }
    }

    /**
     * 强制退出处理（type 406），默认空实现，供子类重写
     */
    open fun onForceLogout() {
    }

    /**
     * 检查消息对应的 tip 是否已存在，不存在则展示
     */
    fun checkTipAndShow(msg: MqttMessage) {
        val configManager = ConfigManager.getInstance()
        if (configManager.hasTip(msg.tipKey)) {
            // tip 已存在，跳过
            return
        }
        showNotification(msg)
    }

    /**
     * 展示通知（默认路径，直接调用 showMsg(msg, true)）
     */
    fun showNotification(msg: MqttMessage) {
        showMsg(msg, true)
    }

    /**
     * 展示消息：前台直接展示，后台且 showNow 时走系统通知
     * 601/602/701/702 类型需先通过显示次数检查
     */
    fun showMsg(msg: MqttMessage, showNow: Boolean) {
        val isFront = AppPlatform.isForeground()
        if (isFront) {
            MqttManager.showNow(msg, 0)
            return
        }
        if (!showNow) return

        // 显示限次检查
        val type = msg.type
        if (type == 601 || type == 602 || type == 701 || type == 702) {
            if (!ShowRecord.isShowable(msg)) {
                return
            }
            ShowRecord.countShow(msg)
        }
        ShowRecord.markState(msg.id, "showed")
        getNotifier().showMsg(msg)
    }

    fun getNotifier(): Notifier {
        return notifierHolder.value
    }

    /**
     * 处理批量消息 Tip（701/702 类型）
     * check前确保用户已登录
     */
    fun handleBatchTip(msg: MqttMessage) {
        if (!AppSession.isLoggedIn()) {
            // 用户未登录，忽略
            return
        }
        val configManager = ConfigManager.getInstance()
        configManager.checkBatchTip(msg.tipKey, object : Callback.Listener<Any?>() {
            override fun onResult(result: Any?) {
                val exists = result as Boolean
                if (!exists) {
                    showNotification(msg)
                }
            }

            override fun onError(e: Exception) {}
        })
    }
}
