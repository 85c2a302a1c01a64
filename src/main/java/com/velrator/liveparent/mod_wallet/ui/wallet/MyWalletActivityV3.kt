/*
 * Shows the wallet screen: a data-bound layout backed by WalletViewModel, with eight views sharing
 * one click handler. On creation it asks the view model to refresh detail and state, and it runs
 * the transfer pre-check. The pre-check result is kept in the view model's mTransferPre, and it
 * decides whether the transfer button opens the transfer web page or a dialog about a transfer
 * already in progress. Pages opened for a result report back through onActivityResult, which
 * refreshes the balance. For the web page it also re-runs the pre-check. Requests run on a
 * MainScope that onDestroy cancels, and their exceptions are swallowed.
 */
package com.velrator.liveparent.mod_wallet.ui.wallet

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.account.AccountInfo2
import app.agreement.StudentInfoManager
import app.dialog.DialogUtil
import ce.progress.AlertDialogBuilder
import ce.progress.AppDialog as CompDialog
import app.display.ScreenUtil
import ce.endpoints.WebUrl as H5UrlConfig
import app.navigation.Navigator
import ce.databinding.PageLauncher
import ce.wg.ColorRes2
import app.resource.ids.LayoutIds
import app.resource.ids.StringIds
import app.resource.ids.ViewIds
import app.session.AppSession
import app.ui.base2.FloatingBarActivity
import ce.util.ClickThrottle
import ce.util.DensityUtil
import app.util.UrlUtil
import app.util.view.TextUtil
import app.util.view.ViewUtils
import app.wallet.databinding.ActivityMyWalletV3Binding as MyWalletBindingV3
import com.alibaba.android.arouter.facade.annotation.Route
import app.ui.dialog.DialogMessageContent as CompDialogDefaultContent
import app.ui.dialog.DialogFrame
import com.velrator.base.view.NestedScrollView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import ce.wallet.WalletViewModel

@Route(path = "/mod_wallet/wallet")
class MyWalletActivityV3 : FloatingBarActivity(), View.OnClickListener {

    private lateinit var binding: MyWalletBindingV3
    /**
     * Request codes that onActivityResult uses to tell which launched page returned, so they must
     * stay distinct.
     */
    private val requestDetail = 1
    private val requestWithdraw = 2
    private val requestHtml = 3

    /**
     * Main-thread coroutine scope for the pre-check and cancel requests; onDestroy cancels it.
     */
    private val uiScope = MainScope()

    /**
     * Resolved lazily on first use in onCreate; ViewModelProvider hands back the same instance
     * across configuration changes.
     */
    private val viewModel by lazy {
        ViewModelProvider(this).get(WalletViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(LayoutIds.wallet_activity_my_wallet_v3, null)
        binding = MyWalletBindingV3.bind(view)
        binding.viewModel = viewModel
        // With a lifecycle owner set, LiveData bound in the layout updates the views only while
        // this activity is active.
        binding.lifecycleOwner = this
        setContentView(binding.root)

        applyWindowInsets()
        bindClickListeners()
        observeDetail()

        // 跳转我的钱包，自动展开余额明细
        val intent = intent
        if (intent != null) {
            if (intent.getBooleanExtra("is_wallet_detail", false)) {
                // performClick runs the listener that bindClickListeners set, so this must run
                // after that call; onClick then dispatches on the view's id.
                binding.balanceInfoLayout.performClick()
            }
        }

        // Requests start only after the views, listeners and observer are in place, so their
        // results reach a ready UI.
        viewModel.refreshDetail()
        viewModel.refreshState()
        requestTransferPre()
    }

    /**
     * 转账异常前置检查
     */
    private fun requestTransferPre() {
        // On any exception mTransferPre keeps its previous value, which is null on first run, and
        // openTransfer treats null as no transfer in progress.
        uiScope.launch(Dispatchers.Main) {
            try {
                viewModel.mTransferPre.value = viewModel.fetchTransferPre()
            } catch (e: Exception) {
                // 请求失败时忽略
            }
        }
    }

    private fun bindClickListeners() {
        resources.apply {
            // Every listener is this activity, so all clicks go through onClick, which branches on
            // view id.
            binding.rechargeHoursText.setOnClickListener(this@MyWalletActivityV3)
            binding.balanceInfoLayout.setOnClickListener(this@MyWalletActivityV3)
            binding.freezeIcon.setOnClickListener(this@MyWalletActivityV3)
            binding.actionButton.setOnClickListener(this@MyWalletActivityV3)
            binding.rechargeButton.setOnClickListener(this@MyWalletActivityV3)
            binding.classHoursDetailLayout.setOnClickListener(this@MyWalletActivityV3)
            binding.hoursInfoLayout.setOnClickListener(this@MyWalletActivityV3)
            binding.transferButton.setOnClickListener(this@MyWalletActivityV3)
        }
    }

    private fun applyWindowInsets() {
        val paddingSide = ScreenUtil.dp2px(this, 16F)
        // The top padding is the status bar height plus 20dp, so the scroll content starts below
        // the status bar; the sides get 16dp.
        val statusHeight = DensityUtil.getStatusBarHeight(this) + ScreenUtil.dp2px(this, 20F)
        ViewUtils.setPadding(
            this.findViewById<NestedScrollView>(ViewIds.nsvWalletContent),
            paddingSide,
            statusHeight,
            paddingSide,
            0
        )

        setBarColorRes(
            0,
            ColorRes2.white,
            ColorRes2.white,
            ColorRes2.white
        )
    }

    private fun observeDetail() {
        // The observer is bound to this activity's lifecycle, so it stops receiving account
        // updates once the activity is destroyed.
        viewModel.accountInfoLiveData.observe(this, Observer {
            onDetailChanged(it)
        })
    }

    private fun onDetailChanged(detail: AccountInfo2) {
    }

    override fun onReload() {
        retry()
    }

    override fun onDestroy() {
        // Cancelled before super.onDestroy so pending requests do not resume against a destroyed
        // activity.
        uiScope.cancel()
        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The web page result is handled whatever the resultCode is: balance and transfer
        // pre-check refresh whenever that page returns.
        if (requestCode == requestHtml) {
            // 刷新余额
            viewModel.refreshDetail()
            // 刷新转账状态
            requestTransferPre()
        }
        // Because && binds tighter than ||, this reads (OK and detail) or withdraw; the inner
        // check then requires RESULT_OK, so the balance refreshes only when either page returns
        // OK.
        if (resultCode == Activity.RESULT_OK && requestCode == requestDetail || requestCode == requestWithdraw) {
            if (resultCode == Activity.RESULT_OK) {
                viewModel.refreshDetail()
            }
        }
    }

    /**
     * 未结算（提现中）的提示框
     */
    private fun showOrderTipDialog() {
        DialogUtil.showTip(
            this,
            getString(StringIds.wallet_text_order_suc_change_time_tip),
            getString(StringIds.wallet_text_withdraw_error_tip),
            getString(StringIds.got_it)
        )
    }

    override fun onClick(v: View) {
        // The key combines the activity and view hash codes, so each view is throttled on its own
        // with a 500L interval, and a click the throttle flags is dropped.
        if (ClickThrottle.isFastClick("${hashCode()}-${v.hashCode()}", 500L)) {
            return
        }
        // Ids with no branch here are ignored.
        when (v.id) {
            ViewIds.tvAccountManager -> {
                // 账户管理
                Navigator.instance.navigateActivity(this, "/mod_wallet/account_manager")
            }
            ViewIds.llShowBalanceDetail -> {
                Navigator.instance.navigateActivity(this, "/mod_wallet/activity/wallet/detail")
            }
            ViewIds.ctvWithdraw -> {
                // checkWithdraw hands its result to the lambda, and a null result is treated like
                // an unsettled order, so the tip shows instead of the withdraw page.
                viewModel.checkWithdraw {
                    // 有未结算订单
                    if (it == null || it.hasUnsettledOrder) {
                        showOrderTipDialog()
                    } else {
                        // The current account info and the withdraw check result both go to the
                        // withdraw page, and its result returns under requestWithdraw.
                        Navigator.instance.navigateActivityForResult(
                            this, "/mod_wallet/withdraw", requestWithdraw
                        ) {
                            withParcelable(
                                "wallet_detail", viewModel.accountInfoLiveData.value
                            ).withParcelable(
                                "withdraw_detail", it
                            )
                        }
                    }
                }
            }
            ViewIds.ivFreezeBalance -> {
                val builder = AlertDialogBuilder(this)
                builder.setMessage(getString(StringIds.wallet_text_wallet_not_draw_dialog_content))
                builder.setTitle(getString(StringIds.wallet_text_wallet_not_draw_dialog_title))
                builder.setPositiveButton(
                    getString(StringIds.text_i_know),
                    DialogInterface.OnClickListener { dialogInterface, _ -> dialogInterface.dismiss() }
                )
                val dialog: CompDialog = builder.create()
                // The cast expects the dialog content to be the default message view, and the
                // message is capped at three lines.
                val contentFrame = dialog.content as CompDialogDefaultContent
                contentFrame.setMaxLines(3)
                dialog.show()
            }

            ViewIds.llShowClassHoursDetail -> {
                // The class-hours web page gets the current student id appended as a query
                // parameter.
                PageLauncher.open(
                    this,
                    UrlUtil.addParamToUrl(
                        H5UrlConfig.CLASS_HOURS_DETAIL.url().url(),
                        "student_id",
                        StudentInfoManager.getCurrentStudentId()
                    )
                )
            }
            ViewIds.llExpiredClassHours -> {
                // Same page, with focus_expiring=1 added first and student_id appended after it.
                PageLauncher.open(
                    this,
                    UrlUtil.addParamToUrl(
                        UrlUtil.addParamToUrl(
                            H5UrlConfig.CLASS_HOURS_DETAIL.url().url(),
                            "focus_expiring",
                            "1"
                        ),
                        "student_id",
                        StudentInfoManager.getCurrentStudentId()
                    )
                )
            }
            ViewIds.ctvTransfer -> {
                openTransfer()
            }
        }
    }


    /**
     * 转账
     */
    private fun openTransfer() {
        // When mTransferPre holds no result or no flag yet, the transfer page is opened.
        if (viewModel.mTransferPre.value?.idMoneyTransferProcessing == true) {
            // Both fields come from the pre-check result that the condition above just found with
            // the in-progress flag set.
            showTransferDialog(
                viewModel.mTransferPre.value!!.transferId,
                viewModel.mTransferPre.value!!.contractToken
            )
        } else {
            // Opened under requestHtml, so when the page closes onActivityResult refreshes the
            // balance and re-runs the pre-check.
            Navigator.instance.navigateActivityForResult(
                this,
                "/html/main",
                requestHtml
            ) {
                val url = H5UrlConfig.MONEY_TRANSFER.url().url()
                // The MONEY_TRANSFER template is filled in order with student id, user id and the
                // current balance from the account LiveData.
                val html_url = String.format(
                    url,
                    StudentInfoManager.getCurrentStudentId(),
                    AppSession.getUserId(),
                    viewModel.accountInfoLiveData.value?.balance
                )
                withString("html_url", html_url)
            }
        }
    }

    /**
     * 废掉当前转账
     */
    private fun cancelTransfer(transferId: Long) {
        uiScope.launch(Dispatchers.Main) {
            try {
                // Only a true result continues; the pre-check is then fetched again before
                // openTransfer, so the new state decides between the web page and this dialog.
                val res = viewModel.tryCancelTransfer(transferId)
                if (!res) {
                    return@launch
                }
                viewModel.mTransferPre.value = viewModel.fetchTransferPre()
                openTransfer()
            } catch (e: Exception) {
                // 请求失败时忽略
            }
        }
    }

    /**
     * 转账前置校验对话框
     */
    private fun showTransferDialog(transferId: Long, token: String) {
        // Fixed text run through fromHtml and then toString, so the dialog receives plain text.
        val content = buildString {
            append("你当前有一笔余额正在转移中")
            append(",结束当前后即可发起新的转移。")
        }

        // The first button opens the authentication web page with the transfer token in its
        // template, also under requestHtml. The second button cancels the transfer by id.
        DialogUtil.showConfirmDialog(
            this, getString(StringIds.wallet_text_transfer_title),
            TextUtil.fromHtml(content).toString(),

            getString(StringIds.wallet_text_transfer_look), { _, _ ->
                Navigator.instance.navigateActivityForResult(
                    this,
                    "/html/main",
                    requestHtml
                ) {
                    val url = H5UrlConfig.MONEY_TRANSFER_AUTHENTICATION.url().url()
                    withString(
                        "html_url", String.format(url, token)
                    )
                }
            },
            getString(StringIds.wallet_text_transfer_finish), { dialog, _ ->
                cancelTransfer(transferId)
                // cancelTransfer only launches a coroutine, so the dialog closes at once, before
                // the cancel request finishes.
                dialog?.dismiss()
            })
    }
}
