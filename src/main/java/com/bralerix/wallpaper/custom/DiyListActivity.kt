package com.bralerix.wallpaper.custom

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import app.adapter.WallpaperBannerAdapter
import app.base.WallpaperImageUtils
import app.binding.DiyListBinding
import app.util2.WallpaperUtils
import app.wallpaper.WallpaperRepository
import com.bralerix.model.ApiReqFeed
import com.bralerix.model.Wallpaper
import com.bralerix.widget.LottieHelper
import kotlinx.coroutines.launch

/**
 * The home screen's DIY wallpaper list: the content server's wallpapers to make a DIY wallpaper
 * from. A tap downloads the picture, sized to the screen, and opens the DIY wallpaper editor on it.
 */
class DiyListActivity : AppCompatActivity() {

    private lateinit var binding: DiyListBinding
    private val adapter by lazy { WallpaperBannerAdapter() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DiyListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.ivClose.setOnClickListener { finish() }
        binding.bgMask.setOnClickListener { finish() }
        binding.moreRV.layoutManager = GridLayoutManager(this, 3)
        binding.moreRV.adapter = adapter
        adapter.setOnItemClickListener { _, _, position -> open(adapter.data[position] as Wallpaper) }

        LottieHelper.showLoading(binding.progress)
        val request = ApiReqFeed(0, 30, WallpaperUtils.screenWidth(), WallpaperUtils.screenHeight(this))
        lifecycleScope.launch {
            val data = WallpaperRepository.fetchWallpaper(FEED, request)
            LottieHelper.hideLoading(binding.progress)
            adapter.setList(data?.sections?.flatMap { it.items } ?: emptyList())
        }
    }

    private fun open(wallpaper: Wallpaper) {
        val url = wallpaper.url ?: return
        LottieHelper.showLoading(binding.progress)
        lifecycleScope.launch {
            val file = WallpaperImageUtils.fetchAndResizeImage(this@DiyListActivity, url)
            LottieHelper.hideLoading(binding.progress)
            if (file != null) {
                startActivity(StaticCustomWallpaperActivity.createIntent(this@DiyListActivity, file.path, wallpaper.title))
            }
        }
    }

    companion object {
        private const val FEED = "nhswallpapers"
    }
}
