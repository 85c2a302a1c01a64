package app.logging

import android.app.Activity
import app.login.LoginManager

/**
 * Runs the SMS-code login of the login page through [LoginManager] and answers its
 * [LoginCallback]: every answer of the server goes to onSuccess with the server's code (0 logged
 * in, 1003/1008 phone not registered yet, anything else refused) and its message; a request that
 * got no answer goes to onFailure.
 */
class LoginHelper private constructor() {

    interface LoginCallback {
        fun onSuccess(gender: Int, avatar: String?)

        fun onCancel(errCode: Int, msg: String?)

        fun onFailure(errCode: Int, msg: String?)
    }

    class LoginRequest {
        private var mPhone: String? = null
        private var mVerifyCode: String? = null
        private var mCallback: LoginCallback? = null

        fun setPhone(phone: String?) {
            mPhone = phone
        }

        fun setVerifyCode(verifyCode: String?) {
            mVerifyCode = verifyCode
        }

        fun setCallback(callback: LoginCallback?) {
            mCallback = callback
        }

        fun getPhone(): String? = mPhone

        fun getVerifyCode(): String? = mVerifyCode

        fun getCallback(): LoginCallback? = mCallback
    }

    /** The city the login is made from; sent with each login. */
    private var mCityId: Int = 0

    fun setCityId(cityId: Int) {
        mCityId = cityId
    }

    fun getCityId(): Int = mCityId

    fun login(activity: Activity?, request: LoginRequest) {
        val loginRequest = LoginManager.LoginRequest()
        loginRequest.setPhone(request.getPhone())
        loginRequest.setVerifyCode(request.getVerifyCode())
        loginRequest.setCityId(mCityId)
        loginRequest.setListener(object : LoginManager.LoginListener {
            override fun onLoginOrRegResponse(result: Int, message: String?) {
                request.getCallback()?.onSuccess(result, message)
            }

            override fun onLoginFailed(code: Int, message: String?) {
                request.getCallback()?.onFailure(code, message)
            }

            override fun onLoginSkipped(code: Int, message: String?) {
                request.getCallback()?.onCancel(code, message)
            }
        })
        LoginManager.getInstance().login(loginRequest)
    }

    companion object {
        private val INSTANCE = LoginHelper()

        @JvmStatic
        fun getInstance(): LoginHelper = INSTANCE
    }
}
