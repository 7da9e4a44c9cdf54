/*
 * Turns a spinner selection into a sort choice. The selected position is converted with
 * Ad.SortType.Companion.fromValue and passed to the host's clickListener when one is set. Clearing
 * the selection does nothing.
 */
package brandlist;

import android.view.View;
import android.widget.AdapterView;

import co.vellezo.offerwall.data.Ad;

import kotlin.jvm.functions.Function1;

public final class SortSpinnerListener implements AdapterView.OnItemSelectedListener {
    public final ListItemHolder host;
    public SortSpinnerListener(ListItemHolder host) {
        super();
        this.host = host;
    }

    @Override
    public final void onItemSelected(AdapterView parent, View view, int position, long id) {
        Function1 func = host.clickListener;
        if (func != null) {
            func.invoke(Ad.SortType.Companion.fromValue(position));
        }
    }

    @Override
    public final void onNothingSelected(AdapterView parent) {
    }
}
