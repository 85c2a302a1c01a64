package app.jsbridge;

/** Handles the page's calls of one bridge name. */
public abstract class JSHandler {

    /** The name the page calls. */
    public abstract String getName();

    /** Handles a call: the page's argument and the name of its callback (may be empty). */
    public abstract void handle(String arg, String callbackName);
}
