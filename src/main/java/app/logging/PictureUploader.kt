package app.logging

import android.net.Uri
import app.endpoints.UrlConfig
import app.error.ErrorInfo
import app.log.Logger
import app.net.request.BodyRequest
import ce.util.UiThread
import org.json.JSONException
import org.json.JSONObject
import java.io.File
import java.io.IOException
import java.util.Locale

/**
 * Uploads pictures (invoice photos, feedback pictures, ...) to the backend, one file per call:
 * the file's bytes are posted with the upload type; the answer gives the stored picture's id and
 * path. Results come on the main thread.
 */
object PictureUploader {

    private const val TAG = "PictureUploader"

    @JvmField
    val UPLOAD = UrlConfig("/pt/v1/picture/upload")

    /** Told the outcome of one upload; `seq` is the number the caller gave. */
    interface UploadCallback {
        /** The picture was stored under [id] at [path]. */
        fun onUploadSuccess(seq: Int, id: Long, path: String)

        /** The upload ended; false when it failed. */
        fun onUploadComplete(seq: Int, success: Boolean)
    }

    @JvmStatic
    fun getInstance(): PictureUploader = this

    /** Uploads [file] as a picture of [uploadType]. */
    fun upload(uploadType: Int?, seq: Int, file: File, callback: UploadCallback?) {
        val type = uploadType ?: 0
        UiThread.post(UiThread.NETWORK) {
            val bytes = try {
                file.readBytes()
            } catch (e: IOException) {
                Logger.w(TAG, "cannot read $file", e)
                UiThread.post { callback?.onUploadComplete(seq, false) }
                return@post
            }
            val url = UPLOAD.url() + "?type=" + type + "&name=" + Uri.encode(file.name)
            val req = object : BodyRequest<String>(url) {
                override fun getRequestBody(): ByteArray = bytes

                override fun parseResponse(answer: ByteArray?): Any =
                    if (answer == null) "" else String(answer, Charsets.UTF_8)
            }
            req.setContentType(contentType(file.name))
            req.setMethod(BodyRequest.METHOD_POST)
            req.interceptAutoUI(false)
            req.setCallback(object : BodyRequest.Listener<String> {
                override fun onError(request: BodyRequest<String>?, error: ErrorInfo?) {
                    callback?.onUploadComplete(seq, false)
                }

                override fun onResponse(request: BodyRequest<String>?, response: String?) {
                    try {
                        val json = JSONObject(response ?: "")
                        val id = json.getLong("id")
                        val path = json.getString("path")
                        callback?.onUploadSuccess(seq, id, path)
                        callback?.onUploadComplete(seq, true)
                    } catch (e: JSONException) {
                        Logger.w(TAG, "bad upload answer", e)
                        callback?.onUploadComplete(seq, false)
                    }
                }
            })
            req.send()
        }
    }

    @JvmStatic
    fun contentType(name: String?): String {
        val n = (name ?: "").lowercase(Locale.ROOT)
        return when {
            n.endsWith(".png") -> "image/png"
            n.endsWith(".webp") -> "image/webp"
            else -> "image/jpeg"
        }
    }
}
