// Stand-in for the Facebook SDK's crash-report builder (Facebook's crash reporting is not served):
// the report is recorded in the log, not sent. The offerwall's lists also bind their rows' clicks
// with it (B: a click on the row hands its position to the listener), and the MoEngage plug-in's
// parser reads a message's account with it (x).
package com.facebook.appevents;

import android.util.Log;
import androidx.recyclerview.widget.RecyclerView;
import kotlin.jvm.functions.Function1;
import org.json.JSONException;
import org.json.JSONObject;

public final class n_2 {

    private final Throwable throwable;
    private final Enum<?> category;

    private n_2(Throwable throwable, Enum<?> category) {
        this.throwable = throwable;
        this.category = category;
    }

    /** A report of the throwable, filed under the category. */
    public static n_2 l(Throwable throwable, Enum<?> category) {
        return new n_2(throwable, category);
    }

    /** Hands the row's position to [listener] when the row is clicked. */
    public static void B(RecyclerView.ViewHolder holder, Function1<? super Integer, ?> listener) {
        holder.itemView.setOnClickListener(v -> {
            int position = holder.getAdapterPosition();
            if (position != RecyclerView.NO_POSITION) {
                listener.invoke(position);
            }
        });
    }

    /** The account a plug-in message is meant for: its accountMeta's appId. */
    public static me.AccountMeta x(JSONObject message) throws JSONException {
        return new me.AccountMeta(message.getJSONObject("accountMeta").getString("appId"));
    }

    /** Saves the report. */
    public void b() {
        Log.w("FacebookCrashReport", "recorded, not sent: " + category, throwable);
    }
}
