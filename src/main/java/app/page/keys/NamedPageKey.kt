package app.page.keys

/** A screen's key made from its name (an activity's local class name). */
data class NamedPageKey(override val name: String) : PageKey
