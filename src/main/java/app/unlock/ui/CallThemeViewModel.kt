/*
 * Reads the call-theme buttons from the remote config cache and tracks which one is selected,
 * publishing the list and the current button through versioned live data. loadButtons fills
 * buttonList and selects the first entry. selectButton then moves the isSelected flag from the old
 * index to the new one, and only touches buttons once loadButtons has filled the list.
 */
package app.unlock.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.bralerix.phoneshow.model.Button
import kotlinx.coroutines.launch
import app.util2.MutableVersionedLiveData
import app.util2.VersionedLiveData
import app.core.RemoteConfigCache
import org.json.JSONArray

class CallThemeViewModel : ViewModel() {

    private val buttonsLive = MutableVersionedLiveData<List<Button>>()
    private val selectedLive = MutableVersionedLiveData<Button>()

    private val buttonList = mutableListOf<Button>()
    private var selectedIndex = 0
    private var previousIndex = 0
    private var loading = false

    val buttonsLiveData: VersionedLiveData<List<Button>> get() = buttonsLive
    val selectedLiveData: VersionedLiveData<Button> get() = selectedLive

    val selectedIdx: Int get() = selectedIndex
    val previousIdx: Int get() = previousIndex

    companion object {
        /**
         * Null input returns an empty list before any parsing, and each array element is converted
         * to a Button on its own through its JSON text.
         */
        private fun parseButtons(json: String?): MutableList<Button> {
            val gson = Gson()
            var list = mutableListOf<Button>()
            if (json == null) return list
            try {
                val arr = JSONArray(json)
                for (i in 0 until arr.length()) {
                    val obj = arr.optJSONObject(i)
                    val button: Button = gson.fromJson(obj.toString(), Button::class.java)
                    list.add(button)
                }
            } catch (e: Exception) {
                // A malformed entry discards the whole list
                list = mutableListOf()
            }
            return list
        }
    }

    fun loadButtons() {
        viewModelScope.launch {
            loading = true
            buttonList.clear()
            val raw = RemoteConfigCache.getInstance().getString("call_theme_button")
            val buttons = parseButtons(raw)
            // An empty result leaves the selection unchanged but is still published below, so
            // observers can tell that loading finished.
            if (buttons.isNotEmpty()) {
                buttons[0].isSelected = true
                selectedIndex = 0
                buttonList.addAll(buttons)
                selectedLive.setValue(buttons[0])
            }
            buttonsLive.setValue(buttons)
            loading = false
        }
    }

    fun selectButton(index: Int) {
        // Out-of-range indices are still stored, but they change no button and publish nothing.
        previousIndex = selectedIndex
        selectedIndex = index
        buttonList.getOrNull(previousIndex)?.let { it.isSelected = false }
        buttonList.getOrNull(index)?.let {
            it.isSelected = true
            selectedLive.setValue(it)
        }
    }

    override fun onCleared() {
        loading = false
        super.onCleared()
    }
}
