package com.velrator.liveparent.mod_class.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.log.Logger;
import app.net.request.ProtoCallback;
import app.net.request.ProtobufRequest;
import app.webbridge.JsBridgeFragment;
import ce.endpoints.ApiUrl;
import ce.endpoints.WebUrl;
import ce.request.ApplyTokenRequest;
import ce.request.ApplyTokenResponse;
import ce.util.IdParser;

/**
 * 直播听课: the parent watches a lesson's live classroom, the classroom H5 page
 * ({@link WebUrl#SUPERVISION_ONLINE_CLASS}) opened with the visit token the backend gives for the
 * lesson ("order_course_id" of the screen's start). The page tells the app of its chat messages,
 * the teacher's mask, whether chat is supported and its loading progress through
 * {@link SupervisionClassFragment_JSGenerator}'s events.
 */
public class SupervisionClassFragment extends JsBridgeFragment {

    private static final String TAG = "SupervisionClass";

    public String orderCourseId;
    /** The chat messages the page pushed (liveclass:mobile:pushIMMessage), oldest first. */
    public final List<String> messages = new ArrayList<>();
    /** Whether the teacher's video is masked (blurred) now. */
    public boolean teacherMasked;
    /** Whether the classroom supports chat. */
    public boolean supportIm;
    /** When the page started mounting (elapsed ms), or 0. */
    public long h5MountStart;
    /** How long the page took from mounting until all messages were pulled (ms), or -1. */
    public long h5MountDuration = -1;
    public boolean h5Ready;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Activity activity = getActivity();
        if (activity != null) {
            orderCourseId = activity.getIntent().getStringExtra("order_course_id");
        }
        if (url == null) {
            requestClassToken();
        }
    }

    @Override
    public void registerJsHandlers() {
        super.registerJsHandlers();
        new SupervisionClassFragment_JSGenerator().addJSHandlers(this, this::registerBridgeHandler);
    }

    /** Asks the backend for the lesson's visit token, then opens the classroom page with it. */
    public final void requestClassToken() {
        ApplyTokenRequest request = new ApplyTokenRequest();
        request.orderCourseId = orderCourseId == null ? "" : orderCourseId;
        ProtobufRequest protobufRequest = newProtoReq(ApiUrl.APPLY_TOKEN_BY_ORDER_COURSE_ID.url());
        protobufRequest.setBody(request);
        // a refusal (lesson not started or over) shows the backend's hint on this screen
        protobufRequest.setContext(getContext());
        protobufRequest.setCallback(new ProtoCallback(ApplyTokenResponse.class) {
            @Override
            public void onDealResult(Object result) {
                super.onDealResult(result);
                String token = ((ApplyTokenResponse) result).token;
                loadUrl(String.format(WebUrl.SUPERVISION_ONLINE_CLASS.getUrlConfig().url(), token));
            }
        });
        protobufRequest.send();
    }

    /** liveclass:mobile:pushIMMessage: a chat message of the classroom. */
    public void getMessage(String param) {
        if (!TextUtils.isEmpty(param)) {
            messages.add(param);
        }
    }

    /** liveclass:mobile:show_teacherbackground_blur: "mct" ends in the type digit and one more; 1 masks. */
    public void teacherMask(String param) {
        try {
            String mct = new JSONObject(param).getString("mct");
            teacherMasked = IdParser.parseInt(mct.substring(mct.length() - 2, mct.length() - 1)) == 1;
        } catch (JSONException | RuntimeException e) {
            Logger.w(TAG, "teacherMask " + param);
        }
    }

    /** liveclass:mobile:supportIMMessage: whether the classroom has chat. */
    public void supportIM(String param) {
        try {
            supportIm = new JSONObject(param).getBoolean("isSupportIMInClassRoom");
        } catch (JSONException e) {
            supportIm = false;
        }
    }

    /** liveclass:mobile:startH5MountTime: the page starts mounting. */
    public void startH5MountTime() {
        h5MountStart = SystemClock.elapsedRealtime();
    }

    /** liveclass:mobile:allMessagePullFinish: the page has pulled all messages and is ready. */
    public void h5Ready() {
        h5Ready = true;
        if (h5MountStart > 0) {
            h5MountDuration = SystemClock.elapsedRealtime() - h5MountStart;
        }
        Logger.i(TAG, "classroom page ready after " + h5MountDuration + " ms");
    }

    /** h5CleanCourewareCache: the courseware changed; cached copies are dropped. */
    public void h5CleanCourewareCache(String param) {
        if (webView != null) {
            webView.clearCache(true);
        }
    }

    /** The classroom is left: the page stops and what it held is dropped. */
    public void releaseClassResources() {
        messages.clear();
        h5Ready = false;
        if (webView != null) {
            webView.stopLoading();
            webView.loadUrl("about:blank");
        }
    }
}
