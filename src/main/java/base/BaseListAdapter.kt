package base

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

/**
 * An adapter over a list that pages around endlessly: with more than one item it reports
 * Int.MAX_VALUE positions and position p shows item p modulo the list's size.
 */
abstract class BaseListAdapter<T, VH : RecyclerView.ViewHolder>(
    private val diffCallback: DiffUtil.ItemCallback<T>
) : RecyclerView.Adapter<VH>() {

    /** The items the adapter shows. */
    class Data<T>(@JvmField val items: List<T>)

    var data: Data<T> = Data(emptyList())
        private set

    val currentList: List<T>
        get() = data.items

    fun submitList(list: List<T>?) {
        data = Data(list?.toList().orEmpty())
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = if (data.items.size > 1) Int.MAX_VALUE else data.items.size

    /** The index in the list of the item at [position]. */
    fun getRealPosition(position: Int): Int = if (data.items.isEmpty()) 0 else position % data.items.size

    fun positionOf(position: Int): Int = getRealPosition(position)

    fun getItem(position: Int): T = data.items[getRealPosition(position)]
}
