// Stand-in for androidx.recyclerview.widget.ListAdapter: a RecyclerView adapter over a list that
// submitList replaces, telling the view which rows changed by the item callback.
package androidx.recyclerview.widget;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class ListAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    private final DiffUtil.ItemCallback<T> mDiffCallback;
    private List<T> mList = Collections.emptyList();

    protected ListAdapter(DiffUtil.ItemCallback<T> diffCallback) {
        mDiffCallback = diffCallback;
    }

    public void submitList(List<T> list) {
        submitList(list, null);
    }

    /**
     * The diff and commit happen at once on the calling thread here, whereas the library diffs on
     * a background thread, commits later, and ignores a resubmitted identical list.
     */
    public void submitList(List<T> list, Runnable commitCallback) {
        final List<T> old = mList;
        final List<T> next = list == null ? Collections.<T>emptyList() : Collections.unmodifiableList(new ArrayList<>(list));
        mList = next;
        DiffUtil.calculateDiff(new DiffUtil.Callback() {
            @Override
            public int getOldListSize() {
                return old.size();
            }

            @Override
            public int getNewListSize() {
                return next.size();
            }

            @Override
            public boolean areItemsTheSame(int o, int n) {
                return mDiffCallback.areItemsTheSame(old.get(o), next.get(n));
            }

            @Override
            public boolean areContentsTheSame(int o, int n) {
                return mDiffCallback.areContentsTheSame(old.get(o), next.get(n));
            }
        }).dispatchUpdatesTo(this);
        onCurrentListChanged(old, next);
        if (commitCallback != null) commitCallback.run();
    }

    public List<T> getCurrentList() {
        return mList;
    }

    public void onCurrentListChanged(List<T> previousList, List<T> currentList) {
    }

    public T getItem(int position) {
        return mList.get(position);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
}
