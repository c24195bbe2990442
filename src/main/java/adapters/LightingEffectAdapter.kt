/*
 * Shows lighting settings as one list: fixed rows for button styles, then keypress effect rows,
 * with one selected style and one selected effect. populateStyles must run first; it clears the
 * list and builds a title, three style rows and a second title at indexes 0 to 4.
 * setLightingEffects then appends the effects starting at index 5. Row clicks go to a weakly held
 * listener, and the highlight only moves when selectEffect or selectStyle is called, which also
 * apply button styles through ThemeManager2.
 */
package adapters

import ads.AnalyticsLogger
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.TouchDelegate
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.adapter.IndexHolder
import app.debug.EventExtras
import app.theme.ThemeManager2
import app.ui.holder.ButtonStyleHolder
import app.ui.holder.LightingEffectViewHolder
import app.ui.holder.LightingTitleViewHolder
import com.raltanor.model.LightingEffect
import com.raltanor.model.LightingEffectTitle
import com.bralerix.application.AppContext
import com.wallpapers.ai.live.icons.themes.keyboards.R
import listener.LedSelectionListener
import java.lang.ref.WeakReference

class LightingEffectAdapter(listener: LedSelectionListener): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val items: MutableList<Any> = ArrayList()
    private val listenerRef = WeakReference(listener)

    private var titleViewType = 0
    private val buttonViewType = 1
    private val effectViewType = 2

    /**
     * Absolute row of the selected effect. Values below 5 are treated as having no absolute
     * selection yet.
     */
    private var selectedEffectIndex = -1
    /**
     * Absolute row of the selected style, 1 to 3 once populateStyles has run.
     */
    private var selectedStyleIndex = 0

    /**
     * Time of the last accepted effect click, shared by all effect rows for the 1000 ms debounce.
     */
    private var lastClickTime: Long = 0
    private val clickIntervalMs = 1000

    /**
     * Returns the live list itself, so changes made through it bypass the adapter's notifications.
     */
    val itemList get() = items

    /**
     * Maps a style argument to a ThemeManager2 button style: 0 gives 1, 2 gives 0, and anything
     * else gives 3. Row 2 passes 1, so it gets style 3.
     */
    private fun trackKeyStyle(style: Int) {
        when(style) {
            0 -> {
                ThemeManager2.setButtonStyle(1)
            }
            2 -> {
                ThemeManager2.setButtonStyle(0)
            }
            else -> {
                ThemeManager2.setButtonStyle(3)
            }
        }
    }

    /**
     * Posting to the parent runs the measurement after layout, so the hit rect has real bounds.
     * The rect is then grown by the given pixels and set as the parent's single touch delegate,
     * replacing any earlier one.
     */
    private fun expandTouchTarget(target: View, top: Int, bottom: Int, left: Int, right: Int) {
        val parent = target.parent as View
        parent.post {
            val bounds = Rect()
            target.getHitRect(bounds)

            bounds.top -= top
            bounds.bottom += bottom
            bounds.left -= left
            bounds.right += right

            val touchDelegate = TouchDelegate(bounds, target)

            parent.touchDelegate = touchDelegate
        }
    }

    private fun getSelectedEffect(): LightingEffect? {
        // Values below 5 are read as offsets from the first effect row: 2 reads item 7, while 6
        // reads item 6. An index past the end yields null.
        if(selectedEffectIndex < 5) {
            return items.getOrNull(selectedEffectIndex + 5) as LightingEffect?
        } else {
            return items.getOrNull(selectedEffectIndex) as LightingEffect?
        }
    }

    fun trackSaveEvents() {
        val effect = getSelectedEffect()
        effect?.let {
            val bundle = EventExtras.ExtraBundle()
            bundle.putString("name",it.name.toString())
            AnalyticsLogger.getInstance()
                .logEventWithBundle("diy_effect_save", bundle.bundle, 2)
        }

        // Style row 1 logs none, row 2 logs stroke, and row 3 or any other value logs fill. This
        // event is logged even when no effect was found above.
        val bundleThree = EventExtras.ExtraBundle()
        when(selectedStyleIndex - 1) {
            0 -> {
                bundleThree.putString("name","none")
            }
            1 -> {
                bundleThree.putString("name","stroke")
            }
            else -> {
                bundleThree.putString("name","fill")
            }
        }
        AnalyticsLogger.getInstance()
            .logEventWithBundle("diy_keystyle_save", bundleThree.bundle, 2)
    }

    fun setLightingEffects(lightingEffectList: List<LightingEffect>) {
        // Adds without clearing and selects the first effect at index 5, so the five style rows
        // must already be in place.
        selectedEffectIndex = 5
        items.addAll(lightingEffectList)
        notifyDataSetChanged()
    }

    fun populateStyles() {
        // Also removes any effects and sends no notification of its own, so it has to run before
        // setLightingEffects, which notifies.
        items.clear()

        val text = AppContext.getInstance().getContext().resources.getString(R.string.selected_style)
        items.add(LightingEffectTitle(text))

        items.add(IndexHolder(R.drawable.button_style_1))
        items.add(IndexHolder(R.drawable.button_style_2))
        items.add(IndexHolder(R.drawable.button_style_3))
        // Highlights the second style row by default without applying a button style.
        selectedStyleIndex = 2

        val textTwo = AppContext.getInstance().getContext().resources.getString(R.string.keypress_effect)
        items.add(LightingEffectTitle(textTwo))
    }

    fun selectEffect(position: Int) {
        if (position < 0 || position >= itemCount) {
            return
        }
        // With no absolute selection, position counts from the first effect row: 0 selects row 5,
        // and only that row is redrawn. Otherwise position is absolute, and both the old and the
        // new row are redrawn.
        if (selectedEffectIndex < 5) {
            selectedEffectIndex = position + 5
            notifyItemChanged(selectedEffectIndex)
        } else {
            if (selectedEffectIndex == position) {
                return
            }
            val oldPos = selectedEffectIndex
            selectedEffectIndex = position
            notifyItemChanged(oldPos)
            notifyItemChanged(position)
        }
    }

    fun selectStyle(position: Int) {
        if (position < 0 || position >= itemCount) {
            return
        }
        // Uses the same offset rule as selectEffect, with style rows starting at 1. This
        // first-time branch does not apply a button style.
        if (selectedStyleIndex < 1) {
            selectedStyleIndex = position + 1
            notifyItemChanged(selectedStyleIndex)
        } else {
            // Re-selecting the current row applies its button style again. For example, row 3
            // becomes trackKeyStyle(2), which sets style 0.
            if (selectedStyleIndex == position) {
                trackKeyStyle(selectedStyleIndex - 1)
                return
            }
            val oldPos = selectedStyleIndex
            selectedStyleIndex = position
            notifyItemChanged(oldPos)
            notifyItemChanged(position)
            trackKeyStyle(position - 1)
        }

    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        // Anything that is not a title or an IndexHolder is treated as an effect row.
        return when(items[position]) {
            is LightingEffectTitle -> titleViewType
            is IndexHolder -> buttonViewType
            is LightingEffect -> effectViewType
            else -> effectViewType
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when(holder) {
            is LightingTitleViewHolder -> {
                val item = items[position] as LightingEffectTitle
                holder.bind(item)
                // Title rows get no click action.
                holder.itemView.setOnClickListener(null)
            }
            is LightingEffectViewHolder -> {
                val item = items[position] as LightingEffect
                holder.bind(item, selectedEffectIndex == position)
                holder.itemView.setOnClickListener {
                    if (selectedEffectIndex == position) {
                        return@setOnClickListener
                    }
                    // Debounces across all effect rows: a click accepted at 5000 ms blocks further
                    // effect clicks until 6000 ms.
                    val clickTime = System.currentTimeMillis()
                    if (clickTime - lastClickTime < clickIntervalMs) {
                        return@setOnClickListener
                    }
                    lastClickTime = clickTime
                    listenerRef.get()?.onEffectSelected(item, position, false)
                }
            }
            is ButtonStyleHolder -> {
                val item = items[position] as IndexHolder
                holder.bind(item, selectedStyleIndex == position)
                // Grows the style image's touch area by 40 px on each side, through its parent.
                expandTouchTarget(holder.getStyleImage(), 40, 40, 40, 40)
                holder.getStyleImage().setOnClickListener {
                    if (position == selectedStyleIndex) {
                        return@setOnClickListener
                    }
                    // Style clicks use the same onEffectSelected callback, passing the IndexHolder
                    // item and its row.
                    listenerRef.get()?.onEffectSelected(item, position, false)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when(viewType) {
            buttonViewType -> {
                val inflater = LayoutInflater.from(parent.context)
                ButtonStyleHolder.factory.create(inflater, parent)
            }
            titleViewType -> {
                val inflater = LayoutInflater.from(parent.context)
                LightingTitleViewHolder.factory.createViewHolder(inflater, parent)
            }
            else -> {
                val inflater = LayoutInflater.from(parent.context)
                LightingEffectViewHolder.factory.createViewHolder(inflater, parent)
            }
        }
    }

}
