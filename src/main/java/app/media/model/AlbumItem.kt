/*
 * Parcelable holder for one video album: its id, name, creation time and video count.
 * writeToParcel and CREATOR must keep the same field order (id, name, createdAt, videoCount),
 * because a Parcel is read back by position only.
 */
package app.media.model

import android.os.Parcel
import android.os.Parcelable

/** A user playlist of videos ("album"): its id, name and creation time. */
class AlbumItem(
    var id: Long = 0L,
    var name: String? = null,
    var createdAt: Long = 0L,
    var videoCount: Int = 0,
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(name)
        dest.writeLong(createdAt)
        dest.writeInt(videoCount)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<AlbumItem> {
        /**
         * Reads the values in the order writeToParcel wrote them and passes them positionally to
         * the constructor, so reordering either side shifts values into the wrong fields.
         */
        override fun createFromParcel(source: Parcel): AlbumItem =
            AlbumItem(source.readLong(), source.readString(), source.readLong(), source.readInt())

        /**
         * Only sizes the array; its slots stay null until the caller fills them.
         */
        override fun newArray(size: Int): Array<AlbumItem?> = arrayOfNulls(size)
    }
}
