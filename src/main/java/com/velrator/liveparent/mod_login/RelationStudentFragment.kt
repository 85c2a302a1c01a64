/*
 * Hosts a web page in a JS-bridge fragment and serves it two flows: location and student binding.
 * getLocation asks for location permissions, sends any cached LocationHolder fix to the page and
 * asks RemoteServiceManager for a fresh one. The fresh fix arrives through the broadcast receiver
 * registered in onViewCreated and is sent to the page again. bindStudentFinish runs
 * logicBindStudent in lifecycleScope and turns its result into a failure event for the page or a
 * chain of LogManager callbacks that ends in a "/login_done" post.
 */
package com.velrator.liveparent.mod_login

import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.log.Logger
import ce.eventbus.EventBus
import ce.location.LocationHolder
import app.logging.LogManager
import app.login.BindState
import app.login.logicBindStudent
import app.permission.PermissionCallback
import app.permission.PermissionRequest
import app.permission.PermissionResult
import app.agreement.RemoteServiceManager
import app.share.JsEventSender
import app.webbridge.JsBridgeFragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.protobuf.nano.MessageNano
import com.velrator.liveparent.mod_login.R
import org.json.JSONException
import org.json.JSONObject

@Route(path = "/mod_login/fragment/relation")
class RelationStudentFragment : JsBridgeFragment() {
    /**
     * Any matching broadcast resends the current cached location; the intent's own extras are
     * never read.
     */
    private val locationReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            onLocationResult()
        }
    }

    /**
     * Status is always "success", even after a permission refusal, so an empty location shows up
     * only as a "{}" locationinfos value.
     */
    private fun onLocationResult() {
        JsEventSender(this).apply {
            setStatus("success")
            addParam("locationinfos", buildLocationJson(JSONObject()))
            send()
        }
    }

    private fun requestLocationUpdate() {
        RemoteServiceManager.getInstance(context).requestLocation()
    }

    /**
     * With no cached location this returns "{}"; if put throws, for example on a NaN or infinite
     * coordinate, the error is logged and "" is returned.
     */
    private fun buildLocationJson(json: JSONObject): String {
        try {
            LocationHolder.get()?.let {
                json.put("cityid", it.city.id)
                json.put("cityname", it.city.name)
                json.put("district", it.district)
                json.put("latitude", it.location.latitude)
                json.put("longitude", it.location.longitude)
            }
            return json.toString()
        } catch (e: JSONException) {
            Logger.e(e)
        }
        return ""
    }

    fun bindStudentFinish(){
        logicBindStudent(lifecycleScope, BindStudentCallback(this))
    }


    /**
     * HAVE_BIND_CHILDREN starts the completion chain, both same-phone-number states send a "fail"
     * event to the page, and every other state is ignored; the fragment is held strongly while the
     * callback is kept.
     */
    private class BindStudentCallback(private val fragment: RelationStudentFragment) : (BindState, String) -> Unit {
        override fun invoke(state: BindState, reason: String) {
            when (state) {
                BindState.HAVE_BIND_CHILDREN -> LogManager.instance().registerLoggingFinish(BindDoneListener)
                BindState.SAME_PHONENUM_CHILD_HAVE_REGISTER, BindState.SAME_PHONENUM_CHILD_NO_REGISTER -> JsEventSender(fragment).apply {
                        setStatus("fail")
                        addParam("parent_bind_student_finish", "绑定学生失败")
                        send()
                }
                else -> {
                }
            }
        }

        /**
         * Stage one of the chain: it only registers BindDoneNavigator, so the navigator cannot
         * fire before this callback has.
         */
        object BindDoneListener : LogManager.OnDoneCallback {
            override fun onMessage(m: MessageNano?) {
                LogManager.instance().registerNavigatorPath(BindDoneNavigator)
            }
        }

        /**
         * Stage two posts an empty string on the "/login_done" EventBus channel.
         */
        object BindDoneNavigator : LogManager.OnFinishCallback {
            override fun onMessage(m: MessageNano?) {
                EventBus.observe("/login_done", String::class.java).setValue("")
            }
        }
    }

    fun getLocation() {
        // The page gets a location reply whether permissions are granted or refused.
        PermissionRequest().apply {
            setActivity(activity)
            addPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS)
            setCallback(object : PermissionCallback() {
                override fun onGranted() {
                    super.onGranted()
                    // A cached fix is sent at once and requestLocationUpdate asks for a new one,
                    // whose broadcast sends a second reply, so one call can yield two results.
                    LocationHolder.get()?.let {
                        onLocationResult()
                    }
                    requestLocationUpdate()
                }

                override fun onDenied(deniedPermissions: java.util.ArrayList<PermissionResult>) {
                    // Retries only when exactly one permission was refused and it is the
                    // extra-commands one; if coarse or fine is refused, the else branch replies
                    // without retrying.
                    if (deniedPermissions.size == 1 && deniedPermissions[0].permission == Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS) {
                        // Retry without the extra-commands permission when it is the only one refused
                        PermissionRequest().apply {
                            setActivity(activity)
                            addPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
                            setCallback(object : PermissionCallback() {
                                override fun onGranted() {
                                    super.onGranted()
                                    LocationHolder.get()?.let {
                                        onLocationResult()
                                    }
                                    requestLocationUpdate()
                                }

                                override fun onDenied(deniedPermissions: java.util.ArrayList<PermissionResult>) {
                                    super.onDenied(deniedPermissions)
                                    onLocationResult()
                                }
                            })
                            execute()
                        }
                    } else {
                        super.onDenied(deniedPermissions)
                        // Still replies, with the cached location if any, else "{}".
                        onLocationResult()
                    }
                }
            })
            execute()
        }
    }

    override fun registerJsHandlers() {
        super.registerJsHandlers()
        weekPageListener.register(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.login_relation_fragment_login, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the receiver added in onViewCreated, so later location broadcasts no longer
        // reach the page.
        LocalBroadcastManager.getInstance(activity!!).unregisterReceiver(locationReceiver)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadUrl(arguments?.getString("param_url"))

        LocalBroadcastManager.getInstance(activity!!).registerReceiver(locationReceiver, IntentFilter("com.qq.student.LBS_SUCCESS"))
    }
}
