// Shared helper of the analytics SDK stand-ins in stubs/ (AppsFlyer, Firebase, GravityEngine; own code,
// stands for no SDK class): every call a stand-in is sent is kept here in order, so a test or a run can print it.
package standin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class AnalyticsStandIn {

    /** One call sent to a stand-in SDK */
    public static final class Sent {
        public final String sdk;
        public final String call;
        public final List<Object> args;

        Sent(String sdk, String call, Object[] args) {
            this.sdk = sdk;
            this.call = call;
            this.args = Arrays.asList(args);
        }

        @Override
        public String toString() {
            return sdk + "." + call + args;
        }
    }

    private static final List<Sent> SENT = new ArrayList<>();

    private AnalyticsStandIn() {
    }

    public static void record(String sdk, String call, Object... args) {
        synchronized (SENT) {
            SENT.add(new Sent(sdk, call, args));
        }
        System.out.println("[AnalyticsStandIn] " + sdk + "." + call + Arrays.toString(args));
    }

    /** Everything sent so far, oldest first */
    public static List<Sent> sent() {
        synchronized (SENT) {
            return new ArrayList<>(SENT);
        }
    }

    /** What one SDK ("AppsFlyer", "FirebaseAnalytics", "FirebaseRemoteConfig", "FirebaseMessaging", "GravityEngine") was sent */
    public static List<Sent> sent(String sdk) {
        List<Sent> list = new ArrayList<>();
        for (Sent s : sent()) {
            if (s.sdk.equals(sdk)) {
                list.add(s);
            }
        }
        return list;
    }

    public static void clear() {
        synchronized (SENT) {
            SENT.clear();
        }
    }
}
