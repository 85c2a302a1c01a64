package app.jsbridge;

/** Handles the page's calls of one bridge name. */
public abstract class JSHandler {

    /** The name the page calls. */
    public abstract String getName();

    /** Handles a call: the page's callback (may be empty) and its argument, the data the generated handlers pass on. */
    public abstract void handle(String callbackUrl, String data);
}
