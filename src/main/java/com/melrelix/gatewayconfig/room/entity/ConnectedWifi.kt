/*
 * Defines a Room row for a Wi-Fi network, which can also be passed between components as a Parcel.
 * The password may be null, for example on an open network, and survives the round trip as null.
 * As with the gateway entity, id is left out of the parcel.
 */
package com.melrelix.gatewayconfig.room.entity

import android.os.Parcel
import android.os.Parcelable

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "ConnectedWifi")
data class ConnectedWifi(
    var ssid: String, // Wi-Fi 名称
    var bssid: String, // Wi-Fi mac
    var password: String?,// Wi-Fi 密码
    val createTime:Long=System.currentTimeMillis()// 创建的时间戳
):Parcelable {
    @PrimaryKey(autoGenerate = true)
    var id:Long =0

    companion object CREATOR : Parcelable.Creator<ConnectedWifi> {
        override fun createFromParcel(parcel: Parcel): ConnectedWifi {
            return ConnectedWifi(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readLong()
            )
        }

        override fun newArray(size: Int): Array<ConnectedWifi?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * This uses the same order as createFromParcel, so changing one means changing the other.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(ssid)
        out.writeString(bssid)
        out.writeString(password)
        out.writeLong(createTime)
    }
}
