/*
 * Forms the app's base layer, adding login, JS bridge and MQTT setup to BaseApplication. onCreate
 * calls config, and in the main process config runs a fixed order: the checkFirst hook,
 * environment type, address store and cache, channel, login manager wiring, JS customer getter,
 * then initMqtt. The WebView flag is set in every process. The login listener reloads or clears
 * cached user data and then calls the open onLoginDone and onLogoutDone hooks. The two listener
 * objects store the option and base-info protobuf replies.
 */
package com.velrator.liveparent.logic

import android.content.Context
import android.content.IntentFilter
import android.os.Build
import app.agreement.LiveUserInfo
import app.agreement.RemoteServiceManager
import app.agreement.StudentInfoManager
import app.session.AppSession
import app.config.ConfigManager
import ce.db.AddressStore
import ce.db.DataCache
import ce.endpoints.ApiUrl
import app.js.JsBridge
import app.lang.Ternary
import app.location.LocationInfo
import app.log.Logger
import app.login.LoginManager
import app.mqtt.handler.MqttMsgHandler
import app.mqtt.handler.MsgClickReceiver
import app.mqtt.MqttClient
import app.proto.OnlineSimpleStudentInfoResponse as BaseInfoRequest
import app.proto.ParentOptionsResponse as OptionsInfo
import app.version.ChannelUtil
import com.google.protobuf.nano.MessageNano
import com.velrator.base.BaseApplication
import com.velrator.base.view.html.BaseJSWebView
import org.json.JSONException
import org.json.JSONObject

/**
 * 登录业务，对于登录相关
 */
open class LogicApplication : BaseApplication() {
    /**
     * Hook that runs first in main-process setup; empty here.
     */
    open fun checkFirst() {

    }

    /**
     * Subclasses may override this to change the handler given to MqttClient.init.
     */
    open fun getMqHandler(): MqttMsgHandler {
        return MqttMsgHandler(sCtx)
    }

    open fun initMqtt() {
        MqttClient.init(sCtx, getMqHandler())
        // The client is initialized but left disabled here.
        MqttClient.setEnabled(false)

        val serviceManager = RemoteServiceManager.getInstance(sCtx)
        // The safe call skips starting the MQ service if getInstance returns null.
        serviceManager?.startMqService()

        val filter = IntentFilter()
        filter.addAction("com.velrator.liveparent.msg_event.notify")
        // RECEIVER_NOT_EXPORTED exists only from API 33, so older versions use the two-argument
        // overload; a new receiver is registered on every call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getCtx().registerReceiver(MsgClickReceiver(), filter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            getCtx().registerReceiver(MsgClickReceiver(), filter)
        }
    }

    override fun onCreate() {
        super.onCreate()
        config()
    }

    open fun onLoginDone() {
    }

    open fun onLogoutDone() {
    }

    private fun config() {

        // 以下处于主进程
        if (isMainProcess()) {

            // Runs before the rest so that subclass work, such as patch setup, happens first.
            checkFirst()

            ConfigManager.getInstance().setEnvType(9)

            AddressStore.initInstance(this)
            DataCache.getInstance().loadFromDb()

            // channel info
            ChannelUtil.init()

            // 账号相关
            initAccountManager()

            // The JS customer getter and MQTT are set up after the account manager.
            initJSManagerCustomerGetter()

            initMqtt()

        }
        // Runs outside the main-process check, so every process sets it.
        BaseJSWebView.setLollipopFixed(true)
    }

    /**
     * Adds city, district and coordinates to obj and returns its JSON text. JSONObject.put rejects
     * NaN or infinite doubles with JSONException, so a non-finite coordinate makes this return ""
     * after logging.
     */
    private fun fillLocationInfoForJS(obj: JSONObject): String {
        try {
            val locationInfo = LocationInfo.getInstance()
            obj.put("cityid", locationInfo.city.id)
            obj.put("cityname", locationInfo.city.name)
            obj.put("district", locationInfo.district)
            obj.put("latitude", locationInfo.location.latitude)
            obj.put("longitude", locationInfo.location.longitude)
            return obj.toString()
        } catch (e: JSONException) {
            Logger.e(e)
        }

        return ""
    }

    /**
     * Adds session, student and online-profile fields to obj and returns its JSON text, or ""
     * after logging if any put throws.
     */
    private fun fillUserInfoForJS(obj: JSONObject): String {
        try {
            obj.put("cityid", StudentInfoManager.getCityId())
            obj.put("cityname", ConfigManager.getInstance()
                    .getCityName(StudentInfoManager.getCityId()))
            // islogin is 1 when logged in and 0 when not.
            obj.put("islogin", Ternary.select(AppSession.isLoggedIn(), 1, 0))
            obj.put("sessionid", AppSession.getSessionId())
            obj.put("token", AppSession.getToken())
            obj.put("userid", AppSession.getUserId())
            // sex is 0 only when the student status is 0; any other status, for example 2, gives
            // 1.
            obj.put("sex", Ternary.select(StudentInfoManager.getStudentStatus() == 0, 0, 1))
            obj.put("gradeid", StudentInfoManager.gradeId)
            obj.put("hf_session_id", StudentInfoManager.getSessionId())

            // Stays an empty object when getOnlineInfoDetail returns null, so hf_user_info is
            // always present.
            val hfUserInfo = JSONObject()
            StudentInfoManager.getOnlineInfoDetail()?.let {
                hfUserInfo.put("user_id", it.userId)
                hfUserInfo.put("user_type", it.userType)
                hfUserInfo.put("name", it.name)
                hfUserInfo.put("head_image", it.headImage)
                hfUserInfo.put("sex_type", it.sexType)
            }

            obj.put("hf_user_info", hfUserInfo)

            obj.put("current_student_velrator_id", StudentInfoManager.getCurrentStudentId())

            return obj.toString()
        } catch (e: JSONException) {
            Logger.e(e)
        }

        return ""
    }

    /**
     * Sets the login type and listener, then pairs each info URL with the reply class and the
     * listener object that stores the reply.
     */
    private fun initAccountManager() {

        LoginManager.getInstance().also {
            it.setLoginType(23)
            it.setLoginListener(object : LoginManager.LoginListener {
                override fun onLogin(success: Boolean) {
                    // Requested on every login callback, including failed ones.
                    LiveUserInfo.requestOnlineInfo()

                    if (success) {
                        DataCache.getInstance().loadFromDb()

                        onLoginDone()
                    }
                }

                override fun onLogout(rebind: Boolean) {
                    // Clears cache, student info and live user info before the logout hook; rebind
                    // is not read.
                    DataCache.getInstance().clearCache()
                    StudentInfoManager.resetInfo()
                    LiveUserInfo.clear()

                    onLogoutDone()
                }
            })

            it.setOptionUrl(ApiUrl.OPTION_URL.getUrlConfig())
            // UserInfoUpdater casts replies to OptionsInfo, so a different class here would make
            // that cast throw ClassCastException.
            it.setOptionClass(OptionsInfo::class.java)
            it.setOptionsListener(UserInfoUpdater)

            it.setBaseInfoUrl(ApiUrl.GET_BASE_INFO.getUrlConfig())
            it.setBaseInfoClass(BaseInfoRequest::class.java)
            it.setBaseInfoListener(UserDataRefresher)
        }
    }

    /**
     * Registers the getter that JsBridge calls, with a fresh JSONObject for each request.
     */
    private fun initJSManagerCustomerGetter() {
        JsBridge.setCustomerGetter(object : JsBridge.CustomerGetter {
            override fun getCustomer(type: String?): String {
                val obj = JSONObject()
                when (type) {
                    "userinfo" -> {
                        return fillUserInfoForJS(obj)
                    }

                    "locationinfo" -> {
                        return fillLocationInfoForJS(obj)
                    }
                }

                // Any other type, null included, gets an empty string.
                return ""
            }
        })
    }

    /**
     * Saves the options reply; a null reply is ignored.
     */
    object UserInfoUpdater : LoginManager.OptionsListener {

        override fun onOptionsReceived(nano: MessageNano?) {
            nano?.let {
                val options = it as OptionsInfo
                StudentInfoManager.saveOptions(options)
            }
        }
    }

    /**
     * Saves the base-info reply and then requests base info by parent; a null reply does neither.
     */
    object UserDataRefresher : LoginManager.BaseInfoListener {
        override fun onBaseInfoReceived(nano: MessageNano?) {
            if (nano != null) {
                val result = nano
                StudentInfoManager.saveBaseInfo(result)
                StudentInfoManager.requestBaseInfoByParent()
            }
        }
    }
}
