package com.bralerix.ui;

/**
 * The sticker store in its optimized form: the same store host as {@link Sticker2StoreActivity}
 * (its pages report removed groups through onStickerRemoved).
 */
public class Sticker2StoreOptimizedActivity extends Sticker2StoreActivity {
}
