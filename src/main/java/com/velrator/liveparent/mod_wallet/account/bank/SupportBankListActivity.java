/*
 * Shows the supported banks loaded by ListRefreshActivity from the support-bank endpoint. The
 * first six entries go into a grid in the list header as popular banks, and the rest fill the
 * list. Tapping a bank in either view opens AddBankCardActivity with that bank under request code
 * 5115. An OK result is passed straight back to this screen's caller. A cancelled result carries
 * the bank id, which both adapters use to show the selection tick.
 */
package com.velrator.liveparent.mod_wallet.account.bank;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import ce.endpoints.ApiUrl;
import app.endpoints.UrlConfig;
import ce.proto.SupportBank;
import ce.proto.SupportBankListResponse;
import app.ui.base.ListRefreshActivity;
import ce.timepicker.SimpleAdapter;
import app.util.AvatarUtil;
import app.resource.ids.LayoutIds;
import app.resource.ids.ViewIds;

import com.velrator.base.view.AsyncImageViewV2;
import com.velrator.base.view.AtMostGridView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 支持的银行卡列表
 */
public class SupportBankListActivity extends ListRefreshActivity {

    /**
     * Both holders compare each bank's id with this value to show the tick; the initial 0 matches
     * only a bank whose id is 0.
     */
    private int selectedBankId = 0;

    private List<SupportBank> allBanks;
    private List<SupportBank> popularBanks;
    private BankListAdapter bankListAdapter;
    private PopularBankAdapter popularBankAdapter;

    @Override
    public Class<?> getDataClass() {
        return SupportBankListResponse.class;
    }

    @Override
    public UrlConfig getRequestHelper() {
        return ApiUrl.GET_TEACHER_SUPPORT_BANK_CARD_LIST_URL.getUrlConfig();
    }

    /**
     * Empties both lists when the load returns no data.
     */
    @Override
    public void onEmptyData() {
        if (allBanks != null)
            allBanks.clear();
        if (popularBanks != null)
            popularBanks.clear();
    }

    @Override
    public void onRefreshFailed() {
        super.onRefreshFailed();
        // Built but not passed to anything.
        Object[] logArgs = {"get_support_banks_error"};
    }

    @Override
    public void onDataLoaded(Object result) {
        SupportBankListResponse data = (SupportBankListResponse) result;
        Object[] logArgs = {"spark=======", "errorcode:" + data.response.errorCode + ", size:" + data.banks.length};
        // Lists are filled only when the response error code is 0.
        if(data.response.errorCode==0) {

            List<SupportBank> bankList = Arrays.asList(data.banks);
            // 热门银行
            popularBanks.addAll(bankList.subList(0, Math.min(bankList.size(), 6)));

            // 全部银行
            if (bankList.size() > 6) {
                allBanks.addAll(bankList.subList(6, bankList.size()));
            }

            popularBankAdapter.notifyDataSetChanged();
            bankListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // OK from the add-card flow is passed on with its data and this screen closes.
        if(requestCode == 5115 && resultCode == RESULT_OK){
            setResult(RESULT_OK, data);
            finish();
        }else if (requestCode == 5115
                && resultCode == RESULT_CANCELED) {

            // Data can be null when AddBankCardActivity was started without extras. Otherwise both
            // grids redraw so the tick moves to the bank the user just left.
            if (data != null) {
                selectedBankId = data.getIntExtra("select_support_bank_id", 0);
                popularBankAdapter.notifyDataSetChanged();
                bankListAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.wallet_activity_support_bank_list);

        allBanks = new ArrayList<SupportBank>();
        bankListAdapter = new BankListAdapter(this, allBanks);

        View headView = LayoutInflater.from(this).inflate(
                LayoutIds.wallet_layout_support_banks_head, null);
        // popularBanks is assigned below this listener, but the listener reads the field only when
        // tapped, after onCreate has finished.
        GridView gvPopularBanks = (AtMostGridView) headView.findViewById(ViewIds.amgv_popular_banks);
        gvPopularBanks.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (popularBanks == null || position < 0 || position >= popularBanks.size()) {
                    return;
                }

                Intent intent = new Intent(SupportBankListActivity.this,
                        AddBankCardActivity.class);
                intent.putExtra("select_support_bank", (Parcelable) popularBanks.get(position));
                startActivityForResult(intent, 5115);
            }
        });
        popularBanks = new ArrayList<SupportBank>();
        popularBankAdapter = new PopularBankAdapter(this, popularBanks);
        gvPopularBanks.setAdapter(popularBankAdapter);
        // Adding the header shifts list positions by one, which the list click handler undoes. It
        // is added before setAdapter, which older ListView versions require.
        listView.addHeaderView(headView);

        listView.setAdapter(bankListAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the header, so list position 1 maps to allBanks index 0.
                if (allBanks == null || position - 1 < 0 || position - 1 >= allBanks.size()) {
                    return;
                }
                Intent intent = new Intent(SupportBankListActivity.this,
                        AddBankCardActivity.class);
                intent.putExtra("select_support_bank", (Parcelable) allBanks.get(position - 1));
                startActivityForResult(intent, 5115);
            }
        });

        // Starts the first load, whose result arrives in onDataLoaded or onRefreshFailed.
        autoRefresh();
    }

    private class BankListAdapter extends SimpleAdapter<SupportBank> {

        public BankListAdapter(Context context, List<SupportBank> items) {
            super(context, items);
        }

        @Override
        public ViewHolder<SupportBank> createHolder() {
            return new BankItemHolder();
        }

        @Override
        public View createView(Context context, ViewGroup parent) {
            return LayoutInflater.from(context).inflate(LayoutIds.wallet_view_single_item, parent,
                    false);
        }
    }

    private class BankItemHolder extends SimpleAdapter.ViewHolder<SupportBank> {
        public AsyncImageViewV2 bankIcon;
        public TextView bankName;
        public ImageView selectIcon;

        @Override
        public void initViews(Context context, View convertView) {
            bankIcon = (AsyncImageViewV2) convertView.findViewById(ViewIds.aiv_icon);
            bankName = (TextView) convertView.findViewById(ViewIds.tv_content);
            selectIcon = (ImageView) convertView.findViewById(ViewIds.iv_select_icon);
        }

        @Override
        public void bindData(Context context, SupportBank data) {
            // Skips binding for a null bank, leaving the row's views as they were.
            if (data == null) {
                return;
            }
            bankIcon.setImageUrl(AvatarUtil.toImageUrl(data.iconUrl));
            bankName.setText(data.name);
            selectIcon.setVisibility(selectedBankId == data.id ? View.VISIBLE : View.GONE);
        }
    }

    private class PopularBankAdapter extends SimpleAdapter<SupportBank> {
        public PopularBankAdapter(Context context, List<SupportBank> dataArray) {
            super(context, dataArray);
        }

        @Override
        public View createView(Context context, ViewGroup parent) {
            return LayoutInflater.from(context).inflate(LayoutIds.wallet_item_popular_bank_list,
                    parent, false);
        }

        @Override
        public ViewHolder<SupportBank> createHolder() {
            return new PopularBankHolder();
        }
    }

    private class PopularBankHolder extends SimpleAdapter.ViewHolder<SupportBank> {
        public AsyncImageViewV2 bankIcon;
        public TextView bankName;
        public ImageView selectIcon;

        @Override
        public void initViews(Context context, View convertView) {
            bankIcon = (AsyncImageViewV2) convertView.findViewById(ViewIds.aiv_bank_icon);
            bankName = (TextView) convertView.findViewById(ViewIds.tv_bank_name);
            selectIcon = (ImageView) convertView.findViewById(ViewIds.iv_select_icon);

        }

        @Override
        public void bindData(Context context, SupportBank data) {
            // Unlike BankItemHolder, binds without a null check.
            bankIcon.setImageUrl(AvatarUtil.toImageUrl(data.iconUrl));
            bankName.setText(data.name);
            selectIcon.setVisibility(selectedBankId == data.id ? View.VISIBLE : View.GONE);
        }
    }

}
