package ce.timepicker

import android.text.Editable
import android.text.TextWatcher

/**
 * Keeps an edit's text within a length and an input mode (characters that break the mode are
 * dropped as they are typed), then calls [onAfterTextChanged] with the cleaned text.
 */
open class LimitTextWatcher(private var maxLength: Int, private var inputMode: InputMode) : TextWatcher {

    enum class InputMode {
        /** anything */
        ALL,
        /** digits only */
        NUMBER,
        /** no emoji */
        NO_EMOJI,
        /** no Chinese characters and no emoji */
        NO_CHINESE_EMOJI,
        /** letters and digits */
        A_Z_NUMBER,
        /** a decimal number with at most two fraction digits */
        NUMBER_TWO_FRACTIONS
    }

    private var editing = false
    private var currentLength = 0

    constructor(maxLength: Int) : this(maxLength, InputMode.ALL)

    constructor(inputMode: InputMode) : this(Int.MAX_VALUE, inputMode)

    fun getMaxLength(): Int = maxLength

    /** The length of the text as last cleaned. */
    fun getCurrentLength(): Int = currentLength

    fun setMaxLength(maxLength: Int) {
        this.maxLength = maxLength
    }

    fun setInputMode(inputMode: InputMode) {
        this.inputMode = inputMode
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        if (editing || s == null) return
        editing = true
        try {
            val cleaned = clean(s.toString())
            if (cleaned != s.toString()) {
                s.replace(0, s.length, cleaned)
            }
        } finally {
            editing = false
        }
        currentLength = s.length
        onAfterTextChanged(s)
    }

    /** Called with the text once it fits the limits. */
    open fun onAfterTextChanged(s: Editable?) {}

    private fun clean(text: String): String {
        val sb = StringBuilder()
        var i = 0
        while (i < text.length) {
            val cp = text.codePointAt(i)
            val n = Character.charCount(cp)
            if (allowed(cp, sb)) sb.appendCodePoint(cp)
            i += n
        }
        var out = sb.toString()
        if (out.length > maxLength) {
            out = out.substring(0, maxLength)
        }
        return out
    }

    private fun allowed(cp: Int, sofar: StringBuilder): Boolean = when (inputMode) {
        InputMode.ALL -> true
        InputMode.NUMBER -> cp in '0'.code..'9'.code
        InputMode.NO_EMOJI -> !isEmoji(cp)
        InputMode.NO_CHINESE_EMOJI -> !isEmoji(cp) && !isChinese(cp)
        InputMode.A_Z_NUMBER -> cp in '0'.code..'9'.code || cp in 'a'.code..'z'.code || cp in 'A'.code..'Z'.code
        InputMode.NUMBER_TWO_FRACTIONS -> {
            val dot = sofar.indexOf(".")
            when {
                cp == '.'.code -> dot < 0 && sofar.isNotEmpty()
                cp in '0'.code..'9'.code -> dot < 0 || sofar.length - dot - 1 < 2
                else -> false
            }
        }
    }

    private fun isChinese(cp: Int): Boolean {
        val block = Character.UnicodeBlock.of(cp)
        return block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS ||
            block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A ||
            block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_B ||
            block == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION ||
            block == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS
    }

    private fun isEmoji(cp: Int): Boolean =
        cp in 0x1F000..0x1FAFF || cp in 0x2600..0x27BF || cp in 0xFE00..0xFE0F || cp == 0x200D
}
