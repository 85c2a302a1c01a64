package core.jsbridge;

import app.share.JsHandlerDispatcher;

/**
 * A page owner's generated bridge handlers ({@code X_JSGenerator} for a class {@code X}): each one
 * goes to the dispatcher, under the event name the page calls.
 */
public interface JsBridgeGenerator<T> {
    void addJSHandlers(T target, JsHandlerDispatcher dispatcher);
}
