package app.webbridge;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;

import app.agreement.StudentInfoManager;
import app.config.ConfigManager;
import ce.endpoints.ApiUrl;
import app.js.JsBridge;
import app.launcher.ShareAppLauncher;
import app.log.Logger;
import app.navigation.Navigator;
import app.net.request.ProtobufRequest;
import app.proto.ShareRewardRequest;
import app.res.DrawableRes;
import app.res.StringRes;
import app.route.CourseRoute;
import app.share.BridgeHandler;
import app.share.JsEventSender;
import app.share.ShareablePage;
import app.sharepanel.ActivityResultHelper;
import app.sharepanel.PageScrollTracker;
import app.sharepanel.ShareItem;
import ce.ui.AbstractActivity;
import app.util.CalendarHelper;
import ce.util.IdParser;
import app.webview.BaseWebFragment;

import com.velrator.liveparent.mod_profile.ui.city.SelectCityActivity;
import com.velrator.liveparent.logic.providew.IOrderUtil;
import com.velrator.liveparent.logic.providew.IRouterService;

import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Answers calls from the page's script. Channel callbacks go to JsCallbackHandler, and named
 * bridge calls go to anonymous BridgeHandler objects. These open native screens or services and
 * report back to the page through JsEventSender or a javascript: URL. Results of screens it starts
 * come back through onActivityResult, which switches on request codes 10, 12, 13 and 14.
 */
public class JsBridgeFragment extends BaseWebFragment {
    /**
     * Set as the first element of the log argument array that JsCallbackHandler.onCallback builds.
     */
    public static final String TAG = "a";
    /**
     * Created lazily in registerJsHandlers, so a repeated registration reuses the same handler
     * instance instead of making a new one.
     */
    public JsCallbackHandler jsCallbackHandler = null;
    /**
     * Fetched from Navigator at the end of onViewCreated. The login channel and the homework
     * bridge handlers dereference it, so they rely on onViewCreated having run before the page can
     * call them.
     */
    public IRouterService routerService;
    /**
     * Read from the "share_id" and "share_type" arguments in onViewCreated and sent unchanged in
     * the reward request.
     */
    public int shareType;
    public String shareId;
    /**
     * Name of the page's JavaScript function, taken from the "nextTrick" field of the last "login"
     * message. sendLoginResult calls the function with this name when the login screen returns.
     */
    public String callbackName;

    /**
     * Posts a ShareRewardRequest with the current shareId and shareType to the
     * GET_DOUDOU_AFTER_SHARE endpoint. The request is sent and nothing here reads a response.
     */
    public final void reportShareReward() {
        // isEmpty treats both null and "" as empty, so nothing is sent when the fragment had no
        // arguments or no "share_id" key.
        if(!TextUtils.isEmpty(shareId)) {
            ShareRewardRequest req = new ShareRewardRequest();
            req.shareId = shareId;
            req.shareType = shareType;
            ProtobufRequest http = newProtoReq(ApiUrl.GET_DOUDOU_AFTER_SHARE.getUrlConfig());
            http.setBody(req);
            http.send();
        }
    }

    @Override
    public void onPageSelected2(int position) {
        super.onPageSelected2(position);
        // The reward is reported only when the page is visible and the current week page is a
        // ShareablePage. Selecting any other page sends nothing.
        if(isPageVisible() && weekPageListener.getCurrentPage() instanceof ShareablePage) {
            reportShareReward();
        }
        // The tracker is told about every selection, whether or not a reward was reported.
        PageScrollTracker.onPageSelected();
    }

    @Override
    public void onPageScrollChanged(int pos, int offset) {
        super.onPageScrollChanged(pos, offset);
        // Only the scroll offset reaches the tracker; the position is passed to the base class
        // alone.
        PageScrollTracker.onPageScroll(offset);
    }

    /**
     * 标题 改变时
     *
     * @param tile
     */
    @Override
    public void onTitleChanged(String tile) {
        super.onTitleChanged(tile);
        if (TextUtils.isEmpty(tile)) {
        }
    }


    @Override
    public void openAppByType(int type) {
        // Each type names one app package and display label. Type 0 is the only case that uses
        // launchAppOrDownload, so only it can fall back to a download page, as its own comment
        // states. Types 2, 3 and 4 call launchApp. Type 1 and any other value do nothing.
        switch (type){
            case 0:
                //跳转到转学生客户端，若未安装则跳转到下载页面
                ShareAppLauncher.INSTANCE.launchAppOrDownload(getContext(),"com.velrator.student","示例学习",webView);
                break;
            case 2:
                ShareAppLauncher.INSTANCE.launchApp(getContext(),"com.velrator.livestudent","示例直播课",webView);
                break;
            case 3:
                ShareAppLauncher.INSTANCE.launchApp(getContext(),"com.hfjy.LearningCenter","示例课堂",webView);
                break;
            case 4:
                ShareAppLauncher.INSTANCE.launchApp(getContext(),"com.hfjy.learningparentphone","示例家长群",webView);
                break;
        }
    }

    /**
     * Wraps a result code in the object the page expects. For example, buildResult(0) gives
     * {"error_code":0,"message":"ok","result":{}}. If a put throws, it returns null, and string
     * concatenation in sendLoginResult would then write the text null into the call.
     */
    public final JSONObject buildResult(int code) {
        JSONObject json = new JSONObject();
        try {
            json.put("error_code", code);
            json.put("message", "ok");
            json.put("result", new JSONObject());
        } catch (JSONException e) {
            e.printStackTrace();
            json = null;
        }
        return json;
    }

    /**
     * status_code is the result code of the login screen started with request code 10. Only 16
     * counts as success: it gives code 0 and marks the host activity RESULT_OK. Every other value
     * keeps 1002. For example, a cancel (0) produces callbackName({"error_code":1002,...}), then
     * an event with login="1002" and status "cancel".
     */
    public void sendLoginResult(int status_code) {
        int code = 1002;
        // 登录成功
        if (status_code == 16) {
            code = 0;
            getActivity().setResult(Activity.RESULT_OK);
        }
        // Calls the page function by name with the JSON object inline as its argument. This
        // depends on callbackName having been set by an earlier "login" message.
        webView.loadUrl("javascript:"+callbackName +"("+buildResult(code)+")");
        // The same outcome is also sent as a bridge event, so the page receives it both as a
        // direct function call and as a "login" parameter.
        JsEventSender jsEventSender = new JsEventSender(this);
        jsEventSender.addParam("login",String.valueOf(code));
        jsEventSender.setStatus(code == 0? "success":"cancel");
        jsEventSender.send();
    }

    /**
     * Tells the page a video finished, reusing the generic success event under the "video_end"
     * key.
     */
    public final void sendVideoEnd(String message){
        sendSuccessEvent("video_end", message);
    }

    /**
     * Sends one success event whose single parameter is named after the bridge and carries the
     * message text unchanged.
     */
    public void sendSuccessEvent(String bridgeName, String message) {
        JsEventSender jsEventSender = new JsEventSender(this);
        jsEventSender.setStatus("success");
        jsEventSender.addParam(bridgeName, message);
        jsEventSender.send();
    }

    @Override
    public void initSharePanel() {
        // The anonymous subclass overrides setItems so the extra card is added every time the item
        // list is set, after the base class has filled shareItems.
        sharePanelBuilder = new ActivityResultHelper(getActivity()){
            @Override
            public ActivityResultHelper setItems(ArrayList<ShareItem> items) {
                super.setItems(items);
                // Share type 9 is handled here only when the enabled types include it.
                if(this.enabledTypes.contains(9)) {
                    // Inserting at index 0 makes the card the first entry in the panel.
                    shareItems.add(0, new ShareItem(9, DrawableRes.icon_share_yqk,
                            JsBridgeFragment.this.getString(StringRes.create_share_card), new ShareItem.ShareItemCallback() {
                        @Override
                        public void onClick() {

                        }
                    }));
                    // A tracking event is recorded each time the card is added.
                    JsBridgeFragment.this.sharePanelBuilder.track("student_invite_student_home_share");
                }
                return this;
            }
        };
        // The dialog is built after the subclassed builder is assigned, so it comes from the
        // builder that carries the setItems override.
        shareDialog = sharePanelBuilder.build();
    }

    @Override
    public String getTitle() {
        // Returns null rather than a fixed title.
        return null;
    }


    @Override
    public void registerJsHandlers() {
        if (jsCallbackHandler == null) {
            jsCallbackHandler = new JsCallbackHandler();
        }
        // All seven channel names share one JsCallbackHandler. "direct_page" has no branch in
        // onCallback, so it is only forwarded.
        registerJsCallback(jsCallbackHandler, "login", "direct_page", "gotoMotiorClassRoom", "submitspread",
                "skipquestion", "importCourseToCalender", "velratorClassReplay");
        registerBridgeHandler(new BridgeHandler() {
            @Override
            public String getName() {
                return "getAscriptiontype";
            }

            @Override
            public void handle(String bridgeName, String paramString) {
                // Reply has the form {"ascription_type": <student type>} and is sent as a
                // parameter named after this bridge.
                JSONObject json = new JSONObject();
                try {
                    json.put("ascription_type", StudentInfoManager.INSTANCE.getStudentType());
                    JsEventSender jsEventSender = new JsEventSender(JsBridgeFragment.this);
                    jsEventSender.setStatus("success");
                    jsEventSender.addParam(getName(),json.toString());
                    jsEventSender.send();
                }catch (JSONException e){
                    e.printStackTrace();
                }
            }
        });
        //三方家长端作业详情页面跳转
        registerBridgeHandler(new BridgeHandler() {
            // Kept as a field, so it holds the last homework id between calls to this handler
            // instance.
            public String homeworkId;
            @Override
            public String getName() {
                return "liveParentPushThirdPartyHomeworkDetailWebVC";
            }

            @Override
            public void handle(String bridgeName, String paramString) {
                super.handle(bridgeName, paramString);
                // The name check ensures the handler acts only on its own bridge name.
                if("liveParentPushThirdPartyHomeworkDetailWebVC".equals(bridgeName)){
                    Bundle bundle = new Bundle();
                    try {
                        JSONObject jsonObject = new JSONObject(paramString);
                        // getString throws when a key is missing. The bundle then keeps only the
                        // ids put before the failure, and navigation still happens below.
                        homeworkId  = jsonObject.getString("homeworkId");
                        String studentId = jsonObject.getString("studentId");
                        bundle.putLong("homework_id", IdParser.parseId(homeworkId));
                        bundle.putLong("student_id", IdParser.parseId(studentId));
                    } catch(JSONException ex){
                        ex.printStackTrace();
                    }
                    // Opens the third-party homework detail route with request code 5990, even
                    // when parsing failed and the bundle is empty or partial.
                    routerService.navigateForResult(getHostActivity(), CourseRoute.HOME_DETAIL_THIRD,
                            bundle, 5990);
                }
            }
        });
      //三方家长端-做作业
        registerBridgeHandler(new BridgeHandler() {
            // These fields keep the values of the last call on this handler instance.
            public String orderCourseId=null;
            public String homeworkId=null;
            public String studentId=null;
            @Override
            public String getName() {
                return "liveParentPushDoingHomeworkVC";
            }

            @Override
            public void handle(String bridgeName, String paramString) {
                super.handle(bridgeName, paramString);
                if("liveParentPushDoingHomeworkVC".equals(bridgeName)){
                    Bundle bundle = new Bundle();
                    try {
                        JSONObject jsonObject = new JSONObject(paramString);
                        orderCourseId  = jsonObject.getString("velratorOrderCourseId");
                        homeworkId  = jsonObject.getString("homeworkId");
                        studentId = jsonObject.getString("studentId");
                        bundle.putLong("homework_id", IdParser.parseId(homeworkId));
                        bundle.putLong("student_id", IdParser.parseId(studentId));
                        bundle.putString("order_course_id", orderCourseId);
                        // The parsed request is echoed back to the page as a success event before
                        // navigation. If parsing throws, no event is sent, but the route below is
                        // still opened.
                        JsEventSender jsEventSender = new JsEventSender(JsBridgeFragment.this);
                        jsEventSender.setMessage("");
                        jsEventSender.addParam(getName(),jsonObject.toString());
                        jsEventSender.setStatus("success");
                        jsEventSender.send();

                    } catch(JSONException ex){
                        ex.printStackTrace();
                    }
                    routerService.navigateForResult(getHostActivity(), CourseRoute.HOME_DETAIL_DO,
                            bundle, 5990);
                }
            }
        });
        //是否显示低龄用户提示 bridgename: liveParentShowGradeOneOrTwoTip
        registerBridgeHandler(new BridgeHandler() {
            @Override
            public String getName() {
                return "liveParentShowGradeOneOrTwoTip";
            }

            @Override
            public void handle(String bridgeName, String paramString) {
                super.handle(bridgeName, paramString);
                if("liveParentShowGradeOneOrTwoTip".equals(bridgeName)){
                    JSONObject json = new JSONObject();
                    try {
                        // True only when the grade-tip config is enabled and the student's grade
                        // id is 1 or 2. For example, an enabled config with grade 3 gives false.
                        json.put("showGradeOneOrTwoTip",ConfigManager.getGradeTipConfig().isEnabled()&&
                                (StudentInfoManager.INSTANCE.getGradeId()==1||
                                StudentInfoManager.INSTANCE.getGradeId()==2));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The event is sent even if the put failed; the page then receives "{}".
                    JsEventSender jsEventSender = new JsEventSender(JsBridgeFragment.this);
                    jsEventSender.setMessage("");
                    jsEventSender.addParam(getName(),json.toString());
                    jsEventSender.setStatus("success");
                    jsEventSender.send();
                }
            }
        });
        registerBridgeHandler(new BridgeHandler() {
            @Override
            public String getName() {
                return "live_select_city";
            }

            @Override
            public void handle(String bridgeName, String paramString) {
                // A missing "cityId" becomes 0 and a missing "isNeedUnlimitedCity" becomes false.
                // The selection returns through onActivityResult case 14.
                try {
                    JSONObject jsonObject = new JSONObject(paramString);
                    int cityId = jsonObject.optInt("cityId",0);
                    boolean isNeedUnlimitedCity = jsonObject.optBoolean("isNeedUnlimitedCity",false);
                    Intent intent = new Intent(JsBridgeFragment.this.getContext(), SelectCityActivity.class);
                    intent.putExtra("city_id",cityId);
                    intent.putExtra("show_nolimit",isNeedUnlimitedCity);
                    JsBridgeFragment.this.startActivityForResult(intent, 14);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
        //支付页面   bridgename : toPayOrder
        registerBridgeHandler(new BridgeHandler() {
            @Override
            public String getName() {
                return "toPayOrder";
            }

            @Override
            public void handle(String bridgeName, String paramString) {
                try {
                    JSONObject jsonObject = new JSONObject(paramString);
                    String orderId = jsonObject.optString("velratorOrderId");
                    // Each flag arrives as an int, and only exactly 1 counts as true. For example,
                    // isCheckVoucher 2 or a missing key (optInt gives 0) both yield false.
                    int orderType = jsonObject.optInt("orderType");
                    int isCheckVoucher = jsonObject.optInt("isCheckVoucher");
                    boolean isCheck = isCheckVoucher==1;
                    int isFreeChangeTeacher = jsonObject.optInt("isFreeChangeTeacher");
                    boolean isFree = isFreeChangeTeacher==1;
                    int is1V1Offline = jsonObject.optInt("is1V1Offline");
                    boolean isoffline = is1V1Offline==1;
                    // If the service is not an IOrderUtil or the host is not an AbstractActivity,
                    // the call is dropped with no reply to the page.
                    Object service = Navigator.INSTANCE.getService("/service/function_call");
                    if (service instanceof IOrderUtil && getHostActivity() instanceof AbstractActivity) {
                        ((IOrderUtil) service).toPayOrder((AbstractActivity) getHostActivity(),orderId,orderType,isCheck,isFree,isoffline);
                    }

                } catch (JSONException e) {
                    Logger.error(e);
                }
            }
        });
        //发票信息页面   bridgename: invoiceInfomation
        registerBridgeHandler(new BridgeHandler() {
            @Override
            public String getName() {
                return "invoiceInfomation";
            }

            @Override
            public void handle(String bridgeName, String paramString) {
                try {
                    JSONObject jsonObject = new JSONObject(paramString);
                    String orderId = jsonObject.optString("velratorOrderId");
                    int orderType = jsonObject.optInt("orderType");
                    Object service = Navigator.INSTANCE.getService("/service/function_call");
                    if (service instanceof IOrderUtil && getHostActivity() instanceof AbstractActivity) {
                        ((IOrderUtil) service).showInvoiceInfo((AbstractActivity) getHostActivity(), orderId, orderType, 1003);
                    }
                } catch (JSONException e) {
                    Logger.error(e);
                }
            }
        });
        //查看发票信息   bridgename:  checkInvoiceInfomation
        registerBridgeHandler(new BridgeHandler() {
            @Override
            public String getName() {
                return "checkInvoiceInfomation";
            }

            @Override
            public void handle(String bridgeName, String paramString) {
                try {
                    JSONObject jsonObject = new JSONObject(paramString);
                    String orderId = jsonObject.optString("velratorOrderId");
                    int orderType = jsonObject.optInt("orderType");
                    // A missing "invoiceDate" is passed as 0.
                    long invoiceDate = jsonObject.optLong("invoiceDate",0);
                    Object service = Navigator.INSTANCE.getService("/service/function_call");
                    if (service instanceof IOrderUtil && getHostActivity() instanceof AbstractActivity) {
                        ((IOrderUtil) service).checkInvoiceInfo((AbstractActivity) getHostActivity(), orderId, orderType, invoiceDate);
                    }
                } catch (JSONException e) {
                    Logger.error(e);
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes: 13 is the video screen, 14 is city selection, 10 is login, and 12 is
        // handled after this switch.
        switch (requestCode) {
            case 13:
                if (resultCode == Activity.RESULT_OK) {
                    // When the result is RESULT_OK, both branches send a success event with
                    // "video_end" and an empty message, whether or not "play_complete" is set.
                    if (data != null && data.getBooleanExtra(
                            "play_complete", false)) {
                        sendVideoEnd("");
                    } else {
                        JsEventSender jsEventSender = new JsEventSender(this);
                        jsEventSender.setStatus("success");
                        jsEventSender.addParam("video_end", "");
                        jsEventSender.send();
                    }
                } else if(webView != null && webView.canGoBack() && resultCode == Activity.RESULT_CANCELED){
                    webView.goBack();
                }
                break;
            case 14:
                if (resultCode == Activity.RESULT_OK) {
                    if(data!=null){
                        int cityId = data.getIntExtra("city_id", 0);
                        // Only a positive id is reported. A missing extra gives 0 and is ignored,
                        // so the page gets no reply.
                        if(cityId>0){
                            JSONObject jsonObject = new JSONObject();
                            try {
                                jsonObject.put("cityId",cityId);
                                // The city name is looked up from the id, so the page receives
                                // both, for example {"cityId":5,"cityName":...}.
                                jsonObject.put("cityName", ConfigManager.getCityManager().getCityName(cityId));
                                JsEventSender jsEventSender = new JsEventSender(this);
                                jsEventSender.setStatus("success");
                                jsEventSender.addParam("live_select_city", jsonObject.toString());
                                jsEventSender.send();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                break;
            case 10:
                    // The raw result code is passed on whether it is OK or not; sendLoginResult
                    // decides between success and cancel.
                    sendLoginResult(resultCode);
                break;

        }
        // This second switch runs after the first and only on RESULT_OK. Request 12 reloads the
        // page.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 12:
                    reloadPage();
                    break;
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The arguments are read before super.onViewCreated, so shareId and shareType are already
        // set when the base setup runs.
        Bundle bundle=getArguments();
        if(bundle!=null){
            shareId=bundle.getString("share_id");
            shareType=bundle.getInt("share_type");
        }
        super.onViewCreated(view, savedInstanceState);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        // setMixedContentMode exists only from API 21. COMPATIBILITY_MODE lets some insecure
        // content load inside a secure page.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // Fetched last, so the bridge handlers and login channel see a null router until this line
        // has run.
        routerService = (IRouterService)Navigator.INSTANCE.getService("/service/router_service");
    }

    /**
     * An inner class, so it reads and writes fragment fields such as callbackName and
     * routerService. Every channel except "submitspread" and "skipquestion" ends in
     * forwardCallback, whether or not a branch handled it.
     */
    class JsCallbackHandler implements JsBridge.JsCallback {

        @Override
        public void onCallback(String sChannel, String sMessage) {
            Object[] logArgs = {TAG, "onCallback   " + sChannel + "---- " + sMessage};
            try {
                if ("login".equals(sChannel)) {
                    JSONObject jsonO = new JSONObject(sMessage);
                    // optString returns "" when the key is missing, so the later JavaScript call
                    // would then have an empty function name.
                    callbackName = jsonO.optString("nextTrick");
                    String channelNo = jsonO.optString("channel_no");
                    String activityNo = jsonO.optString("activity_no");
                    String spreadSource = jsonO.optString("spread_source");
                    String registerSource = jsonO.optString("register_source");
                    int entranceType = jsonO.optInt("enter_type_common", -1);
                    String promoterId = jsonO.optString("promotioner_velrator_id");
                    String assistantId = jsonO.optString("assistant_id");
                    int cityId = jsonO.optInt("city_id", -1);
                    Bundle bundle = new Bundle();
                    // Opens login with an empty bundle and request code 10. The result reaches
                    // sendLoginResult through onActivityResult.
                    routerService.navigateForResult(getActivity(), CourseRoute.PAGE_LOGIN, bundle, 10);
                } else if ("gotoMotiorClassRoom".equals(sChannel)) {
                    Bundle bundle = new Bundle();
                    // The inner try lets a malformed message still open the supervision classroom,
                    // with an empty bundle.
                    try {
                        JSONObject jsonObject = new JSONObject(sMessage);
                        String order_course_id = jsonObject.optString("courseid");
                        bundle.putString("order_course_id", order_course_id);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    routerService.navigate(getActivity(), CourseRoute.PAGE_SUPERVISION_CLASS, bundle);
                } else if ("velratorClassReplay".equals(sChannel)) {
                    Bundle bundle = new Bundle();
                    try {
                        JSONObject jsonObject = new JSONObject(sMessage);
                        String url = jsonObject.optString("play_url");
                        bundle.putString("param_url", url);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    routerService.navigate(getActivity(), CourseRoute.REPLAY_LESSON, bundle);
                } else if ("importCourseToCalender".equals(sChannel)) {
                    try {
                        JSONObject jsonObject = new JSONObject(sMessage);
                        // A missing time becomes 0 before it is passed to CalendarHelper.
                        long startCourseTime = jsonObject.optLong("startCourseTime");
                        long endCourseTime = jsonObject.optLong("endCourseTime");
                        String calenderContent = jsonObject.optString("calenderContent");
                        String desString = jsonObject.optString("desString");
                        CalendarHelper.addEvent(JsBridgeFragment.this.getActivity(), startCourseTime,
                                endCourseTime, desString, calenderContent);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }else if ("submitspread".equals(sChannel) || "skipquestion".equals(sChannel)) {
                    // requireNonNull throws if the fragment is no longer attached. The return
                    // skips forwarding, so the page is not told about these two channels.
                    Objects.requireNonNull(getActivity()).finish();
                    return;
                } else {
                    // 其他类型透传给h5
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Passes the channel and its original message to the page-side handling for every
            // channel that did not return early.
            forwardCallback(sChannel, sMessage);
        }
    }

}
