package app.unlock

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.adapter.IndexHolder
import app.core.RemoteConfigCache
import app.theme.ThemeManager2
import com.bluelinelabs.logansquare.LoganSquare
import com.raltanor.model.LightingEffect
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The DIY screen's effect page: the key-press effects (remote config "diy_effect", as the style
 * page reads "diy_style") and the picked effect or key style, applied live to the theme being made.
 */
class LedViewModel : ViewModel() {
    private val effectsData = MutableLiveData<List<LightingEffect>>()
    val lightingEffects: LiveData<List<LightingEffect>> = effectsData
    private val effectIndexData = MutableLiveData<Int>()
    val selectedEffectIndex: LiveData<Int> = effectIndexData
    private val styleIndexData = MutableLiveData<Int>()
    val selectedStyleIndex: LiveData<Int> = styleIndexData

    init {
        viewModelScope.launch {
            val effects = withContext(Dispatchers.IO) {
                try {
                    LoganSquare.parseList(RemoteConfigCache.getInstance().getString("diy_effect"), LightingEffect::class.java)
                } catch (e: Throwable) {
                    emptyList<LightingEffect>()
                }
            }
            effectsData.value = effects
        }
    }

    /** An effect row sets the theme's key-press effect; a key-style row is applied by the list. */
    fun selectEffect(effect: Any, position: Int) {
        if (effect is LightingEffect) {
            ThemeManager2.setLottieEffect(effect.btnEffect)
            effectIndexData.value = position
        } else if (effect is IndexHolder) {
            styleIndexData.value = position
        }
    }
}
