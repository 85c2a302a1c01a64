package app.share;

/**
 * Takes the named handlers a page's generated {@code *_JSGenerator} declares (see
 * {@link core.jsbridge.JsBridgeGenerator}); the page then calls each one by its name.
 */
public interface JsHandlerDispatcher {

    /** Adds handler under its name ({@link BridgeHandler#handlerName()}). */
    void register(BridgeHandler handler);
}
