/*
 * Registers one JS bridge handler so that the named save message from the page tells the bound
 * children fragment that a switch is done; the callback URL and message data are not used.
 */
package com.velrator.liveparent.mod_profile.ui.profile;

import app.jsbridge.JSHandler;
import app.jsbridge.JSGenerator;
import app.jsbridge.JSBridge;

public class MyChildrenFragment_JSGenerator implements JSGenerator<MyChildrenFragment> {

    @Override
    public void addJSHandlers(final MyChildrenFragment fragment, JSBridge dispatcher) {
        JSHandler handler = new JSHandler() {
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
