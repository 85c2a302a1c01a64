/*
 * Fetches the order's pay summary, turns each offered pay type into a renderer kept in methods,
 * and redraws every row from those models through render() after each change. The pay state lives
 * in one PayParams object that the handlers share. Row events update it, render() recomputes the
 * wallet and extra amounts from it, and confirm() sends it as a PayRequest. The paying flag blocks
 * a second submit from the moment a request goes out until an answer comes back from its callback
 * or as a pay result. Before the summary arrives, payParams is null and every handler that needs
 * it returns early.
 */
package pay.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import app.net.request.ProtoRequest
import app.pay.PayFormatter
import app.pay.PayResultHandler
import app.pay.dialog.PaySuccessDialog
import app.intent.IntentKeys
import app.navigation.Navigator
import app.protocol.InstallmentConfig
import app.protocol.PayOrderInfo
import app.protocol.PayOrderInfoRequest
import app.protocol.PayRequest
import app.protocol.PayTypeInfo
import app.ui.base2.BaseFragment
import ce.endpoints.ApiUrl
import ce.endpoints.WebUrl
import ce.eventbus.EventBus
import ce.eventbus.EventObserver
import ce.model.ImageItem
import ce.navigation.ARouterProxy
import ce.pay.method.PayMethodRenderer
import ce.payproto.PayResult
import ce.progress.AlertDialogBuilder
import ce.timepicker.ToastUtil
import ce.util.ClickThrottle
import com.velrator.liveparent.mod_pay.R
import com.velrator.liveparent.mod_pay.ui.installment.InstallmentPayActivity
import pay.params.InstallmentPayFactory
import pay.params.PayError
import pay.params.PayParams
import pay.params.PayParamsGenerator
import pay.params.PayResultEvents

/**
 * The pay screen of one order (hosted by PayActivity, which hands on its launch extras
 * "velrator_order_id" and "pay_order_type"): the amount due, the wallet balance and the pay
 * channels the backend offers for the order, drawn by [PayMethodRenderer]s. Confirming pays the
 * wallet part and hands the rest to the chosen channel ([PayResultHandler]); the outcome comes back
 * on "evt_pay_result", and a paid order closes the screen with RESULT_OK ("evt_finish_pay").
 */
class PayFragment : BaseFragment() {

    /**
     * Order id from the launch arguments, or "" when absent. It is sent unchanged in the summary
     * request.
     */
    private var orderId = ""
    /**
     * Defaults to 1 both when the key is missing and when there are no arguments at all.
     */
    private var orderType = 1
    private var payParams: PayParams? = null
    /**
     * Set only when rendererOf meets pay type 2. confirm falls back to it when nothing beyond the
     * wallet is due.
     */
    private var wallet: PayMethodRenderer.Wallet? = null
    /**
     * The rows in display order; render() rebuilds the whole list from here.
     */
    private val methods = ArrayList<PayMethodRenderer<*>>()
    /**
     * Pay types hidden behind the "check more" row. The array is emptied once they are expanded,
     * so they are added only once.
     */
    private var collapsed: Array<PayTypeInfo> = arrayOf()
    /**
     * True while a payment is outstanding; confirm ignores taps while it is set.
     */
    private var paying = false
    /**
     * Proof pictures for a public transfer. They go to the transfer page and are replaced by its
     * result, and they survive redraws.
     */
    private var proofImages = ArrayList<ImageItem>()

    companion object {
        // Request codes that onActivityResult matches to tell the transfer page's answer from the
        // installment page's.
        const val REQUEST_PUBLIC_TRANSFER = 5006
        const val REQUEST_INSTALLMENT = 5007
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        orderId = arguments?.getString("velrator_order_id") ?: ""
        orderType = arguments?.getInt("pay_order_type", 1) ?: 1
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_pay, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setTitle(R.string.pay_title)
        view.findViewById<View>(R.id.tv_pay_confirm).setOnClickListener {
            // A tap within 500 ms of the previous one on the same view is dropped. The key mixes
            // this fragment's hash with the view's, so other throttled views do not interfere.
            if (!ClickThrottle.isFastClick("${hashCode()}-${it.hashCode()}", 500)) confirm()
        }
        observeEvents()
        loadPayInfo()
    }

    private fun <T> on(key: String, type: Class<T>, block: (T) -> Unit) {
        // Each key has a typed channel on the event bus, observed with this fragment as owner.
        EventBus.instance.observe(key, type).observe(this, object : EventObserver<T>() {
            override fun onValue(t: T) {
                block(t)
            }
        })
    }

    private fun observeEvents() {
        // The pair carries the tapped row and its new checked state. Comparing with true makes a
        // null or non-Boolean second value count as unchecked.
        on("evt_pay_select_method", Pair::class.java) { onMethodSelected(it.first, it.second == true) }
        on("evt_pay_select_price_info", Pair::class.java) { onMethodSelected(it.first, it.second == true) }
        // javaObjectType gives the boxed Double class, which the bus needs because it carries
        // object values.
        on("evt_pay_modify_multiple_pay_amount", Double::class.javaObjectType) { amount ->
            val p = payParams ?: return@on
            p.setMultiplePayAmount(amount)
            // The Multiple rows show the new amount once render() redraws them.
            methods.filterIsInstance<PayMethodRenderer.Multiple>().forEach { it.currentAmount = amount }
            render()
        }
        on("evt_pay_choose_installment", InstallmentConfig::class.java) { config ->
            payParams?.setInstallmentSelected(config)
            // the row keeps its plan chosen when the methods are drawn again
            methods.filterIsInstance<PayMethodRenderer.InstallmentPay>()
                .forEach { it.installmentSelected = if (config in it.installment) config else null }
        }
        // The installment row's own first step opens the installment page instead of confirm
        // sending a request.
        on("evt_pay_installment_pre_submit", PayMethodRenderer.InstallmentPay::class.java) { openInstallmentPage(it) }
        on("evt_pay_installment_tips", Int::class.javaObjectType) { showInstallmentTips(it) }
        // A null sub-order id is kept as "".
        on("evt_pay_acquire_multiple_sub_order_id", String::class.java) { payParams?.setMultiplePaySubOrderId(it ?: "") }
        on("evt_pay_choose_public_transfer", String::class.java) {
            // The company account to transfer to, and the proof pictures uploaded so far.
            val bank = payParams?.bankAccountBriefInfo
            with(ARouterProxy) {
                // Opened with REQUEST_PUBLIC_TRANSFER, so the picked proof images return in
                // onActivityResult. Missing bank details are sent as "".
                requireActivity().navigation("/mod_pay/public_transfer", REQUEST_PUBLIC_TRANSFER) {
                    withString(IntentKeys.BANK_NAME, bank?.bankName ?: "")
                    withString(IntentKeys.CARD_NUMBER, bank?.accountNumber ?: "")
                    withParcelableArrayList(IntentKeys.IMAGE_LIST, proofImages)
                }
            }
        }
        on("evt_pay_public_transfer_success", String::class.java) { Navigator.navigate("/mod_pay/public_transfer_success") }
        // a unify pay payment is out: the screen pays nothing more until it answers
        on("evt_pay_unify_alipay_start", String::class.java) { paying = true }
        // A cancel becomes a Canceled result, which also clears paying.
        on("evt_pay_unify_alipay_canceled", String::class.java) { onPayResult(PayError.Canceled("UnifyPay Canceled")) }
        on("evt_pay_result", PayError::class.java) { onPayResult(it) }
    }

    /** Asks the backend what the order needs paid and how it may be paid. */
    private fun loadPayInfo() {
        newProtoReq(ApiUrl.PAY_SUMMARY_FOR_ORDER.urlConfig).apply {
            setBody(PayOrderInfoRequest().apply {
                velratorOrderId = orderId
                // Inside apply, the bare name orderType means the request's field, so the
                // fragment's value needs the qualified this.
                orderType = this@PayFragment.orderType
            })
            setCallback(object : ProtoRequest<PayOrderInfo>(this@PayFragment) {
                override fun onResponse(t: PayOrderInfo) {
                    super.onResponse(t)
                    // The answer may arrive after the fragment is detached; showPayInfo needs
                    // views and the context, so the answer is ignored then.
                    if (isAdded) showPayInfo(t)
                }
            })
            setContext(requireContext())
        }.send()
    }

    private fun showPayInfo(info: PayOrderInfo) {
        // Builds the amounts, the first available type and the other pay state from the answer.
        val p = PayParamsGenerator.generatePayParams(info, orderId, orderType)
        payParams = p
        collapsed = info.collapsedPayType ?: arrayOf()
        // Clears the old rows and wallet so a second load does not stack duplicates. rendererOf
        // sets wallet again if type 2 is offered.
        methods.clear()
        wallet = null
        for (type in info.uncollapsedPayType) {
            // Pay types that rendererOf does not know are dropped.
            rendererOf(type, p)?.let { methods.add(it) }
        }
        // The "check more" row is added last, and only when something is hidden.
        if (collapsed.isNotEmpty()) methods.add(PayMethodRenderer.CheckMoreItem())
        // The first channel the order can take is chosen for the user.
        val first = p.firstAvailablePayType
        // The wallet is skipped because it combines with a channel rather than being one. Only an
        // auto-selectable row whose item type equals firstAvailablePayType is picked. If none
        // matches, nothing is chosen and confirm asks the user.
        methods.firstOrNull { it !is PayMethodRenderer.Wallet && it.isAutoSelectable() && it.getItemType() == first }
            ?.let { it.checked = true; p.setPayMethod(it) }
        view?.findViewById<TextView>(R.id.tv_pay_amount)?.text = PayFormatter.INSTANCE.formatPrice(p.allNeedPayAmount)
        render()
    }

    private fun rendererOf(type: PayTypeInfo, p: PayParams): PayMethodRenderer<*>? {
        // Several codes share a renderer. 14 and 5 both give UnionPay rows, 5 with its own label.
        // 18/19 and 23/24 keep the code so the row knows which variant it is. Type 2 is also
        // remembered as wallet.
        val renderer: PayMethodRenderer<*> = when (type.payType) {
            2 -> PayMethodRenderer.Wallet(type.amount, p.allNeedPayAmount).also { wallet = it }
            1 -> PayMethodRenderer.AliPay()
            4 -> PayMethodRenderer.Wechat()
            14 -> PayMethodRenderer.UnionPay()
            5 -> PayMethodRenderer.UnionPay(unionType = R.string.pay_type_union)
            13 -> PayMethodRenderer.Multiple(range = p.multiplePayRange)
            18, 19 -> PayMethodRenderer.UnifyPay(unifyPayType = type.payType)
            // Starts with the number of proof images already kept.
            20 -> PayMethodRenderer.PublicTransfer(proofImages.size)
            23, 24 -> PayMethodRenderer.InstallmentPay(installment = type.installmentConfig, installmentPayType = type.payType)
            else -> return null
        }
        // Set to the current activity, which is null if the fragment is detached.
        renderer.context = activity
        return renderer
    }

    private fun onMethodSelected(method: Any?, checked: Boolean) {
        val p = payParams ?: return
        when (method) {
            is PayMethodRenderer.CheckMoreItem -> {
                // The hidden types are appended where the last row, "check more", stood. Emptying
                // collapsed stops them from being added again.
                methods.remove(method)
                collapsed.forEach { type -> rendererOf(type, p)?.let { methods.add(it) } }
                collapsed = arrayOf()
            }
            is PayMethodRenderer.Wallet -> {
                // Wallet and Multiple are toggles that combine with a channel, so they leave the
                // other rows as they are.
                method.checked = checked
                p.setWalletPaySelected(checked)
            }
            is PayMethodRenderer.Multiple -> {
                method.checked = checked
                p.setMultiplePaySelected(checked)
            }
            is PayMethodRenderer<*> -> {
                // One channel pays the rest: choosing one clears the others.
                methods.filter { it !is PayMethodRenderer.Wallet && it !is PayMethodRenderer.Multiple }
                    .forEach { it.checked = false }
                method.checked = checked
                // Checking sets this row as the method. Unchecking the current method clears it.
                // Unchecking any other row keeps the current method.
                p.setPayMethod(if (checked) method else if (p.payMethod == method) null else p.payMethod)
            }
        }
        render()
    }

    /** Draws the methods again from their models, and the amount still to pay. */
    private fun render() {
        val p = payParams ?: return
        // Recomputes the wallet and extra amounts first, so rows and the total reflect the latest
        // selections.
        p.updateWalletAndExtraAmounts()
        val container = view?.findViewById<LinearLayout>(R.id.ll_pay_methods) ?: return
        // Every row's view is thrown away and built again; nothing is recycled.
        container.removeAllViews()
        // When the wallet is selected and nothing extra is due (extra 0 or less), every row is
        // told the wallet covers the whole order.
        val walletPaysAll = p.walletPaySelected && p.extraPayAmount <= 0.0
        for (method in methods) {
            method.walletSelected = walletPaysAll
            method.multiplePaySelected = p.multiplePaySelected
            @Suppress("UNCHECKED_CAST")
            val renderer = method as PayMethodRenderer<Any>
            val holder = renderer.createViewHolder(container)
            container.addView(holder.itemView)
            renderer.bind(holder, renderer)
        }
        view?.findViewById<TextView>(R.id.tv_need_pay)?.text =
            getString(R.string.pay_need_pay, PayFormatter.INSTANCE.formatPrice(p.extraPayAmount))
    }

    private fun confirm() {
        val p = payParams ?: return
        // No payment can start before the summary loads, or while another payment is still out.
        if (paying) return
        p.updateWalletAndExtraAmounts()
        // If 30 remains beyond the wallet, the chosen channel pays. If 0 remains, the wallet row
        // submits. If neither exists, method is null and the user is asked to choose.
        val method = if (p.extraPayAmount > 0.0) p.payMethod else wallet
        if (method == null) {
            ToastUtil.show(R.string.pay_choose_method)
            return
        }
        // A method with its own first step (installments) takes over from here.
        if (!method.hasPreSubmit()) return
        // Set before sending, so a second tap during the request returns at the paying check.
        paying = true
        newProtoReq(ApiUrl.PAY_OF_COMMON_COURSE_URL.urlConfig).apply {
            setBody(PayRequest().apply {
                velratorOrderId = p.orderId
                orderType = p.orderType
                payType = method.getItemType()
                walletPayAmount = p.walletPayAmount
                extraPayAmount = p.extraPayAmount
                // With no sub-order the id is sent as "", and with no installment plan the config
                // id is sent as 0.
                multiplePaySubOrderId = p.multiplePaySubOrderId ?: ""
                installmentConfigId = p.installmentSelected?.configId ?: 0L
            })
            setCallback(object : ProtoRequest<PayResult>(this@PayFragment) {
                override fun onResponse(t: PayResult) {
                    super.onResponse(t)
                    // Cleared on every answer, before the result handler sees it.
                    paying = false
                    PayResultHandler.INSTANCE.handlePayResult(t, method)
                }

                override fun onDealError(errorCode: Int, result: Any?): Boolean {
                    paying = false
                    // An error whose body still parses as a PayResult is handled like a normal
                    // answer. Any other error returns false, leaving the default error handling to
                    // run.
                    val payResult = result as? PayResult ?: return false
                    PayResultHandler.INSTANCE.handlePayResult(payResult, method)
                    return true
                }
            })
            setContext(requireContext())
        }.send()
    }

    /** The installment page (Chinaums H5) pays the rest with the chosen plan; its answer comes back in onActivityResult. */
    private fun openInstallmentPage(method: PayMethodRenderer.InstallmentPay) {
        val p = payParams ?: return
        // Type 23 opens one installment page; any other type opens the other.
        val page = if (method.installmentPayType == 23) WebUrl.PAY_INSTALLMENT_CMBC else WebUrl.PAY_INSTALLMENT_UNION
        val intent = Intent(requireContext(), InstallmentPayActivity::class.java)
            .putExtra("installment_pay_url", page.url().url())
            .putExtra("installment_pay_param", InstallmentPayFactory.buildInstallmentPayParam(p))
        requireActivity().startActivityForResult(intent, REQUEST_INSTALLMENT)
    }

    /** The explanation of the UnionPay installments (the only ones whose row shows the link). */
    private fun showInstallmentTips(payType: Int) {
        // Only pay type 24 shows the tips dialog; other types do nothing.
        if (payType != 24) return
        AlertDialogBuilder(requireContext()).apply {
            setTitle(R.string.pay_type_union_installment)
            setMessage(R.string.pay_installment_tips_union)
            setPositiveButton(R.string.text_i_know, null)
        }.show()
    }

    private fun onPayResult(result: PayError) {
        // Cleared on every outcome, even when payParams is missing.
        paying = false
        val p = payParams ?: return
        when (result) {
            is PayError.Success -> {
                // Example: 500 is due and 200 was paid now, so 300 remains. The dialog shows 200
                // and 300 and the screen closes on dismiss. Without Multiple selected, or with
                // nothing remaining, a toast shows and the screen closes at once.
                val remain = p.allNeedPayAmount - p.currentPayAmount
                if (p.multiplePaySelected && remain > 0.0) {
                    // Part of the order is paid: say how much is left, then close.
                    val dialog = PaySuccessDialog.PaySuccessBuilder(requireContext(), p.currentPayAmount, remain).create()
                    dialog.setOnDismissListener { finishPay() }
                    dialog.show()
                } else {
                    ToastUtil.show(R.string.order_pay_success)
                    finishPay()
                }
            }
            is PayError.HintError -> ToastUtil.show(result.message)
            else -> ToastUtil.show(R.string.pay_failed)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_PUBLIC_TRANSFER && resultCode == Activity.RESULT_OK) {
            // The page's list replaces the kept one; missing data gives an empty list.
            proofImages = data?.getParcelableArrayListExtra<ImageItem>(IntentKeys.IMAGE_LIST) ?: ArrayList()
            // The transfer rows show the new image count on the redraw that follows.
            methods.filterIsInstance<PayMethodRenderer.PublicTransfer>().forEach { it.infoCount = proofImages.size }
            render()
        }
        if (requestCode == REQUEST_INSTALLMENT) {
            // the installment page's answer (InstallmentPayFragment.getInstallmentResult): paid, failed (-2) or left
            PayResultEvents.publishPayResult(when (resultCode) {
                Activity.RESULT_OK -> PayError.Success()
                -2 -> PayError.Failed("Installment Failed")
                else -> PayError.Canceled("Installment Canceled")
            })
        }
    }

    private fun finishPay() {
        // Only posts RESULT_OK on the bus; closing the screen is left to whoever observes
        // evt_finish_pay.
        EventBus.instance.observe("evt_finish_pay", Int::class.javaObjectType).setValue(Activity.RESULT_OK)
    }
}
