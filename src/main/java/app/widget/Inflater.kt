package app.widget

/**
 * A layout held ready beside an anchor view, shown on demand.
 */
interface Inflater {
    fun show()
}
