// Stand-in for androidx.recyclerview.widget.DiffUtil: the item callbacks that say whether two
// items are the same and have the same contents, and a diff of two lists by them.
package androidx.recyclerview.widget;

import java.util.ArrayList;
import java.util.List;

public class DiffUtil {

    private DiffUtil() {
    }

    public abstract static class ItemCallback<T> {
        public abstract boolean areItemsTheSame(T oldItem, T newItem);

        public abstract boolean areContentsTheSame(T oldItem, T newItem);

        public Object getChangePayload(T oldItem, T newItem) {
            return null;
        }
    }

    public abstract static class Callback {
        public abstract int getOldListSize();

        public abstract int getNewListSize();

        public abstract boolean areItemsTheSame(int oldItemPosition, int newItemPosition);

        public abstract boolean areContentsTheSame(int oldItemPosition, int newItemPosition);

        public Object getChangePayload(int oldItemPosition, int newItemPosition) {
            return null;
        }
    }

    /** Which new positions changed: an item new at its place, or the same item with other contents. */
    public static final class DiffResult {
        private final List<Integer> mChanged;
        private final boolean mSizeChanged;

        DiffResult(List<Integer> changed, boolean sizeChanged) {
            mChanged = changed;
            mSizeChanged = sizeChanged;
        }

        public void dispatchUpdatesTo(RecyclerView.Adapter adapter) {
            if (mSizeChanged) {
                adapter.notifyDataSetChanged();
            } else {
                for (int pos : mChanged) adapter.notifyItemChanged(pos);
            }
        }
    }

    public static DiffResult calculateDiff(Callback cb) {
        int oldSize = cb.getOldListSize();
        int newSize = cb.getNewListSize();
        List<Integer> changed = new ArrayList<>();
        for (int i = 0; i < Math.min(oldSize, newSize); i++) {
            if (!cb.areItemsTheSame(i, i) || !cb.areContentsTheSame(i, i)) changed.add(i);
        }
        return new DiffResult(changed, oldSize != newSize);
    }
}
