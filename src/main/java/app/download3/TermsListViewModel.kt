/*
 * Builds the list of terms packs for a list screen from the remote config string stored under
 * common_terms, parsed with LoganSquare, followed by two packs made from string-array resources.
 * loadTerms starts the work on viewModelScope, and parseCommonTerms does the config read, the
 * parse and the resource reads on the IO dispatcher. The finished list is then published to terms
 * from the main dispatcher. Because the built-in packs are added on both the success and the
 * failure path, every completed load is non-empty.
 */
package app.download3

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bluelinelabs.logansquare.LoganSquare
import com.bralerix.application.AppContext
import com.bralerix.terms.model.Terms
import com.bralerix.terms.model.TermsResources
import com.wallpapers.ai.live.icons.themes.keyboards.R
import app.core.RemoteConfigCache
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TermsListViewModel : ViewModel() {

    private val termsMutable = MutableLiveData<List<TermsResources>>()
    val terms: LiveData<List<TermsResources>> = termsMutable

    /**
     * Build locally included terms packs that ship with the app.
     */
    private fun buildBuiltInTerms(target: MutableList<TermsResources>) {
        val appContext = AppContext.getInstance().context
        val expressArr = appContext.resources.getStringArray(R.array.terms_trendy3)
        // The text and id arrays are paired by index, so the id array must be at least as long as
        // the text array or the loop throws an index exception.
        val expressArr0 = appContext.resources.getStringArray(R.array.terms_trendy3_id)
        val trendyTerms = ArrayList<Terms>()
        for (i in expressArr.indices) {
            trendyTerms.add(Terms(expressArr[i], expressArr0[i]))
        }
        // The preview string is passed through as it stands, next to the pack name and the value
        // 1.
        target.add(TermsResources(trendyTerms, "\uD83D\uDC9C\uD835\uDD38\u211D\uD835\uDD44\uD835\uDD50\u2077\u27EC\u27ED\uD83D\uDC9C\nH\u0338o\u0338w\u0338 Y\u0338o\u0338u\u0338 L\u0338i\u0338k\u0338e\u0338 T\u0338h\u0338a\u0338t\u0338\u2766 \n" +
                "\uD835\uDD4E\uD835\uDD56 \uD835\uDD44\uD835\uDD66\uD835\uDD64\uD835\uDD65 \uD835\uDD42\uD835\uDD5A\uD835\uDD5D\uD835\uDD5D \uD835\uDD4B\uD835\uDD59\uD835\uDD5A\uD835\uDD64 \uD835\uDD43\uD835\uDD60\uD835\uDD67\uD835\uDD56\u2764\uFE0F \n" +
                "\uD835\uDDDB\uD835\uDDFC\uD835\uDE01\uD835\uDE01\uD835\uDDF2\uD835\uDDFF\u2764\uFE0F\u200D\uD83D\uDD25 \uD835\uDE82\uD835\uDEA0\uD835\uDE8E\uD835\uDE8E\uD835\uDE9D\uD835\uDE8E\uD835\uDE9B\uD83C\uDF6C \uD835\uDE3E\uD835\uDE64\uD835\uDE64\uD835\uDE61\uD835\uDE5A\uD835\uDE67\u2744\uFE0F \uD835\uDD39\uD835\uDD66\uD835\uDD65\uD835\uDD65\uD835\uDD56\uD835\uDD63\uD83E\uDD5E \uD835\uDE0E\uD835\uDE26\uD835\uDE35 \uD835\uDE2A\uD835\uDE35\uD83D\uDD7A \uD835\uDE61\uD835\uDE5A\uD835\uDE69 \uD835\uDE5E\uD835\uDE69 \uD835\uDE67\uD835\uDE64\uD835\uDE61\uD835\uDE61\uD83C\uDFB6 ", "Trendy3", 1))

        val loveArr = appContext.resources.getStringArray(R.array.terms_love)
        val loveArr0 = appContext.resources.getStringArray(R.array.terms_love_id)
        val loveTerms = ArrayList<Terms>()
        for (i in loveArr.indices) {
            loveTerms.add(Terms(loveArr[i], loveArr0[i]))
        }
        target.add(TermsResources(loveTerms, "\uD835\uDE78\uD835\uDE7D \uD835\uDE70 \uD835\uDE81\uD835\uDE7E\uD835\uDE7E\uD835\uDE7C \uD835\uDE75\uD835\uDE84\uD835\uDE7B\uD835\uDE7B \uD835\uDE7E\uD835\uDE75 \uD835\uDE70\uD835\uDE81\uD835\uDE83\n" +
                "\uD835\uDE78'\uD835\uDE73 \uD835\uDE82\uD835\uDE83\uD835\uDE78\uD835\uDE7B\uD835\uDE7B \uD835\uDE82\uD835\uDE83\uD835\uDE70\uD835\uDE81\uD835\uDE74 \uD835\uDE70\uD835\uDE83 \uD835\uDE88\uD835\uDE7E\uD835\uDE84", "Love", 1))
    }

    /**
     * Load terms packs from the remote config payload and append the bundled packs,
     * also when the payload cannot be parsed.
     */
    private suspend fun parseCommonTerms(): List<TermsResources> {
        return withContext(Dispatchers.IO) {
            val str = RemoteConfigCache.getInstance().getString("common_terms")
            val termsResources = mutableListOf<TermsResources>()
            // runCatching turns any exception from the parse into the onFailure branch, so a bad
            // payload still leaves the screen with the two built-in packs instead of an error.
            kotlin.runCatching {
                LoganSquare.parseList(str, TermsResources::class.java)
            }.onSuccess {
                termsResources.addAll(it)

                // The built-ins come after the remote packs; with three remote packs the list has
                // five entries, and the built-ins sit at indices 3 and 4.
                buildBuiltInTerms(termsResources)
            }.onFailure {
                buildBuiltInTerms(termsResources)
            }
            return@withContext termsResources
        }
    }

    fun loadTerms() {
        val data = termsMutable.value

        // Only a null or empty list starts a load, and every completed load holds at least the two
        // built-ins, so after one load finishes, later calls reuse it.
        if (data == null || data.isEmpty()) {
            viewModelScope.launch {
                val deferred = async { parseCommonTerms() }
                // await resumes on viewModelScope's main dispatcher, so value can be set directly
                // here.
                termsMutable.value = deferred.await()
            }
        }
    }
}
