// Stand-in for Adpopcorn's offer-wall SDK: the offer-wall service can't be had, so its offers come
// from a data file named by the setting stub.adpopcorn.offers (a JSON array of {"title", "reward"};
// none without it). The user id is kept in the app's preferences; openOfferWall starts the offer
// wall screen, whose closing the event listener hears.
package com.igaworks.adpopcorn;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import com.igaworks.adpopcorn.activity.ApOfferWallActivity;
import com.igaworks.adpopcorn.interfaces.IAdPOPcornEventListener;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import org.json.JSONArray;
import org.json.JSONException;

public class IgawAdpopcorn {

    private static IAdPOPcornEventListener eventListener;

    static String userId(Context context) {
        return context.getSharedPreferences("adpopcorn", Context.MODE_PRIVATE).getString("userId", null);
    }

    public static void setUserId(Context context, String userId) {
        context.getSharedPreferences("adpopcorn", Context.MODE_PRIVATE).edit().putString("userId", userId).apply();
    }

    public static void setEventListener(Context context, IAdPOPcornEventListener listener) {
        eventListener = listener;
    }

    public static IAdPOPcornEventListener getEventListener() {
        return eventListener;
    }

    /** The offers the service would list. */
    public static JSONArray offers() {
        String file = System.getProperty("stub.adpopcorn.offers");
        if (file == null) {
            return new JSONArray();
        }
        try {
            return new JSONArray(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8));
        } catch (IOException | JSONException e) {
            return new JSONArray();
        }
    }

    public static void openOfferWall(Context context) {
        Intent intent = new Intent(context, ApOfferWallActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
