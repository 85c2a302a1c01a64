package host;

import android.app.Instrumentation;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ResolveInfo;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowInstrumentation;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executor;

/**
 * Where the app's binds to its own services wait for the host: Robolectric only records a bind and
 * answers it with no service, so a bind or unbind of a service that this app declares is kept here,
 * in order, for {@link Phone} to carry out as the system does. A bind that the test answers itself
 * (setComponentNameAndServiceForBindService) and other apps' services keep Robolectric's answer.
 * Registered in robolectric.properties.
 */
@Implements(Instrumentation.class)
public class ShadowServiceBinding extends ShadowInstrumentation {

    /** A bind the app asked for (intent null: an unbind), and where its connection's calls run. */
    static final class Call {
        final Intent intent;
        final int flags;
        final ServiceConnection connection;
        final Executor executor;

        Call(Intent intent, int flags, ServiceConnection connection, Executor executor) {
            this.intent = intent;
            this.flags = flags;
            this.connection = connection;
            this.executor = executor;
        }
    }

    private final List<Call> calls = new ArrayList<>();
    private final Set<ServiceConnection> connections = new HashSet<>();

    static ShadowServiceBinding current() {
        return Shadow.extract(getInstrumentation());
    }

    /** The binds and unbinds asked for since the last call, in order. */
    synchronized List<Call> takeCalls() {
        List<Call> taken = new ArrayList<>(calls);
        calls.clear();
        return taken;
    }

    @Override
    protected boolean bindService(Intent intent, ServiceConnection connection, int flags) {
        return ownService(intent) ? keep(new Call(new Intent(intent), flags, connection, Runnable::run))
                : super.bindService(intent, connection, flags);
    }

    @Override
    protected boolean bindService(Intent intent, int flags, Executor executor, ServiceConnection connection) {
        return ownService(intent) ? keep(new Call(new Intent(intent), flags, connection, executor))
                : super.bindService(intent, flags, executor, connection);
    }

    @Override
    protected void unbindService(ServiceConnection connection) {
        synchronized (this) {
            if (connections.remove(connection)) {
                calls.add(new Call(null, 0, connection, Runnable::run));
                return;
            }
        }
        super.unbindService(connection);
    }

    private synchronized boolean keep(Call call) {
        connections.add(call.connection);
        calls.add(call);
        return true;
    }

    /** A service this app declares, for which the test gave no binder of its own. */
    private boolean ownService(Intent intent) {
        ServiceConnectionDataWrapper answer = getServiceConnectionDataWrapper(intent);
        if (answer.binderForBindService != null || answer.componentNameForBindService != null) {
            return false;
        }
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveService(intent, 0);
        return info != null && RuntimeEnvironment.getApplication().getPackageName()
                .equals(info.serviceInfo.packageName);
    }
}
