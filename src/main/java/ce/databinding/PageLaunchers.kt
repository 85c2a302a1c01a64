package ce.databinding

import android.app.Activity

/** Opens the H5 page in the app's web screen from this activity (see [PageLauncher.open]). */
fun Activity.openPage(url: String, requestCode: Int = -1) {
    PageLauncher.open(this, url, requestCode)
}
