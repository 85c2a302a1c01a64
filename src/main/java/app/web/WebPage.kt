package app.web

import ce.databinding.PageLauncher
import ce.ui.AbstractActivity

/**
 * Opens an H5 page in the app's web screen from this activity; with a [requestCode] of 0 or more
 * the result comes back to the activity.
 */
fun AbstractActivity.openWebPage(url: String, requestCode: Int = -1) {
    PageLauncher.open(this, url, requestCode)
}
