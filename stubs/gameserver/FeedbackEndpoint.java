// Part of the stand-in for the game's own servers (stubs/gameserver, see GameServer): the feedback service that
// com.common.activity.BaseFeedbackActivity posts its form to. POST /FeedbackServer/feedback/submit, form
// {type, content, email, phonenum, facebook | qq, extra, logfile, and the common request params}; reply: plain JSON
// {"code":"0000","msg":""}; an empty content answers "0001". The forms are kept (submitted()).
package gameserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class FeedbackEndpoint implements Endpoint {

    public static final String PATH = "/FeedbackServer/feedback/submit";

    private final List<Map<String, String>> submitted = new ArrayList<>();

    /** The forms received, oldest first */
    public synchronized List<Map<String, String>> submitted() {
        return new ArrayList<>(submitted);
    }

    @Override
    public synchronized Reply handle(Call call) {
        String content = call.form.get("content");
        if (content == null || content.isEmpty()) {
            return Reply.json("{\"code\":\"0001\",\"msg\":\"content empty\"}");
        }
        submitted.add(new LinkedHashMap<>(call.form));
        return Reply.json("{\"code\":\"0000\",\"msg\":\"\"}");
    }
}
