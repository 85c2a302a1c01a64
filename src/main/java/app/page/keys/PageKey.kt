package app.page.keys

/** Names a screen (e.g. for page statistics). */
interface PageKey {
    val name: String
}
