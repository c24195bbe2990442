/*
 * Routes a tap on a push notification to a wallpaper screen, and handles the
 * notification-permission prompt. loadResourceFromBundle stores an id and a numeric type in this
 * object's fields. navigateToResource later reads them, fetches the wallpaper in a coroutine on
 * the activity's lifecycle scope, opens a preview dialog or a type-specific activity, and then
 * clears the fields. requestNotificationPermission and handlePermissionResult are linked by one
 * shared request code, so a result is logged only for the prompt this object started.
 */
package app.push

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.util.Size
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import app.base.PreviewDialogFragment
import app.config.AdBlockBilling
import app.core.RemoteConfigCache
import app.core.StorageUtil
import app.debug.EventExtras
import app.util2.WallpaperUtils
import app.wallpaper.WallpaperRepository
import ads.AnalyticsLogger
import com.bralerix.ikeyboarduirestruct.NavigationActivityNew
import com.bralerix.model.Wallpaper
import com.bralerix.shader.GravityWallpaperDetailActivity
import com.bralerix.shader.ParallaxWallpaperActivity
import com.bralerix.shader.StaticWallpaperActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object PushWallpaperHandler {

    /**
     * Results that arrive with any other request code are ignored by handlePermissionResult.
     */
    private val notificationPermissionRequestCode = 999

    /**
     * Null or empty means no pending navigation, and navigateToResource returns at once.
     */
    private var resourceId: String? = null
    private var resourceType: Int = 0

    /**
     * Computed once, when the object is first used, and recomputed before each navigation. A
     * remote value "1" with ad-block off gives true; a non-numeric value throws and falls back to
     * false.
     */
    private var previewEnabled: Boolean = try {
        if (!AdBlockBilling.isAdBlockEnabled()) {
            RemoteConfigCache.getInstance()
                .getString("wallpaper_preview_show")
                .toInt() == 1
        } else false
    } catch (e: Exception) {
        false
    }

    private var pendingWallpaper: Wallpaper? = null

    /**
     * Resetting the fields means a repeated navigateToResource call does not reopen the same
     * wallpaper.
     */
    private fun clearResource() {
        resourceId = null
        resourceType = 0
    }

    /**
     * Reads resource_id and resource_type from a push bundle.
     */
    @JvmStatic
    fun loadResourceFromBundle(bundle: Bundle?) {
        bundle ?: return

        val newId = bundle.getString("resource_id")
        // A missing id becomes "", which navigateToResource treats like null.
        resourceId = newId ?: ""

        val newType = bundle.getString("resource_type")
        // A missing type maps to 0, the static branch. A non-numeric string makes toInt throw out
        // of this method after resourceId has already been set.
        resourceType = newType?.toInt() ?: 0
    }

    /**
     * Handles the notification permission result on Android 13+
     */
    @JvmStatic
    fun handlePermissionResult(requestCode: Int, grantResults: IntArray) {
        if (requestCode == notificationPermissionRequestCode) {
            val bundle = EventExtras.ExtraBundle()
            // An empty grantResults array, as for a cancelled prompt, takes the else branch and
            // logs "0".
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                bundle.putString("n", "1")
                AnalyticsLogger.getInstance().logEventWithBundle("push_click", bundle.bundle, 2) // allow
            } else {
                bundle.putString("n", "0")
                AnalyticsLogger.getInstance().logEventWithBundle("push_click", bundle.bundle, 2) // no
            }
            // Set after either answer, so the stored flag records that the prompt was answered,
            // not that it was granted.
            StorageUtil.putBoolean("android_notification", true)
        }
    }

    /**
     * Handles the navigation to a specific wallpaper when notification is clicked
     */
    @JvmStatic
    fun navigateToResource(activity: NavigationActivityNew) {
        if (resourceId.isNullOrEmpty()) return

        activity.lifecycleScope.launch(Dispatchers.Main) {
            try {
                // Here toInt runs before the ad-block check and has no local fallback. A
                // non-numeric remote value reaches the outer catch, so nothing opens and the
                // resource stays set.
                previewEnabled =
                    RemoteConfigCache.getInstance().getString("wallpaper_preview_show")
                        .toInt() == 1 && !AdBlockBilling.isAdBlockEnabled()

                // Type 3 opens gravity, 2 opens parallax (preview tag "4D") and 0 opens static.
                // Any other type matches no branch, and the resource is left uncleared.
                when (resourceType) {
                    3 -> {
                        val wallpaper = try {
                            val previewSize = Size(WallpaperUtils.screenWidth(), WallpaperUtils.screenHeight(activity))
                            // If fetchItem returns null or has no item, nothing opens, but the
                            // resource is still cleared below.
                            val item = WallpaperRepository.fetchItem(resourceId!!, previewSize)
                            item?.item
                        } catch (t: Throwable) {
                            // A failed fetch clears the resource, so the next call does not retry
                            // it.
                            clearResource()
                            null
                        }
                        pendingWallpaper = wallpaper
                        pendingWallpaper?.let {
                            if (previewEnabled)
                                PreviewDialogFragment.factory.show(activity.supportFragmentManager, it, "push", "gravity")
                            else GravityWallpaperDetailActivity.start(activity, it, "push")
                        }
                        clearResource()
                    }
                    2 -> {
                        val wallpaper = try {
                            val previewSize = Size(WallpaperUtils.screenWidth(), WallpaperUtils.screenHeight(activity))
                            val item = WallpaperRepository.fetchItem(resourceId!!, previewSize)
                            item?.item
                        } catch (t: Throwable) {
                            clearResource()
                            null
                        }
                        pendingWallpaper = wallpaper
                        // The non-preview launch uses !! on key, thumbUrl and title. If any of
                        // them is null, the throw skips clearResource and reaches the outer catch.
                        pendingWallpaper?.let {
                            if (previewEnabled) PreviewDialogFragment.factory.show(activity.supportFragmentManager, it, "push", "4D")
                            else ParallaxWallpaperActivity.launcher.start(activity, it.key!!, it.thumbUrl!!, it.lock?.type == 1, it.title!!, "push", it)
                        }
                        clearResource()
                    }
                    0 -> {
                        val wallpaper = try {
                            val previewSize = Size(WallpaperUtils.screenWidth(), WallpaperUtils.screenHeight(activity))
                            val item = WallpaperRepository.fetchItem(resourceId!!, previewSize)
                            item?.item
                        } catch (t: Throwable) {
                            clearResource()
                            null
                        }
                        pendingWallpaper = wallpaper
                        pendingWallpaper?.let {
                            if (previewEnabled)
                                PreviewDialogFragment.factory.show(activity.supportFragmentManager, it, "push", "static")
                            else StaticWallpaperActivity.launch(activity, it, "push")
                        }
                        clearResource()
                    }
                }
            } catch (t: Throwable) {
                // failures are ignored
            }
        }
    }

    /**
     * Request notification permission for Android 13+
     */
    @JvmStatic
    fun requestNotificationPermission(activity: NavigationActivityNew) {
        // POST_NOTIFICATIONS is only a runtime permission from API 33 (TIRAMISU), so on older
        // versions nothing happens.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val isDenied = ContextCompat.checkSelfPermission(
                activity, Manifest.permission.POST_NOTIFICATIONS
            ) == PackageManager.PERMISSION_DENIED

            if (isDenied) {
                // Logged on each request. The user's answer comes back through
                // handlePermissionResult with notificationPermissionRequestCode.
                AnalyticsLogger.getInstance().logEvent("push_show", 2) // permission prompt shown

                ActivityCompat.requestPermissions(
                    activity,
                    arrayOf(Manifest.permission.POST_NOTIFICATIONS),
                    notificationPermissionRequestCode
                )
            }
        }
    }
}
