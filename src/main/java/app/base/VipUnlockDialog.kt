/*
 * A bottom-sheet dialog that shows one of two unlock layouts, chosen once by a remote config
 * value, and unlocks content after the user earns a rewarded ad. It inflates the chosen layout's
 * binding and loads a native ad into that layout's container. Unless ad blocking is on, it
 * preloads the rewarded ad. Tapping the unlock view loads the rewarded ad, and the observed reward
 * state calls the host's listener and dismisses the sheet.
 */
package app.base

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import app.ads2.InterstitialAdFactory
import app.ads2.NativeAdFactory
import app.ads2.NativeAdViewModel3
import app.ads2.NativeAdViewModel4
import app.ads2.RewardedAdViewModel
import app.binding.WallpaperUnlockBinding
import app.binding.WallpaperUnlockTestBinding
import app.config.AdBlockBilling
import app.core.RemoteConfigCache
import app.ui.BaseBindingFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.wallpapers.ai.live.icons.themes.keyboards.R
import kotlinx.coroutines.launch

class VipUnlockDialog
    : BaseBindingFragment<ViewBinding>(), View.OnClickListener {
    // Exactly one of the two bindings is set by createBinding, matching nativeShown; the other
    // stays null, so the null-safe calls below affect only the active layout.
    private var nativeBinding: WallpaperUnlockBinding? = null

    private var vipBinding: WallpaperUnlockTestBinding? = null

    private val nativeAdViewModel: NativeAdViewModel4 by viewModels(factoryProducer = { NativeAdFactory("unlock_native", "unlock") })

    private val frameAdViewModel: NativeAdViewModel3 by viewModels(factoryProducer = { InterstitialAdFactory("unlock_native") })

    private val vipViewModel: RewardedAdViewModel by viewModels()

    private var listener: UnlockListener? = null

    // Remote config picks which of the two unlock layouts is shown
    private var nativeShown: Boolean

    init {
        // Only the value "1" selects the test layout; any other value, or text that is not an
        // integer, gives false and the plain unlock layout.
        nativeShown = RemoteConfigCache.getInstance().getString("unlock_native_show").toIntOrNull() == 1
    }

    companion object {
        fun newInstance(vipSource: String): VipUnlockDialog {
            return VipUnlockDialog().apply {
                arguments = Bundle().apply {
                    // The source string is stored in the arguments so it survives the fragment
                    // being recreated.
                    putString("wallpaper_vip_source", vipSource)
                }
            }
        }
    }

    private fun adjustSheetIfAdded(view: View) {
        if (isAdded) {
            adjustBottomSheet(view)
        }
    }

    private fun adjustBottomSheet(view: View) {
        try {
            // Assumes the content view sits directly in the sheet container; a failed cast or a
            // parent that is not a bottom sheet throws and is ignored by the catch.
            val bottomSheet = view.parent as View
            dialog?.setCanceledOnTouchOutside(false)
            bottomSheet.setBackgroundColor(Color.TRANSPARENT)
            // Let the sheet open at full screen height
            BottomSheetBehavior.from(bottomSheet).apply {
                peekHeight = Resources.getSystem().displayMetrics.heightPixels
            }
        } catch (e: Exception) {

        }
    }

    private fun loadAd() {
        try {
            if (nativeShown) {
                // The test layout uses the frame ad model and the plain layout uses the native
                // one; whichever binding is null is skipped.
                vipBinding?.adContainer?.let {
                    frameAdViewModel.loadAd(it, this)
                }
            } else {
                nativeBinding?.adContainer?.let {
                    nativeAdViewModel.loadAd(it, this)
                }
            }
        } catch (e:Exception){

        }

    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        return if (nativeShown) {
            vipBinding = WallpaperUnlockTestBinding.inflate(inflater, container, false)
            // This inner return exits createBinding directly and sets the field as a side effect.
            return vipBinding!!
        } else {
            nativeBinding = WallpaperUnlockBinding.inflate(inflater, container, false)
            return nativeBinding!!
        }
    }

    override fun setUpObservers() {
        vipBinding?.viewUnlockWallpaperVideo?.setOnClickListener(this)
        nativeBinding?.unlockWallpaperView?.setOnClickListener(this)
        // The host is notified before dismissal; dismissAllowingStateLoss avoids an exception if
        // state was already saved.
        vipViewModel.rewardEarnedStateView.observe(this) {
            if (it) {
                listener?.onUnlocked()
                dismissAllowingStateLoss()
            }
        }
        vipViewModel.adLoadingStateView.observe(this) {
            if (it) {
                Toast.makeText(requireContext(), resources.getString(R.string.load_failed), Toast.LENGTH_SHORT).show()
            }
        }
        // A true value hides the unlock label and shows the progress bar in whichever layout is
        // active.
        vipViewModel.adErrorStateView.observe(this) {
            if (nativeShown) {
                vipBinding?.unlockVideo?.visibility = if (it) View.GONE else View.VISIBLE
                vipBinding?.progressBar?.visibility = if (it) View.VISIBLE else View.GONE
            } else {
                nativeBinding?.unlockVideoText?.visibility = if (it) View.GONE else View.VISIBLE
                nativeBinding?.progressBar?.visibility = if (it) View.VISIBLE else View.GONE
            }
        }

        // Only test-layout views are touched, so in the plain layout this collector changes
        // nothing.
        lifecycleScope.launch {
            frameAdViewModel.visibilityState.collect {
                if (it) {
                    vipBinding?.tvAdLoading?.visibility = View.GONE
                } else {
                    vipBinding?.adFrame?.visibility = View.GONE
                }
            }
        }
    }

    override fun loadContent() {
        loadAd()
        if (!AdBlockBilling.isAdBlockEnabled())
            vipViewModel.preloadRewardedAd()

    }

    override fun onClick(v: View?) {
        if (v == nativeBinding?.unlockWallpaperView || v == vipBinding?.viewUnlockWallpaperVideo) {
            vipViewModel.loadRewardedAd(viewLifecycleOwner)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // If the host does not implement UnlockListener, earning the reward still dismisses the
        // sheet but no one is notified.
        if (context is UnlockListener) {
            listener = context
        }
    }

    interface UnlockListener {
        fun onUnlocked()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Posting waits until the view is attached to the sheet container; isAdded then skips the
        // adjustment if the fragment was removed meanwhile.
        view.post {
            adjustSheetIfAdded(view)
        }
    }
}
