/*
 * Sets up the ad SDK lazily and exposes it as one shared object. getAdSdk runs initAdSdk and then
 * initMediation, for whichever step is not yet done, on the calling thread. loadAdConfigIfNeeded
 * runs the same steps on a background coroutine. initAdSdk registers an AdMob and an AppLovin
 * adapter and gives AdCacheManager an AdOption. Its primary fetcher asks AdConfigManager for
 * slots, and its secondary fetcher reads cached JSON or a bundled asset. initComplete turns true
 * only once both the sdkInitialized and mediationReady flags are set.
 */
package ads

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import app.adconfig.AdConfigManager
import app.adconfig.api.SlotListener
import app.admob.AdMobConfig.MediationRequestBuilder
import app.analytics2.AdEventLogger
import app.config.AdBlockBilling
import app.core.FileUtils
import app.core.Logger
import app.core.PackageUtil
import app.core.StorageUtil
import app.countdown.ScopeHolder
import app.crypto.Md5Hasher
import config.BuildFlags
import app.util2.ProcessNameUtil
import app.ads.AdMobProvider
import adapter.applovin.AppLovinAdapter
import ad.AdCacheManager
import ad.AdOption
import ad.mediation.adapter.AdConfig
import ad.mediation.adapter.AdLoadListener
import ad.mediation.adapter.BaseAdAdapter
import com.bluelinelabs.logansquare.LoganSquare
import com.google.ads.mediation.facebook.FacebookMediationAdapter
import com.google.gson.Gson
import com.bralerix.ad.config.model.AdConfigResponse
import com.bralerix.application.AppContext
import com.synovik.mediation.model.Slot
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import java.io.InputStream
import java.util.HashMap
import java.util.Locale

object AdManager {
    /** Java callers reach the object as AdManager.instance or AdManager.getInstance(). */
    @JvmField
    val instance: AdManager = this

    @JvmStatic
    fun getInstance(): AdManager = this

    /** getAdSdk() for the Kotlin callers that read it as a property. */
    val adSdk: AdCacheManager
        @JvmName("adSdkProperty") get() = getAdSdk()

    private val tag = Logger.createTag("AdsM")
    /**
     * Set to true only after AdCacheManager.initialize returns; getAdSdk and loadAdConfigIfNeeded
     * check it to avoid initialising twice.
     */
    private var sdkInitialized = false

    /**
     * Takes the success value from the adapter callback, so a failed adapter start leaves it false
     * and the next getAdSdk call runs initMediation again.
     */
    private var mediationReady = false
    /**
     * Starts as false because both flags are false here; checkAdSdkInitComplete only ever sets it
     * to true, never back to false.
     */
    private val initState = MutableStateFlow(mediationReady && sdkInitialized)
    val initComplete: Flow<Boolean>
        get() = initState.asStateFlow()

    fun init() {
        // Goes through getAdSdk so the SDK and mediation are initialised, if needed, before the
        // cache is cleared.
        getAdSdk().clear()
    }

    /**
     * Initialisation runs on the calling thread, so the first call may block, while later calls
     * only check the two flags. Because initAdSdk runs first, sdkInitialized is already true when
     * the mediation callback reaches checkAdSdkInitComplete.
     */
    fun getAdSdk(): AdCacheManager {
        if (!sdkInitialized) {
            initAdSdk()
        }

        if (!mediationReady) {
            initMediation()
        }

        return AdCacheManager.INSTANCE
    }

    fun loadAdConfigIfNeeded() {
        if (sdkInitialized && mediationReady) {
            return
        }

        // The early return above skips this launch once both steps are done; otherwise the same
        // two steps as getAdSdk run on the Default dispatcher and the caller returns at once.
        ScopeHolder.INSTANCE.launch(Dispatchers.Default) {
            if (!sdkInitialized) {
                initAdSdk()
            }

            if (!mediationReady) {
                initMediation()
            }
        }
    }

    private fun initMediation() {
        // Any exception thrown while starting the adapters is swallowed, which leaves
        // mediationReady false.
        runCatching {
            AdCacheManager.INSTANCE.initAdapters(object : AdLoadListener {
                override fun onResult(success: Boolean, error: String?) {
                    mediationReady = success
                    checkAdSdkInitComplete()
                }
            })
        }
    }

    private fun initAdSdk() {
        val adapters = mutableListOf<BaseAdAdapter>()

        // ADMOB
        val builder = MediationRequestBuilder()
        // When this package is installed and a process name is available, AdMob runs in debug mode
        // with the upper-cased MD5 of the process name added as a test device.
        if (PackageUtil.isPackageInstalled(AppContext.getInstance().context, "com.willme.topactivity")) {
            ProcessNameUtil.getProcessName(AppContext.getInstance().context).let {
                if (!TextUtils.isEmpty(it)) {
                    builder.setDebugMode(true)
                    builder.addTestDevices(Md5Hasher.md5Hex(it).uppercase(Locale.getDefault()))
                }
            }
        }
        // An empty Bundle for the Facebook mediation adapter is passed to the AdMob request as
        // network extras.
        val extras = HashMap<Class<out com.google.android.gms.ads.mediation.MediationAdapter>, Bundle>()
        extras[FacebookMediationAdapter::class.java] = Bundle()
        builder.setNetworkExtras(extras)
        adapters.add(AdMobProvider(builder.build()))

        // APPLOVIN
        val applovinBuilder = AdConfig.Builder()
        adapters.add(AppLovinAdapter(applovinBuilder.build()))

        val config = AdOption.AdOptionBuilder()
            .setAdapters(adapters)
            .setEnabled(!BuildFlags.isDebug)
            .setAdBlocker{ AdBlockBilling.isAdBlockEnabled() }
            .setScope(ScopeHolder.INSTANCE)
            .setSecondaryFetcher { emitter ->
                ScopeHolder.INSTANCE.launch(Dispatchers.IO) {
                    // The secondary fetcher first tries the slot list saved under
                    // AdConfigManager's prefs name, with an empty string meaning nothing is
                    // stored.
                    val configJson = StorageUtil.getString(AdConfigManager.getPrefsName(), "")
                    runCatching {
                        if (!TextUtils.isEmpty(configJson)) {
                            Gson().fromJson(configJson, AdConfigResponse::class.java)?.data?.let {
                                if (!it.adSlotList.isNullOrEmpty()) {
                                    emitter.emit(it.adSlotList)
                                    // Returning here skips the bundled fallback. A missing,
                                    // unparsable or empty list falls through to it, because
                                    // runCatching swallows parse errors.
                                    return@launch
                                }
                            }
                        }
                    }
                    // Fall back to the bundled default slot list
                    var inputStream: InputStream? = null
                    try {
                        // If parsing the default_adm asset fails, the error is logged and nothing
                        // is emitted; the stream is closed in either case.
                        inputStream = AppContext.getInstance().context.assets.open("default_adm")
                        val slots: List<Slot> = LoganSquare.parseList(inputStream, Slot::class.java)
                        emitter.emit(slots)
                    } catch (e: Exception) {
                        Logger.error(tag, "json parse error", e)
                    } finally {
                        FileUtils.closeQuietly(inputStream)
                    }
                }
            }
            .setPrimaryFetcher { emitter ->
                AdConfigManager.companion.instance.loadAdConfig(object : SlotListener{
                    // The primary fetcher emits only on success; onError does nothing, so a failed
                    // load emits no slots from this path.
                    override fun onSuccess(slots: MutableList<Slot>) {
                        emitter.emit(slots)
                    }
                    override fun onError(error: String) = Unit
                })
            }
            .setConfig(AdEventLogger())
            .build()
        AdCacheManager.INSTANCE.initialize(AppContext.getInstance().context, config)
        // If initialize throws, this flag stays false and the next getAdSdk call repeats
        // initAdSdk.
        sdkInitialized = true
    }

    private fun checkAdSdkInitComplete() {
        if (!BuildFlags.isDebug) {
            Log.i(tag, "checkAdSdkInitialComplete: initConfig = $sdkInitialized , initMediation = $mediationReady ")
        }
        // Both flags are needed. A callback that arrives while sdkInitialized is still false
        // leaves initState false.
        if (mediationReady && sdkInitialized) {
            initState.value = true
        }
    }

    fun showRewardAd(activity: Context?) {
        activity?.let {
            // Nothing happens when the context is null or the SDK has no video cache; the reward
            // ad is shown for the apply_reward placement.
            getAdSdk().videoCache?.showRewardAd(activity, "apply_reward")
        }
    }
}
