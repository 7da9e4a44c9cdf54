// Stand-in for Branch's LinkProperties: a link's analytics (tags, feature, stage, channel, campaign)
// and its control parameters.
package io.branch.referral.util;

import java.util.ArrayList;
import java.util.HashMap;

public class LinkProperties {
    /** Tags. */
    public final ArrayList<String> a = new ArrayList<>();
    /** Feature. */
    public String b;
    /** Stage. */
    public String d;
    /** Control parameters ($desktop_url, ...). */
    public final HashMap<String, String> e = new HashMap<>();
    /** Channel. */
    public String f;
    /** Campaign. */
    public String g;
}
