package app.util;

/** Lenient number parsing for values that arrive as text. */
public final class ValueParser {

    private ValueParser() {
    }

    /** The integer the text holds (surrounding blanks ignored), or 0 if it holds none. */
    public static int parse(String text) {
        if (text == null) {
            return 0;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
