package com.velrator.liveparent.mod_profile.ui.profile;

import app.share.BridgeHandler;
import app.share.JsGenerator;
import app.share.JsHandlerDispatcher;

public class MyChildrenFragment_JSGenerator implements JsGenerator<MyChildrenFragment> {

    @Override
    public void addJSHandlers(final MyChildrenFragment fragment, JsHandlerDispatcher dispatcher) {
        // "live_edit_saved" only triggers switchChildDone; callbackUrl and data are ignored.
        BridgeHandler handler = new BridgeHandler() {
            @Override
            public String getName() {
                return "live_edit_saved";
            }

            @Override
            public void handle(String callbackUrl, String data) {
                fragment.switchChildDone();
            }
        };
        dispatcher.addHandler(handler);
    }
}
