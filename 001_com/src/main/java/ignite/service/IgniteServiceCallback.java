/*
 * Listener for an ignite service's life cycle: the binding connects or fails, authentication
 * yields a credential or an error, and a separate no-argument signal reports ODT as unsupported.
 */
package ignite.service;

import android.content.ComponentName;
import android.os.IBinder;

public interface IgniteServiceCallback {

    void onIgniteServiceConnected(ComponentName componentName, IBinder iBinder);

    void onIgniteServiceConnectionFailed(String err);

    void onIgniteServiceAuthenticated(String credential);

    void onIgniteServiceAuthenticationFailed(String err);

    void onOdtUnsupported();
}
