/*
 * Reaches device info as a user would. It inserts a gateway record for the device's MAC with the
 * given name, launches to the device list and waits for the first row to bind. It then taps that
 * row and waits until the info fragment is current and has a view.
 */
package com.melrelix.gatewayconfig

import androidx.recyclerview.widget.RecyclerView
import com.melrelix.gatewayconfig.room.AppDatabase
import com.melrelix.gatewayconfig.room.entity.ConfigGateway

/** Device info reached the real way: a stored gateway at the stand-in, tapped in the device list. */
abstract class DeviceInfoTestBase : AppTestBase() {
    fun openDeviceInfo(name: String = "Hall") {
        val gateway = ConfigGateway(device.mac(), "127.0.0.1", BSSID, name = name)
        onDb { AppDatabase.getOrCreate().configGatewayDao().insert(gateway) }
        launchToDeviceList()
        val list = view<RecyclerView>(R.id.rv_device_list)
        waitFor { list.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<android.view.View>(R.id.tv_item_mac) != null }
        click(list.findViewHolderForAdapterPosition(0)!!.itemView)
        waitFor { nav().currentDestination?.id == R.id.deviceInfoFragment && current().view != null }
    }
}
