// Stand-in for Branch's short-link builder: what a short link is made of, for the deep-link client.
package io.branch.referral;

import deeplink.DrawableLocals;
import java.util.ArrayList;
import org.json.JSONObject;

public class BranchShortLinkBuilder {
    public DrawableLocals branch;
    public String alias;
    public int type;
    public int duration;
    public ArrayList<String> tags;
    public String channel;
    public String feature;
    public String stage;
    public String campaign;
    public JSONObject params = new JSONObject();
}
