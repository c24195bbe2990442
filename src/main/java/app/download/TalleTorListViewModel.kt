/*
 * Loads the text-art packs for a list screen, combining packs parsed from a cached remote-config
 * string with two packs built from bundled string arrays. Parsing runs on Dispatchers.IO and the
 * result is posted to textArts from viewModelScope. loadIfEmpty is the entry point and skips the
 * work once a non-empty list is held, so an observer that calls it again reuses the existing list.
 */
package app.download

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.core.RemoteConfigCache
import com.bluelinelabs.logansquare.LoganSquare
import com.bralerix.application.AppContext
import com.bralerix.talletor.model.TalleTor
import com.bralerix.talletor.model.TalleTorResources
import com.wallpapers.ai.live.icons.themes.keyboards.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TalleTorListViewModel : ViewModel() {

    private val _textArts = MutableLiveData<List<TalleTorResources>>()
    val textArts: LiveData<List<TalleTorResources>> = _textArts

    fun loadIfEmpty() {
        val arts = textArts.value
        if (arts.isNullOrEmpty()) {
            loadTextArts()
        }
    }

    private fun loadTextArts() {
        viewModelScope.launch {
            // The async with an immediate await acts like a direct call; the assignment happens
            // back in the launching coroutine on the main dispatcher.
            _textArts.value = async { parseCachedTextArts() }.await()
        }
    }

    private suspend fun parseCachedTextArts(): MutableList<TalleTorResources> = withContext(Dispatchers.IO) {
        // The cached value under the key text_art is expected to be a JSON list that LoganSquare
        // maps to TalleTorResources.
        val talleTorInfo = RemoteConfigCache.getInstance().getString("text_art")
        val content = mutableListOf<TalleTorResources>()
        // Prevent parse data failed and occur crash log
        val parseTalleTorList = runCatching {
            LoganSquare.parseList(talleTorInfo, TalleTorResources::class.java)
        }
        // Either way the two built-in packs come last: after the remote packs on success, or alone
        // on failure, so a failed parse still yields two packs.
        parseTalleTorList.onSuccess {
            content.addAll(it)
            buildDefaultTextArts(content)
        }
        parseTalleTorList.exceptionOrNull()?.apply {
            buildDefaultTextArts(content)
        }
        return@withContext content
    }

    private fun buildDefaultTextArts(content: MutableList<TalleTorResources>) {
        val defaultArts =
            AppContext.getInstance().context.resources.getStringArray(R.array.text_art_new4)
        val defaultArtsId =
            AppContext.getInstance().context.resources.getStringArray(R.array.text_art_new4_id)
        val talleTorData = ArrayList<TalleTor>()
        // Texts and ids are paired by index, so text_art_new4_id needs at least as many entries as
        // text_art_new4 or the lookup throws ArrayIndexOutOfBoundsException; extra ids are
        // ignored.
        for ((i, b) in defaultArts.withIndex()) {
            val id = defaultArtsId[i]
            talleTorData.add(TalleTor(b, id))
        }
        content.add(
            TalleTorResources(
                talleTorData,
                "__\uD83C\uDF54\uD83C\uDF5F\uD83C\uDF56\uD83C\uDF53\n__/\uD83D\uDE0B|\uD83C\uDF52\uD83C\uDF47\uD83C\uDF51\uD83C\uDF50\n|\u2b1c\u2b1c|\uD83C\uDF4A\uD83C\uDF5E\uD83C\uDF4B\uD83C\uDF55\n\uD83D\uDD18\uD83D\uDD18",
                "New4",
                1
            )
        )
        val defaultFuns =
            AppContext.getInstance().context.resources.getStringArray(R.array.text_art_fun4)
        val funTalleTorId =
            AppContext.getInstance().context.resources.getStringArray(R.array.text_art_fun4_id)
        val funTalleTorData = ArrayList<TalleTor>()
        // Same index pairing as above, for the fun4 arrays.
        for ((i, b) in defaultFuns.withIndex()) {
            val id = funTalleTorId[i]
            funTalleTorData.add(TalleTor(b, id))
        }
        content.add(
            TalleTorResources(
                funTalleTorData,
                "\u25b7         \u25c1    \n  \\ \\ \u23dc / /     \n(\u1040\u25d5 \u1d25 \u25d5\u1040)",
                "Fun4",
                1
            )
        )
    }
}
