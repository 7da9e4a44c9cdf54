// Stand-in for the deep-link (Branch) service, reached through its network layer: the service can't
// be had, so it answers here from data. Short links and their link data come from the JSON file
// named by the setting stub.branch.links ({"<short url>": {link data}, ...}) and from the links made
// here (kept in the app's preferences, under the domain of stub.branch.domain, default
// "example.app.link"). Opening a session with a known link records it as the last attributed touch.
package io.branch.referral.network;

import android.content.Context;
import android.content.SharedPreferences;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.UUID;
import org.json.JSONException;
import org.json.JSONObject;

public class BranchRemoteInterface {

    private static SharedPreferences store(Context context) {
        return context.getSharedPreferences("branch_service", Context.MODE_PRIVATE);
    }

    private static JSONObject json(String text) {
        try {
            return new JSONObject(text);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    /** The link data of a short link, or null when the service doesn't know it. */
    public static synchronized JSONObject resolve(Context context, String url) {
        JSONObject data = json(store(context).getString("links", "{}")).optJSONObject(url);
        String file = System.getProperty("stub.branch.links");
        if (data == null && file != null) {
            try {
                data = json(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8)).optJSONObject(url);
            } catch (IOException e) {
                data = null;
            }
        }
        return data == null ? null : json(data.toString());
    }

    /** Makes a new short link for the link data. */
    public static synchronized String createLink(Context context, JSONObject linkData) throws JSONException {
        String url = "https://" + System.getProperty("stub.branch.domain", "example.app.link") + "/"
                + UUID.randomUUID().toString().replace("-", "").substring(0, 11);
        JSONObject links = json(store(context).getString("links", "{}")).put(url, linkData);
        store(context).edit().putString("links", links.toString()).apply();
        return url;
    }

    /** A session opened with the link the app was started from (or none): the session's params. */
    public static synchronized JSONObject open(Context context, String url) throws JSONException {
        boolean first = !store(context).getBoolean("opened", false);
        store(context).edit().putBoolean("opened", true).apply();
        JSONObject data = url == null ? null : resolve(context, url);
        JSONObject params = data == null ? new JSONObject() : data;
        params.put("+clicked_branch_link", data != null).put("+is_first_session", first);
        if (data != null) {
            params.put("~referring_link", url);
            store(context).edit().putString("lastTouch", data.toString()).putLong("lastTouchTime", System.currentTimeMillis()).apply();
        }
        return params;
    }

    /** The last attributed touch within the window (days; negative: any), as the service answers it. */
    public static synchronized JSONObject lastAttributedTouchData(Context context, int windowDays) throws JSONException {
        String last = store(context).getString("lastTouch", null);
        long age = System.currentTimeMillis() - store(context).getLong("lastTouchTime", 0);
        JSONObject answer = new JSONObject().put("attribution_window", windowDays);
        if (last != null && (windowDays < 0 || age <= windowDays * 86_400_000L)) {
            answer.put("last_attributed_touch_data", new JSONObject().put("data", json(last)));
        }
        return answer;
    }
}
