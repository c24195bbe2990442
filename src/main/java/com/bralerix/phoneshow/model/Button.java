/*
 * Holds a button's id, an anim integer, accept and decline strings and a selection flag, and is
 * marked for LoganSquare JSON mapping. It can also pass through a Parcel, where writeToParcel and
 * Creator.createFromParcel must keep the same field order, because a Parcel is read back in the
 * order it was written.
 */
package com.bralerix.phoneshow.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonObject;

@JsonObject
public final class Button implements Parcelable {

    /**
     * Android finds a Parcelable's factory through a static field with exactly this name.
     */
    public static final Parcelable.Creator<Button> CREATOR = new Button.Creator();
    private String id;
    private int anim;
    private String accept;
    private String decline;
    private boolean isSelected;

    public final String getId() {
        return this.id;
    }

    public final void setId(String id) {
        this.id = id;
    }

    public final int getAnim() {
        return this.anim;
    }

    public final void setAnim(int anim) {
        this.anim = anim;
    }

    public final String getAccept() {
        return this.accept;
    }

    public final void setAccept(String accept) {
        this.accept = accept;
    }

    public final String getDecline() {
        return this.decline;
    }

    public final void setDecline(String decline) {
        this.decline = decline;
    }

    public final boolean isSelected() {
        return this.isSelected;
    }

    public final void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public Button(String id, int anim, String accept, String decline, boolean isSelected) {
        this.id = id;
        this.anim = anim;
        this.accept = accept;
        this.decline = decline;
        this.isSelected = isSelected;
    }

    public Button() {
        // Gives null strings, anim 0 and not selected, the state the JSON mapper's parse starts
        // from.
        this(null, 0, null, null, false);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(this.id);
        out.writeInt(this.anim);
        out.writeString(this.accept);
        out.writeString(this.decline);
        // The flag is written as the int 1 or 0, and createFromParcel reads any nonzero int back
        // as true.
        out.writeInt(this.isSelected ? 1 : 0);
    }

    public static final class Creator implements Parcelable.Creator<Button> {
        @Override
        public final Button createFromParcel(Parcel parcel) {
            // Java evaluates arguments left to right, so the reads run in the order id, anim,
            // accept, decline, selected, matching writeToParcel; reordering the constructor's
            // parameters would misread the parcel.
            return new Button(parcel.readString(), parcel.readInt(), parcel.readString(), parcel.readString(), parcel.readInt() != 0);
        }

        @Override
        public final Button[] newArray(int size) {
            return new Button[size];
        }
    }
}
