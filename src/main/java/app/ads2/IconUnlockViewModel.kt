/*
 * Turns theme icons into home-screen shortcuts and reports the outcome to the UI through
 * SharedFlows with no replay, so a collector sees only events emitted after it subscribes.
 * matchIconsToApps pairs theme icons with installed apps and emits the list. submitIcons queues
 * icons, and drainPendingIcons passes them to installIcon, which decodes the image, adds the
 * shortcut and, after a short delay, checks whether the shortcut exists. onAppResumed and
 * refreshUnlockState run when the screen returns. They share currentIcon, pendingIcons and several
 * flags to decide which added, unlocked and unlock-state events to emit. The two reward-ad methods
 * return the ad result either to a callback or through rewardStateFlow.
 */
package app.ads2

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import android.text.TextUtils
import android.widget.Toast
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.Target
import com.teldarel.model.model.Icon
import com.teldarel.model.model.IconData
import com.bralerix.manager.ShortCutManager
import com.wallpapers.ai.live.icons.themes.keyboards.R
import ads.AdManager
import ads.InstalledAppLoader
import ad.reward.AdListener2
import java.io.File
import java.util.concurrent.ExecutionException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.util2.ActivityStack
import app.core.Prefs

/**
 * ViewModel for icon unlocking lifecycle.
 *
 * - Owns reward ad callback
 * - Serializes install operations
 * - Emits events via SharedFlow to the UI
 */
class IconUnlockViewModel(context: Context) : ViewModel() {

    // Icon repository
    var iconRepository: InstalledAppLoader = InstalledAppLoader(context)
        /**
         * Used only by matchIconsToApps to load the installed apps that icons are matched against.
         */
        private set

    // Shortcut manager
    var shortcutManager: ShortCutManager = ShortCutManager()
        /**
         * Every shortcut lookup here builds its ID from the app's package name plus customName,
         * falling back to appName, so checks and adds for one icon agree.
         */
        private set

    // Current icon being installed/processed
    @Volatile
    private var currentIcon: IconData? = null

    // Reward ad state
    private val rewardState: MutableSharedFlow<Boolean> = MutableSharedFlow(replay = 0)

    // Unlock state
    private val unlockState: MutableSharedFlow<Boolean> = MutableSharedFlow(replay = 0)

    // Output flows
    private val icons: MutableSharedFlow<List<IconData>> = MutableSharedFlow(replay = 0)
    /**
     * Emitted whenever a shortcut check finds the icon's shortcut present, and on API levels below
     * O as soon as a new shortcut is requested.
     */
    private val addedIcons: MutableSharedFlow<IconData> = MutableSharedFlow(replay = 0)
    /**
     * Emitted when an icon's install flow ends as unlocked; may follow an addedIcons event for the
     * same icon.
     */
    private val unlockedIcons: MutableSharedFlow<IconData> = MutableSharedFlow(replay = 0)

    /**
     * Each getter call returns a read-only view, so collectors cannot emit into the backing flow.
     */
    val addedIconsFlow: SharedFlow<IconData>
        get() = addedIcons.asSharedFlow()

    val iconsFlow: SharedFlow<List<IconData>>
        get() = icons.asSharedFlow()

    val unlockedIconsFlow: SharedFlow<IconData>
        get() = unlockedIcons.asSharedFlow()

    /**
     * Carries the outcome of showRewardAdWithOwner: true only if onReward fired before the ad
     * closed, false on close without reward or on load failure.
     */
    val rewardStateFlow: SharedFlow<Boolean>
        get() = rewardState.asSharedFlow()

    /**
     * A true value means no icons are pending and the shortcut was not detected; emitted only
     * while autoUnlock is true.
     */
    val unlockStateFlow: SharedFlow<Boolean>
        get() = unlockState.asSharedFlow()

    // ===== Current img =====
    var currentImg: String? = null

    /**
     * While true, refreshUnlockState forces autoUnlock on and hasPendingIcons off; onAppResumed
     * resets it to false.
     */
    fun setSkipRefresh(skip: Boolean) {
        skipRefresh = skip
    }

    // ===== Delays =====
    private val delayMillis = 200L

    // ===== Flags =====
    private var skipRefresh = false
    /**
     * Set when a shortcut is found already present, so a later delayed check in onAppResumed still
     * emits unlocked even if it no longer finds the shortcut.
     */
    private var justUnlocked = false
    /**
     * Computed in refreshUnlockState and cleared in onAppResumed; while true, every unlockState
     * emission is false.
     */
    private var hasPendingIcons = false
    /**
     * Set on resume and cleared at the end of the next refreshUnlockState, so only that first
     * refresh uses the queue-only rule for the two listed manufacturers.
     */
    private var reloadPending = false
    private var autoUnlock = true

    // ===== Pending icons queue =====
    private var pendingIcons: MutableList<IconData>? = null

    /**
     * Below API O, the loop empties the whole queue at once and emits the last icon as unlocked;
     * each installIcon call starts its own coroutine, so those installs overlap. From O up, only
     * the head of the queue is installed per call, and the rest waits for installIcon (shortcut
     * already present) or onAppResumed to call again. Example: three queued icons on O+ take three
     * drain calls, one icon each.
     */
    private fun drainPendingIcons(context: Context) {
        // A null queue means nothing was submitted or the queue was already cleared.
        val list = pendingIcons ?: return
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            while (list.isNotEmpty()) {
                val icon = list.removeAt(0)
                installIcon(context, icon, true)
                if (list.isEmpty()) {
                    pendingIcons = null // clear
                    viewModelScope.launch { unlockedIcons.emit(icon) }
                    currentIcon = null
                }
            }
        } else if (list.isNotEmpty()) {
            val icon = list.removeAt(0)
            // currentImg holds the image of the first icon of a batch until the queue empties, so
            // only that icon passes the check below and gets the delayed existence check.
            if (currentImg == null) currentImg = icon.img
            installIcon(context, icon, true)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && icon.img == currentImg) {
                viewModelScope.launch {
                    try {
                        // Waits delayMillis (200 ms) so the check runs after the shortcut request
                        // rather than immediately.
                        delay(delayMillis)
                        val appInfo = icon.appInfo ?: return@launch
                        val added = shortcutManager.hasShortcut(
                            context,
                            shortcutManager.buildShortcutId(
                                appInfo.activityInfo.packageName,
                                icon.customName
                                    ?: appInfo.appName
                            )
                        )
                        if (added) viewModelScope.launch { addedIcons.emit(icon) }
                        if (autoUnlock) {
                            // Example: no pending icons and shortcut not found gives true and
                            // clears the queue; a found shortcut or any pending icon gives false.
                            val result = !(hasPendingIcons || added)
                            if (result) {
                                pendingIcons = null
                                currentImg = null
                            }
                            unlockState.emit(result)
                        }
                    } catch (_: Exception) {
                    }
                }
            }
            // Clearing once the last icon is taken makes the next drain return at the null check.
            if (list.isEmpty()) {
                pendingIcons = null
                currentImg = null
            }
        }
    }

    /**
     * Returns at once when the icon has no matched app. currentIcon is set before the coroutine so
     * onAppResumed can finish the flow if the app is paused meanwhile. Passing true (as
     * drainPendingIcons does) skips the immediate pre-O emissions and the delayed check.
     */
    fun installIcon(context: Context, icon: IconData, useCustomName: Boolean = false) {
        val appInfo = icon.appInfo ?: return
        currentIcon = icon
        viewModelScope.launch {
            // A null bitmap (empty path or load failure) ends the flow without adding a shortcut
            // or emitting anything.
            val bitmap = async { decodeBitmap(context, icon.img) }.await() ?: return@launch
            // Checked before addShortcut, so exists reflects a shortcut that was already there
            // beforehand.
            val exists = shortcutManager.hasShortcut(
                context,
                shortcutManager.buildShortcutId(appInfo.activityInfo.packageName, icon.customName ?: appInfo.appName)
            )
            val path = icon.img
            if (path != null) {
                shortcutManager.addShortcut(
                    context,
                    appInfo.activityInfo.packageName,
                    icon.customName ?: appInfo.appName,
                    appInfo.activityInfo.name,
                    bitmap,
                    path
                )
            }
            // Already present: the icon counts as added at once, and the queue either continues or
            // the icon is emitted as unlocked.
            if (exists) {
                viewModelScope.launch { addedIcons.emit(icon) }
                justUnlocked = true
                currentIcon = null
                val list = pendingIcons
                if (!list.isNullOrEmpty()) {
                    drainPendingIcons(context)
                } else {
                    viewModelScope.launch {
                        unlockedIcons.emit(icon)
                        justUnlocked = false
                    }
                }
            } else {
                // On API levels below O a new shortcut is treated as added and unlocked
                // immediately. From O up, currentIcon stays set for onAppResumed.
                if (!useCustomName) {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                        viewModelScope.launch {
                            addedIcons.emit(icon)
                            unlockedIcons.emit(icon)
                        }
                        currentIcon = null
                    }
                }
                val vivo = Build.MANUFACTURER.lowercase()
                // True only for direct calls on O+ when the manufacturer is not one of the two
                // listed; for those two, onAppResumed emits the unlock state instead.
                val check = !useCustomName && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && vivo != "xiaomi" && vivo != "vivo"
                if (check) {
                    viewModelScope.launch {
                        delay(delayMillis)
                        icon.img ?: return@launch
                        val added = shortcutManager.hasShortcut(
                            context,
                            shortcutManager.buildShortcutId(appInfo.activityInfo.packageName, icon.customName ?: appInfo.appName)
                        )
                        if (autoUnlock) {
                            // Same rule as the queued case: true only with nothing pending and no
                            // shortcut found.
                            unlockState.emit(!(hasPendingIcons || added))
                        }
                        if (added) {
                            addedIcons.emit(icon)
                        }
                    }
                }
            }
        }
    }

    /**
     * Resets the flags first so the following refreshUnlockState works from the resume state. The
     * currentIcon work needs a matched app with non-empty name, package and image. currentIcon is
     * always cleared and the queue drained afterwards.
     */
    fun onAppResumed(context: Context) {
        skipRefresh = false
        hasPendingIcons = false
        reloadPending = true
        val icon = currentIcon
        if (icon != null) {
            if (icon.appInfo != null &&
                icon.appInfo?.appName?.isNotEmpty() == true &&
                icon.appInfo?.activityInfo?.packageName?.isNotEmpty() == true &&
                icon.img?.isNotEmpty() == true
            ) {
                // With icons still queued, a present shortcut is reported as added at once and
                // marked via justUnlocked.
                if (!pendingIcons.isNullOrEmpty() &&
                    shortcutManager.hasShortcut(
                        context,
                        shortcutManager.buildShortcutId(
                            icon.appInfo!!.activityInfo.packageName,
                            icon.customName ?: icon.appInfo!!.appName
                        )
                    )
                ) {
                    viewModelScope.launch {
                        addedIcons.emit(icon)
                    }
                    justUnlocked = true
                }

                // With an empty queue, the delayed check decides between added-and-unlocked,
                // unlocked only (via justUnlocked), or nothing.
                if (pendingIcons.isNullOrEmpty()) {
                    viewModelScope.launch {
                        delay(delayMillis)
                        val exists = shortcutManager.hasShortcut(
                            context,
                            shortcutManager.buildShortcutId(icon.appInfo!!.activityInfo.packageName, icon.customName ?: icon.appInfo!!.appName)
                        )
                        if (exists) {
                            viewModelScope.launch {
                                addedIcons.emit(icon)
                                unlockedIcons.emit(icon)
                            }
                        } else if (justUnlocked) {
                            viewModelScope.launch {
                                unlockedIcons.emit(icon)
                            }
                        }
                        justUnlocked = false
                        val vivo = Build.MANUFACTURER.lowercase()
                        // Only the two listed manufacturers emit unlock state here, covering the
                        // case installIcon skips for them.
                        if (vivo == "xiaomi" || vivo == "vivo") {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && autoUnlock) {
                                unlockState.emit(!(hasPendingIcons || exists))
                            }
                        }
                    }
                }
            }
            // Cleared even when the field check failed, so a stale icon is not checked again on
            // the next resume.
            currentIcon = null
        }
        drainPendingIcons(context)
    }

    /**
     * For other manufacturers, anything pending means an icon in flight or a non-empty queue. For
     * the two listed ones, just after a resume or with no icon in flight only the queue counts;
     * otherwise the result is true. The toggles below always leave autoUnlock equal to
     * !hasPendingIcons.
     */
    fun refreshUnlockState() {
        if (!skipRefresh) {
            val vivo = Build.MANUFACTURER.lowercase()
            hasPendingIcons =
                if (vivo != "xiaomi" && vivo != "vivo") {
                    currentIcon != null || !pendingIcons.isNullOrEmpty()
                } else if (reloadPending || currentIcon == null) {
                    !pendingIcons.isNullOrEmpty()
                } else {
                    true
                }

            if (autoUnlock && hasPendingIcons) {
                autoUnlock = false
            } else if (!autoUnlock && !hasPendingIcons) {
                autoUnlock = true
            }
        } else {
            autoUnlock = true
            hasPendingIcons = false
        }
        reloadPending = false
    }

    private fun isIconUnlockedPref(img: String?): Boolean {
        // The key is "icon_unlock" + img, so a null img reads "icon_unlocknull". The default here
        // is false; readUnlockPref stores true once an icon is unlocked.
        return Prefs.getBoolean("icon_unlock$img", false)
    }

    /**
     * Apps load on IO before the null check. A null list returns null with no emission; otherwise
     * Unit after emitting. Each icon takes the first app whose package starts with its pkgName.
     * Matched icons are prepended, reversing their order. Example: A matched, B unmatched, C
     * matched gives [C, A, B].
     */
    suspend fun matchIconsToApps(themeFileIcons: List<Icon>?, checkUnlock: Boolean): Unit? = withContext(Dispatchers.IO) {
        val appList = iconRepository.loadApps()
        if (themeFileIcons == null) return@withContext null
        val result = mutableListOf<IconData>()
        for (rawIcon in themeFileIcons) {
            val icon = IconData(rawIcon.url, rawIcon.target)

            icon.pkgName?.let { pkgName ->
                icon.appInfo = appList.firstOrNull { appInfo ->
                    appInfo.activityInfo.packageName.startsWith(pkgName)
                }
            }

            if (checkUnlock) {
                // With checkUnlock false, unlock keeps whatever value IconData starts with.
                icon.unlock = isIconUnlockedPref(icon.img)
            }

            if (icon.appInfo != null) {
                result.add(0, icon)
            } else {
                result.add(icon)
            }
        }
        // With replay 0 and no buffer, the list reaches only current collectors and is dropped if
        // none are subscribed.
        icons.emit(result)
    }

    /**
     * Replaces any queue still in progress and resets the batch image before installing the first
     * icon.
     */
    fun submitIcons(context: Context, list: MutableList<IconData>) {
        currentImg = null
        pendingIcons = list
        drainPendingIcons(context)
    }

    /**
     * Reads the same key scheme as isIconUnlockedPref, but with true as the default.
     */
    suspend fun readUnlockPref(img: String?): Boolean {
        return withContext(Dispatchers.IO) {
            Prefs.readBoolean("icon_unlock$img", true)
        }
    }

    // Function to show reward ad
    fun showRewardAd(context: Context?, unlock: (Boolean) -> Unit) {
        // A non-Activity context returns without invoking the callback. The callback receives the
        // reward flag when the ad closes or fails, and never while the activity is finishing.
        if (context !is Activity) return
        // Without a reward manager nothing loads and the callback is never invoked.
        val adSdk = AdManager.instance.adSdk
        adSdk.rewardAdManager?.let { rewardManager ->
            rewardManager.loadRewardAd(ActivityStack.getCurrentActivity() ?: context, "apply_reward", object : AdListener2() {
                // Set only by onReward, so an ad closed before the reward reports false.
                private var isReward = false
                override fun onClosed(unitId: String) {
                    super.onClosed(unitId)
                    if (context.isFinishing) return
                    unlock(isReward)
                    // Reloads the next ad with no listener after the callback has been given the
                    // result.
                    AdManager.instance.adSdk.rewardAdManager?.loadRewardAd(context, "apply_reward", null, null)
                }

                override fun onReward(unitId: String) {
                    super.onReward(unitId)
                    isReward = true
                }

                override fun onFailed(unitId: String) {
                    super.onFailed(unitId)
                    if (context.isFinishing) return
                    Toast.makeText(context, R.string.load_failed, Toast.LENGTH_SHORT).show()
                    unlock(isReward)
                }

                override fun onLoaded(unitId: String) {
                    super.onLoaded(unitId)
                    if (context.isFinishing) return
                    // Showing on load makes loading and showing one step for the caller.
                    AdManager.instance.adSdk.rewardAdManager?.showRewardAd(context, unitId)
                }
            }, context as? LifecycleOwner)
        }
    }

    /**
     * Same load-then-show flow as showRewardAd, but the result goes to rewardStateFlow. A
     * non-Activity context or missing manager emits nothing.
     */
    fun showRewardAdWithOwner(context: Context?, lifecycleOwner: LifecycleOwner) {
        if (context !is Activity) return
        val adSdk = AdManager.instance.adSdk
        adSdk.rewardAdManager?.let { rewardManager ->
            rewardManager.loadRewardAd(ActivityStack.getCurrentActivity() ?: context, "apply_reward", object : AdListener2() {
                private var isReward = false
                override fun onClosed(unitId: String) {
                    super.onClosed(unitId)
                    if (context.isFinishing) return
                    AdManager.instance.adSdk.rewardAdManager?.loadRewardAd(context, "apply_reward", null, null)
                    // Emitted after the reload request; lost if nothing is collecting
                    // rewardStateFlow.
                    viewModelScope.launch { rewardState.emit(isReward) }
                }

                override fun onReward(unitId: String) {
                    super.onReward(unitId)
                    isReward = true
                }

                override fun onFailed(unitId: String) {
                    super.onFailed(unitId)
                    if (context.isFinishing) return
                    Toast.makeText(context, R.string.load_failed, Toast.LENGTH_SHORT).show()
                    viewModelScope.launch { rewardState.emit(false) }
                }

                override fun onLoaded(unitId: String) {
                    super.onLoaded(unitId)
                    if (context.isFinishing) return
                    AdManager.instance.adSdk.rewardAdManager?.showRewardAd(context, unitId)
                }
            }, lifecycleOwner)
        }
    }

    /**
     * Glide resolves the path to a local file at original size, skipping its memory cache. get()
     * blocks, which is why this runs on IO. decodeFile yields null for undecodable files. Only
     * execution and interruption failures are caught; other exceptions propagate.
     */
    private suspend fun decodeBitmap(context: Context, path: String?): Bitmap? = withContext(Dispatchers.IO) {
        if (TextUtils.isEmpty(path)) return@withContext null
        var bitmap: Bitmap? = null
        try {
            val file: File = Glide.with(context)
                .asFile()
                .load(path)
                .skipMemoryCache(true)
                .submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                .get()
            bitmap = BitmapFactory.decodeFile(file.path)
        } catch (e: ExecutionException) {
            e.printStackTrace()
        } catch (e: InterruptedException) {
            e.printStackTrace()
        }
        bitmap
    }

    /**
     * Creates a new IconUnlockViewModel with the stored context for any requested class, through
     * an unchecked cast.
     */
    class Factory(private val context: Context) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return IconUnlockViewModel(context) as T
        }
    }
}
