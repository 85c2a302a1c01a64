/*
 * Registers the bridge events the live-class page can raise on SupervisionClassFragment.
 * addJSHandlers adds one BridgeHandler per event name to the dispatcher, and each captures the
 * given fragment and forwards to one of its methods. No handler reads h5EventName. Four handlers
 * pass the page's param string through, while the startH5MountTime and allMessagePullFinish
 * handlers discard it.
 */
package com.velrator.liveparent.mod_class.ui;

import app.share.BridgeHandler;
import core.jsbridge.JsBridgeGenerator;
import app.share.JsHandlerDispatcher;

public class SupervisionClassFragment_JSGenerator implements JsBridgeGenerator<SupervisionClassFragment> {

    @Override
    public void addJSHandlers(final SupervisionClassFragment fragment, JsHandlerDispatcher dispatcher) {
        dispatcher.register(new BridgeHandler() {
            @Override
            public String getEventName() {
                return "liveclass:mobile:pushIMMessage";
            }

            @Override
            public void handle(String h5EventName, String param) {
                fragment.getMessage(param);
            }
        });

        // Here teacherMask is reached through show_teacherbackground_blur, a different event name
        // from the one the replay bridge uses for its own teacherMask.
        dispatcher.register(new BridgeHandler() {
            @Override
            public String getEventName() {
                return "liveclass:mobile:show_teacherbackground_blur";
            }

            @Override
            public void handle(String h5EventName, String param) {
                fragment.teacherMask(param);
            }
        });

        dispatcher.register(new BridgeHandler() {
            @Override
            public String getEventName() {
                return "liveclass:mobile:supportIMMessage";
            }

            @Override
            public void handle(String h5EventName, String param) {
                fragment.supportIM(param);
            }
        });

        dispatcher.register(new BridgeHandler() {
            @Override
            public String getEventName() {
                return "liveclass:mobile:startH5MountTime";
            }

            @Override
            public void handle(String h5EventName, String param) {
                fragment.startH5MountTime();
            }
        });
        // allMessagePullFinish is mapped to h5Ready, so this event from the page is what triggers
        // the fragment's ready step.
        dispatcher.register(new BridgeHandler() {
            @Override
            public String getEventName() {
                return "liveclass:mobile:allMessagePullFinish";
            }

            @Override
            public void handle(String h5EventName, String param) {
                fragment.h5Ready();
            }
        });

        // Unlike the others, this event name has no liveclass:mobile prefix, so the page must send
        // the bare string to reach h5CleanCourewareCache.
        dispatcher.register(new BridgeHandler() {
            @Override
            public String getEventName() {
                return "h5CleanCourewareCache";
            }

            @Override
            public void handle(String h5EventName, String param) {
                fragment.h5CleanCourewareCache(param);
            }
        });
    }
}
