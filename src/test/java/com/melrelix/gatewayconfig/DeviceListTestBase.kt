/*
 * Builds gateway records and stores them through GatewayRepo before a launch. It reads the device
 * list's attached rows after a short idle, and waits until a given number of them are gateway
 * rows.
 */
package com.melrelix.gatewayconfig

import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import com.melrelix.gatewayconfig.repo.GatewayRepo
import com.melrelix.gatewayconfig.room.entity.ConfigGateway
import kotlinx.coroutines.runBlocking
import kotlin.concurrent.thread

/** Gateways stored as the add flow stores them, and the device list's rows. */
abstract class DeviceListTestBase : AppTestBase() {
    /**
     * Each gateway points at the loopback host with the shared BSSID; configState defaults to 1,
     * shown as configured.
     */
    fun gateway(mac: String, configState: Int = 1, name: String = "Unknown Gateway") =
        ConfigGateway(mac, "127.0.0.1", BSSID, configState, name)

    /**
     * Each gateway is stored through a new GatewayRepo on its own thread, which is joined. The
     * records are therefore in the store when the call returns.
     */
    fun storeGateways(vararg gateways: ConfigGateway) = thread {
        runBlocking { gateways.forEach { GatewayRepo(MutableLiveData()).updateGateway(it) } }
    }.join()

    /** The device list's rows once laid out. */
    fun rows(): List<View> {
        val rv = view<RecyclerView>(R.id.rv_device_list)
        idleFor(20)
        // Only children the RecyclerView has laid out are returned, so rows outside the visible
        // area are missing.
        return (0 until rv.childCount).map { rv.getChildAt(it) }
    }

    /** Waits for [count] gateway rows (not the empty view) and returns them. */
    fun gatewayRows(count: Int): List<View> {
        // Rows without tv_item_mac, such as the empty row, are not counted.
        waitFor { rows().count { it.findViewById<View>(R.id.tv_item_mac) != null } == count }
        return rows()
    }
}
