/*
 * Launches the app as a phone would, under Robolectric, and checks three things: the running
 * Application is MainApplication, the first activity is StartActivity, and the text acn is on
 * screen.
 */
package com.velrator.liveparent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.velrator.liveparent.start.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import host.Phone;

/** The manifest's application and launcher activity come up under Robolectric as on a phone. */
@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    @Test
    public void launcherActivityStartsFromTheManifest() {
        Activity first = new Phone().launch();

        assertTrue(RuntimeEnvironment.getApplication() instanceof MainApplication);
        assertEquals(StartActivity.class, first.getClass());
        // visibleTexts is called on the Phone class, not on the instance, so it reads whatever is
        // on screen at that moment.
        assertTrue(Phone.visibleTexts().contains("acn"));
    }
}
