/*
 * Puts the Topics API behind a ListenableFuture so that callers without coroutines can request
 * topics. create returns null when TopicsManager.obtain yields no manager for the context.
 */
package app.topics

import android.content.Context
import androidx.privacysandbox.ads.adservices.topics.GetTopicsRequest
import androidx.privacysandbox.ads.adservices.topics.GetTopicsResponse
import androidx.privacysandbox.ads.adservices.topics.TopicsManager
import app.concurrent.ListenableFuture
import app.futures.asListenableFuture
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

abstract class TopicsSource {

    abstract fun fetchTopics(request: GetTopicsRequest): ListenableFuture<GetTopicsResponse>

    private class TopicsManagerSource(private val topicsManager: TopicsManager) : TopicsSource() {
        override fun fetchTopics(request: GetTopicsRequest): ListenableFuture<GetTopicsResponse> {
            // Each call makes a new main-thread scope and turns the Deferred running the
            // suspending getTopics into the returned future.
            return CoroutineScope(Dispatchers.Main).async {
                topicsManager.getTopics(request)
            }.asListenableFuture()
        }
    }

    companion object Factory {
        @JvmStatic
        fun create(context: Context): TopicsSource? {
            return TopicsManager.obtain(context)?.let { TopicsManagerSource(it) }
        }
    }
}
