/*
 * Marker type with no members of its own; its implementers are Parcelable.
 */
package com.raltanor.model;

import android.os.Parcelable;

public interface StyleItem extends Parcelable {
}
