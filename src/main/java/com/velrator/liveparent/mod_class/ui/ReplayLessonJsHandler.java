package com.velrator.liveparent.mod_class.ui;

/**
 * The replay page's named handlers: those {@link ReplayLessonFragments_JSGenerator} declares, each
 * registered on the fragment under the event name the page calls.
 */
final class ReplayLessonJsHandler {

    private ReplayLessonJsHandler() {
    }

    static void register(ReplayLessonFragments fragment) {
        new ReplayLessonFragments_JSGenerator().addJSHandlers(fragment, fragment::registerBridgeHandler);
    }
}
