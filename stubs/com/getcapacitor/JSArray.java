// Stand-in for Capacitor's JSArray: a JSONArray that converts to a typed list.
package com.getcapacitor;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * A JSONArray whose toList copies every item, in order, into a new list.
 */
public class JSArray extends JSONArray {

    public JSArray(String json) throws JSONException {
        super(json);
    }

    public JSArray(Collection<?> copyFrom) {
        super(copyFrom);
    }

    @SuppressWarnings("unchecked")
    public <E> List<E> toList() throws JSONException {
        List<E> items = new ArrayList<>();
        for (int i = 0; i < length(); i++) {
            try {
                items.add((E) get(i));
            } catch (ClassCastException e) {
                throw new JSONException("Not all items are instances of the given type");
            }
        }
        return items;
    }
}
