/*
 * Background task that turns a JSON payload into a string and pushes it to the campaigns whose ids
 * it was given. onPostExecute passes the string to deliverResult, which walks CampaignManager's
 * campaigns. For each match it calls the JavaScript function setNativeViewHierarchy with the
 * string and the state id, then updates the state's status. BridgeTask then advances the host
 * queue. Mode 0 always sends the payload; any other mode sends it only when it differs from the
 * payload last stored in the shared SdkParams.
 */
package app.async;

import android.text.TextUtils;
import android.webkit.WebView;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;

import org.json.JSONObject;

import app.campaigns.CampaignManager;
import app.campaigns.JsBridge;
import app.inapp.InAppConfig;
import app.json.JsonFactory;
import app.params.SdkParams;
import app.tracking.CampaignState;

public final class EventDispatchTask extends BridgeTask {

  public EventDispatchTask(SdkParams bridgeSdkParams, HashSet set, JSONObject jsonobject, long l, int i) {
    super(bridgeSdkParams);
    mode = i;
    // Copies the caller's set, so later changes to it do not alter which campaigns receive this
    // result.
    ids = new HashSet(set);
    payload = jsonobject;
    timestamp = l;
  }

  @Override
  public final void deliverResult(String str) {
    int i = mode;
    InAppConfig campaign;
    CampaignManager campaignmanager;
    switch (i) {
      case 0:
        campaignmanager = CampaignManager.instance;
        if (campaignmanager != null) {
          for (Iterator iterator = Collections.unmodifiableCollection(campaignmanager.campaigns).iterator(); iterator.hasNext(); ) {
            campaign = (InAppConfig) iterator.next();
            if (ids.contains(campaign.campaignId)) {

              // Campaigns updated after this task's timestamp are skipped: with timestamp 1000 and
              // lastUpdated 1200, nothing is sent to that campaign.
              if (timestamp >= campaign.state.lastUpdated) {
                CampaignState state = campaign.state;
                // Once status is 3 the call is skipped, so each campaign gets it at most once
                // until something else changes the status.
                if (state.status != 3) {
                  state.status = 3;
                  WebView webview1 = state.getWebView();
                  Object aobj1[] = {
                          str,
                          state.id
                  };
                  JsBridge.instance.callFunction(webview1, "setNativeViewHierarchy", aobj1);
                }
              }
            }
          }

        }
        break;

      default:
        // A null string, which doInBackground returns when the payload is unchanged, or an empty
        // one sends nothing.
        if (str != null && !TextUtils.isEmpty(str)) {
          campaignmanager = CampaignManager.instance;
          if (campaignmanager != null) {
            for (Iterator iterator1 = Collections.unmodifiableCollection(campaignmanager.campaigns).iterator(); iterator1.hasNext(); ) {
              campaign = (InAppConfig) iterator1.next();
              if (ids.contains(campaign.campaignId)) {
                if (timestamp >= campaign.state.lastUpdated) {
                  CampaignState state = campaign.state;
                  state.status = 2;
                  WebView webview = state.getWebView();
                  Object aobj[] = {
                          str,
                          state.id
                  };
                  JsBridge.instance.callFunction(webview, "setNativeViewHierarchy", aobj);
                }
              }
            }

          }
        }
        break;
    }
    // Runs in every mode, even when nothing was sent, so the host queue always advances.
    super.deliverResult(str);
  }

  @Override
  public final Object doInBackground(Object aobj[]) {
    int i = mode;
    String s1;
    switch (i) {
      case 0:
        return payload.toString();
      default:
        SdkParams bridgesdkparams1 = super.bridge;
        JSONObject jsonobject1 = (JSONObject) bridgesdkparams1.lastPayload;
        JSONObject jsonobject2 = payload;
        // Only publish the payload when it differs from the last one sent
        if (JsonFactory.isEqual(jsonobject2, jsonobject1)) {
          s1 = null;
        } else {
          // Stores the new payload before returning it, so the next task in this mode compares
          // against it.
          bridgesdkparams1.lastPayload = jsonobject2;
          s1 = jsonobject2.toString();
        }
        return s1;
    }
  }

  @Override
  public final void onPostExecute(Object obj) {
    switch (mode) {
      case 0:
        deliverResult((String) obj);
        return;
      default:
        deliverResult((String) obj);
        return;
    }
  }

  public final int mode;
  public final HashSet ids;
  public final JSONObject payload;
  public final long timestamp;

}
