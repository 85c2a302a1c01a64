package app.cache

import android.content.Context
import java.io.File

/**
 * Prepares the message centre's file cache when created: makes sure the folder exists and
 * trims it to [MAX_BYTES], dropping the oldest files first.
 */
class CacheInitializer(context: Context) {

    val cacheDir: File = File(context.cacheDir, DIR_NAME)

    init {
        if (!cacheDir.isDirectory) {
            cacheDir.mkdirs()
        }
        trim()
    }

    private fun trim() {
        val files = cacheDir.listFiles()?.filter { it.isFile } ?: return
        var total = files.sumOf { it.length() }
        if (total <= MAX_BYTES) {
            return
        }
        for (file in files.sortedBy { it.lastModified() }) {
            val size = file.length()
            if (file.delete()) {
                total -= size
            }
            if (total <= MAX_BYTES) {
                break
            }
        }
    }

    companion object {
        const val DIR_NAME = "news"
        const val MAX_BYTES = 20L * 1024 * 1024
    }
}
