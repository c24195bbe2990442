/*
 * Loads lighting styles from a cached remote-config string, publishes them with a starting index,
 * and tracks which entry the user has applied. refreshStyles parses the list off the main thread
 * and posts it to styles. applyStyle and saveStyle both look entries up by index in that posted
 * list, so they do nothing until it exists. applyStyle records the index in selectedIndex and
 * hands the style to ThemeManager2. saveStyle logs an analytics event carrying the selected
 * entry's name.
 */
package app.unlock

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.core.RemoteConfigCache
import app.debug.EventExtras
import app.theme.ThemeManager2
import ads.AnalyticsLogger
import com.bluelinelabs.logansquare.LoganSquare
import com.raltanor.model.LightingStyle
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DiyStyleViewModel : ViewModel() {

    private val stylesData = MutableLiveData<Pair<List<LightingStyle>, Int>>()
    val styles: LiveData<Pair<List<LightingStyle>, Int>> = stylesData

    private val selectedIndexData = MutableLiveData<Int>()
    val selectedIndex: LiveData<Int> = selectedIndexData

    private suspend fun loadSavedStyles(): List<LightingStyle> = withContext(
        Dispatchers.IO) {
        val list = ArrayList<LightingStyle>()
        // The cache read and the parse both run inside the IO context, so neither blocks the
        // caller's thread.
        val diyStyleValue =
            RemoteConfigCache.getInstance().getString("diy_style")
        try {
            list.addAll(LoganSquare.parseList(diyStyleValue, LightingStyle::class.java))
        } catch (e: Throwable) {
            // An unparsable value leaves the list empty
        }
        list
    }

    fun refreshStyles() {
        val list = styles.value?.first
        // Loading runs only while no non-empty list is posted, so calls after a successful load do
        // nothing. An empty result is never posted, so the next call tries again.
        if (list.isNullOrEmpty()) {
            viewModelScope.launch {
                val styles = async { loadSavedStyles() }.await()

                // The start index is the first style whose styleLed has lightingType 1, or else 0:
                // types [2, 1, 1] give 1, and [2, 3] give 0.
                val lightingStyle = styles.indexOfFirst {
                    it.styleLed?.lightingType == 1
                }
                if (lightingStyle < 0) {
                    if (styles.firstOrNull() != null) {
                        stylesData.value = Pair(styles, 0)
                    }
                } else {
                    stylesData.value = Pair(styles, lightingStyle)
                }
            }
        }
    }

    /**
     * Picking the already selected position returns early, even when isDiy differs, so
     * ThemeManager2 is not called twice for one index. With no posted list or an out-of-range
     * position, the selection stays unchanged.
     */
    fun applyStyle(position: Int, isDiy: Boolean) {
        val selected = selectedIndex.value
        if (selected != null && selected == position) {
            return
        }

        val list = styles.value?.first ?: return
        val lightingStyle = list.getOrNull(position) ?: return
        selectedIndexData.value = position
        ThemeManager2.setLightingStyle(lightingStyle, isDiy)
    }

    /**
     * Logs nothing without a selection or when the index is outside the posted list. A style with
     * a null name is still logged, just without the name extra.
     */
    fun saveStyle() {
        val selected = selectedIndex.value
        if (selected != null) {
            val list = styles.value?.first
            val lightingStyle = list?.getOrNull(selected)
            if (lightingStyle != null) {
                val bundle = EventExtras.ExtraBundle()
                val name = lightingStyle.name
                if (name != null) {
                    bundle.putString("name", name)
                }

                AnalyticsLogger.getInstance().logEventWithBundle("diy_style_save", bundle.getBundle(), 2)
            }
        }
    }

}
