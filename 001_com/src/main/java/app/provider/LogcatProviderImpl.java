/*
 * Both logcat view requests only log their own name under the COM-LogcatProvider tag; no view is
 * shown or hidden.
 */
package app.provider;

import com.common.common.utils.Logger4;
import com.common.route.logcat.LogcatProvider;

public class LogcatProviderImpl implements LogcatProvider
{
    private void log(String s){ Logger4.LogD("COM-LogcatProvider", s); }
    @Override public void hideLogcatView() { log("hideLogcatView"); }
    @Override public void showLogcatView() { log("showLogcatView"); }
}
