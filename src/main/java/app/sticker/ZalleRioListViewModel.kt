/*
 * Loads the preset font list once and publishes it as LiveData. The font lists are read from
 * ZalleRioManager on the IO dispatcher, and the result is posted back on viewModelScope.
 */
package app.sticker

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bralerix.zallerio.model.ZalleRioResouce
import lanberen.ZalleRioManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ZalleRioListViewModel : ViewModel() {

    private val _coolFonts = MutableLiveData<List<ZalleRioResouce>>()
    val coolFonts: LiveData<List<ZalleRioResouce>> get() = _coolFonts

    fun loadFonts() {
        // A non-empty list already loaded is kept, so later calls do nothing. An empty result
        // allows a reload.
        if (_coolFonts.value.isNullOrEmpty()) {
            viewModelScope.launch {
                val deferred = async { fetchAllFonts() }
                val fonts = deferred.await()
                // Assigned from viewModelScope, which runs on the main thread, where
                // LiveData.value must be set.
                _coolFonts.value = fonts
            }
        }
    }

    /**
     * Runs on the IO dispatcher. New (VIP preset) fonts come first, then the inner presets; neither holds Default.
     */
    private suspend fun fetchAllFonts(): List<ZalleRioResouce> = withContext(Dispatchers.IO) {
        val fonts = ArrayList<ZalleRioResouce>().apply {
            @Suppress("UNCHECKED_CAST")
            addAll(ZalleRioManager.getInstance().getPresetVipFontsWithoutDefault() as List<ZalleRioResouce>)
            @Suppress("UNCHECKED_CAST")
            addAll(ZalleRioManager.getInstance().getPresetFontsWithoutDefault() as List<ZalleRioResouce>)
        }
        fonts
    }

}
