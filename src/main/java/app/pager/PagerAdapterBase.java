package app.pager;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.viewpager.widget.ViewPager;

/**
 * Base class providing the adapter to populate pages inside of
 * a {@link ViewPager}.
 */
public abstract class PagerAdapterBase {

    public final DataSetObservable observable = new DataSetObservable();
    public DataSetObserver observer;

    /**
     * Return the number of views available.
     */
    public abstract int getCount();

    public abstract void startUpdate(ViewPager container);

    public abstract void finishUpdate();

    public abstract void destroyItem(int position, Object object);

    /**
     * Save the current state of this adapter.
     */
    public abstract Bundle saveState();

    /**
     * Restore the state of this adapter.
     */
    public abstract void restoreState(Parcelable state, ClassLoader loader);
}
