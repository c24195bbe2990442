/*
 * Holds one wallpaper entry with its images, lock, content and style parts, filled by the JSON
 * mapper or rebuilt from a Parcel. writeToParcel and Creator.createFromParcel must handle the
 * fields in exactly the same order. The nested content, lock, wallContent and lockContent objects
 * are each preceded by a 0/1 presence flag. The three Parcelable fields rely on writeParcelable
 * and readParcelable to carry their own null marker. isVip derives the VIP state from lock and
 * unlocked.
 */
package com.bralerix.model

import android.os.Parcel
import android.os.Parcelable
import com.bluelinelabs.logansquare.annotation.JsonObject
import com.teldarel.model.model.Author
import com.teldarel.model.model.IconContent
import com.raltanor.model.LightingStyle
import com.bralerix.model.couple.LockContent
import com.bralerix.model.couple.WallContent

@JsonObject
data class Wallpaper(
    var title: String? = null,
    var content: WallpaperContent? = null,
    var thumbUrl: String? = null,
    var key: String? = null,
    var lock: WallpaperLock? = null,
    var id: String? = null,
    var name: String? = null,
    var wallContent: WallContent? = null,
    var lockContent: LockContent? = null,
    var type: Int = 0,
    var shader: String? = null,
    var url: String? = null,
    var unlocked: Int = 0,
    var preview: String? = null,
    var lockscreen: String? = null,
    var homescreen: String? = null,
    var keyboard: String? = null,
    var chat: String? = null,
    var keyboardStyle: LightingStyle? = null,
    var iconContent: IconContent? = null,
    var iconName: String? = null,
    var kbPre: String? = null,
    var author: Author? = null,
    var editor: String? = null
) : Parcelable {

    // A present lock decides alone; only without a lock does the unlocked flag count.
    val isVip: Boolean
        get() {
            // lock is copied to a local so the smart cast to non-null holds on a mutable property.
            // For example, lock.type 2 with unlocked 1 gives false, while no lock with unlocked 1
            // gives true.
            val lock = this.lock
            return if (lock != null) lock.type == 1 else unlocked == 1
        }

    /**
     * 0 declares that no file descriptors are written into the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The order of writes here is the parcel format. Each write has a matching read at the same
     * position in createFromParcel, so a new field must be added to both at the same place.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.title)
        // The presence flag is written before the object's own fields, so the reader knows whether
        // to call the nested CREATOR. A 0 means null and nothing follows.
        if (this.content == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            (this.content as WallpaperContent).writeToParcel(dest, flags)
        }
        dest.writeString(this.thumbUrl)
        dest.writeString(this.key)
        if (this.lock == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            (this.lock as WallpaperLock).writeToParcel(dest, flags)
        }
        dest.writeString(this.id)
        dest.writeString(this.name)
        if (this.wallContent == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            (this.wallContent as WallContent).writeToParcel(dest, flags)
        }
        if (this.lockContent == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            (this.lockContent as LockContent).writeToParcel(dest, flags)
        }
        dest.writeInt(this.type)
        dest.writeString(this.shader)
        dest.writeString(this.url)
        dest.writeInt(this.unlocked)
        dest.writeString(this.preview)
        dest.writeString(this.lockscreen)
        dest.writeString(this.homescreen)
        dest.writeString(this.keyboard)
        dest.writeString(this.chat)
        // writeParcelable writes the class name, or a null marker, before the object, so these
        // fields need no separate flag.
        dest.writeParcelable(this.keyboardStyle, flags)
        dest.writeParcelable(this.iconContent, flags)
        dest.writeString(this.iconName)
        dest.writeString(this.kbPre)
        dest.writeParcelable(this.author, flags)
        dest.writeString(this.editor)
    }

    class Creator : Parcelable.Creator<Wallpaper> {

        override fun createFromParcel(parcel: Parcel): Wallpaper {
            // Kotlin evaluates named arguments in the order written, so this list is the read
            // order and must match writeToParcel.
            return Wallpaper(
                title = parcel.readString(),
                content = if (parcel.readInt() == 0) null else WallpaperContent.CREATOR.createFromParcel(
                    parcel
                ),
                thumbUrl = parcel.readString(),
                key = parcel.readString(),
                lock = if (parcel.readInt() == 0) null else WallpaperLock.CREATOR.createFromParcel(
                    parcel
                ),
                id = parcel.readString(),
                name = parcel.readString(),
                wallContent = if (parcel.readInt() == 0) null else WallContent.CREATOR.createFromParcel(
                    parcel
                ),
                lockContent = if (parcel.readInt() == 0) null else LockContent.CREATOR.createFromParcel(
                    parcel
                ),
                type = parcel.readInt(),
                shader = parcel.readString(),
                url = parcel.readString(),
                unlocked = parcel.readInt(),
                preview = parcel.readString(),
                lockscreen = parcel.readString(),
                homescreen = parcel.readString(),
                keyboard = parcel.readString(),
                chat = parcel.readString(),
                keyboardStyle = parcel.readParcelable<LightingStyle>(Wallpaper::class.java.classLoader),
                iconContent = parcel.readParcelable<IconContent>(Wallpaper::class.java.classLoader),
                iconName = parcel.readString(),
                kbPre = parcel.readString(),
                author = parcel.readParcelable<Author>(Wallpaper::class.java.classLoader),
                editor = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<Wallpaper?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is where Android's Parcelable
         * machinery looks for the creator.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<Wallpaper> = Creator()
    }

}
