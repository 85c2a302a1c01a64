package host;

import android.app.Activity;
import android.os.Bundle;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import app.session.AppSession;
import stubserver.StubServer;

/**
 * The README's start command: the app on Robolectric as on a phone. Starts the manifest's launcher
 * activity, or the activity of the route given with -Droute=/mod_x/y, taps the texts given with
 * -Dtap=text1,text2 in turn, each once it shows, and prints what the screen shows; the screen goes to
 * target/screen.png. -Dsignin=PHONE starts signed in as that parent of the stand-in's data (a later
 * start); -Dextras=key=value,... gives the route's activity string extras; -Dwait=SECONDS lets the phone run that long before the taps (e.g. while a message is published).
 * The backend stand-in runs beside it on a free port; the app's host setting points at it.
 * Not a test: surefire runs it only when named (-Dtest=AppStart).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    private static final long LIMIT = 30000;
    private static StubServer backend;

    /** The backend stand-in (stubs/server), on a free port of this machine, before the app starts. */
    @BeforeClass
    public static void startBackend() throws Exception {
        backend = StubServer.fromDefaultData().start(0);
        System.setProperty("app.backend.host", backend.hostSetting());
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Test
    public void run() throws Exception {
        String parent = System.getProperty("signin", "");
        if (!parent.isEmpty()) {
            // a later start, signed in as this parent of the stand-in's data, as the tests begin
            Phone.laterStart();
            AppSession.login(backend.userIdOf(parent), backend.openSession(parent), "", "", 1);
        }
        Phone phone = new Phone();
        String route = System.getProperty("route", "");
        if (route.isEmpty()) {
            phone.launch();
        } else {
            // -Dextras=key=value,...: the route's string extras, as `am start --es key value` gives them
            Bundle extras = new Bundle();
            for (String pair : System.getProperty("extras", "").split(",")) {
                if (pair.contains("=")) {
                    extras.putString(pair.substring(0, pair.indexOf('=')).trim(), pair.substring(pair.indexOf('=') + 1).trim());
                }
            }
            phone.open(route, extras);
        }
        phone.runUntilQuiet(LIMIT);
        show(phone, route.isEmpty() ? "launcher" : route);
        long waitUntil = System.currentTimeMillis() + 1000 * Long.getLong("wait", 0);
        if (waitUntil > System.currentTimeMillis()) {
            System.out.println("(the phone runs " + System.getProperty("wait") + " s more)");
            while (System.currentTimeMillis() < waitUntil) {
                phone.runUntilQuiet(waitUntil - System.currentTimeMillis());
            }
            show(phone, "after waiting " + System.getProperty("wait") + " s");
        }
        String taps = System.getProperty("tap", "");
        for (String text : taps.isEmpty() ? new String[0] : taps.split(",")) {
            System.out.println(tapWhenShown(phone, text.trim()) ? "tapped: " + text : "not tapped (not shown, or disabled): " + text);
            phone.runUntilQuiet(LIMIT);
            show(phone, "after tapping " + text);
        }
        File png = new File(System.getProperty("screen.png", "target/screen.png"));
        Phone.screenshot(png);
        System.out.println("screen written to " + png.getAbsolutePath());
    }

    /** Taps the text once it shows: the app may wait on the backend longer than one quiet second. */
    private static boolean tapWhenShown(Phone phone, String text) throws InterruptedException {
        long end = System.currentTimeMillis() + LIMIT;
        while (!phone.tap(text)) {
            if (System.currentTimeMillis() >= end) {
                return false;
            }
            phone.runUntilQuiet(end - System.currentTimeMillis());
        }
        return true;
    }

    private static void show(Phone phone, String when) {
        Activity top = phone.top() == null ? null : phone.top().get();
        System.out.println("== screen (" + when + "): " + (top == null ? "no activity" : top.getClass().getName()));
        for (String text : Phone.visibleTexts()) {
            System.out.println("  " + text);
        }
    }
}
