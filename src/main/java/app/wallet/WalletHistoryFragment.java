/*
 * Shows the current student's wallet history as a paged list: getSendMessage builds each page
 * request, onResponseSuccess appends the returned records to historyList, and HistoryAdapter
 * renders them through ItemHolder. dateRecordMap is state shared by the adapter and the holder.
 * The adapter rebuilds it on every notifyDataSetChanged, and bindData reads it to decide which
 * rows carry a month header and which rows drop their bottom divider. bindData sorts each record's
 * type code into an icon category and optional status text, and a fixed set of codes makes the row
 * open WithDrawActivity.
 */
package app.wallet;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.agreement.StudentInfoManager;
import ce.endpoints.ApiUrl;
import app.format.PriceFormatter;
import app.endpoints.UrlConfig;
import app.proto.AccountInfo3;
import app.proto.UserInfo;
import app.proto.WalletHistoryRequest;
import app.proto.WalletHistoryResponse;
import app.proto.WalletRecord;
import app.refresh.ListRefreshFragment;
import app.resource.ids.ColorRes2;
import app.resource.ids.DrawableRes2;
import app.resource.ids.LayoutIds;
import app.resource.ids.StringIds;
import app.resource.ids.ViewIds;
import ce.timepicker.BaseListAdapter;
import ce.timepicker.BaseListAdapter.BaseViewHolder;
import ce.util.AppPlatform;
import ce.util.ClickThrottle;
import app.util.DateUtils2;

import com.google.protobuf.nano.android.ParcelableMessageNano;
import com.velrator.base.view.AsyncImageViewV2;
import com.velrator.liveparent.mod_wallet.ui.wallet.WithDrawActivity;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WalletHistoryFragment extends ListRefreshFragment {

    /**
     * Records in load order. Pages are appended, so bindData can look one index ahead in this list
     * to place dividers.
     */
    public List<WalletRecord> historyList = new ArrayList<WalletRecord>();
    /**
     * Maps a month string from DateUtils2.MONTH_FORMAT to the record that heads that month.
     * refreshDateRecordMap rebuilds it from scratch, so no entry survives a data change that goes
     * through notifyDataSetChanged.
     */
    public Map<String, WalletRecord> dateRecordMap = new HashMap<>();
    /**
     * Stays null until onViewCreated builds it.
     */
    public HistoryAdapter adapter = null;

    /**
     * One Date is reused by every bindData call through setTime, so binding a row allocates no
     * Date for the time label. Its value is only meaningful right after that setTime.
     */
    public Date currentDate = new Date();

    @Override
    public Class<?> getResponseClass() {
        return WalletHistoryResponse.class;
    }

    @Override
    public void onClearData() {
        // Only the records are cleared. dateRecordMap keeps its old months until the next
        // notifyDataSetChanged rebuilds it.
        historyList.clear();
    }

    @Override
    public ParcelableMessageNano getSendMessage(String startId) {
        WalletHistoryRequest req = new WalletHistoryRequest();
        // Each request asks for 20 records after startId.
        req.count = 20;
        req.startId = startId == null ? null : startId;
        // Scopes the history to whichever student StudentInfoManager reports at the moment the
        // request is built.
        req.studentId = StudentInfoManager.INSTANCE.getCurrentStudentId();
        return req;
    }

    @Override
    public void onResponseSuccess(Object response) {
        WalletHistoryResponse resp = (WalletHistoryResponse) response;
        // Appends rather than replaces, so pages accumulate. In this class, onClearData is where
        // the list is emptied.
        historyList.addAll(Arrays.asList(resp.records));
        // When the UI cannot be touched, the records are still kept, but dateRecordMap is not
        // rebuilt until the next notifyDataSetChanged.
        if (couldOperateUI()) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public UrlConfig getUrlConfig() {
        return ApiUrl.USER_WALLET_HISTORY_URL.getUrlConfig();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutIds.wallet_fragment_my_wallet_history,  container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registers DrawableRes2.wallet_pay_pic01 with AppPlatform under that package name before
        // the list is built.
        AppPlatform.registerAppIcon("com.eg.android.AlipayGphone", DrawableRes2.wallet_pay_pic01);
        // The adapter must exist before refreshFromStart runs, since a successful response calls
        // adapter.notifyDataSetChanged.
        adapter = new HistoryAdapter(getActivity(), historyList);
        listView.setAdapter(adapter);
        refreshFromStart();
    }

    /**
     * Binds WalletRecord rows and keeps dateRecordMap in step with the data by rebuilding it
     * whenever the data set changes.
     */
    class HistoryAdapter extends BaseListAdapter<WalletRecord> {

        public HistoryAdapter(Context context, List<WalletRecord> alist) {
            super(context, alist);
            refreshDateRecordMap();
        }

        @Override
        public View createItemView(Context context, ViewGroup parent) {
            return LayoutInflater.from(context).inflate(
                    LayoutIds.wallet_item_my_wallet_history, parent, false);
        }

        @Override
        public BaseViewHolder<WalletRecord> createViewHolder() {
            return new ItemHolder();
        }

        // Keeps, per month, the record that is shown first, so that record gets the month header
        public void refreshDateRecordMap() {
            // Walking from the last index down lets earlier records overwrite later ones of the
            // same month. Example: for the list [A (March), B (March), C (February)], i=2 stores C
            // for February, i=1 stores B for March, and i=0 replaces B with A, so A and C get
            // headers.
            WalletHistoryFragment.this.dateRecordMap.clear();
            for (int i = list.size() -1; i >=0; i--) {
                WalletRecord value = list.get(i);
                // Null entries are skipped and so never get a header.
                if (value != null) {
                    String key = DateUtils2.MONTH_FORMAT
                            .format(new Date(value.time));
                    WalletHistoryFragment.this.dateRecordMap.put(key, value);
                }
            }
        }

        @Override
        public void notifyDataSetChanged() {
            // The map must be rebuilt before super notifies the list, because the rows rebound by
            // that notification read it in bindData.
            refreshDateRecordMap();
            super.notifyDataSetChanged();
        }

    }

    /**
     * Holds one row's views. bindData sets visibility and the click listener on every call rather
     * than relying on earlier state.
     */
    class ItemHolder extends BaseViewHolder<WalletRecord> {

        public AsyncImageViewV2 iconView;
        public TextView typeView;
        public TextView statusView;
        public TextView timeView;
        public TextView amountView;
        public TextView actualAmountView;
        public View partitionHead;
        public TextView monthView;

        public View arrowView;

        public View itemView;

        public View underlineView;

        public TextView otherView;

        public ItemHolder() {}

        /**
         * Non-negative amounts, zero included, get a leading plus and the orange colour. Negatives
         * keep the minus that DecimalFormat writes. With this ungrouped two-decimal pattern, 12.5
         * shows as +12.50, 0 as +0.00 and -3 as -3.00.
         */
        public final void setAmount(double amount) {
            DecimalFormat df = new DecimalFormat("######0.00");
            if (amount >= 0) {
                amountView.setText("+" + df.format(Math.abs(amount)));
                amountView.setTextColor(getResources().getColor(ColorRes2.accent_orange_ff6600));
            } else {
                amountView.setText(df.format(amount));
                amountView.setTextColor(getResources().getColor(ColorRes2.black_light));
            }

        }

        @Override
        public void initViews(Context context, View convertView) {

            // Each view is looked up once here, and bindData dereferences all of them without a
            // null check.
            iconView = (AsyncImageViewV2) convertView
                    .findViewById(ViewIds.icon);
            typeView = (TextView) convertView.findViewById(ViewIds.encash_type);
            statusView = (TextView) convertView
                    .findViewById(ViewIds.trade_type);
            timeView = (TextView) convertView
                    .findViewById(ViewIds.create_time);
            amountView = (TextView) convertView
                    .findViewById(ViewIds.encashment);
            actualAmountView = (TextView) convertView.findViewById(ViewIds.actual_received_amount);
            partitionHead = convertView
                    .findViewById(ViewIds.item_partition_head);
            monthView = (TextView) convertView.findViewById(ViewIds.tv_month);

            arrowView = convertView.findViewById(ViewIds.iv_right);

            itemView = convertView.findViewById(ViewIds.item_view);

            underlineView = convertView.findViewById(ViewIds.under_line);

            otherView = (TextView) convertView.findViewById(ViewIds.tv_other);

        }

        @SuppressWarnings("deprecation")
        @Override
        public void bindData(final Context context, final WalletRecord data) {
            // Icon categories filled by the type switches and read at the end to pick the icon. A
            // type may set two flags, and the order of the if-chains then decides which icon wins.
            boolean isVoucher = false;
            boolean isPurchase = false;
            boolean isDeduct = false;
            boolean isRefund = false;
            boolean isRecharge = false;
            boolean isWithdraw = false;

            // Hidden by default. Only cases that set a status, or the account line further down,
            // make it visible again.
            statusView.setVisibility(View.GONE);

            // A row heads its month when it is the value stored for that month in dateRecordMap.
            // The header then shows the month string of the row's own time.
            boolean hasContain = WalletHistoryFragment.this.dateRecordMap.containsValue(data);
            if (!hasContain){
                partitionHead.setVisibility(View.GONE);
            } else {
                partitionHead.setVisibility(View.VISIBLE);
                monthView.setText(DateUtils2.MONTH_FORMAT
                        .format(new Date(data.time)));
            }

            // The divider under this row is hidden when the next record starts a new month, since
            // that row draws its own header, and also on the last row. Example: with A and B in
            // March and C in February, A keeps its line and B loses it.
            if (WalletHistoryFragment.this.historyList.size()>position+1) {
                WalletRecord nextWalletRecord = WalletHistoryFragment.this.historyList.get(position+1);
                boolean shouldDivideWithLine = dateRecordMap.containsValue(nextWalletRecord);
                underlineView.setVisibility(shouldDivideWithLine ? View.GONE : View.VISIBLE);
            } else {
                underlineView.setVisibility(View.GONE);
            }

            // The received line needs a non-null amount with both value and received above zero.
            // The abs below therefore only formats a value that is already positive.
            actualAmountView.setVisibility(isAmountValid(data) ? View.VISIBLE :View.GONE);
            if (isAmountValid(data)) {
                actualAmountView.setText(String.format(getResources().getString(StringIds.wallet_actual_received_amount_price),
                        (PriceFormatter.formatPrice(Math.abs(data.amount.received)))));
            }

            // Only types accepted by isTypeVisible open the detail page. Every other row gets a
            // null listener, so it cannot keep one from an earlier bind.
            if (isTypeVisible(data.type)) {
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Inside the anonymous listener, hashCode() is the listener's own, so the
                        // throttle key pairs this listener with the clicked view. A repeat click
                        // within 500 ms is ignored.
                        if (ClickThrottle.isFastClick(hashCode() + "-" + v.hashCode(), 500L)) {
                            return;
                        }

                        Intent intent = new Intent();
                        intent.setClass(getActivity(), WithDrawActivity.class);
                        // The detail page receives the record's type and journal id as extras
                        // under these two keys.
                        intent.putExtra("with_draw_type", data.type);
                        intent.putExtra("journal_id", data.journalId);
                        startActivity(intent);
                    }
                });
            } else {
                itemView.setOnClickListener(null);
            }

            // INVISIBLE rather than GONE keeps the arrow's space, so text lines up on rows with
            // and without the arrow.
            arrowView.setVisibility(isTypeVisible(data.type) ? View.VISIBLE : View.INVISIBLE);

            // Sorts the type code into an icon category and sets the title line. Most cases show
            // the server title, while 75 and 76 use fixed strings, and cases that set status text
            // also make statusView visible.
            switch (data.type) {
                case 1:
                    typeView.setText(data.title);
                    isWithdraw = true;
                    break;
                case 2:
                case 49:
                case 69:
                case 115:
                    typeView.setText(data.title);
                    isDeduct = true;
                    break;
                case 3:
                case 7:
                case 16:
                case 17:
                case 20:
                case 21:
                case 27:
                case 31:
                case 34:
                case 38:
                case 43:
                case 54:
                case 55:
                case 72:
                case 79:
                case 83:
                case 87:
                case 88:
                case 89:
                case 92:
                case 97:
                case 98:
                case 101:
                case 102:
                case 106:
                case 107:
                case 108:
                case 112:
                case 116:
                case 117:
                case 118:
                case 121:
                case 123:
                case 124:
                case 125:
                    typeView.setText(data.title);
                    isRefund = true;
                    break;
                case 4:
                case 6:
                case 8:
                case 18:
                case 25:
                case 29:
                case 36:
                case 50:
                case 60:
                case 70:
                case 80:
                case 81:
                case 86:
                case 90:
                case 96:
                case 100:
                case 105:
                case 113:
                case 114:
                case 119:
                case 122:
                    typeView.setText(data.title);
                    isPurchase = true;
                    break;
                case 9:
                    typeView.setText(data.title);
                    statusView.setText(getString(StringIds.wallet_text_no_pass));
                    statusView.setVisibility(View.VISIBLE);
                    isRecharge = true;
                    break;
                case 13:
                    typeView.setText(data.title);
                    statusView.setText(getString(StringIds.wallet_title_recharge_success));
                    statusView.setVisibility(View.VISIBLE);
                    isRecharge = true;
                    break;
                case 14:
                case 15:
                case 19:
                case 22:
                case 23:
                case 24:
                case 26:
                case 28:
                case 30:
                case 32:
                case 33:
                case 35:
                case 37:
                case 39:
                case 42:
                case 44:
                case 46:
                case 48:
                case 51:
                case 52:
                case 53:
                case 61:
                case 64:
                case 65:
                case 66:
                case 67:
                case 68:
                case 71:
                case 73:
                case 82:
                case 84:
                case 85:
                case 94:
                case 109:
                    typeView.setText(data.title);
                    isRecharge = true;
                    break;
                case 40:
                case 41:
                    typeView.setText(data.title);
                    statusView.setText(getString(StringIds.wallet_text_cash_approval));
                    statusView.setVisibility(View.VISIBLE);
                    isWithdraw = true;
                    break;
                case 56:
                case 77:
                case 78:
                    typeView.setText(data.title);
                    // For these types the status text is the server subtitle, which may be empty.
                    // The blank check near the end hides it again when no account info is present.
                    statusView.setText(data.subtitle);
                    statusView.setVisibility(View.VISIBLE);
                    isRecharge = true;
                    break;
                case 58:
                    typeView.setText(data.title);
                    statusView.setText(getString(StringIds.wallet_text_refund_course_package_meterial));
                    statusView.setVisibility(View.VISIBLE);
                    isRefund = true;
                    break;
                case 59:
                    typeView.setText(data.title);
                    statusView.setText(data.subtitle);
                    statusView.setVisibility(View.VISIBLE);
                    isDeduct = true;
                    break;
                case 62:
                case 63:
                    typeView.setText(data.title);
                    isPurchase = true;
                    // Both flags are set. Both icon chains test isPurchase before isRecharge, so
                    // these rows show the purchase icon.
                    isRecharge = true;
                    break;
                case 75:
                    typeView.setText(getString(StringIds.wallet_text_debit));
                    statusView.setText(data.subtitle);
                    statusView.setVisibility(View.VISIBLE);
                    isDeduct = true;
                    break;
                case 76:
                    typeView.setText(getString(StringIds.wallet_title_recharge));
                    statusView.setText(data.subtitle);
                    statusView.setVisibility(View.VISIBLE);
                    // 76 sets no flag here. The second switch below marks it as recharge before
                    // the icon is chosen.
                    break;
                case 104:
                    typeView.setText(data.title);
                    isVoucher = true;
                    break;
                case 110:
                    typeView.setText(data.title);
                    isPurchase = true;
                    isRefund = true;
                    break;
                case 111:
                    typeView.setText(data.title);
                    // No flag is set, so the icon falls back to the sign-based default at the end.
                    break;

                default:
                    // Without a title, the label follows the amount's sign. A cashAmount of 5.0 is
                    // above 0.001 and reads wallet_text_refund, while 0 or -5.0 reads
                    // wallet_text_pay.
                    if (TextUtils.isEmpty(data.title)) {
                        String text = data.cashAmount > 0.001 ? getString(StringIds.wallet_text_refund)
                                : getString(StringIds.wallet_text_pay);
                        typeView.setText(text);
                    } else {
                        typeView.setText(data.title);
                    }

                    break;
            }

            // Grouped pattern for the non-withdrawable note: 1500 becomes 1,500.00, unlike the
            // ungrouped pattern in setAmount.
            DecimalFormat df = new DecimalFormat("#,##0.00");
            // A second pass over the type fills the extra note line. 75 and 76 get fixed notes.
            // Other types show drawAmount only when it exceeds 0.01, so a drawAmount of 0.005
            // hides the line.
            switch (data.type) {
                case 76:
                    otherView.setText(getString(StringIds.wallet_text_recharge_can_not_draw));
                    otherView.setVisibility(View.VISIBLE);
                    isRecharge = true;
                    break;
                case 75:
                    otherView.setText(getString(StringIds.wallet_text_deduct_can_not_draw));
                    otherView.setVisibility(View.VISIBLE);
                    break;
                default:
                    double unWithDraw = data.drawAmount;
                    if (unWithDraw > 0.01) {
                        otherView.setText(context.getString(StringIds.wallet_text_can_not_draw,df.format(unWithDraw)));
                        otherView.setVisibility(View.VISIBLE);
                    } else {
                        otherView.setVisibility(View.GONE);
                    }
                    break;
            }

            setAmount(data.cashAmount);

            // The time label reuses the shared currentDate, so it is set from this record right
            // before formatting.
            WalletHistoryFragment.this.currentDate.setTime(data.time);
            timeView.setText(DateUtils2.timeFormat.format(WalletHistoryFragment.this.currentDate));

            AccountInfo3 encashInfo = data.accountInfo;
            // When both account info and user info are present, the status line is replaced by the
            // user name, account name and account number separated by spaces. This overrides any
            // text set in the switch.
            if (encashInfo != null) {
                UserInfo userInfo = data.userInfo;
                if (userInfo != null) {

                    // The flag order differs from the else branch. For the pairs the switch sets
                    // (purchase with recharge, purchase with refund), purchase still wins in both
                    // chains.
                    if (isPurchase) {
                        iconView.setImageResource(DrawableRes2.wallet_icon_wallet_goumai);
                    } else if (isDeduct) {
                        iconView.setImageResource(DrawableRes2.wallet_icon_wallet_qianbaokoukuan);
                    } else if (isRefund) {
                        iconView.setImageResource(DrawableRes2.wallet_icon_wallet_tuikuan);
                    } else if (isRecharge) {
                        iconView.setImageResource(DrawableRes2.wallet_icon_wallet_chongzhi);
                    } else if (isWithdraw) {
                        iconView.setImageResource(DrawableRes2.wallet_icon_wallet_tixian);
                    } else if (isVoucher) {
                        iconView.setImageResource(DrawableRes2.wallet_voucher_cash_conversion);
                    } else {
                        // The fallback icon depends on sign: wallet_icon_wallet_moren_2 when
                        // cashAmount is above 0.001, wallet_icon_wallet_moren otherwise.
                        iconView.setImageResource(data.cashAmount > 0.001 ? DrawableRes2.wallet_icon_wallet_moren_2 : DrawableRes2.wallet_icon_wallet_moren);
                    }

                    StringBuilder encashInFO = new StringBuilder();
                    encashInFO.append(String.format("%s %s %s", userInfo.name,
                            encashInfo.accountName, encashInfo.accountNumber));

                    statusView.setText(encashInFO.toString());
                    statusView.setVisibility(View.VISIBLE);
                }

            } else {

                // Hides a status line that a case made visible with blank text, such as type 59
                // with an empty subtitle.
                if (TextUtils.isEmpty(statusView.getText().toString().trim())){
                    statusView.setVisibility(View.GONE);
                }

                if (isWithdraw) {
                    iconView.setImageResource(DrawableRes2.wallet_icon_wallet_tixian);
                } else if (isPurchase) {
                    iconView.setImageResource(DrawableRes2.wallet_icon_wallet_goumai);
                } else if (isRefund) {
                    iconView.setImageResource(DrawableRes2.wallet_icon_wallet_tuikuan);
                } else if (isRecharge) {
                    iconView.setImageResource(DrawableRes2.wallet_icon_wallet_chongzhi);
                } else if (isDeduct) {
                    iconView.setImageResource(DrawableRes2.wallet_icon_wallet_qianbaokoukuan);
                } else if (isVoucher) {
                    iconView.setImageResource(DrawableRes2.wallet_voucher_cash_conversion);
                } else {
                    iconView.setImageResource(data.cashAmount > 0.001 ? DrawableRes2.wallet_icon_wallet_moren_2 : DrawableRes2.wallet_icon_wallet_moren);
                }
            }

        }
    }

    /**
     * A received amount of 0.00 or a missing amount makes this false, which hides
     * actualAmountView.
     */
    public final boolean isAmountValid(WalletRecord data) {
        return data.amount != null && data.amount.value > 0.00 && data.amount.received > 0.00;
    }

    // Record types whose item opens the withdraw detail page
    public final boolean isTypeVisible(int type) {
        // bindData calls this once for the click listener and once for the arrow, so a row shows
        // the arrow exactly when it is clickable.
        return type == 1 ||
                type == 2 ||
                type == 9 ||
                type == 44 ||
                type == 40 ||
                type == 41 ||
                type == 60 ||
                type == 61;
    }
}
