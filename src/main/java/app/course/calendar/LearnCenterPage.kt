package app.course.calendar

/** The learning center as the analytics name it (HomeFragment.centerTag): the page its clicks are logged on. */
object LearnCenterPage {

    @JvmStatic
    fun pageId(): String = "learning_center"
}
