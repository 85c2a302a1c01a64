package app.util

/**
 * Checks resource ids read from typed arrays before they are used.
 */
object ResourceValidator {

    /**
     * A usable resource id has a package byte (app 0x7f or framework 0x01) and a type byte; 0 and
     * the -1 default of a missing entry are not.
     */
    @JvmStatic
    fun isValid(resId: Int): Boolean {
        if (resId == 0 || resId == -1) {
            return false
        }
        val pkg = resId ushr 24
        val type = (resId ushr 16) and 0xff
        return pkg != 0 && type != 0
    }
}
