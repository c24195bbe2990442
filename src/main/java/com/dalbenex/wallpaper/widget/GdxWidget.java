/*
 * Holds one widget's layout and resource settings and passes them across process or component
 * boundaries as a Parcelable. writeToParcel and GdxWidgetCreator.createFromParcel must read and
 * write the fields in exactly the same order, because a Parcel has no field names. The two
 * nullable objects, animationConfig and scale, each get an int flag first: 0 means null, 1 means
 * the value follows. alignPadding and resList are checked for null when the object is built, while
 * rootPath, animationConfig and scale may stay null.
 */
package com.dalbenex.wallpaper.widget;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.dalbenex.wallpaper.AlignPadding;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
@Keep
public class GdxWidget implements Parcelable {
    private String rootPath;
    private AlignPadding alignPadding;
    /**
     * type, resList and animationConfig are final, so once built only the root path, alignment,
     * scale and paddings can change through setters.
     */
    private final int type;
    private final List<String> resList;
    private final AnimationConfig animationConfig;
    /**
     * A boxed Float, so null stands for "no scale given" as distinct from 0.0f, and it is written
     * with its own presence flag.
     */
    private Float scale;
    private float padding;
    private float paddingCenter;

    /**
     * Throws at once if alignPadding or resList is null; the other reference arguments are stored
     * as given, null included.
     */
    public GdxWidget(String rootPath, AlignPadding alignPadding, int type, List<String> resList, AnimationConfig animationConfig, Float scale, float padding, float paddingCenter) {
        Intrinsics.checkNotNullParameter(alignPadding, "alignPadding");
        Intrinsics.checkNotNullParameter(resList, "resList");
        this.rootPath = rootPath;
        this.alignPadding = alignPadding;
        this.type = type;
        this.resList = resList;
        this.animationConfig = animationConfig;
        this.scale = scale;
        this.padding = padding;
        this.paddingCenter = paddingCenter;
    }

    public final AlignPadding getAlignPadding() {
        return this.alignPadding;
    }

    public final AnimationConfig getAnimationConfig() {
        return this.animationConfig;
    }

    public final float getPadding() {
        return this.padding;
    }

    public final float getPaddingCenter() {
        return this.paddingCenter;
    }

    public final List<String> getResList() {
        return this.resList;
    }

    public final String getRootPath() {
        return this.rootPath;
    }

    public final Float getScale() {
        return this.scale;
    }

    public final int getType() {
        return this.type;
    }

    public final void setAlignPadding(AlignPadding alignPadding) {
        Intrinsics.checkNotNullParameter(alignPadding, "<set-?>");
        this.alignPadding = alignPadding;
    }

    public final void setPadding(float padding) {
        this.padding = padding;
    }

    public final void setPaddingCenter(float paddingCenter) {
        this.paddingCenter = paddingCenter;
    }

    public final void setRootPath(String rootPath) {
        this.rootPath = rootPath;
    }

    public final void setScale(Float scale) {
        this.scale = scale;
    }

    /**
     * Each set bit in defaultsMask replaces one argument with its default: 16 makes
     * animationConfig null, 64 makes padding 0.0f, 128 makes paddingCenter 0.0f. For example, mask
     * 192 (64 + 128) keeps the passed animationConfig but zeroes both paddings.
     */
    public /* synthetic */ GdxWidget(String rootPath, AlignPadding alignPadding, int type, List resList, AnimationConfig animationConfig, Float scale, float padding, float paddingCenter, int defaultsMask, DefaultConstructorMarker marker) {
        this(rootPath, alignPadding, type, resList, (defaultsMask & 16) != 0 ? null : animationConfig, scale, (defaultsMask & 64) != 0 ? 0.0f : padding, (defaultsMask & 128) != 0 ? 0.0f : paddingCenter);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        out.writeString(this.rootPath);
        // alignPadding is never null here, since the constructor and setAlignPadding both reject
        // null, so it is written with no presence flag.
        this.alignPadding.writeToParcel(out, flags);
        out.writeInt(this.type);
        out.writeStringList(this.resList);
        AnimationConfig animationConfig = this.animationConfig;
        if (animationConfig == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            animationConfig.writeToParcel(out, flags);
        }
        Float scale = this.scale;
        if (scale == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeFloat(scale.floatValue());
        }
        out.writeFloat(this.padding);
        out.writeFloat(this.paddingCenter);
    }

    public static final Creator<GdxWidget> CREATOR = new GdxWidgetCreator();


    public static final class GdxWidgetCreator implements Parcelable.Creator<GdxWidget> {
        @Override
        public final GdxWidget createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            return new GdxWidget(parcel.readString(), AlignPadding.CREATOR.createFromParcel(parcel), parcel.readInt(), parcel.createStringArrayList(), parcel.readInt() == 0 ? null : AnimationConfig.CREATOR.createFromParcel(parcel), parcel.readInt() == 0 ? null : Float.valueOf(parcel.readFloat()), parcel.readFloat(), parcel.readFloat());
        }

        @Override
        public final GdxWidget[] newArray(int size) {
            return new GdxWidget[size];
        }
    }
}
