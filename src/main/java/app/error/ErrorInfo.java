package app.error;

/**
 * Why a request failed: no answer at all (the connection failed or timed out), an HTTP error
 * status, an answer that could not be read, or a backend answer carrying a non-zero errorCode.
 */
public class ErrorInfo {

    /** The connection failed (no route, refused, timed out, ...). */
    public static final int TYPE_NETWORK = 1;
    /** The server answered with an HTTP status other than 2xx. */
    public static final int TYPE_HTTP = 2;
    /** The answer's body could not be parsed into the expected message. */
    public static final int TYPE_PARSE = 3;
    /** The backend answered with a non-zero BaseResponse.errorCode. */
    public static final int TYPE_SERVER = 4;

    /** The code given for failures without a status or errorCode. */
    public static final int CODE_NO_RESPONSE = -1;

    public final int type;
    /** HTTP status (TYPE_HTTP), BaseResponse.errorCode (TYPE_SERVER), else CODE_NO_RESPONSE. */
    public final int code;
    /** A text for the user or the log; never null. */
    public final String message;
    public final Throwable cause;

    public ErrorInfo(int type, int code, String message, Throwable cause) {
        this.type = type;
        this.code = code;
        this.message = message == null ? "" : message;
        this.cause = cause;
    }

    public ErrorInfo(int type, int code, String message) {
        this(type, code, message, null);
    }

    public static ErrorInfo network(Throwable cause) {
        String msg = cause == null ? "network error" : cause.getClass().getSimpleName()
                + (cause.getMessage() == null ? "" : ": " + cause.getMessage());
        return new ErrorInfo(TYPE_NETWORK, CODE_NO_RESPONSE, msg, cause);
    }

    public static ErrorInfo http(int status, String message) {
        return new ErrorInfo(TYPE_HTTP, status, message);
    }

    public static ErrorInfo parse(Throwable cause) {
        return new ErrorInfo(TYPE_PARSE, CODE_NO_RESPONSE, "bad response: " + cause, cause);
    }

    public static ErrorInfo server(int errorCode, String message) {
        return new ErrorInfo(TYPE_SERVER, errorCode, message);
    }

    public boolean isNetworkError() {
        return type == TYPE_NETWORK;
    }

    @Override
    public String toString() {
        return "ErrorInfo{type=" + type + ", code=" + code + ", message=" + message + "}";
    }
}
