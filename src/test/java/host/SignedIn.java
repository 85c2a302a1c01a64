package host;

import app.login.LoginManager;
import app.session.AppSession;
import ce.host.HostConfig;
import stubserver.StubServer;

/**
 * A later start of a parent who signed in before: the app's host setting points at the backend stand-in,
 * the parent's session is kept and the account's base info names the student, as the app's start loads it.
 */
public final class SignedIn {

    private SignedIn() {
    }

    public static void as(StubServer server, String parent) {
        HostConfig.setBackendHost(server.hostSetting());
        AppSession.login(server.userIdOf(parent), server.openSession(parent), "", "", 1);
        LoginManager.getInstance().loadUserInfo();
    }

    /** The user leaves the app: its screens close, the stand-in stops and the session ends. */
    public static void leave(Phone phone, StubServer server) {
        if (phone != null) {
            phone.closeAll();
        }
        HostConfig.setBackendHost(null);
        if (server != null) {
            server.stop();
        }
        AppSession.logout();
    }
}
