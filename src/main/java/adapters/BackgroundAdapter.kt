/*
 * Shows background choices as one flat list of group titles, background items and a single gallery
 * entry, with one view holder type for each kind of row. setData flattens the groups and inserts
 * the gallery entry, and setSelectedPosition moves the one highlighted row by redrawing the old
 * and new rows. Clicks do not change the highlight themselves; they are passed to a weakly held
 * listener, and the highlight only moves when setSelectedPosition is called.
 */
package adapters

import ads.AnalyticsLogger
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.customize.viewholder.CustomizeBackgroundViewHolder
import app.customize.viewholder.CustomizeTitleViewHolder
import app.customize.viewholder.GalleryBackgroundViewHolder
import com.bralerix.customize.model.Background
import com.bralerix.customize.model.BackgroundGroup
import com.bralerix.customize.model.GalleryBackground
import listener.BackgroundSelectionListener
import java.lang.ref.WeakReference

class BackgroundAdapter(listener: BackgroundSelectionListener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Holds mixed entries (group titles, Background items and GalleryBackground), which
     * getItemViewType tells apart by their type.
     */
    private val items: MutableList<Any> = ArrayList()
    private val listenerRef = WeakReference(listener)
    /**
     * Index of the highlighted row, or -1 for none; setData does not reset it, so a kept value may
     * point at a different item after new data arrives.
     */
    private var selectedPosition = -1

    private fun clearSelection() {
        val oldPos = selectedPosition
        if (oldPos < 0) return
        selectedPosition = -1
        notifyItemChanged(oldPos)
    }

    fun setData(data: List<BackgroundGroup>) {
        items.clear()
        for (group in data) {
            group.name?.let(items::add)
            group.resources?.let(items::addAll)
        }
        // Empty input leaves only the gallery entry. Otherwise the gallery goes at index 1, after
        // the first entry, and a first load highlights index 2. For example, group A with b1 and
        // b2 becomes A, gallery, b1, b2, with b1 highlighted.
        if (items.firstOrNull() == null) {
            items.add(GalleryBackground())
        } else {
            items.add(1, GalleryBackground())
            if (selectedPosition < 0) {
                selectedPosition = 2
            }
        }
        notifyDataSetChanged()
    }

    fun refreshItem(position: Int) {
        if (position < 0 || position >= itemCount) {
            return
        }
        notifyItemChanged(position)
    }

    /**
     * Negative or out-of-range positions clear the highlight. A new position redraws both the old
     * and the new row so each shows its selected state.
     */
    fun setSelectedPosition(position: Int) {
        if (position < 0) {
            clearSelection()
            return
        }
        if (position < 0 || position >= itemCount) {
            val oldPos = selectedPosition
            selectedPosition = -1
            if (oldPos >= 0) notifyItemChanged(oldPos)
            return
        }
        if (selectedPosition < 0) {
            selectedPosition = position
            notifyItemChanged(position)
            return
        }
        if (selectedPosition == position) {
            return
        }
        val oldPos = selectedPosition
        selectedPosition = position
        notifyItemChanged(oldPos)
        notifyItemChanged(position)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        return when(items.getOrNull(position)) {
            is Background -> TYPE_VIEW
            is GalleryBackground -> TYPE_GALLERY
            else -> TYPE_TITLE
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when(holder) {
            is CustomizeBackgroundViewHolder -> {
                val item = items[position] as Background
                holder.bind(item, selectedPosition == position)
                // The listener keeps the position from bind time. A click on the row that is
                // already highlighted is ignored, and if the listener has been garbage collected
                // the click does nothing.
                holder.itemView.setOnClickListener {
                    if (selectedPosition == position) {
                        return@setOnClickListener
                    }
                    listenerRef.get()?.onBackgroundSelected(item, position, false)
                }
            }
            is GalleryBackgroundViewHolder -> {
                val item = items[position] as GalleryBackground
                holder.bind(item)
                holder.itemView.setOnClickListener {
                    // Track event - click on gallery
                    AnalyticsLogger.getInstance()
                        .logEvent("diy_photo_enter", 2)
                    listenerRef.get()?.openImagePicker()
                }
            }
            is CustomizeTitleViewHolder -> {
                val item = items[position] as String
                holder.bind(item)
            }
        }
    }

    /**
     * Any view type other than the view and gallery ids gets a title holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when(viewType) {
            TYPE_VIEW -> {
                val inflater = LayoutInflater.from(parent.context)
                CustomizeBackgroundViewHolder.factory.factory(inflater, parent)
            }
            TYPE_GALLERY -> {
                val inflater = LayoutInflater.from(parent.context)
                GalleryBackgroundViewHolder.factory.factory(inflater, parent)
            }
            else -> {
                val inflater = LayoutInflater.from(parent.context)
                CustomizeTitleViewHolder.factory.factory(inflater, parent)
            }
        }
    }

    /**
     * Row type ids shared by getItemViewType and onCreateViewHolder.
     */
    companion object {
        private const val TYPE_TITLE = 0
        private const val TYPE_VIEW = 1
        private const val TYPE_GALLERY =2
    }

}
