/*
 * Maps one card to a Room table row and lets it travel through a Parcel. The row holds JSON
 * content, media paths, timestamps, a creator id, a version, a type and a local flag.
 * writeToParcel and Creator.createFromParcel must walk the fields in the same order. Each nullable
 * number or Boolean goes out as a 0/1 presence flag, followed by its value only when the flag is
 * 1. Any new field needs matching edits in both places, or every later read shifts.
 */
package com.quavinor.nfcwriter.db.dynamiccard

import android.os.Parcel
import android.os.Parcelable
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Room table named after the class. A null dCardId lets SQLite assign the key.
 */
@Entity
data class DynamicCard(
        @PrimaryKey(autoGenerate = true)
        var dCardId: Int? = null,
        /**动态部分，json*/
        var contentJson: String? = null,
        /**卡片封面，路径*/
        var imagePath: String? = null,
        /**音频路径*/
        var audioPath: String? = null,
        /**视频路径*/
        var videoPath: String? = null,
        /**创建时间*/
        var createTime: Long? = null,
        /**更新时间*/
        var updateTime: Long? = null,
        /**创建人*/
        var uuid: String? = null,
        /**版本号*/
        var version: Int? = null,
        var cardType: Int? = null,
        /**是否是本地云片*/
        var isLocal: Boolean? = true
) : Parcelable {
    /**
     * Returning 0 declares that the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            // Nullable Int and Long fields use a presence flag; for example, null writes only 0,
            // while 5 writes 1 and then 5.
            if (dCardId == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(dCardId!!)
            }

            // Strings are written without a flag because Parcel.writeString already encodes null.
            writeString(contentJson)
            writeString(imagePath)
            writeString(audioPath)
            writeString(videoPath)

            if (createTime == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeLong(createTime!!)
            }

            if (updateTime == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeLong(updateTime!!)
            }
            writeString(uuid)

            if (version == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(version!!)
            }

            if (cardType == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(cardType!!)
            }

            // The Boolean becomes two ints: false writes 1 then 0, true writes 1 then 1, and null
            // writes only 0.
            if (isLocal == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(if (isLocal!!) 1 else 0)
            }
        }
    }

    /**
     * Reads happen in argument order, which must mirror writeToParcel; the value after a flag is
     * read only when the flag is nonzero.
     */
    class Creator : Parcelable.Creator<DynamicCard> {
        override fun createFromParcel(parcel: Parcel): DynamicCard {
            return DynamicCard(
                    dCardId = parcel.readInt().let { if (it == 0) null else parcel.readInt() },
                    contentJson = parcel.readString(),
                    imagePath = parcel.readString(),
                    audioPath = parcel.readString(),
                    videoPath = parcel.readString(),
                    createTime = parcel.readInt().let { if (it == 0) null else parcel.readLong() },
                    updateTime = parcel.readInt().let { if (it == 0) null else parcel.readLong() },
                    uuid = parcel.readString(),
                    version = parcel.readInt().let { if (it == 0) null else parcel.readInt() },
                    cardType = parcel.readInt().let { if (it == 0) null else parcel.readInt() },
                    isLocal = parcel.readInt().let { if (it == 0) null else parcel.readInt() != 0 })
        }


        /**
         * The array is sized but holds only nulls, as Parcelable.Creator expects.
         */
        override fun newArray(size: Int): Array<DynamicCard?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * Android looks up this static CREATOR field by reflection when it rebuilds a DynamicCard
         * from a Parcel.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<DynamicCard> = Creator()
    }
}
