// Stand-in for the account sign-in service (outside service, not reachable here): every sign-in succeeds with a
// user of the asked type (a tourist id made from the device), unless a test sets failNext or a no-UI login brings
// an empty access token; the service keeps each user's cloud data (key -> value) and what was asked of it
// (requests), so a run can print it.
package signin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class SignInService {

    /** A signed-in account as the service returns it. */
    public static final class Account {
        public final String userId;
        public final String openId;
        public final String nickName;
        public final String type;
        public final String token;

        Account(String userId, String openId, String nickName, String type, String token) {
            this.userId = userId;
            this.openId = openId;
            this.nickName = nickName;
            this.type = type;
            this.token = token;
        }
    }

    /** Answer of a sign-in: account on success, otherwise code and message. */
    public interface Callback {
        void onSuccess(Account account);

        void onFailure(int code, String message);
    }

    /** Error code and message of the next sign-in, for tests; null means succeed. */
    public static volatile String failNext;

    private static final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    private static final Map<String, Map<String, String>> data = new HashMap<>();
    private static int nextId = 100001;

    private SignInService() {
    }

    /**
     * Signs in with the given type ("tourist", "sdk", "google", or the type a no-UI login names). accessToken is the
     * account's token that a no-UI login brings; null where the service's own sign-in runs. An empty one is refused.
     */
    public static synchronized void signIn(String type, String openId, String accessToken, Callback callback) {
        requests.add("signIn " + type + (openId == null ? "" : " " + openId));
        String fail = failNext;
        if (fail != null) {
            failNext = null;
            callback.onFailure(-1, fail);
            return;
        }
        if (accessToken != null && accessToken.isEmpty()) {
            callback.onFailure(401, "empty access token");
            return;
        }
        String id = String.valueOf(nextId++);
        String oid = openId == null || openId.isEmpty() ? "open_" + id : openId;
        callback.onSuccess(new Account(id, oid, "Player" + id, type, "token_" + id));
    }

    public static void signOut(String userId) {
        requests.add("signOut " + userId);
    }

    /** Deletes the account and its data. */
    public static synchronized void deleteAccount(String userId) {
        requests.add("deleteAccount " + userId);
        data.remove(userId);
    }

    public static synchronized void putData(String userId, String key, String value) {
        requests.add("putData " + userId + " " + key);
        Map<String, String> m = data.get(userId);
        if (m == null) {
            m = new HashMap<>();
            data.put(userId, m);
        }
        m.put(key, value);
    }

    /** Null when nothing is stored under key. */
    public static synchronized String getData(String userId, String key) {
        requests.add("getData " + userId + " " + key);
        Map<String, String> m = data.get(userId);
        return m == null ? null : m.get(key);
    }

    public static synchronized void clearData(String userId) {
        requests.add("clearData " + userId);
        data.remove(userId);
    }

    public static List<String> requests() {
        return new ArrayList<>(requests);
    }
}
