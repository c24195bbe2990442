package app.base

/** Where the sticker store is opened from: the tab it opens on (StickerHomeActivity's "tab" extra). */
object StickerSource {
    const val HOME = 0
}
