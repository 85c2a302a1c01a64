/*
 * Registers two JavaScript bridge handlers by name, each forwarding a call from the web page to
 * the fragment captured here, so calls always reach that one fragment instance.
 */
package com.velrator.liveparent.mod_login;

import app.jsbridge.JSBridge;
import app.jsbridge.JSGenerator;
import app.jsbridge.JSHandler;

public class RelationStudentFragment_JSGenerator implements JSGenerator<RelationStudentFragment> {
    @Override
    public void addJSHandlers(final RelationStudentFragment fragment, JSBridge jsBridge) {
        jsBridge.addHandler(new JSHandler() {
            @Override
            public String getName() {
                return "locationinfos";
            }

            @Override
            public void handle(String arg, String callbackName) {
                // The argument and callback name are ignored, so nothing is sent back through the
                // callback from here.
                fragment.getLocation();
            }
        });

        jsBridge.addHandler(new JSHandler() {
            @Override
            public String getName() {
                return "parent_bind_student_finish";
            }

            @Override
            public void handle(String arg, String callbackName) {
                // The argument and callback name are ignored here too; the page only signals that
                // binding is done.
                fragment.bindStudentFinish();
            }
        });
    }
}
