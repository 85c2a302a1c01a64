package app.course.calendar

import app.webview.BaseWebFragment

/**
 * The learning center's H5 pages (homework, preview, reports) call the handlers their fragment
 * declares (its generated `*_JSGenerator` classes): registering makes it the pages' current owner.
 */
object CourseJsHandlers {

    @JvmStatic
    fun register(fragment: BaseWebFragment) {
        fragment.weekPageListener.register(fragment)
    }
}
