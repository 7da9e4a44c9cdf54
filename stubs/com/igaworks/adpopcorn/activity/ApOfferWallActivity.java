// Stand-in for Adpopcorn's offer-wall screen: lists the stand-in's offers (see IgawAdpopcorn)
// with a close button; when it closes, the event listener hears it.
package com.igaworks.adpopcorn.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.igaworks.adpopcorn.IgawAdpopcorn;
import com.igaworks.adpopcorn.interfaces.IAdPOPcornEventListener;
import org.json.JSONArray;
import org.json.JSONObject;

public class ApOfferWallActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText("Offerwall");
        list.addView(title);
        JSONArray offers = IgawAdpopcorn.offers();
        for (int i = 0; i < offers.length(); i++) {
            JSONObject offer = offers.optJSONObject(i);
            TextView row = new TextView(this);
            row.setText(offer.optString("title") + " +" + offer.optLong("reward"));
            list.addView(row);
        }
        Button close = new Button(this);
        close.setText("Close");
        close.setOnClickListener(v -> finish());
        list.addView(close);
        setContentView(list);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        IAdPOPcornEventListener listener = IgawAdpopcorn.getEventListener();
        if (isFinishing() && listener != null) {
            listener.onClosedOfferWallPage();
        }
    }
}
