package ce.web

import android.content.Intent
import androidx.fragment.app.Fragment
import com.velrator.liveparent.logic.base.webview.LogicHtmlActivity

/** Opens the H5 page [url] in the app's web screen for the fragment's result [requestCode]; an empty url opens nothing. */
fun launch(fragment: Fragment, url: String?, requestCode: Int) {
    val context = fragment.context ?: return
    if (url.isNullOrEmpty()) {
        return
    }
    fragment.startActivityForResult(
        Intent(context, LogicHtmlActivity::class.java).putExtra("param_url", url), requestCode
    )
}
