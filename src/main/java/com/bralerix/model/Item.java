package com.bralerix.model;

/** A row of the app's mixed lists (wallpapers, themes, loading and ad rows...). */
public interface Item {
}
