package ce.homebanner

import app.agreement.StudentInfoManager
import app.error.ErrorInfo
import app.model.HomeBannerResult
import app.net.request.ProtoRequest
import app.net.request.ProtobufRequest
import ce.databinding.mapper.SelectionListener
import ce.endpoints.ApiUrl
import java.util.HashMap

/**
 * Fetches the banners of the current city (HOME_PAGE_GET_BANNERS) for whoever registers: each
 * registered listener is answered once, with the banners (onSelected) or, when the call fails,
 * with onReset. Listeners that register while a call is under way share its answer.
 */
object BannerManager {

    private val pending = mutableListOf<SelectionListener>()

    fun register(listener: SelectionListener) {
        pending.add(listener)
        if (pending.size > 1) return
        val params = HashMap<String, String>()
        params["city_id"] = StudentInfoManager.getCityId().toString()
        params["app_type"] = "2"
        val request = ProtobufRequest(ApiUrl.HOME_PAGE_GET_BANNERS.urlConfig)
        request.setParams(params)
        request.setCallback(object : ProtoRequest<HomeBannerResult>() {
            override fun onResponse(rsp: HomeBannerResult) {
                super.onResponse(rsp)
                answer { it.onSelected(rsp) }
            }

            override fun onDealError(error: ErrorInfo?, isRetry: Boolean, code: Int, extra: Any?) {
                super.onDealError(error, isRetry, code, extra)
                answer { it.onReset() }
            }
        })
        request.send()
    }

    private fun answer(action: (SelectionListener) -> Unit) {
        val listeners = pending.toList()
        pending.clear()
        listeners.forEach(action)
    }
}
