// Stand-in for Branch's ContentMetadata: a content's commerce fields and custom metadata.
package io.branch.referral.util;

import app.executor.ParamsReader;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

public class ContentMetadata {

    private static final String[] FIELDS = {"$content_schema", "$quantity", "$price", "$currency", "$sku",
            "$product_name", "$product_brand", "$product_category", "$product_variant"};

    private final Map<String, String> fields = new HashMap<>();
    /** Custom metadata. */
    public final HashMap<String, String> w = new HashMap<>();

    /** The metadata of the commerce fields the reader holds (each read is taken from it). */
    public static ContentMetadata a(ParamsReader params) {
        ContentMetadata metadata = new ContentMetadata();
        for (String field : FIELDS) {
            String value = params.readString(field);
            if (value != null) {
                metadata.fields.put(field, value);
            }
        }
        return metadata;
    }

    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        for (Map.Entry<String, String> field : fields.entrySet()) {
            json.put(field.getKey(), field.getValue());
        }
        for (Map.Entry<String, String> custom : w.entrySet()) {
            json.put(custom.getKey(), custom.getValue());
        }
        return json;
    }
}
