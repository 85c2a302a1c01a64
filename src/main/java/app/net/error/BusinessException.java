package app.net.error;

/** A request that ended in an error, carried to a coroutine caller: the error code and message. */
public class BusinessException extends Exception {

    public final int code;

    public BusinessException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
