/*
 * Shows a paged list of the current student's orders, loaded through the refresh base class, with
 * a different row layout for each order type. getSendMessage builds each page request and reads
 * its status filter from emptyIntArray, which subclasses can override. onResponseSuccess appends
 * each page to items, the same list the adapter wraps, and then redraws the adapter.
 * OrderListAdapter picks a holder from the event's type: ClassHourOrderHolder for 22,
 * GeneralOrderHolder for 1 and the empty UnknownOrderHolder for anything else. Taps are throttled
 * and then posted on the event bus as the row's OrderEvent, on a detail channel or a sign channel,
 * instead of being handled here.
 */
package app.order.list

import android.content.Context
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import app.agreement.StudentInfoManager
import app.agreement.TipIndManager
import ce.eventbus.EventBus as DataBus
import app.endpoints.UrlConfig
import app.format.PriceFormatter
import app.order.R
import app.proto.order.OrderEvent
import app.proto.order.OrderListResponse
import app.proto.order.OrderRequest
import app.proto.pay.OrderPayment
import app.refresh.RecyclerRefreshFragment
import app.time.TimeUtil
import ce.timepicker.ToastUtil
import app.recycler.BaseRecyclerAdapter
import app.recycler.BaseRecyclerAdapter.BaseViewHolder
import app.ui.recycler.DividerItemDecoration2
import app.util.AvatarUtil
import ce.util.ClickThrottle
import app.util.DateUtils2
import ce.util.DensityUtil
import app.util.view.ColorUtil
import app.util.view.ViewUtils
import com.google.protobuf.nano.WireFormatNano
import com.velrator.base.view.AsyncImageViewV2
import com.velrator.base.view.text.ColorfulTextView
import kotlinx.android.synthetic.main.order_fragment_hour_class_order.*

/**
 * 有课时订单列表页
 */
abstract class OrderListFragment: RecyclerRefreshFragment() {

    // Stays null until onViewCreated. onResponseSuccess reaches it through ?., so a response that
    // arrives before the view exists only grows items.
    internal var adapter: OrderListAdapter? = null

    // The synthetic view lookup runs once, on first access, and its result is kept afterwards.
    internal val emptyView by lazy { view_empty }

    // The adapter holds this exact list object, so it must be changed in place with clear and
    // addAll and never reassigned. A new list would no longer be the one the adapter draws.
    internal var items = mutableListOf<OrderEvent>()

    // 订单状态筛选条件
    open val emptyIntArray: IntArray
        get() = WireFormatNano.EMPTY_INT_ARRAY

    override fun getUrlConfig() = UrlConfig.GET_ORDER_LIST_URL

    // onResponseSuccess casts the parsed response with as?, so any other type is silently skipped.
    override fun getResponseClass() = OrderListResponse::class.java

    // lastInfo is passed through as the paging tag, which lets the base class ask for the page
    // after the last one loaded.
    override fun getSendMessage(lastInfo: String?) = OrderRequest().apply {
        tag = lastInfo
        // Page size. Each request asks for at most ten orders.
        count = 10
        studentId = StudentInfoManager.getCurrentStudentId()
        // 订单类型
        order = intArrayOf(1, 22)
        // An empty array leaves the status filter unset. A subclass that overrides emptyIntArray
        // narrows the list to its own statuses.
        status = emptyIntArray
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.order_fragment_hour_class_order, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The adapter is built over items itself, not a copy, so later appends show up after a
        // notify call.
        adapter = OrderListAdapter(activity, items)
        recyclerView.adapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        // The divider is transparent and 10dp tall, so it only adds a gap between cards.
        recyclerView.addItemDecoration(DividerItemDecoration2(recyclerView.context).apply {
            setDividerHeight(DensityUtil.dp2px(10f))
            setDividerColor(R.color.transparent)
        })

        // Starts the first page load as soon as the list is wired up.
        refreshFromStart()
    }

    override fun onClearData() {
        super.onClearData()
        // Only empties the backing list. The adapter is redrawn when the next successful response
        // calls notifyDataSetChanged.
        items.clear()
    }

    override fun onResponseSuccess(rspObj: Any?) {
        super.onResponseSuccess(rspObj)
        (rspObj as? OrderListResponse)?.let {
            val orderArray = it.items
            // An empty page adds nothing, but the adapter is still notified below.
            if (orderArray.isNotEmpty()) {
                // 订单状态为空时，代表为全部订单列表
                if (!emptyIntArray.contentEquals(WireFormatNano.EMPTY_INT_ARRAY)) {
                    TipIndManager.reqOrderCount()
                }
                items.addAll(orderArray)
            }
            // Redraws every row, not only the appended range, each time a page arrives.
            adapter?.notifyDataSetChanged()
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    internal inner class OrderListAdapter(context: Context?, list: List<OrderEvent>) : BaseRecyclerAdapter<OrderEvent>(context, list) {

        /**
         * These are internal view-type ids, separate from the server's order types 1 and 22 that
         * getItemViewType maps onto them.
         */
        private val unknownViewType = -1
        private val generalViewType = 1
        private val classHourViewType = 2

        /**
         * Any view type other than general or class hour, including -1, falls back to the unknown
         * layout.
         */
        override fun getLayoutId(viewType: Int): Int {
            return when (viewType) {
                generalViewType -> R.layout.order_item_general_order_list
                classHourViewType -> R.layout.order_item_class_hour_order_list
                else -> R.layout.order_item_unknown_order_list
            }
        }

        override fun getItemViewType(position: Int): Int {
            // Maps the server's order type onto a view-type id. For example, type 22 becomes
            // classHourViewType and type 5 becomes unknownViewType.
            return when(list[position].type) {
                1 -> generalViewType

                22 -> classHourViewType

                else -> unknownViewType
            }
        }

        /**
         * Must stay in step with getLayoutId so that each holder gets the layout whose view ids it
         * looks up.
         */
        override fun createHolder(view: View?, viewType: Int): BaseViewHolder<OrderEvent> {
            return when(viewType) {
                generalViewType -> GeneralOrderHolder(view)
                classHourViewType-> ClassHourOrderHolder(view)
                else-> UnknownOrderHolder(view)
            }
        }

        /**
         * Binds an order of type 22: title, hours summary, price, status badge, pre-sale hint,
         * payment countdown, creation time and an action button.
         */
        inner class ClassHourOrderHolder(v: View?) : BaseViewHolder<OrderEvent>(v) {
            override fun initView(cxt: Context?) {

            }

            /**
             * Returns without touching the recycled views when the event or its course order is
             * null.
             */
            override fun updateView(cxt: Context?, orderEvent: OrderEvent?) {
                orderEvent ?: return
                val courseOrder = orderEvent.courseOrder() ?: return

                // 标题
                itemView.findViewById<TextView>(R.id.tv_course_hour_order_title).text = courseOrder.title
                // For example, classHours 10 and giftClassHours 2 give "10课时+赠2课时". A gift of 0
                // leaves just "10课时".
                val summary = StringBuilder().apply {
                    append("${courseOrder.classHours}课时")
                    if (courseOrder.giftClassHours > 0) {
                        append("+赠${courseOrder.giftClassHours}课时")
                    }
                }
                val orderSummaryTV = itemView.findViewById<TextView>(R.id.tv_course_order_summary)
                orderSummaryTV.text = summary.toString()

                // 金额
                val price = if (courseOrder.payment != null) {
                    courseOrder.preSalePrice
                } else {
                    courseOrder.price
                }
                val globalPrice = String.format("￥%s", PriceFormatter.formatPrice(price))
                val ss1 = SpannableString(globalPrice)
                // Makes only the first character, the currency sign, 13sp. The number keeps the
                // TextView's own size.
                ss1.setSpan(AbsoluteSizeSpan(DensityUtil.spToPx(13f)), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                itemView.findViewById<TextView>(R.id.tv_course_order_price).text = ss1

                // 状态
                val stateTV = itemView.findViewById<ColorfulTextView>(R.id.tv_order_state)
                // Statuses 8 and 2 get grey text on a light grey background, and statuses 103 and
                // 1 get orange text on pink. Any other status gets empty text and keeps the
                // colours from the last bind.
                when (courseOrder.status) {
                    8 -> {
                        stateTV.text = stateTV.resources.getString(R.string.order_canceled)
                        stateTV.setTextColor(ColorUtil.getColor(R.color.gray_999999))
                        stateTV.setBackgroundColor(ColorUtil.getColor(R.color.gray_f6f6f6))
                    }

                    103 -> {
                        stateTV.text = stateTV.resources.getString(R.string.order_wait_sign)
                        stateTV.setTextColor(ColorUtil.getColor(R.color.orange_fa6400))
                        stateTV.setBackgroundColor(ColorUtil.getColor(R.color.pink_FFF8F5))
                    }

                    1 -> {
                        stateTV.text = stateTV.resources.getString(R.string.order_not_pay)
                        stateTV.setTextColor(ColorUtil.getColor(R.color.orange_fa6400))
                        stateTV.setBackgroundColor(ColorUtil.getColor(R.color.pink_FFF8F5))
                    }

                    2 -> {
                        stateTV.text = stateTV.resources.getString(R.string.order_finish)
                        stateTV.setTextColor(ColorUtil.getColor(R.color.gray_999999))
                        stateTV.setBackgroundColor(ColorUtil.getColor(R.color.gray_f6f6f6))
                    }

                    else -> stateTV.text = ""
                }

                // 预购
                var showPreSaleHint = false
                val pay = courseOrder.payment
                // The hint shows only while the order is in status 1 and the payment is in stage
                // 2.
                if (pay != null && pay.stage == 2
                        && courseOrder.status == 1) {
                    showPreSaleHint = true
                }
                val preSaleHintTV = itemView.findViewById<TextView>(R.id.tv_pre_sale_hint)
                ViewUtils.setVisible(preSaleHintTV, showPreSaleHint)

                // 剩余支付时间
                val remainPayTimeTV = itemView.findViewById<TextView>(R.id.tv_remain_pay_time)
                // The countdown view's visibility comes from isPayCountdownActive, while its text
                // is set further down.
                ViewUtils.setVisible(remainPayTimeTV, isPayCountdownActive(courseOrder.payment, courseOrder.status))

                // Both texts are filled whenever a payment exists, even if the views above were
                // just hidden.
                pay?.let {
                    // 预付款
                    val preSaleHintTV = itemView.findViewById<TextView>(R.id.tv_pre_sale_hint)
                    preSaleHintTV.text = "预付款已支付￥${PriceFormatter.formatPrice(pay.depositAmount)}" +
                            "尾款待支付￥${PriceFormatter.formatPrice(pay.balanceAmount)}"

                    // 剩余支付时间
                    val remainPayTimeTV = itemView.findViewById<TextView>(R.id.tv_remain_pay_time)
                    remainPayTimeTV.text = getRemainPayText(pay)
                }

                val createTimeTV = itemView.findViewById<TextView>(R.id.tv_order_create_time)
                // The creation time is always shown with the full date and time format.
                createTimeTV.text = "${itemView.resources.getString(R.string.order_time)} ：${DateUtils2.dateTimeFormat.format(orderEvent.createTime)}"

                // 是否显示底部操作条
                val showBottomBar = courseOrder.status == 1
                        || courseOrder.status == 103
                ViewUtils.setVisible(itemView.findViewById<View>(R.id.divider_bottom_bar), showBottomBar)
                ViewUtils.setVisible(itemView.findViewById<RelativeLayout>(R.id.order_bottom_bar), showBottomBar)

                // 底部按钮
                val operationBtn = itemView.findViewById<TextView>(R.id.tv_order_btn)
                when (courseOrder.status) {
                    1 -> {
                        if (pay != null) {
                            // In stage 2 the label shows the balance amount. In any other stage it
                            // shows the deposit amount.
                            operationBtn.text = if (pay.stage == 2) {
                                getString(R.string.order_confirm_order_final_pay, PriceFormatter.formatPrice(pay.balanceAmount))
                            } else {
                                getString(R.string.order_confirm_order_pre_sale, PriceFormatter.formatPrice(pay.depositAmount))
                            }
                        }

                        if (pay == null) {
                            operationBtn.text = operationBtn.resources.getString(R.string.order_to_pay)
                        }

                        operationBtn.setOnClickListener(object : View.OnClickListener {
                            override fun onClick(v: View?) {
                                // The throttle key joins this listener's hash with the clicked
                                // view's hash. A second tap on the same button within 500 ms is
                                // dropped.
                                if (ClickThrottle.isFastClick("${hashCode()}-${v.hashCode()}", 500L)) {
                                    return
                                }
                                // 点击支付尾款时，判断是否已到尾款支付时间
                                val pay = courseOrder.payment
                                if (pay != null) {
                                    if (pay.stage != 1 && pay.balanceStartTime > TimeUtil.now()) {
                                        ToastUtil.show("尚未开始支付尾款")
                                        return
                                    }
                                }
                                DataBus.observe("event_list_enter_detail", OrderEvent::class.java).setValue(orderEvent)
                            }
                        })
                    }

                    103 -> {
                        // contractType 2 picks the protocol wording for the sign button. Every
                        // other value picks the plain sign wording.
                        val resId = if (courseOrder.contractType == 2
                        ) R.string.order_sign_contract_protocol else R.string.order_sign_contract
                        operationBtn.text = operationBtn.resources.getString(resId)
                        operationBtn.setOnClickListener(object : View.OnClickListener {
                            override fun onClick(v: View?) {
                                if (ClickThrottle.isFastClick("${hashCode()}-${v.hashCode()}", 500L)) {
                                    return
                                }
                                DataBus.observe("event_list_enter_sign", OrderEvent::class.java).setValue(orderEvent)
                            }
                        })
                    }

                    else -> {
                        // Statuses other than 1 and 103 get a blank button that still opens
                        // details when tapped, although its bar is hidden.
                        operationBtn.text = ""
                        operationBtn.setOnClickListener(object : View.OnClickListener {
                            override fun onClick(v: View?) {
                                if (ClickThrottle.isFastClick("${hashCode()}-${v.hashCode()}", 500L)) {
                                    return
                                }
                                DataBus.observe("event_list_enter_detail", OrderEvent::class.java).setValue(orderEvent)
                            }
                        })
                    }
                }

                // The button is disabled only for a stage-2 payment whose balance start lies in
                // the future. For example, a start one hour from now gives canClick false and
                // alpha 0.5.
                val canClick = pay == null || pay.stage != 2 || pay.balanceStartTime <= TimeUtil.now()
                operationBtn.isEnabled=canClick
                operationBtn.alpha = if (operationBtn.isEnabled) 1.0f else 0.5f

                // Tapping anywhere on the row always sends the order on the detail channel,
                // whatever its status.
                itemView.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        if (ClickThrottle.isFastClick("${hashCode()}-${v.hashCode()}", 500L)) {
                            return
                        }
                        DataBus.observe("event_list_enter_detail", OrderEvent::class.java).setValue(orderEvent)
                    }
                })
            }

            /**
             * Returns true only for status 1 with a payment. In stage 1 the deposit deadline must
             * be between 0 and 24 hours away. Otherwise, once the balance window has opened, the
             * balance deadline must be in that range. For example, a deadline 2 hours ahead gives
             * true and one 30 hours ahead gives false. A balance window that has not yet opened
             * skips the range check and returns true.
             */
            private fun isPayCountdownActive(pay: OrderPayment?, orderState: Int): Boolean {
                if (orderState == 1) {
                    pay?.let {
                        // 剩余时间在 24 小时内才显示倒计时
                        if (pay.stage == 1) {
                            val remainTime1 = pay.depositDeadline - TimeUtil.now()
                            if (remainTime1 < 0 || remainTime1 >= 86400000) {
                                return false
                            }
                        } else if (pay.balanceStartTime <= TimeUtil.now()) {
                            val remainTime2 = pay.balanceDeadline - TimeUtil.now()
                            if (remainTime2 < 0 || remainTime2 >= 86400000) {
                                return false
                            }
                        }
                        return true
                    }
                }
                return false
            }

            /**
             * Stage 1 counts down to the deposit deadline. In other stages it shows when the
             * balance window opens, or, once it has opened, counts down to the balance deadline.
             */
            private fun getRemainPayText(pay: OrderPayment): String {
                val sb = StringBuilder()
                if (pay.stage == 1) {
                    sb.append("剩余支付时间 ")
                    sb.append(formatDuration(pay.depositDeadline - TimeUtil.now()))
                } else {
                    if (pay.balanceStartTime > TimeUtil.now()) {
                        var targetDateFormat = DateUtils2.dateTimeFormat
                        // If the balance window opens later today, only the time is shown. On any
                        // other day the full date and time are shown.
                        val sameDay = DateUtils2.isSameDay(pay.balanceStartTime, TimeUtil.now())
                        if (sameDay) {
                            targetDateFormat = DateUtils2.timeFormat
                        }
                        sb.append(targetDateFormat.format(pay.balanceStartTime))
                        sb.append(" 开始支付尾款")
                    } else {
                        sb.append("剩余支付时间 ")
                        sb.append(formatDuration(pay.balanceDeadline - TimeUtil.now()))
                    }
                }

                return sb.toString()
            }

            /**
             * Splits the milliseconds with integer division, and units equal to zero are left out.
             * For example, 90061000 ms gives hour 25, which prints "1天1小时". 125000 ms gives
             * "2分钟5秒", and 3600000 ms gives "1小时".
             */
            private fun formatDuration(remainTimeMillis: Long): String {
                val second = remainTimeMillis / 1000
                val minute = second / 60
                val hour = minute / 60
                val day = hour / 24
                var remainDuration = ""
                if (hour >= 24) {
                    remainDuration += "$day" + "天"
                    if (hour % 24 != 0L) remainDuration += "${hour % 24}" + "小时"

                } else if (hour < 1) {
                    if (minute % 60 != 0L) remainDuration += "${minute % 60}" + "分钟"
                    if (second % 60 != 0L) remainDuration += "${second % 60}" + "秒"

                } else {
                    remainDuration += "$hour" + "小时"
                    if (minute % 60 != 0L) remainDuration += "${minute % 60}" + "分钟"
                }

                return remainDuration
            }
        }

        inner class UnknownOrderHolder(v: View?) : BaseViewHolder<OrderEvent>(v) {

            override fun initView(cxt: Context?) {

            }

            override fun updateView(cxt: Context?, item: OrderEvent?) {
            }

        }

        /**
         * Binds an order of type 1: creation time, status badge, the user's avatar and name, grade
         * and course, lesson count and length, price label and price, and a pay button.
         */
        inner class GeneralOrderHolder(v: View?) : BaseViewHolder<OrderEvent>(v) {
            override fun initView(cxt: Context?) {

            }

            override fun updateView(cxt: Context?, orderEvent: OrderEvent?) {
                orderEvent ?: return
                // Returns without touching the views when the event has no goods order.
                val allGoodsOrder = orderEvent.goodsOrder() ?: return

                itemView.findViewById<TextView>(R.id.tv_order_create_time).let {
                    it.text = "${itemView.resources.getString(R.string.order_time)} ：${DateUtils2.dateTimeFormat.format(orderEvent.createTime)}"
                }

                itemView.findViewById<ColorfulTextView>(R.id.tv_order_state).apply {
                    // Status 102 is handled only here, with dark text on grey. The class-hour
                    // holder treats 102 as an unknown status.
                    when (allGoodsOrder.status) {
                        1 -> {
                            text = resources.getString(R.string.order_not_pay)
                            setTextColor(ColorUtil.getColor(R.color.orange_fa6400))
                            setBackgroundColor(ColorUtil.getColor(R.color.pink_FFF8F5))
                        }

                        8 -> {
                            text = resources.getString(R.string.order_canceled)
                            setTextColor(ColorUtil.getColor(R.color.gray_999999))
                            setBackgroundColor(ColorUtil.getColor(R.color.gray_f6f6f6))
                        }

                        2 -> {
                            text = resources.getString(R.string.order_finish)
                            setTextColor(ColorUtil.getColor(R.color.gray_999999))
                            setBackgroundColor(ColorUtil.getColor(R.color.gray_f6f6f6))
                        }

                        102 -> {
                            text = resources.getString(R.string.order_teacher_confirm)
                            setTextColor(ColorUtil.getColor(R.color.black_light))
                            setBackgroundColor(ColorUtil.getColor(R.color.gray_f6f6f6))
                        }
                        else -> text = ""
                    }
                }

                itemView.findViewById<AsyncImageViewV2>(R.id.aiv_head_image).let {
                    // Avatar URL built from the order's user info, with the formatter's default
                    // head icon as the fallback image.
                    it.setImageUrl(AvatarUtil.getHeadImageUrl(allGoodsOrder.userInfo),
                            PriceFormatter.defaultHeadIcon())
                }

                itemView.findViewById<TextView>(R.id.tv_grade_course).let {
                    // A missing courseInfo leaves the text blank rather than showing "null".
                    it.text = allGoodsOrder.courseInfo?.let { course ->
                        "${course.gradeName} ${course.courseName}"
                    } ?: ""
                }

                itemView.findViewById<TextView>(R.id.tv_name).let {
                    it.text = allGoodsOrder.userInfo?.nick ?: ""
                }

                // classLength is divided by 10.0 before formatting. For example, 15 is formatted
                // from 1.5.
                itemView.findViewById<TextView>(R.id.tv_course_length).let { tv ->
                    tv.text = tv.resources.getString(R.string.order_course_length,
                            allGoodsOrder.classCount,
                            PriceFormatter.formatNumber(allGoodsOrder.classLength / 10.0))
                }

                itemView.findViewById<TextView>(R.id.tv_pay_type).let { tv ->
                    tv.text = tv.resources.getString(when (allGoodsOrder.status) {
                        2,
                        102 -> R.string.order_pay_type_actual_pay
                        else -> R.string.order_pay_type_should_pay
                    })
                }

                itemView.findViewById<TextView>(R.id.tv_pay_price).let {
                    it.text = PriceFormatter.formatPrice(allGoodsOrder.price)
                }

                // The bottom bar is visible only for status 1, so the button set in the else
                // branch below stays hidden.
                itemView.findViewById<ConstraintLayout>(R.id.cl_bottom_bar).let { v ->
                    ViewUtils.setVisible(v, allGoodsOrder.status == 1)
                }

                val operationBtn = itemView.findViewById<TextView>(R.id.tv_order_btn)
                // Both branches open the detail channel. Only status 1 gives the button a pay
                // label.
                when (allGoodsOrder.status) {
                    1 -> {
                        operationBtn.text = operationBtn.resources.getString(R.string.order_to_pay)
                        operationBtn.setOnClickListener(object : View.OnClickListener {
                            override fun onClick(v: View?) {
                                if (ClickThrottle.isFastClick("${hashCode()}-${v.hashCode()}", 500L)) {
                                    return
                                }
                                DataBus.observe("event_list_enter_detail", OrderEvent::class.java).setValue(orderEvent)
                            }
                        })
                    }

                    else -> {
                        operationBtn.text = ""
                        operationBtn.setOnClickListener(object : View.OnClickListener {
                            override fun onClick(v: View?) {
                                if (ClickThrottle.isFastClick("${hashCode()}-${v.hashCode()}", 500L)) {
                                    return
                                }
                                DataBus.observe("event_list_enter_detail", OrderEvent::class.java).setValue(orderEvent)
                            }
                        })
                    }
                }

                // Tapping the row always opens the details, and it uses the same 500 ms throttle
                // as the button.
                itemView.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        if (ClickThrottle.isFastClick("${hashCode()}-${v.hashCode()}", 500L)) {
                            return
                        }
                        DataBus.observe("event_list_enter_detail", OrderEvent::class.java).setValue(orderEvent)
                    }
                })
            }

        }

    }

}
