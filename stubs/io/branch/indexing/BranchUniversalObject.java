// Stand-in for Branch's BranchUniversalObject: a piece of content a link points at; a(context,
// linkProperties) gives the short-link builder for it, with the content and the link's control
// parameters as the link data.
package io.branch.indexing;

import android.content.Context;
import deeplink.DrawableLocals;
import io.branch.referral.BranchShortLinkBuilder;
import io.branch.referral.util.ContentMetadata;
import io.branch.referral.util.LinkProperties;
import java.util.ArrayList;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONException;

public class BranchUniversalObject {
    /** Canonical identifier. */
    public String a;
    /** Canonical URL. */
    public String b;
    /** Title. */
    public String c;
    /** Description. */
    public String d;
    /** Image URL. */
    public String e;
    public ContentMetadata f = new ContentMetadata();
    /** Public index mode: 1 public, 2 private. */
    public int g = 1;
    /** Keywords. */
    public final ArrayList<String> h = new ArrayList<>();
    /** Expiration, in ms. */
    public long i;
    /** Local index mode: 1 public, 2 private. */
    public int j = 1;
    /** Creation time, in ms. */
    public long k = System.currentTimeMillis();

    public BranchShortLinkBuilder a(Context context, LinkProperties linkProperties) {
        BranchShortLinkBuilder builder = new BranchShortLinkBuilder();
        builder.branch = DrawableLocals.getInstance();
        builder.tags = linkProperties.a;
        builder.feature = linkProperties.b;
        builder.stage = linkProperties.d;
        builder.channel = linkProperties.f;
        builder.campaign = linkProperties.g;
        try {
            builder.params = f.toJson();
            builder.params.putOpt("$canonical_identifier", a).putOpt("$canonical_url", b).putOpt("$og_title", c)
                    .putOpt("$og_description", d).putOpt("$og_image_url", e)
                    .put("$publicly_indexable", g == 1).put("$locally_indexable", j == 1)
                    .put("$keywords", new JSONArray(h)).put("$exp_date", i).put("$creation_timestamp", k);
            for (Map.Entry<String, String> control : linkProperties.e.entrySet()) {
                builder.params.put(control.getKey(), control.getValue());
            }
        } catch (JSONException ignored) {
            // string and number values always go in
        }
        return builder;
    }
}
