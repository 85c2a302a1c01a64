/*
 * Renders each payment option in the pay-method list and also carries the data that option needs
 * to pay. Each subclass shown is both the renderer and its own model type. The base bind wires the
 * checkbox, the row click and the incompatibility hint, and each subclass then draws its icon,
 * title and extras. Selection changes leave through EventBus, mostly as (model, isChecked) pairs
 * on evt_pay_select_method. submit either starts a payment SDK, defers to another channel, or
 * publishes a result through PayResultEvents directly. The checked, walletSelected and
 * multiplePaySelected flags are read from the bound model on each bind.
 */
package ce.pay.method

import android.app.Activity
import android.content.Context
import android.content.IntentFilter
import android.os.Build
import android.util.Range
import android.view.View
import android.widget.TextView
import app.agreement.StudentInfoManager
import ce.aliresult.AliPayResult
import ce.eventbus.EventBus
import app.holder.ContainerViewHolder
import app.holder.TypedRenderer
import app.log.Logger
import pay.params.PayError
import pay.params.PayResultEvents
import app.format.PriceFormatter
import app.protocol.InstallmentConfig
import ce.proto.WechatPrePayInfo
import ce.timepicker.LimitTextWatcher
import ce.timepicker.ToastUtil
import ce.util.ActivityHelper
import ce.util.AppEnv
import ce.util.DensityUtil
import ce.util.UiThread
import app.util.view.ColorUtil
import ce.view.downgrade
import ce.view.isUpgraded
import ce.view.upgrade
import ce.view.visible
import com.alipay.sdk.app.PayTask
import com.velrator.base.view.TagLayout
import com.velrator.base.view.editor.LimitEditText
import com.velrator.liveparent.mod_pay.R
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.unionpay.UPPayAssistEx
import kotlinx.android.synthetic.main.pay_item_method_installment_pay.view.cl_installment_tips
import kotlinx.android.synthetic.main.pay_item_method_installment_pay.view.iv_installment_tips
import kotlinx.android.synthetic.main.pay_item_method_installment_pay.view.tl_installment
import kotlinx.android.synthetic.main.pay_item_method_installment_pay.view.tv_installment_tips
import kotlinx.android.synthetic.main.pay_item_method_multiple.view.cl_multiple_extra
import kotlinx.android.synthetic.main.pay_item_method_multiple.view.et_money
import kotlinx.android.synthetic.main.pay_item_method_multiple.view.item_multiple
import kotlinx.android.synthetic.main.pay_item_method_multiple.view.iv_delete
import kotlinx.android.synthetic.main.pay_item_method_multiple.view.tv_hint
import kotlinx.android.synthetic.main.pay_item_method_multiple.view.tv_update_price
import kotlinx.android.synthetic.main.pay_item_method_public_transfer.view.layout_extra
import kotlinx.android.synthetic.main.pay_item_method_public_transfer.view.tv_upload_count
import kotlinx.android.synthetic.main.pay_item_method_wallet.view.aiv_icon
import kotlinx.android.synthetic.main.pay_item_method_wallet.view.civ_select
import kotlinx.android.synthetic.main.pay_item_method_wallet.view.layout_item
import kotlinx.android.synthetic.main.pay_item_method_wallet.view.tv_amount
import kotlinx.android.synthetic.main.pay_item_method_wallet.view.tv_title

/**
 * 支付方式的列表项渲染器
 *
 */
abstract class PayMethodRenderer<M>(
        var context: Context? = null,
        /**  是否被选中 */
        var checked: Boolean = false,
        /** 是否要支付的金额已经被钱包支付 */
        var walletSelected: Boolean = false,
        /** 是否有任一选中的支付方式支持多种支付 */
        var multiplePaySelected: Boolean = false
) : TypedRenderer<M>() {

    /**  列表项类型 */
    abstract fun getItemType(): Int

    /**  是否有前置提交步骤 */
    open fun hasPreSubmit() = true

    /**  提交 */
    abstract fun submit()

    /**  选择状态变化 */
    abstract fun onPaySelected(holder: ContainerViewHolder, model: M, isChecked: Boolean)

    /** 是否支持自动选择支付方式 */
    open fun isAutoSelectable() = true

    /** 是否可单一选中 */
    open fun isSingleSelectable() = true

    /**
     * Each subclass calls super.bind first, so this wiring runs before its own drawing.
     * civ_select, layout_item and tv_amount are reached with ?., so a layout that lacks one of
     * them simply skips that step.
     */
    override fun bind(holder: ContainerViewHolder, model: M) {
        super.bind(holder, model)
        val itemView = holder.itemView
        // The cast gives access to the model's checked, walletSelected and multiplePaySelected
        // flags. The capability checks below still use this renderer's own isSingleSelectable and
        // isAutoSelectable overrides.
        model as PayMethodRenderer<*>

        // 单选框选中状态改变回调
        itemView.civ_select?.setOnCheckedChangeListener { _, isChecked ->
            onPaySelected(holder, model, isChecked)
        }
        // 单选框选中状态
        itemView.civ_select?.setCheckedWithoutCallback(model.checked)

        // 列表项点击事件
        itemView.layout_item?.setOnClickListener(ItemClickListener(itemView))

        // 更新提示信息
        if (!isSingleSelectable() && model.walletSelected) {
            // 钱包已经抵扣全部金额，提示不兼容钱包支付
            itemView.civ_select?.downgrade()
            // When walletSelected is set, a renderer that is not single-selectable gets a
            // downgraded checkbox, and tv_amount shows the wallet-incompatibility text at 13f.
            // Among the renderers here, this applies to PublicTransfer and InstallmentPay. This
            // branch is checked first, so it wins when both flags are set.
            itemView.tv_amount?.let {
                it.upgrade()
                it.textSize = 13f
                it.text = it.resources.getString(R.string.pay_not_compat_with_wallet)
            }
        } else if (!isAutoSelectable() && model.multiplePaySelected) {
            // 选择了多种支付，而当前金额选择有选择不能多种支付的支付方式，提示不兼容多种支付
            itemView.civ_select?.downgrade()
            // Reached only when the wallet branch did not apply. A renderer that is not
            // auto-selectable, while multiplePaySelected is set, gets the
            // multiple-pay-incompatibility text instead.
            itemView.tv_amount?.let {
                it.upgrade()
                it.textSize = 13f
                it.text = it.resources.getString(R.string.pay_not_compat_with_multiple_pay)
            }
        } else {
            // 恢复成默认提示
            itemView.civ_select?.upgrade()
            // In every other case the checkbox is upgraded and tv_amount is downgraded and reset
            // to 15f with empty text. This undoes either hint when a recycled view is rebound for
            // a compatible state.
            itemView.tv_amount?.let {
                it.downgrade()
                it.textSize = 15f
                it.text = ""
            }
        }
    }

    /** 钱包渲染器 */
    data class Wallet(
            /**  钱包剩余金额 */
            var remainAmount: Double = 0.0,
            /**  所有需支付的金额 */
            var allNeedPayAmount: Double = 0.0
    ) : PayMethodRenderer<Wallet>() {

        val layoutRes = R.layout.pay_item_method_wallet

        /**
         * The layout resource id doubles as the view type, so view type and layout always match
         * for each subclass.
         */
        override fun getViewType() = layoutRes

        override fun getItemType() = 2

        override fun bind(holder: ContainerViewHolder, model: Wallet) {
            super.bind(holder, model)
            val itemView = holder.itemView
            // 渲染图标
            itemView.aiv_icon.setImageRes(R.drawable.pay_icon_wallet)
            // 渲染标题
            itemView.tv_title.text = itemView.resources.getString(R.string.pay_type_wallet)
            // 渲染金额
            itemView.tv_amount.upgrade()
            // Base bind may have downgraded tv_amount in its default branch, so it is upgraded
            // again before the amount is written. isChecked was just restored by super.bind from
            // model.checked, so the text matches the current selection.
            setAmountText(itemView.tv_amount, itemView.civ_select.isChecked, model.allNeedPayAmount, model.remainAmount)
        }

        /** 设置文本 */
        fun setAmountText(textView: TextView,
                          isChecked: Boolean,
                          allNeedAmount: Double,
                          remainAmount: Double) {
            // When checked, the text shows what the wallet covers, which is the smaller of balance
            // and total due. A balance of 50 against 80 due shows 50, and a balance of 100 against
            // 80 shows 80. When unchecked, the full remaining balance is shown.
            textView.text = if (isChecked) {
                textView.resources.getString(R.string.pay_wallet_amount,
                        PriceFormatter.formatPrice(Math.min(remainAmount, allNeedAmount)))
            } else {
                textView.resources.getString(R.string.pay_wallet_remain_amount,
                        PriceFormatter.formatPrice(remainAmount))
            }
        }

        /**
         * The amount text is refreshed with the new state before the pair is posted, so the row
         * and the evt_pay_select_method listeners reflect the same selection.
         */
        override fun onPaySelected(holder: ContainerViewHolder, model: Wallet, isChecked: Boolean) {
            val itemView = holder.itemView
            // 更新当前扣除的金额文字
            setAmountText(itemView.tv_amount, isChecked, model.allNeedPayAmount, model.remainAmount)

            // 通知底部更新金额
            EventBus.instance.observe("evt_pay_select_method", Pair::class.java)
                    .setValue(Pair(model, isChecked))
        }

        override fun submit() {
            // 该支付方式无需提交，可假设支付成功
            PayResultEvents.publishPayResult(PayError.Success())
        }
    }

    /** 多份付渲染器 */
    data class Multiple(
            /**  多份付金额的取值范围 */
            var range: Range<Double> = Range(0.0, 0.0),
            /**  当前输入框上的金额 */
            var currentAmount: Double = 0.0,
            /**  是否强制选中 */
            var forceSelect: Boolean = false,
            /**  是否为编辑状态 */
            var isEditing: Boolean = false,
            /**  是否正在处理键盘隐藏事件 */
            var isHandlingKeyboardHidden: Boolean = false
    ) : PayMethodRenderer<Multiple>() {

        val layoutRes = R.layout.pay_item_method_multiple

        override fun getViewType() = layoutRes

        override fun getItemType() = 13

        override fun bind(holder: ContainerViewHolder, model: Multiple) {
            super.bind(holder, model)
            val itemView = holder.itemView
            // 渲染图标
            itemView.aiv_icon.setImageRes(R.drawable.pay_icon_multiple_pay)
            // 渲染标题
            itemView.tv_title.text = itemView.resources.getString(R.string.pay_multiple_pay)
            // 渲染提示
            itemView.tv_hint.upgrade()
            itemView.tv_hint.text = itemView.resources.getString(R.string.pay_multiple_title_tips)

            // 输入金额只支持最多两位小数
            itemView.et_money.setFilterMode(LimitTextWatcher.InputMode.NUMBER_TWO_FRACTIONS)
            // The field is refilled from currentAmount on every bind, so text typed but not stored
            // back into the model is replaced when the view is rebound.
            itemView.et_money.setText(PriceFormatter.format(model.currentAmount))

            // 选中状态
            itemView.civ_select.setCheckedWithoutCallback(model.checked)
            // Installed after super.bind's listener on the same checkbox. It posts the pair on
            // evt_pay_select_price_info, whereas onPaySelected below posts on
            // evt_pay_select_method.
            itemView.civ_select.setOnCheckedChangeListener { _, isChecked ->
                EventBus.instance.observe("evt_pay_select_price_info", Pair::class.java)
                        .setValue(Pair(model, isChecked))
            }
            // 整体条目点击回调
            itemView.item_multiple.setOnClickListener(MultipleCheckClickListener(itemView))

            // A forced selection downgrades the checkbox and writes checked = true into the model.
            // The selection therefore persists across later binds, and the extra section below
            // becomes visible.
            if (model.forceSelect) {
                itemView.civ_select.downgrade()
                model.checked = true
                itemView.civ_select.setCheckedWithoutCallback(true)
            }
            // The amount-editing section cl_multiple_extra is visible only while the model is
            // checked.
            itemView.cl_multiple_extra.visible(model.checked)

            itemView.et_money.setOnFocusChangeListener(MultipleFocusListener(itemView))
            // The stored edit state is reapplied on each bind, which also shows or hides the soft
            // keyboard.
            updateEditState(itemView.et_money, itemView.tv_update_price, model.isEditing)
            // MultipleFocusListener only reacts to later focus changes, so the delete icon's
            // visibility is set here from the field's current focus.
            itemView.iv_delete.visible(itemView.et_money.isFocused)

            itemView.iv_delete.setOnClickListener(MultipleClearClickListener(itemView))

            // This renderer is passed as owner and the bound model separately. owner provides
            // updateEditState, while model holds the range and the isEditing and
            // isHandlingKeyboardHidden flags that the listener changes.
            itemView.tv_update_price.setOnClickListener(MultipleUpdatePriceClickListener(itemView, this, model))
        }

        /**  更新编辑状态 */
        fun updateEditState(amountEdit: LimitEditText, updatePriceButton: TextView, isEditing: Boolean) {
            // Entering edit mode enables and focuses the field, moves the cursor to the end of the
            // current text, relabels the button as done and opens the keyboard.
            if (isEditing) {
                amountEdit.isEnabled = true
                amountEdit.requestFocus()
                amountEdit.setSelection(amountEdit.text.toString().length)
                updatePriceButton.setText(R.string.text_done)
                ActivityHelper.showSoftInput(amountEdit)
            } else {
                // Leaving edit mode reverses each step: the field is disabled and unfocused, the
                // button reads modify price again, and the keyboard is hidden.
                amountEdit.isEnabled = false
                amountEdit.clearFocus()
                updatePriceButton.setText(R.string.pay_modify_price)
                ActivityHelper.hideSoftInput(amountEdit)
            }
        }

        override fun submit() {
            // 多份付不需做提交操作
        }

        /**
         * Posts the usual pair on evt_pay_select_method. The checkbox listener installed in bind
         * uses evt_pay_select_price_info instead.
         */
        override fun onPaySelected(holder: ContainerViewHolder, model: Multiple, isChecked: Boolean) {
            EventBus.instance.observe("evt_pay_select_method", Pair::class.java)
                    .setValue(Pair(model, isChecked))
        }
    }

    /** 支付宝支付渲染器 */
    data class AliPay(
            /**  支付宝支付 url */
            var url: String = ""
    ) : PayMethodRenderer<AliPay>() {

        val layoutRes = R.layout.pay_item_method_alipay

        override fun getViewType() = layoutRes

        override fun getItemType() = 1

        override fun bind(holder: ContainerViewHolder, model: AliPay) {
            super.bind(holder, model)
            val itemView = holder.itemView
            // 渲染图标
            itemView.aiv_icon.setImageRes(R.drawable.pay_icon_alipay)
            // 渲染标题
            itemView.tv_title.text = itemView.resources.getString(R.string.pay_type_alipay)
        }

        override fun onPaySelected(holder: ContainerViewHolder, model: AliPay, isChecked: Boolean) {
            EventBus.instance.observe("evt_pay_select_method", Pair::class.java)
                    .setValue(Pair(model, isChecked))
        }

        override fun submit() {
            // submit only queues this block through UiThread.post with argument 5. The SDK call,
            // result parsing and publishing all happen inside the block.
            UiThread.post(5) {
                val response = "  普通订单支付宝请求：\n$url"
                Logger.log("PA", "pay common response =$response")
                val alipay = PayTask(context as? Activity)
                // payV2 receives the stored order string url and returns the raw result, which
                // AliPayResult.parse turns into resultStatusCode.
                val aliResult = alipay.payV2(url, true)
                Logger.log("PA", "pay common response alipay feedback = $aliResult")
                val result = AliPayResult(aliResult)
                result.parse()
                Logger.logValues("-------------------------result.resultStatusCode:" + result.resultStatusCode)
                // Only the three listed status codes are told apart. Any other value, say 1234,
                // reaches the else branch and is published as a failure with the code appended.
                val payResult = when (result.resultStatusCode) {
                    9000 -> // 支付成功
                        PayError.Success()
                    4000 ->  // 支付失败
                        PayError.Failed("AliPay Failed" + result.resultStatusCode)
                    6001 ->  // 用户取消
                        PayError.Canceled("AliPay Canceled")
                    else ->  // 未识别的错误，按支付失败处理
                        PayError.Failed("AliPay Failed" + result.resultStatusCode)
                }
                PayResultEvents.publishPayResult(payResult)
            }
        }

    }

    /** 微信支付渲染器 */
    data class Wechat(
            /**  微信预支付信息 */
            var prePayInfo: WechatPrePayInfo? = null
    ) : PayMethodRenderer<Wechat>() {

        val layoutRes = R.layout.pay_item_method_wechat

        override fun getViewType() = layoutRes

        override fun getItemType() = 4

        override fun bind(holder: ContainerViewHolder, model: Wechat) {
            super.bind(holder, model)
            val itemView = holder.itemView
            // 渲染图标
            itemView.aiv_icon.setImageRes(R.drawable.pay_icon_wechat)
            // 渲染标题
            itemView.tv_title.text = itemView.resources.getString(R.string.pay_type_wechat)
        }

        override fun onPaySelected(holder: ContainerViewHolder, model: Wechat, isChecked: Boolean) {
            EventBus.instance.observe("evt_pay_select_method", Pair::class.java)
                    .setValue(Pair(model, isChecked))
        }

        override fun submit() {
            // Without a context nothing happens: no toast is shown, no receiver is registered and
            // no request is sent.
            val ctx = context ?: return
            val api = WXAPIFactory.createWXAPI(context, null, !AppEnv.isDebug())
            // A missing WeChat app ends the attempt with a toast before any receiver is
            // registered.
            if (!api.isWXAppInstalled) {
                ToastUtil.show(R.string.pay_wechat_no_installed)
                return
            }
            // 注册广播，用于接收微信支付回调
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // The receiver is registered before the request is sent, so the
                // velrator_weixin_callback broadcast can reach WechatCallbackReceiver. From API 33
                // an export flag is passed, and RECEIVER_NOT_EXPORTED keeps broadcasts from other
                // apps out.
                ctx.registerReceiver(WechatCallbackReceiver(), IntentFilter("velrator_weixin_callback"),
                        Context.RECEIVER_NOT_EXPORTED)
            } else {
                ctx.registerReceiver(WechatCallbackReceiver(), IntentFilter("velrator_weixin_callback"))
            }

            // When prePayInfo is null, no request is sent. Otherwise every PayReq field is copied
            // from it, and appId is also registered with the API and handed to
            // StudentInfoManager.setSourceTag.
            prePayInfo?.let {
                // 将该app注册到微信
                api.registerApp(it.appId)
                val req = PayReq()
                req.appId = it.appId
                StudentInfoManager.setSourceTag(req.appId)
                req.partnerId = it.partnerId
                req.prepayId = it.prepayId
                req.packageValue = it.packageValue
                req.nonceStr = it.nonceStr
                req.timeStamp = it.timeStamp
                req.sign = it.sign

                // A false return from sendReq only shows a toast. The payment outcome itself
                // arrives later through the broadcast.
                if (!api.sendReq(req)) {
                    ToastUtil.show(R.string.pay_wechat_pay_request_fail)
                }
            }
        }

    }

    /** 银联支付渲染器 */
    data class UnionPay(
            /**  银联支付 token 值 */
            var token: String = "",
            /**  银联支付类型 */
            var unionType: Int = R.string.pay_type_new_union
    ) : PayMethodRenderer<UnionPay>() {

        val layoutRes = R.layout.pay_item_method_union_pay

        override fun getViewType() = layoutRes

        /**
         * The title resource also selects the item type: unionType equal to pay_type_new_union
         * gives 14, and any other value gives 5. bind uses the same unionType as the title string.
         */
        override fun getItemType() = if (unionType == R.string.pay_type_new_union) {
            14
        } else {
            5
        }

        override fun bind(holder: ContainerViewHolder, model: UnionPay) {
            super.bind(holder, model)
            val itemView = holder.itemView
            // 渲染图标
            itemView.aiv_icon.setImageRes(R.drawable.pay_icon_union)
            // 渲染标题
            itemView.tv_title.text = itemView.resources.getString(unionType)
        }

        override fun onPaySelected(holder: ContainerViewHolder, model: UnionPay, isChecked: Boolean) {
            EventBus.instance.observe("evt_pay_select_method", Pair::class.java)
                    .setValue(Pair(model, isChecked))
        }

        override fun submit() {
            Logger.log("PA", "pay common response , unionPayToken=$token")
            // The last argument to startPay depends on AppEnv.isDebug: "01" in debug builds, "00"
            // otherwise.
            val action = if (AppEnv.isDebug()) "01" else "00"
            // Only token is passed as order data, and nothing is published here.
            UPPayAssistEx.startPay(context, null, null, token, action)
        }
    }

    /** 对公汇款渲染器 */
    data class PublicTransfer(
            /**  企业信息填写的记录条数，小于等于 0 表示未填写 */
            var infoCount: Int = 0
    ) : PayMethodRenderer<PublicTransfer>() {

        val layoutRes = R.layout.pay_item_method_public_transfer

        override fun getViewType() = layoutRes

        override fun getItemType() = 20

        /**
         * Both capability flags are false, so base bind shows the wallet or multiple-pay
         * incompatibility hint on this row whenever the matching model flag is set.
         */
        override fun isAutoSelectable() = false

        override fun isSingleSelectable() = false

        override fun bind(holder: ContainerViewHolder, model: PublicTransfer) {
            super.bind(holder, model)
            val itemView = holder.itemView
            // 渲染图标
            itemView.aiv_icon.setImageRes(R.drawable.pay_icon_public_transfer)
            // 渲染标题
            itemView.tv_title.text = itemView.resources.getString(R.string.pay_type_public_transfer)

            // 企业信息填写点击回调
            itemView.layout_extra.setOnClickListener(PublicTransferClickListener)
            // The company-info entry is shown only when the row is checked and its checkbox is
            // upgraded. Base bind leaves the checkbox upgraded only when neither incompatibility
            // hint applies.
            itemView.layout_extra.visible(itemView.civ_select.isChecked && itemView.civ_select.isUpgraded())

            // 根据当前填写的信息数量设置不同的样式
            itemView.tv_upload_count.setTextColor(ColorUtil.getColor(
                    if (model.infoCount > 0) R.color.gray_dark_deep
                    else R.color.gray_dark))
            // An infoCount above 0 shows the filled text in gray_dark_deep. A count of 0 or below
            // shows the go-to-fill text in gray_dark.
            itemView.tv_upload_count.text = itemView.tv_upload_count.resources.getString(
                    if (model.infoCount > 0) R.string.pay_has_filled
                    else R.string.pay_go_to_fill)
        }

        override fun onPaySelected(holder: ContainerViewHolder, model: PublicTransfer, isChecked: Boolean) {
            EventBus.instance.observe("evt_pay_select_method", Pair::class.java)
                    .setValue(Pair(model, isChecked))
        }

        override fun submit() {
            // 该支付方式无需提交，可假设支付成功
            PayResultEvents.publishPayResult(PayError.Success())
        }
    }

    /**  统一支付渲染器 */
    data class UnifyPay(
            /**  生成支付签名所需要的数据 */
            var data: String = "",
            /**  支付类型 */
            var unifyPayType: Int = -1
    ) : PayMethodRenderer<UnifyPay>() {

        val layoutRes = R.layout.pay_item_method_unify_pay

        override fun getViewType() = layoutRes

        /**
         * The item type is the pay type itself, so an unset unifyPayType gives -1.
         */
        override fun getItemType() = unifyPayType

        /**  获取图标资源 id */
        fun getIconRes(type: Int): Int {
            // Type 19 maps to the WeChat icon. Type 18, and every other type, falls back to the
            // Alipay icon.
            return when (type) {
                19 -> R.drawable.pay_icon_wechat
                18 -> R.drawable.pay_icon_alipay
                else -> R.drawable.pay_icon_alipay
            }
        }

        /** 获取标题资源 id */
        fun getTitleRes(type: Int): Int {
            // Type 19 maps to the WeChat title. Type 18, and every other type, uses the Alipay
            // title, matching getIconRes.
            return when (type) {
                19 -> R.string.pay_type_wechat
                18 -> R.string.pay_type_alipay
                else -> R.string.pay_type_alipay
            }
        }

        override fun bind(holder: ContainerViewHolder, model: UnifyPay) {
            super.bind(holder, model)
            val itemView = holder.itemView
            // 渲染图标
            itemView.aiv_icon.setImageRes(getIconRes(model.unifyPayType))
            // 渲染标题
            itemView.tv_title.text = itemView.resources.getString(getTitleRes(model.unifyPayType))
        }

        override fun onPaySelected(holder: ContainerViewHolder, model: UnifyPay, isChecked: Boolean) {
            EventBus.instance.observe("evt_pay_select_method", Pair::class.java)
                    .setValue(Pair(model, isChecked))
        }

        /**
         * A UnifyPayCallback holding this renderer is passed to the client before the request is
         * filled and sent. The callback can therefore read unifyPayType when a result code
         * arrives.
         */
        override fun submit() {
            // 构造支付客户端对象
            val client = ce.Q.b.a(context)
            // 构造支付请求对象
            val request = ce.Q.c()
            // 设置支付结果回调
            client.a(UnifyPayCallback(client, this))

            // 设置支付类型
            request.b = when (unifyPayType) {
                // Type 19 assigns "01". Type 18 and any other type assign "02", following the same
                // fallback as the icon and title.
                19 -> {
                    "01"
                }
                18 -> {
                    "02"
                }
                else -> "02"
            }

            // 设置支付数据
            request.a = data
            // 发起支付
            client.a(request)

            // This empty-string event is posted for every pay type, right after the client call
            // with the request returns.
            EventBus.instance.observe("evt_pay_unify_alipay_start", String::class.java).setValue("")
        }

    }

    /** 分期支付渲染器 */
    data class InstallmentPay(
            /**  分期支付配置信息 */
            var installment: Array<InstallmentConfig> = arrayOf(),
            /**  最终选中的分期配置 */
            var installmentSelected: InstallmentConfig? = null,
            /**  支付类型 */
            var installmentPayType: Int = -1
    ) : PayMethodRenderer<InstallmentPay>() {

        val layoutRes = R.layout.pay_item_method_installment_pay

        override fun getViewType() = layoutRes

        /**
         * As in UnifyPay, the item type is the pay type, so an unset installmentPayType gives -1.
         */
        override fun getItemType() = installmentPayType

        override fun isAutoSelectable() = false

        override fun isSingleSelectable() = false

        override fun bind(holder: ContainerViewHolder, model: InstallmentPay) {
            super.bind(holder, model)
            val itemView = holder.itemView
            // 渲染图标
            itemView.aiv_icon.setImageRes(getIconRes(model.installmentPayType))
            // 渲染标题
            itemView.tv_title.text = itemView.resources.getString(getTitleRes(model.installmentPayType))

            // 分期信息回调，仅限选中状态可见
            itemView.layout_extra.visible(itemView.civ_select.isChecked && itemView.civ_select.isUpgraded())

            // 分期信息 - 说明
            itemView.cl_installment_tips.visible(isTipsVisible(model.installmentPayType))

            // One listener instance serves both the tips text and its icon, so both post the same
            // pay type.
            val tipsListener = tipsClickListener(model.installmentPayType)
            itemView.tv_installment_tips.setOnClickListener(tipsListener)
            itemView.iv_installment_tips.setOnClickListener(tipsListener)

            // 分期信息 - 配置信息
            itemView.tl_installment.apply {
                setSingleChoice(true)
                setCancelable(false)
                setTagModeFixed(2)
                // Tags left by an earlier bind of a recycled view are cleared before the current
                // configs are added.
                removeAllViews()
                setHorizontalSpacing(DensityUtil.dp2px(10f))
                setVerticalSpacing(DensityUtil.dp2px(10f))

                // Tag ids run 0, 1, 2 in array order, so the id handed to the selection callback
                // is an index into model.installment. A config is preselected when its configId
                // equals that of installmentSelected; when installmentSelected is null, none is
                // preselected.
                var id = 0
                for (config in model.installment) {
                    val tagView = InstallmentTagView(model.context!!)
                    tagView.setData(config)
                    addTag(id++, tagView, model.installmentSelected?.configId == config.configId)
                }

                setOnTagSelectedListenerV2(object : TagLayout.OnTagSelectedListenerV2 {
                    override fun onTagSelected(o: Any?, isSelected: Boolean) {
                        if (!isSelected) {
                            EventBus.instance.observe("evt_pay_choose_installment", InstallmentConfig::class.java)
                                    .setValue(model.installment[o as Int])
                        } else {
                            EventBus.instance.observe("evt_pay_choose_installment", InstallmentConfig::class.java)
                                    .setValue(null)
                        }
                    }
                })
            }
        }

        /**
         * This check has a side effect: each call posts this renderer on
         * evt_pay_installment_pre_submit and then returns false. The payment is carried on by the
         * listeners of that event, which is why submit below stays empty.
         */
        override fun hasPreSubmit(): Boolean {
            // 交给预提交时的分期支付器类进行提交
            EventBus.instance.observe("evt_pay_installment_pre_submit", InstallmentPay::class.java)
                    .setValue(this)
            return false
        }

        override fun submit() {
            // 预提交时的分期支付器类进行提交
        }

        override fun onPaySelected(holder: ContainerViewHolder, model: InstallmentPay, isChecked: Boolean) {
            EventBus.instance.observe("evt_pay_select_method", Pair::class.java)
                    .setValue(Pair(model, isChecked))
        }

        /** 分期说明点击回调 */
        fun tipsClickListener(payType: Int): View.OnClickListener {
            return InstallmentTipsClickListener(payType)
        }

        /**
         * Only type 24 shows the installment tips section. Every other type hides it.
         */
        fun isTipsVisible(type: Int): Boolean {
            return when (type) {
                24 -> true
                else -> false
            }
        }

        /**  获取图标资源 id */
        fun getIconRes(type: Int): Int {
            // Type 23 maps to the CMBC icon. Every other type, including -1, uses the UnionPay
            // icon.
            return when (type) {
                23 -> R.drawable.pay_icon_cmbc
                else -> R.drawable.pay_icon_union
            }
        }

        /** 获取标题资源 id */
        fun getTitleRes(type: Int): Int {
            // Titles follow the same split as icons: type 23 gets the CMBC installment title, and
            // every other type gets the UnionPay installment title.
            return when (type) {
                23 -> R.string.pay_type_cmbc_installment
                else -> R.string.pay_type_union_installment
            }
        }

    }

    /**  查看更多的支付方式 */
    class CheckMoreItem : PayMethodRenderer<CheckMoreItem>() {

        val layoutRes = R.layout.pay_item_method_check_more

        override fun getViewType() = layoutRes

        override fun getItemType() = -1

        override fun bind(holder: ContainerViewHolder, model: CheckMoreItem) {
            super.bind(holder, model)
            // The whole row is the click target, and the click reports this model as selected
            // through CheckMoreClickListener.
            holder.itemView.setOnClickListener(CheckMoreClickListener(model))
        }

        override fun submit() {
            EventBus.instance.observe("evt_pay_public_transfer_success", String::class.java).setValue("")
        }

        /**
         * Left empty, so this row reports selection only through its row click.
         */
        override fun onPaySelected(holder: ContainerViewHolder, model: CheckMoreItem, isChecked: Boolean) {

        }

    }

}
