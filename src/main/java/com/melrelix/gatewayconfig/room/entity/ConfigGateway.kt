/*
 * Defines a Room table row for a configured gateway that can also be passed between Android
 * components as a Parcel. writeToParcel and createFromParcel must keep the same field order. id is
 * not written to the parcel, so a parceled copy comes back with id 0.
 */
package com.melrelix.gatewayconfig.room.entity

import android.os.Parcel
import android.os.Parcelable

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "ConfigGateway")
data class ConfigGateway(
    val mac: String,
    val ip: String,
    val fromWifiBssid: String,
    var configState: Int= 1,// 配置状态
    var name: String = "Unknown Gateway",
    val createTime:Long=System.currentTimeMillis()// 创建的时间戳
):Parcelable {
    /**
     * id is declared outside the constructor, so data-class equals, copy and toString ignore it.
     * Room assigns a value on insert while it is 0.
     */
    @PrimaryKey(autoGenerate = true)
    var id:Long =0

    companion object CREATOR : Parcelable.Creator<ConfigGateway> {
        override fun createFromParcel(parcel: Parcel): ConfigGateway {
            return ConfigGateway(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readLong(),
            )
        }

        override fun newArray(size: Int): Array<ConfigGateway?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The order must match createFromParcel: mac, ip, fromWifiBssid, configState, name,
     * createTime. The original createTime is kept rather than re-stamped.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(mac)
        out.writeString(ip)
        out.writeString(fromWifiBssid)
        out.writeInt(configState)
        out.writeString(name)
        out.writeLong(createTime)
    }
}
