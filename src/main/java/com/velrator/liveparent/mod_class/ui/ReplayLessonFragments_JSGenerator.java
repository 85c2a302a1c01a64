/*
 * Connects web-page bridge events to ReplayLessonFragments. addJSHandlers registers one
 * BridgeHandler per event name on the dispatcher, and each handler forwards to one fragment
 * method. Every anonymous handler captures the fragment passed in, so calls go to that instance.
 * Most handlers pass the page's raw param string through unchanged, while the remove, play and
 * playOver handlers drop it. No handler reads h5EventName, so routing rests only on what
 * getEventName returns.
 */
package com.velrator.liveparent.mod_class.ui;

import app.share.BridgeHandler;
import core.jsbridge.JsBridgeGenerator;
import app.share.JsHandlerDispatcher;

public class ReplayLessonFragments_JSGenerator implements JsBridgeGenerator<ReplayLessonFragments> {

    @Override
    public void addJSHandlers(final ReplayLessonFragments fragment, JsHandlerDispatcher dispatcher) {
        // Each name must match the page's string character for character, since it is the only key
        // a handler gives the dispatcher.
        dispatcher.register(new BridgeHandler() {
            @Override
            public String getEventName() {
                return "videoplayer:kejian:replayVideo";
            }

            @Override
            public void handle(String h5EventName, String param) {
                fragment.replayVideo(param);
            }
        });

        // handle returns void, so nothing goes back to the page from here; any reply for playrate
        // has to come from inside getPlayrate.
        dispatcher.register(new BridgeHandler() {
            @Override
            public String getEventName() {
                return "videoplayer:kejian:playrate";
            }

            @Override
            public void handle(String h5EventName, String param) {
                fragment.getPlayrate(param);
            }
        });

        // As with playrate, this handler returns nothing itself despite the get prefix of
        // getVideoSize.
        dispatcher.register(new BridgeHandler() {
            @Override
            public String getEventName() {
                return "videoplayer:kejian:getVideoSize";
            }

            @Override
            public void handle(String h5EventName, String param) {
                fragment.getVideoSize(param);
            }
        });

        // This name has the videoplayer prefix but no kejian segment, unlike its neighbours, so
        // the page must send it in exactly this form.
        dispatcher.register(new BridgeHandler() {
            @Override
            public String getEventName() {
                return "videoplayer:velratorLiveOrderCourseID";
            }

            @Override
            public void handle(String h5EventName, String param) {
                fragment.velratorLiveOrderCourseID(param);
            }
        });

        dispatcher.register(new BridgeHandler() {
            @Override
            public String getEventName() {
                return "videoplayer:kejian:boardLocation";
            }

            @Override
            public void handle(String h5EventName, String param) {
                fragment.boardLocation(param);
            }
        });

        dispatcher.register(new BridgeHandler() {
            @Override
            public String getEventName() {
                return "videoplayer:kejian:teacherMask";
            }

            @Override
            public void handle(String h5EventName, String param) {
                fragment.teacherMask(param);
            }
        });

        // The middle segment here is jianke, not kejian as in the other videoplayer events, so the
        // page must use this exact spelling to reach assistantJoinin.
        dispatcher.register(new BridgeHandler() {
            @Override
            public String getEventName() {
                return "videoplayer:jianke:assistantjoinin";
            }

            @Override
            public void handle(String h5EventName, String param) {
                fragment.assistantJoinin(param);
            }
        });

        dispatcher.register(new BridgeHandler() {
            @Override
            public String getEventName() {
                return "videoplayer:kejian:seekVideo";
            }

            @Override
            public void handle(String h5EventName, String param) {
                fragment.seekVideo(param);
            }
        });

        // add forwards its param to addMediaPlayer, while remove, registered next, discards param
        // and calls removeMediaPlayer with no arguments.
        dispatcher.register(new BridgeHandler() {
            @Override
            public String getEventName() {
                return "videoplayer:kejian:add";
            }

            @Override
            public void handle(String h5EventName, String param) {
                fragment.addMediaPlayer(param);
            }
        });

        dispatcher.register(new BridgeHandler() {
            @Override
            public String getEventName() {
                return "videoplayer:kejian:remove";
            }

            @Override
            public void handle(String h5EventName, String param) {
                fragment.removeMediaPlayer();
            }
        });

        dispatcher.register(new BridgeHandler() {
            @Override
            public String getEventName() {
                return "videoplayer:kejian:statusChange";
            }

            @Override
            public void handle(String h5EventName, String param) {
                fragment.statusChange(param);
            }
        });

        // play and playOver, below, also ignore param and call no-argument fragment methods.
        dispatcher.register(new BridgeHandler() {
            @Override
            public String getEventName() {
                return "videoplayer:kejian:play";
            }

            @Override
            public void handle(String h5EventName, String param) {
                fragment.play();
            }
        });

        dispatcher.register(new BridgeHandler() {
            @Override
            public String getEventName() {
                return "videoplayer:kejian:playOver";
            }

            @Override
            public void handle(String h5EventName, String param) {
                fragment.playOver();
            }
        });

        // The two im events use their own prefix rather than videoplayer, and both pass param
        // through.
        dispatcher.register(new BridgeHandler() {
            @Override
            public String getEventName() {
                return "im:messagelist";
            }

            @Override
            public void handle(String h5EventName, String param) {
                fragment.messagelist(param);
            }
        });

        dispatcher.register(new BridgeHandler() {
            @Override
            public String getEventName() {
                return "im:issupportim";
            }

            @Override
            public void handle(String h5EventName, String param) {
                fragment.issupportIm(param);
            }
        });

        // The three list-click events that follow each send param to a separate click method on
        // the fragment.
        dispatcher.register(new BridgeHandler() {
            @Override
            public String getEventName() {
                return "videoplayer:clickoncourselist";
            }

            @Override
            public void handle(String h5EventName, String param) {
                fragment.clickCourseList(param);
            }
        });

        dispatcher.register(new BridgeHandler() {
            @Override
            public String getEventName() {
                return "videoplayer:clickon_coursehighlightslist";
            }

            @Override
            public void handle(String h5EventName, String param) {
                fragment.clickCourseFocusList(param);
            }
        });

        dispatcher.register(new BridgeHandler() {
            @Override
            public String getEventName() {
                return "videoplayer:clickon_brightexpressionlist";
            }

            @Override
            public void handle(String h5EventName, String param) {
                fragment.clickOutstandingPerformanceList(param);
            }
        });

        // This is the only splendidmoment event; its param goes to showPopView unchanged.
        dispatcher.register(new BridgeHandler() {
            @Override
            public String getEventName() {
                return "videoplayer:splendidmoment:showpopview";
            }

            @Override
            public void handle(String h5EventName, String param) {
                fragment.showPopView(param);
            }
        });

        dispatcher.register(new BridgeHandler() {
            @Override
            public String getEventName() {
                return "videoplayer:showhelpbutton";
            }

            @Override
            public void handle(String h5EventName, String param) {
                fragment.showHelpButtom(param);
            }
        });
    }
}
