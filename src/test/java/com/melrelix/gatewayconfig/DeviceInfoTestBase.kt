package com.melrelix.gatewayconfig

import androidx.recyclerview.widget.RecyclerView
import com.melrelix.gatewayconfig.room.AppDatabase
import com.melrelix.gatewayconfig.room.entity.ConfigGateway
import kotlin.concurrent.thread

/** Device info reached the real way: a stored gateway at the stand-in, tapped in the device list. */
abstract class DeviceInfoTestBase : AppTestBase() {
    fun storedGateways(): List<ConfigGateway> {
        var all = emptyList<ConfigGateway>()
        thread { all = AppDatabase.getOrCreate().configGatewayDao().getAll() }.join()
        return all
    }

    fun openDeviceInfo(name: String = "Hall") {
        val gateway = ConfigGateway(device.mac(), "127.0.0.1", BSSID, name = name)
        thread { AppDatabase.getOrCreate().configGatewayDao().insert(gateway) }.join()
        launchToDeviceList()
        val list = view<RecyclerView>(R.id.rv_device_list)
        waitFor { list.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<android.view.View>(R.id.tv_item_mac) != null }
        click(list.findViewHolderForAdapterPosition(0)!!.itemView)
        waitFor { nav().currentDestination?.id == R.id.deviceInfoFragment && current().view != null }
    }
}
