package app.logging

/** Told when the tips (red dots, hints) were synced from the server. */
interface TipListener {
    fun notifySyncDone()
}
