/*
 * Hosts a pull-to-refresh view and loads paged protobuf data into it. Each setContentView override
 * runs initPtrView, which finds the refresh view and keeps its PullRefresher as ptrDelegate. The
 * refresher calls here forward to that delegate and do nothing, or return null or false, while it
 * is null. Pulls from either end come back through OnRefreshListener to requestPage, which asks
 * subclasses for the response class, endpoint and body, sends the request, and finishes the
 * refresh with the response's nextTag. Subclasses react through the onRefreshFailed, onEmptyData
 * and onDataLoaded hooks.
 */
package app.ui.base;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import app.ui.base2.BaseActivity;
import app.config.AppConfig;
import app.error.ErrorInfo;
import app.log.Logger;
import app.refresh2.HasPtrBase;
import app.refresh2.OnRefreshListener;
import app.refresh2.PullRefresher;
import app.net.request.ProtoCallback;
import app.net.request.ProtobufRequest;
import ce.timepicker.ToastUtil;
import app.endpoints.UrlConfig;
import com.google.protobuf.nano.MessageNano;

import java.lang.reflect.Field;

public abstract class PullRefreshActivity extends BaseActivity implements OnRefreshListener, PullRefresher {
    /**
     * Null until initPtrView finds the view, and stays null when the content lacks it.
     */
    public PullRefresher ptrDelegate;

    public abstract int getLayoutId();

    public Class<?> getDataClass() {
        return null;
    }

    public UrlConfig getRequestHelper() {
        return null;
    }

    public void initPtrView() {
        // getLayoutId is used as a view id here; the view found must implement HasPtrBase. The
        // listener is registered only after the delegate is assigned, because that call does
        // nothing without one.
        HasPtrBase ptrBase = (HasPtrBase) findViewById(this.getLayoutId());
        this.ptrDelegate = ptrBase != null ? ptrBase.getPtrBase() : null;
        this.setOnRefreshListener(this);
    }

    public void onRefreshFailed() {   }

    public void onEmptyData() {  }

    public void onDataLoaded(Object object) {  }

    @Override
    public void autoRefresh() {
        // Waits 200 ms on the wrapper view and checks liveness and the delegate again when it
        // fires; without a wrapper nothing is scheduled.
        if (this.getRefreshableViewWrapper() != null) {
            this.getRefreshableViewWrapper().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (PullRefreshActivity.this.isAlive() && ptrDelegate != null) {
                        ptrDelegate.refreshFromStart();
                    }
                }
            }, 200L);
        }
    }

    /**
     * Pulls from both directions arrive here with the delegate's tag. buildRequest turns the tag
     * into a body, and a null body leaves the request without one.
     */
    public void requestPage(final String tag) {
        try {
            Class<?> clazz = this.getDataClass();
            final ProtobufRequest request = this.createRequest(this.getRequestHelper());
            final MessageNano message = this.buildRequest(tag);
            if (message != null) {
                request.setBody(message);
            }

            request.setCallback(new ProtoCallback(clazz) {
                @Override
                public void onDealError(ErrorInfo errorInfo, boolean hasError, int statusCode, Object result) {
                    super.onDealError(errorInfo, hasError, statusCode, result);
                    PullRefreshActivity.this.finishRefresh(false);
                    PullRefreshActivity.this.onRefreshFailed();
                }

                @Override
                public void onDealResult(Object result) {
                    // Reads the delegate's tag before this response's tag is passed to
                    // finishRefresh below.
                    if (TextUtils.isEmpty(PullRefreshActivity.this.getNextTag())) {
                        PullRefreshActivity.this.onEmptyData();
                    }

                    boolean dealEx = false;
                    try {
                        // The response must expose a public nextTag field, and a null tag becomes
                        // empty. A missing field, a failed read or a null result goes to the
                        // catch, which finishes the refresh without a tag.
                        Field field = result.getClass().getField("nextTag");
                        String nextTag = (String)field.get(result);
                        PullRefreshActivity.this.finishRefresh(true, nextTag == null ? "" : nextTag);
                    } catch (Exception e) {
                        // in debug builds, warn when a paged request has no nextTag in its response
                        if (AppConfig.getInstance().isDebug() && message != null) {
                            // The toast appears only for a NoSuchFieldException when the request
                            // body has a public count field, or failing that a limit field; it
                            // shows the request URL.
                            try {
                                message.getClass().getField("count");
                                dealEx = e instanceof NoSuchFieldException;
                            } catch (NoSuchFieldException countMissing) {
                                try {
                                    message.getClass().getField("limit");
                                    dealEx = e instanceof NoSuchFieldException;
                                } catch (NoSuchFieldException limitMissing) {
                                }
                            }

                            if (dealEx) {
                                ToastUtil.show("没有nextTag :" + this.getRequestUrl());
                            }
                        }

                        PullRefreshActivity.this.finishRefresh(true);
                        Logger.e("ptr activity", e);
                    }

                    // Runs whether or not a tag was found.
                    PullRefreshActivity.this.onDataLoaded(result);
                }
            });
            request.send();
        } catch (Exception e) {
            // Any exception while building, configuring or sending the request ends the refresh as
            // failed.
            this.finishRefresh(false);
            this.onRefreshFailed();
        }

    }

    public MessageNano buildRequest(String tag) {
        return null;
    }

    @Override
    public boolean canRefreshFromEnd() {
        return this.ptrDelegate != null && this.ptrDelegate.canRefreshFromEnd();
    }

    @Override
    public void finishRefresh(boolean isSucceed) {
        // Guarded by isAlive, so a response that arrives after the activity has ended does
        // nothing.
        if (this.isAlive() && this.ptrDelegate != null) {
            this.ptrDelegate.finishRefresh(isSucceed);
        }

    }

    @Override
    public final void finishRefresh(boolean isSucceed, String result) {
        if (this.isAlive() && this.ptrDelegate != null) {
            this.ptrDelegate.finishRefresh(isSucceed, result);
        }

    }

    @Override
    public String getNextTag() {
        return this.ptrDelegate != null ? this.ptrDelegate.getNextTag() : null;
    }

    @Override
    public PullRefresher.PtrMode getPtrMode() {
        return this.ptrDelegate != null ? this.ptrDelegate.getPtrMode() : null;
    }

    @Override
    public View getRefreshableView() {
        return this.ptrDelegate != null ? this.ptrDelegate.getRefreshableView() : null;
    }

    @Override
    public View getRefreshableViewWrapper() {
        return this.ptrDelegate != null ? this.ptrDelegate.getRefreshableViewWrapper() : null;
    }

    @Override
    public boolean isRefreshing() {
        return this.ptrDelegate != null && this.ptrDelegate.isRefreshing();
    }

    @Override
    public void onRefreshFromEnd(String tag) {
        this.requestPage(tag);
    }

    @Override
    public void onRefreshFromStart(String tag) {
        this.requestPage(tag);
    }

    @Override
    public void refreshFromEnd() {
        if (this.ptrDelegate != null) {
            this.ptrDelegate.refreshFromEnd();
        }

    }

    @Override
    public void refreshFromStart() {
        if (this.ptrDelegate != null) {
            this.ptrDelegate.refreshFromStart();
        }

    }

    @Override
    public final void setPtrMode(PullRefresher.PtrMode mode) {
        if (this.ptrDelegate != null) {
            this.ptrDelegate.setPtrMode(mode);
        }

    }

    @Override
    public void setContentView(int layoutResID) {
        // Each setContentView variant runs initPtrView again, so ptrDelegate follows the current
        // content.
        super.setContentView(layoutResID);
        this.initPtrView();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.initPtrView();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        this.initPtrView();
    }

    @Override
    public void setOnRefreshListener(OnRefreshListener l) {
        if (this.ptrDelegate != null) {
            this.ptrDelegate.setOnRefreshListener(l);
        }

    }
}
