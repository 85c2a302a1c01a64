/*
 * A base fragment that ties a pull-to-refresh widget to a protobuf request flow. onViewCreated
 * finds the widget by the subclass's id and registers the fragment as its refresh listener, and
 * each refresh, from the start or the end, calls fetchData with the paging tag. Subclasses supply
 * the URL, request message and response class through overridable hooks and get results through
 * onResponseSuccess, onResponseError and onClearData. The PullRefresher methods forward to
 * mPtrBase and do nothing, or return null or false, while it is absent.
 */
package app.refresh;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import app.net.request.ProtoCallback;
import app.net.request.ProtobufRequest;
import app.ui.base2.BaseFragment;

import app.endpoints.UrlConfig;
import app.config.AppConfig;
import app.error.ErrorInfo;
import app.log.Logger;
import app.refresh2.OnRefreshListener;
import app.refresh2.PullRefreshLayout;
import app.refresh2.HasPtrBase;
import app.refresh2.PullRefresher;
import ce.timepicker.ToastUtil;

import com.google.protobuf.nano.MessageNano;

public abstract class PullRefreshFragment extends BaseFragment implements OnRefreshListener, PullRefresher {

    /**
     * Null before onViewCreated, when the layout has no view with the id, or when that view's
     * getPtrBase returns null.
     */
    public PullRefresher mPtrBase;

    public abstract int getPtrViewId();

    public UrlConfig getUrlConfig() {
        return null;
    }

    public void onResponseError() {

    }

    public void onResponseSuccess(Object responseObject) {

    }

    public void onClearData() {

    }

    /**
     * Acts only when the wrapper is a PullRefreshLayout; any other wrapper keeps its enabled
     * state.
     */
    public void setPtrEnable(boolean enable) {
        if (mPtrBase != null && mPtrBase
            .getRefreshableViewWrapper() instanceof PullRefreshLayout) {
            mPtrBase.getRefreshableViewWrapper().setEnabled(enable);
        }
    }

    public Class<?> getResponseClass() {
        return null;
    }

    public MessageNano getSendMessage(String nextTag) {
        return null;
    }

    public void setNextTag(String nextTag) {

    }

    public void initPtrView(View root) {
        HasPtrBase refreshView = (HasPtrBase) root.findViewById(getPtrViewId());
        mPtrBase = refreshView != null ? refreshView.getPtrBase() : null;

        // Must come after the assignment above, because setOnRefreshListener forwards to mPtrBase
        // and does nothing while it is null.
        setOnRefreshListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initPtrView(view);
    }

    public void fetchData(String nextTag) {
        try {
            Class<?> responseClass = getResponseClass();
            ProtobufRequest req = newProtoReq(getUrlConfig());
            final MessageNano message = getSendMessage(nextTag);
            if (message != null) {
                req.setBody(message);
            }
            // ProtoCallback receives the class from getResponseClass for handling the response.
            req.setCallback(new ProtoCallback(responseClass) {
                @Override
                public void onDealError(ErrorInfo error, boolean isParseError, int httpCode,
                    Object cookie) {
                    // Ends the refresh as failed before the superclass handles the error, and
                    // calls the hook only while the UI can still be changed.
                    finishRefresh(false);
                    super.onDealError(error, isParseError, httpCode, cookie);
                    if (couldOperateUI()) {
                        onResponseError();
                    }
                }

                @Override
                public void onDealResult(Object result) {
                    // Read before finishRefresh runs. An empty or null value marks this response
                    // as a first page, so onClearData runs before onResponseSuccess.
                    String curNextTag = getNextTag();
                    try {
                        // Reads the response's public nextTag field by reflection and turns a null
                        // value into "". For example, a tag "p2" gives finishRefresh(true, "p2").
                        // A missing field, a non-String value or a null result lands in the catch,
                        // which still reports success but passes no tag.
                        Object o = result.getClass().getField("nextTag").get(result);
                        String nextTag = o == null ? "" : (String) o;
                        finishRefresh(true, nextTag);
                    } catch (Exception e) {
                        // 由于要兼容nextTag 和 count 的类型，如果没有nextTag，看一下是否存在count字段，如果count字段也没有，
                        // 看一下是否有limit字段
                        if (AppConfig.getInstance().isDebug()) {
                            // In debug builds only: when the field is missing and the request
                            // message has a count field, or failing that a limit field, a toast
                            // shows the request URL.
                            if (message != null) {
                                try {
                                    message.getClass().getField("count");
                                    if (e instanceof NoSuchFieldException) {
                                        ToastUtil.show("没有nextTag :" + req.requestUrl());
                                    }
                                } catch (NoSuchFieldException ee) {
                                    try {
                                        message.getClass().getField("limit");
                                        if (e instanceof NoSuchFieldException) {
                                            ToastUtil.show("没有nextTag :" + req.requestUrl());
                                        }
                                    } catch (NoSuchFieldException eee) {
                                    }
                                }
                            }
                        }

                        finishRefresh(true);
                        Logger.e("ptr fragment", e);
                    }
                    if (TextUtils.isEmpty(curNextTag)) {
                        onClearData();
                    }
                    if (couldOperateUI()) {
                        onResponseSuccess(result);
                    }
                }
            });
            req.send();
        } catch (Exception e) {
            finishRefresh(false);
            if (couldOperateUI()) {
                onResponseError();
            }
        }
    }

    @Override
    public void onRefreshFromStart(final String nextTag) {
        fetchData(nextTag);
    }

    @Override
    public void onRefreshFromEnd(final String nextTag) {
        fetchData(nextTag);
    }

    @Override
    public void setOnRefreshListener(OnRefreshListener listener) {
        if (mPtrBase != null) {
            mPtrBase.setOnRefreshListener(listener);
        }
    }

    @Override
    public final void setPtrMode(PtrMode mode) {
        if (mPtrBase != null) {
            mPtrBase.setPtrMode(mode);
        }
    }

    @Override
    public boolean isRefreshing() {
        return mPtrBase != null && mPtrBase.isRefreshing();
    }

    @Override
    public PtrMode getPtrMode() {
        return mPtrBase != null ? mPtrBase.getPtrMode() : null;
    }

    @Override
    public View getRefreshableView() {
        return mPtrBase != null ? mPtrBase.getRefreshableView() : null;
    }

    @Override
    public boolean canRefreshFromEnd() {
        return mPtrBase != null && mPtrBase.canRefreshFromEnd();
    }

    @Override
    public String getNextTag() {
        return mPtrBase != null ? mPtrBase.getNextTag() : null;
    }

    @Override
    public void finishRefresh(boolean success) {
        // Skipped once couldOperateUI is false, so a response that arrives after that point leaves
        // the widget alone.
        if (couldOperateUI() && mPtrBase != null) {
            mPtrBase.finishRefresh(success);
        }
    }

    @Override
    public void finishRefresh(boolean success, String nextTag) {
        if (couldOperateUI() && mPtrBase != null) {
            mPtrBase.finishRefresh(success, nextTag);
        }
    }

    @Override
    public void refreshFromStart() {
        if (mPtrBase != null) {
            mPtrBase.refreshFromStart();
        }
    }

    @Override
    public void autoRefresh() {
        if (getRefreshableViewWrapper() != null) {
            // Waits 200 ms before starting, then checks couldOperateUI again when the task runs,
            // because the fragment may no longer allow UI changes by then.
            getRefreshableViewWrapper().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (couldOperateUI()) {
                        if (mPtrBase != null) {
                            mPtrBase.autoRefresh();
                        }
                    }
                }
            }, 200);
        }
    }

    @Override
    public void refreshFromEnd() {
        if (mPtrBase != null) {
            mPtrBase.refreshFromEnd();
        }
    }

    @Override
    public View getRefreshableViewWrapper() {
        return mPtrBase != null ? mPtrBase.getRefreshableViewWrapper() : null;
    }
}
