// Stand-in for the deep-link (Branch) service, reached through its network layer: the service can't
// be had, so it answers here from data, keeping its own state for the running process (as the
// service would, apart from the app). Short links and their link data come from the JSON file named
// by the setting stub.branch.links ({"<short url>": {link data}, ...}) and from the links made here
// (under the domain of stub.branch.domain, default "example.app.link"). Opening a session with a
// known link records it as the last attributed touch.
package io.branch.referral.network;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import org.json.JSONException;
import org.json.JSONObject;

public class BranchRemoteInterface {

    private static final Map<String, String> made = new HashMap<>();
    private static boolean opened;
    private static String lastTouch;
    private static long lastTouchTime;

    private static JSONObject json(String text) {
        try {
            return new JSONObject(text);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    /** The link data of a short link, or null when the service doesn't know it. */
    public static synchronized JSONObject resolve(String url) {
        String data = made.get(url);
        String file = System.getProperty("stub.branch.links");
        if (data == null && file != null) {
            try {
                JSONObject known = json(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8)).optJSONObject(url);
                data = known == null ? null : known.toString();
            } catch (IOException e) {
                data = null;
            }
        }
        return data == null ? null : json(data);
    }

    /** Makes a new short link for the link data. */
    public static synchronized String createLink(JSONObject linkData) {
        String url = "https://" + System.getProperty("stub.branch.domain", "example.app.link") + "/"
                + UUID.randomUUID().toString().replace("-", "").substring(0, 11);
        made.put(url, linkData.toString());
        return url;
    }

    /** A session opened with the link the app was started from (or none): the session's params. */
    public static synchronized JSONObject open(String url) throws JSONException {
        boolean first = !opened;
        opened = true;
        JSONObject data = url == null ? null : resolve(url);
        JSONObject params = data == null ? new JSONObject() : data;
        params.put("+clicked_branch_link", data != null).put("+is_first_session", first);
        if (data != null) {
            params.put("~referring_link", url);
            lastTouch = data.toString();
            lastTouchTime = System.currentTimeMillis();
        }
        return params;
    }

    /** The last attributed touch within the window (days; negative: any), as the service answers it. */
    public static synchronized JSONObject lastAttributedTouchData(int windowDays) throws JSONException {
        long age = System.currentTimeMillis() - lastTouchTime;
        JSONObject answer = new JSONObject().put("attribution_window", windowDays);
        if (lastTouch != null && (windowDays < 0 || age <= windowDays * 86_400_000L)) {
            answer.put("last_attributed_touch_data", new JSONObject().put("data", json(lastTouch)));
        }
        return answer;
    }
}
