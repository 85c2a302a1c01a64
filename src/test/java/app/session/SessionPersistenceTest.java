/*
 * Exercises the static AppSession API against the Robolectric application's preferences: login and
 * setProfile write the session, isLoggedIn and isUserValid read it back, and logout followed by
 * reset clears it in two steps. The first test also reads the preferences file directly, so the
 * stored token is checked and not only what AppSession returns. The tests show that a token is
 * what separates a valid account from a logged-in one.
 */
package app.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The signed-in session: kept in preferences, valid only with a token, ended by logout. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SessionPersistenceTest {

    @Test
    public void loginIsStoredInPreferences() {
        assertFalse(AppSession.isLoggedIn());
        assertNull(AppSession.getCurrentUser());

        // Arguments go in the order user id, token, session id, a further string and an int; the
        // token "tk-1" is what the direct preferences read expects below.
        AppSession.login("u42", "tk-1", "s-9", "rt", 2);
        // The first argument is the phone number read back below; the third is passed as null
        // here.
        AppSession.setProfile("13800000000", "Nick", null, "v42", "s42");

        assertTrue(AppSession.isLoggedIn());
        assertEquals("u42", AppSession.getUserId());
        assertEquals("13800000000", AppSession.getPhoneNumber());
        assertNotNull(AppSession.getCurrentUser());
        // What a restarted process reads: the preferences file itself.
        assertEquals("tk-1", RuntimeEnvironment.getApplication()
                .getSharedPreferences(AppSession.FILE, Context.MODE_PRIVATE)
                .getString(AppSession.KEY_TOKEN, null));
    }

    @Test
    public void accountWithoutTokenIsNotLoggedIn() {
        // An empty token with a non-empty user id makes isUserValid and isLoggedIn disagree: the
        // account counts as valid but not as logged in.
        AppSession.login("u42", "", "s-9", null, 0);
        assertTrue(AppSession.isUserValid());
        assertFalse(AppSession.isLoggedIn());
    }

    @Test
    public void logoutClearsSessionButKeepsLoginName() {
        AppSession.login("u42", "tk-1", "s-9", "rt", 2);
        AppSession.setProfile("13800000000", "Nick", "13900000000", null, null);

        // Logout empties the token, session id and nickname to "" rather than null, as the asserts
        // below require.
        AppSession.logout();

        assertFalse(AppSession.isLoggedIn());
        assertFalse(AppSession.isUserValid());
        assertEquals("", AppSession.getToken());
        assertEquals("", AppSession.getSessionId());
        assertEquals("", AppSession.getNickName());
        // After logout the user name still reads the phone number given to setProfile, not its
        // third argument "13900000000".
        assertEquals("13800000000", AppSession.getUserName());

        // Only reset on the current session clears that kept login name.
        AppSession.current().reset();
        assertEquals("", AppSession.getUserName());
    }
}
