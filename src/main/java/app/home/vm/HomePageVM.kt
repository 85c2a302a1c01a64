/*
 * Holds home-screen state: the selected city id, seeded from StudentInfoManager, and the latest
 * home data. updateData requests config for the city and calls loadHomeData only from the config's
 * onLoaded callback. loadHomeData sends a protobuf request with city_id and app_type "2" and
 * publishes the response, or null on error, to mData. changeCity stores the city locally when
 * logged out; when logged in it waits for the server callback and publishes the new id only on
 * success.
 */
package app.home.vm

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.agreement.StudentInfoManager
import ce.endpoints.ApiUrl
import app.home.helper.HomePageHelper
import app.home.model.HomeData
import app.error.ErrorInfo
import app.net.request.ProtoRequest
import app.net.request.ProtobufRequest
import app.session.AppSession
import app.config.ConfigManager
import kotlinx.coroutines.launch
import java.util.HashMap

class HomePageVM(application: Application) : AndroidViewModel(application) {
    /**
     * The stored city id is read once, when the view model is constructed.
     */
    private val cityIdLiveData: MutableLiveData<Int> = MutableLiveData(StudentInfoManager.getCityId())
    val cityId: MutableLiveData<Int> = cityIdLiveData

    private val homeDataLiveData: MutableLiveData<HomeData?> = MutableLiveData()
    val mData: LiveData<HomeData?> = homeDataLiveData

    fun loadHomeData(cityId: Int) {
        val params = HashMap<String, String>()
        params["city_id"] = cityId.toString()
        params["app_type"] = "2"
        val request = ProtobufRequest(ApiUrl.HOME_PAGE_DATA.getUrlConfig())
        request.setParams(params)
        request.setRetryCount(0)
        request.setCallback(object : ProtoRequest<HomeData>(this) {
            override fun onResponse(response: HomeData?) {
                super.onResponse(response)
                homeDataLiveData.value = response
            }

            override fun onDealError(
                error: ErrorInfo?,
                isRetry: Boolean,
                code: Int,
                extra: Any?
            ) {
                super.onDealError(error, isRetry, code, extra)
                // Null tells observers the load failed and also replaces any earlier data.
                homeDataLiveData.value = null
            }
        })

        request.send()
        // Called right after send(), whatever the request's callbacks later report.
        HomePageHelper.refresh(null)
    }

    /**
     * 切换城市
     */
    fun changeCity(cityId: Int) {
        if (!AppSession.isLoggedIn()) {
            StudentInfoManager.setCityId(cityId)
            cityIdLiveData.value = cityId
        } else {
            StudentInfoManager.setLiveStudentBaseInfoWithCallback(
                cityId,
                object : StudentInfoManager.ResultCallback {
                    override fun onResult(success: Boolean) {
                        val message: String? = if (success) {
                            // The new id is published only on success; on failure the previous
                            // city stays.
                            cityIdLiveData.value = cityId
                            "城市设置成功"
                        } else {
                            "城市修改失败"
                        }
                    }

                })
        }
    }


    /**
     * 重新拉取数据
     */

    fun updateData(cityId: Int) {
        // Home data loads only after config reports onLoaded; if that callback never fires, no
        // home request is sent.
        viewModelScope.launch {
            ConfigManager.getInstance().requestConfig(cityId,
                object : ConfigManager.ConfigCallback {
                    override fun onLoaded() {
                        loadHomeData(cityId)
                    }
                })
        }

    }

}
