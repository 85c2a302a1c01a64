package pay.params;

/**
 * The outcome of one payment attempt, posted on "evt_pay_result": paid, cancelled by the user,
 * failed in the pay channel, or refused with a hint (and the server's error code, 0 if none).
 */
public abstract class PayError {

    public final String message;

    PayError(String message) {
        this.message = message != null ? message : "";
    }

    public static final class Success extends PayError {
        public Success() {
            super("");
        }
    }

    public static final class Canceled extends PayError {
        public Canceled(String message) {
            super(message);
        }
    }

    public static final class Failed extends PayError {
        public Failed(String message) {
            super(message);
        }
    }

    public static final class HintError extends PayError {
        public final int code;

        public HintError(String message) {
            this(message, 0);
        }

        public HintError(String message, int code) {
            super(message);
            this.code = code;
        }
    }
}
