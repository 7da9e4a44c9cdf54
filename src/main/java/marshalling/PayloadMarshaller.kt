package marshalling

import android.database.Cursor
import android.os.Bundle
import notification.payload.CampaignPayload
import org.json.JSONObject

/** Reads a stored push payload (a MESSAGES row's msg: the payload's keys as JSON) back. */
class PayloadMarshaller {
    /** The campaign of the cursor's current row; null when its payload names none. */
    fun campaignPayloadFromCursor(cursor: Cursor): CampaignPayload? {
        val json = JSONObject(cursor.getString(cursor.getColumnIndexOrThrow("msg")))
        val bundle = Bundle()
        val keys = json.keys()
        while (keys.hasNext()) {
            val key = keys.next()
            bundle.putString(key, json.get(key).toString())
        }
        return CampaignPayload.fromBundle(bundle)
    }
}
