/*
 * Keeps the current student's profile, parent options, parent-view student info, online status and
 * course statistics as in-memory protobuf responses, and restores the cached ones from ProtoCache
 * and PreferenceStore on first access. Request methods build a ProtobufRequest with a body and a
 * callback, then send it. The callbacks overwrite the matching field and either post the result on
 * EventBus under a string key or save it to the cache. The current student ID comes from the top
 * of studentIdStack, falling back to the ID in the base info. Changing the city stores it,
 * notifies cityChangeListener and reloads the city extra config, whose result goes to
 * onSwitchChanged.
 */
package app.agreement

import android.text.TextUtils

import app.accountlist.AccountListRequest
import app.session.AppSession
import app.config.ConfigManager
import app.storage.PreferenceStore
import app.res.StringRes2
import ce.endpoints.ApiUrl
import ce.eventbus.EventBus
import app.error.ErrorInfo
import app.log.Logger
import app.logging.ApiClient
import app.logging.BaseManager
import app.net.request.ProtoCallback
import app.net.request.ProtoRequest
import app.net.request.ProtobufRequest
import app.proto.AccountRemoveResponse
import app.proto.CityExtraConfigResponse
import app.proto.CourseStatisticsRequest
import app.proto.CourseStatisticsResponse
import app.proto.OnlineDetail
import app.proto.OnlineInfoResponse
import app.proto.OnlineSimpleStudentInfoResponse
import app.proto.ParentOptionsResponse
import app.proto.StudentBaseInfoForParentResponse
import app.proto.StudentBaseInfoSetRequest
import app.proto.UserInfo
import app.score.LoginScoreResponse
import ce.timepicker.ToastUtil
import app.util.BuildUtil
import app.util.ProtoCache

import com.google.protobuf.nano.MessageNano
import com.velrator.base.BaseApplication

import java.util.HashMap
import java.util.Stack

/**
 * 学生信息管理器
 */
object StudentInfoManager : BaseManager() {

    /**
     * 当前城市ID
     */
    private var cityId = 0

    /**
     * 来源Tag信息
     */
    private var sourceTag: String? = null

    /**
     * Single listener slot; setCityId calls it only when a positive city ID differs from the
     * stored one.
     */
    var cityChangeListener: CityChangeListener? = null

    /**
     * 结果回调
     */
    interface ResultCallback {
        fun onResult(success: Boolean)
    }

    /**
     * 监听城市的改变
     */
    interface CityChangeListener {
        fun onCityChanged(cityId: Int)
    }

    /**
     * 家长手机号
     * 默认从存储拿服务器同步之前的值
     */
    private var parentPhone: String = PreferenceStore.getString("key_s_parent_phone")

    /**
     * Starts empty and is replaced by restoreState and saveBaseInfo; grade, nickname, avatar,
     * parent mark phone and student status are all read from here.
     */
    private var baseInfoRsp: OnlineSimpleStudentInfoResponse = OnlineSimpleStudentInfoResponse()
    private var optionsRsp: ParentOptionsResponse = ParentOptionsResponse()

    private var studentInfoRsp: StudentBaseInfoForParentResponse = StudentBaseInfoForParentResponse()
    private var onlineInfoRsp: OnlineInfoResponse = OnlineInfoResponse()
    private var courseStatisticsRsp: CourseStatisticsResponse = CourseStatisticsResponse()

    /**
     * The top entry is the selected student; getCurrentStudentId prefers it over the ID in
     * baseInfoRsp.
     */
    val studentIdStack = Stack<String>()

    /**
     * Runs on first access of the object, so the cached values overwrite the empty responses
     * declared above before any method sees them.
     */
    init {
        // 从缓存恢复数据
        restoreState()
    }

    /**
     * After popping, the new top is written through clearStudentCache; if the stack is now empty
     * the top is "", nothing is written, and LiveUserInfo keeps the previous ID.
     */
    fun popStudentId() {
        if (studentIdStack.size > 0) {
            studentIdStack.pop()
        }
        clearStudentCache(getTopStudentId())
    }


    /**
     * 请求学生课程信息
     */
    fun requestCourseStatistics() {
        // Skips the request when neither the stack nor the base info supplies a student ID.
        if (TextUtils.isEmpty(getCurrentStudentId())) return
        // 查学生课程信息
        val request = CourseStatisticsRequest()
        request.studentId = getCurrentStudentId()
        val bodyRequest = ProtobufRequest(ApiUrl.COURSE_STATISTICS_INFO.urlConfig)
        bodyRequest.setBody(request)
        bodyRequest.setCallback(object : ProtoRequest<CourseStatisticsResponse>() {
            override fun onBeforeResponse(rsp: CourseStatisticsResponse?) {
                // The response is stored and posted on "evt_req_course_statistics_info_done"
                // before the normal response handling runs.
                courseStatisticsRsp = rsp!!
                EventBus.instance.observe("evt_req_course_statistics_info_done", CourseStatisticsResponse::class.java).setValue(courseStatisticsRsp)
            }
        })
        bodyRequest.send()
    }

    /**
     * 查询当前学生在线状态信息
     */
    fun requestOnlineLoginInfo() {
        // The body carries the user ID from BuildUtil, not the current student ID.
        val request = AccountListRequest()
        request.userId = BuildUtil.getUserId()
        val bodyRequest = ProtobufRequest(ApiUrl.ONLINE_LOGIN_HF.urlConfig)
        bodyRequest.setBody(request)
        bodyRequest.setCallback(object : ProtoRequest<OnlineInfoResponse>() {
            override fun onResponse(rsp: OnlineInfoResponse) {
                super.onResponse(rsp)
                onlineInfoRsp = rsp
                // sesstion id 请求数据
                EventBus.instance.observe("evt_req_online_info_done", OnlineInfoResponse::class.java).setValue(onlineInfoRsp)
            }

            // Code 1005 re-posts whatever onlineInfoRsp already holds (an empty response if none
            // arrived yet) and returns true to mark it handled; other codes fall back to the
            // default handling.
            override fun onDealError(result: Int, errMsg: Any?): Boolean {
                // 错误码 1005 按成功处理
                if (result == 1005) {
                    EventBus.instance.observe("evt_req_online_info_done", OnlineInfoResponse::class.java).setValue(onlineInfoRsp)
                    return true
                }
                return super.onDealError(result, errMsg)
            }
        })
        bodyRequest.send()
    }

    /**
     * 查询家长下的学生基础信息
     */
    fun requestBaseInfoByParent() {
        val accountListRequest = AccountListRequest()
        // Sends the current student ID; on success the response is cached under "key_rsp_sopt" and
        // the event carries true, on error it carries false, so observers learn the outcome.
        accountListRequest.userId = getCurrentStudentId()
        val studentInfo = ProtobufRequest(ApiUrl.BASE_INFO_BY_PARENT.urlConfig)
        studentInfo.setBody(accountListRequest)
        studentInfo.setCallback(object : ProtoRequest<StudentBaseInfoForParentResponse>() {
            override fun onResponse(rsp: StudentBaseInfoForParentResponse) {
                super.onResponse(rsp)
                studentInfoRsp = rsp

                // 学生信息数据存存储加载
                saveStudentInfo(studentInfoRsp)

                EventBus.instance.observe("evt_student_info_sync_done", Boolean::class.javaObjectType).setValue(true)
            }

            override fun onDealError(error: ErrorInfo?, isParsingError: Boolean, errCode: Int, errMsg: Any?) {
                super.onDealError(error, isParsingError, errCode, errMsg)
                EventBus.instance.observe("evt_student_info_sync_done", Boolean::class.javaObjectType).setValue(false)
            }
        })
        studentInfo.send()
    }

    /**
     * 更新城市ID
     */
    fun setCityId(cityId: Int): StudentInfoManager {
        // 城市ID有变化时更新并保存
        if (cityId > 0 && this.cityId != cityId) {
            // Only a positive value that differs from the stored one is kept; for example, 0 or a
            // repeat of 12 leaves the field and the preference unchanged.
            this.cityId = cityId
            PreferenceStore.putInt("key_s_cityid", this.cityId)

            // The listener runs after the new ID is persisted, so it reads the same value that
            // getCityId returns.
            StudentInfoManager.cityChangeListener?.onCityChanged(this.cityId)
        }
        // Runs on every call, even when the city did not change, so each call re-requests the city
        // extra config.
        reloadCityConfig()
        return this
    }

    /**
     * Clears only the in-memory copies; the cached "key_rsp_bi" and "key_rsp_opti" entries remain
     * until the next save.
     */
    fun resetInfo() {
        baseInfoRsp = OnlineSimpleStudentInfoResponse()
        optionsRsp = ParentOptionsResponse()
    }

    /**
     * 设置城市、年级信息
     *
     * @param cityId       城市ID
     * @param gradeId      年级ID
     * @param requestCallback 回调的
     */
    fun setLiveStudentBaseInfo(cityId: Int, gradeId: Int, requestCallback: ResultCallback?) {
        // 参数判断..
        if (cityId < 0 && gradeId < 0 && requestCallback != null) {
            requestCallback.onResult(false)
            return
        }
        // 协议内容
        val request = StudentBaseInfoSetRequest()
        // Only positive IDs are written; the -1 passed by setLiveStudentBaseInfoWithCallback
        // leaves gradeId at its protobuf default.
        if (cityId > 0) {
            request.cityId = cityId
        }
        if (gradeId > 0) {
            request.gradeId = gradeId
        }
        request.studentId = getCurrentStudentId()
        // 网络请求
        val gradeRequest = ProtobufRequest(ApiUrl.LIVE_STUDENT_SET_BASE_INFO.urlConfig)
        gradeRequest.setBody(request)

        // The reply is parsed as AccountRemoveResponse, and its content is not read; only success
        // or failure reaches requestCallback.
        gradeRequest.setCallback(object : ProtoCallback(AccountRemoveResponse::class.java) {
            override fun onDealError(error: ErrorInfo?, isParsingError: Boolean, errCode: Int, errMsg: Any?) {
                requestCallback?.onResult(false)
            }

            override fun onDealResult(result: Any?) {
                // On success the city is applied locally through setCityId, which persists it,
                // notifies the listener and reloads the city config.
                if (cityId > 0) {
                    setCityId(cityId)
                }
                requestCallback?.onResult(true)
            }
        })
        gradeRequest.send()
    }

    /**
     * 设置城市信息
     *
     * @param cityId          城市ID
     * @param requestCallback 回调
     */
    fun setLiveStudentBaseInfoWithCallback(cityId: Int, requestCallback: ResultCallback?) {
        // Grade -1 means only the city is sent.
        setLiveStudentBaseInfo(cityId, -1, requestCallback)
    }

    /**
     * 请求城市扩展配置
     *
     * @param _cityId         城市ID
     * @param requestCallback 开关回调
     */
    fun requestCityExtraConfig(_cityId: Int, requestCallback: StatusCallback?) {
        val urlConfig = ApiUrl.CITY_EXTRA_CONFIG.urlConfig
        val request = ProtobufRequest(urlConfig)
        request.addParam("city_id", _cityId.toString())
        request.setMethod(0)
        request.setCallback(object : ProtoCallback(CityExtraConfigResponse::class.java) {
            override fun onDealResult(result: Any?) {
                val response = result as CityExtraConfigResponse?
                val config = response!!.config
                // Uses the server's open flag when a config is present; otherwise, and on any
                // error, it falls back to ConfigManager's local switch for the same city.
                if (config != null) {
                    requestCallback?.onStatus(config.open)
                } else {
                    requestCallback?.onStatus(ConfigManager.getInstance().isCitySwitchOn(_cityId))
                }
            }

            override fun onDealError(error: ErrorInfo?, isParsingError: Boolean, errno: Int, errMsg: Any?) {
                requestCallback?.onStatus(ConfigManager.getInstance().isCitySwitchOn(_cityId))
            }
        })
        request.send()
    }

    fun requestLiveStudentBaseInfo(requestCallback: ResultCallback?) {
        // Re-sends the city ID and grade ID held in memory, so a grade of 0 from missing base info
        // is left out of the request.
        setLiveStudentBaseInfo(cityId, gradeId, requestCallback)
    }

    fun saveStudentInfo(studentInfo: StudentBaseInfoForParentResponse) {
        ProtoCache.save(context, "key_rsp_sopt", studentInfo)
    }

    fun saveOptions(rspData: ParentOptionsResponse) {
        // Options are kept and cached only when errorCode is 0; otherwise the previous options
        // stay in place.
        val codeError = rspData.response.errorCode
        Logger.i(TAG, "onOptionSyncDone  errCode=" + codeError)
        if (rspData.response.errorCode == 0) {
            optionsRsp = rspData
            ProtoCache.save(context, "key_rsp_opti", optionsRsp)
        }
    }

    fun saveBaseInfo(response: MessageNano) {
        // The argument must be an OnlineSimpleStudentInfoResponse, or the cast throws. The order
        // is: cache the response, record the student ID (skipped when empty), update the parent
        // phone (skipped when empty), sync the city, then report base info if there is no grade.
        baseInfoRsp = response as OnlineSimpleStudentInfoResponse
        // 先保存
        ProtoCache.save(context, "key_rsp_bi", baseInfoRsp)
        // 保存当前学生ID
        val iStudent = baseInfoRsp.studentInfo
        val studentId = iStudent?.velratorUserId ?: ""
        saveCurrentStudentId(studentId)
        // 同时更新mark 手机号
        val markParentPhone = baseInfoRsp.parentMarkPhone
        setParentPhone(markParentPhone)
        // 同步城市ID
        setCityId(baseInfoRsp.cityId)
        // 没有年级信息时上报基础信息
        if (gradeId <= 0) {
            // gradeId is read from the response just stored, so a response without a grade
            // triggers a report with no callback.
            requestLiveStudentBaseInfo(null)
        }
    }

    fun selectStudent(id: String) {
        // The pushed ID becomes the current student at once and is also written to LiveUserInfo.
        studentIdStack.push(id)
        clearStudentCache(id)
    }

    fun setOptionsSwitch(aBoolean: Boolean) {
        // true maps to 3 and false to 2, and the change is cached immediately under the same key
        // as saveOptions.
        optionsRsp.optionStatus = if (aBoolean) 3 else 2
        ProtoCache.save(context, "key_rsp_opti", optionsRsp)
    }

    fun clearStudentIds() {
        try {
            studentIdStack.clear()
        } catch (e: Exception) {
            Logger.e(e)
        }
        // Passing "" means clearStudentCache writes nothing, so LiveUserInfo keeps the last saved
        // ID.
        clearStudentCache("")
    }

    fun clearStudentCache(studentId: String) {
        // Empty IDs are ignored, so this only ever writes an ID and never removes one.
        if (!TextUtils.isEmpty(studentId)) {
            saveCurrentStudentId(studentId)
        }
    }

    fun onSwitchChanged(isOn: Boolean) {
    }

    fun setParentPhone(parentPhone: String): StudentInfoManager {
        // Empty values are ignored so a blank mark phone from the server does not wipe the stored
        // one; returns the object for chaining.
        if (!TextUtils.isEmpty(parentPhone)) {
            this.parentPhone = parentPhone
            PreferenceStore.putString("key_s_parent_phone", this.parentPhone)
        }
        return this
    }

    fun requestLoginScore() {
        if (AppSession.isLoggedIn()) {
            ApiClient.getInstance().execute(object : ProtoRequest<LoginScoreResponse>() {
                override fun onResponse(response: LoginScoreResponse) {
                    super.onResponse(response)
                    // The toast appears only when the score is positive and the status is not -1.
                    // For example, status 0 with score 5 shows 5, status -1 with score 5 shows
                    // nothing, and a null info gives score 0 and shows nothing.
                    val show = ((response.info == null || response.info.status != -1)
                            && (response.info?.score ?: 0) > 0)
                    if (show) {
                        ToastUtil.show(BaseApplication.getCtx().getString(
                                StringRes2.login_score_reward,
                                response.info?.score ?: 0))
                    }
                }
            }.setSilentWhenError())
        }
    }

    /**
     * 重新加载城市配制
     */
    fun reloadCityConfig() {

        // With no positive city yet, for example after restoring 0, no config request is made.
        if (cityId > 0) {
            requestCityExtraConfig(cityId, SwitchCallback())
        }
    }

    /**
     * 城市开关回调
     */
    internal class SwitchCallback : StudentInfoManager.StatusCallback {
        /**
         * Forwards the city switch result into the manager's onSwitchChanged.
         */
        override fun onStatus(isOpen: Boolean) {
            StudentInfoManager.onSwitchChanged(isOpen)
        }
    }

    /**
     * 服务开关
     */
    interface StatusCallback {
        fun onStatus(isOpen: Boolean)
    }

    /**
     * 保存当前学生ID
     *
     * @param studentId
     */
    fun saveCurrentStudentId(studentId: String) {
        if (TextUtils.isEmpty(studentId)) return
        // Merges a single entry keyed "current_student_velrator_id" into LiveUserInfo; empty IDs
        // returned above never reach it.
        val map = HashMap<String, String>()
        map["current_student_velrator_id"] = studentId
        LiveUserInfo.mergeInfo(map)
    }

    fun setSourceTag(sourceTag: String): StudentInfoManager {
        // Empty tags are ignored; the tag lives only in memory and is not restored by
        // restoreState.
        if (!TextUtils.isEmpty(sourceTag)) {
            StudentInfoManager.sourceTag = sourceTag
        }
        return this
    }

    /**
     * 获取家长标记手机号
     */
    fun getParentMarkPhone(): String {
        return baseInfoRsp.parentMarkPhone ?: ""
    }

    fun getCityId(): Int {
        return cityId
    }

    val gradeId: Int
        get() {
            val baseInfo = baseInfoRsp.grade
            // Returns 0 when the base info has no grade, and saveBaseInfo treats that as missing.
            return baseInfo?.gradeId ?: 0
        }

    val gradeName: String
        get() {
            val baseInfo = baseInfoRsp.grade
            // Returns "" when there is no grade object.
            return if (baseInfo == null) "" else baseInfo.gradeName
        }

    fun getStudentInfoVersion(): Long {
        return studentInfoRsp.version
    }

    fun getHeadImg(): String {
        // Guarded because studentInfo is dereferenced directly below; a missing base info or an
        // empty URL both give "".
        if (!hasBaseInfo()) return ""
        val url = baseInfoRsp.studentInfo.headImage
        return if (TextUtils.isEmpty(url)) "" else url
    }

    fun getNickName(): String {
        if (!hasBaseInfo()) return ""
        // Same guard as getHeadImg; a missing or empty nickname gives "".
        val nickName = baseInfoRsp.studentInfo.nick
        return if (TextUtils.isEmpty(nickName)) "" else nickName
    }

    /**
     * 获取在线状态参数
     */
    fun getSessionId(): String {
        return onlineInfoRsp.sessionId
    }

    fun getOnlineInfoDetail(): OnlineDetail? {
        return onlineInfoRsp.onlineDetail
    }

    fun getParentPhone(): String {
        return parentPhone
    }

    fun getStudentBaseInfo(): UserInfo? {
        return baseInfoRsp.studentInfo
    }

    fun getStudentStatus(): Int { // 没有学生信息时返回 2
        return if (!hasBaseInfo()) 2 else baseInfoRsp.studentInfo.status
    }

    fun getStudentType(): Int {
        return baseInfoRsp.studentType
    }

    /**
     * 获取当前学生ID
     */
    fun getCurrentStudentId(): String { // 1.优先返回临时堆栈中的学生Id
        var studentId = getTopStudentId()
        // 2.缓存学生ID
        if (studentId.isEmpty()) {
            // For example, a stack of ["a","b"] gives "b"; an empty stack with no studentInfo
            // gives "".
            studentId = baseInfoRsp.studentInfo?.velratorUserId ?: ""

        }
        return studentId
    }

    /**
     * 获取顶层的学生id
     */
    fun getTopStudentId(): String {
        // peek happens only on a non-empty stack, and any exception is logged and turned into "".
        try {
            if (!studentIdStack.empty()) {
                return studentIdStack.peek()
            }
        } catch (e: Exception) {
            Logger.e(e)
        }

        return ""
    }

    fun getOptionStatus(): Int {
        return optionsRsp.optionStatus
    }

    fun getSourceTag(): String? {
        return sourceTag
    }

    fun hasBaseInfo(): Boolean {
        // Getters that read studentInfo fields directly call this first.
        return baseInfoRsp.studentInfo != null
    }

    /**
     * 学生信息是否可用
     */
    fun isStudentActive(): Boolean {
        // Requires both a present studentInfo and the response's active flag.
        return hasBaseInfo() && baseInfoRsp.active
    }

    /**
     * 检查学生信息是否已经打开
     */
    fun isStudentInfoEnabled(): Boolean {
        return studentInfoRsp.enabled
    }

    fun isStudentInfoValid(): Boolean {
        return studentInfoRsp.valid
    }

    private fun restoreState() {
        // Each cast assumes ProtoCache.load returns an instance of the requested class. The keys
        // match the save sites: "key_rsp_bi" in saveBaseInfo, "key_rsp_opti" in saveOptions and
        // setOptionsSwitch, and "key_rsp_sopt" in saveStudentInfo. Online info and course
        // statistics are not restored and start empty.
        baseInfoRsp = ProtoCache.load(context, "key_rsp_bi", OnlineSimpleStudentInfoResponse::class.java) as OnlineSimpleStudentInfoResponse
        optionsRsp = ProtoCache.load(context, "key_rsp_opti", ParentOptionsResponse::class.java) as ParentOptionsResponse
        cityId = PreferenceStore.getInt("key_s_cityid")
        parentPhone = PreferenceStore.getString("key_s_parent_phone")
        studentInfoRsp = ProtoCache.load(context, "key_rsp_sopt", StudentBaseInfoForParentResponse::class.java) as StudentBaseInfoForParentResponse
    }

}
