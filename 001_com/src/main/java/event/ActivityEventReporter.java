/*
 * Stores the event name and its parameters' toString text as extra crash data. A null map is
 * stored as an empty string.
 */
package event;

import com.common.route.statistic.bugly.BuglyProvider;

import java.util.Map;

/**
 * Bugly 的活跃事件（app_background_apm / app_foreground_apm 等）：记为崩溃附加信息，
 * 崩溃报告里带上最近一次前后台切换及其参数。
 */
public class ActivityEventReporter {

    public static void report(BuglyProvider provider, String actEvent, Map param) {
        provider.setExceptionExtrasFromGameStatic(actEvent, param == null ? "" : param.toString());
    }
}
