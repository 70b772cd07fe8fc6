/*
 * Exercises the device list: rows built from stored gateways, an error tip that follows Wi-Fi and
 * location broadcasts, a tap's outcome depending on whether the device answers, and deletion from
 * the long-press menu. Each test stores gateways before launching, so the list reads them on its
 * first load. Tap outcomes are told apart by the destination reached, the device's action list and
 * the stored configState.
 */
package com.melrelix.gatewayconfig

import android.content.Intent
import android.location.LocationManager
import android.net.wifi.WifiManager
import android.view.View
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowPopupMenu

/** Jobs 3, 4 and 5: the device list, opening a gateway, deleting one. */
class DeviceListJobTest : DeviceListTestBase() {
    /**
     * Text of one child view of a row as a String, so that lists of them compare by value.
     */
    private fun text(row: View, id: Int) = row.findViewById<TextView>(id).text.toString()

    @Test
    fun listShowsStoredGatewaysWithNameMacAndState() {
        storeGateways(gateway("24:0a:c4:00:00:01", 1, "Hall"), gateway("24:0a:c4:00:00:02", 0, "Yard"))
        launchToDeviceList()
        val (hall, yard) = gatewayRows(2)
        // configState 1 shows as "Configured" and 0 as "Not configured".
        assertEquals(listOf("Hall", "24:0a:c4:00:00:01", "Configured"),
            listOf(text(hall, R.id.tv_item_name), text(hall, R.id.tv_item_mac), text(hall, R.id.tv_item_state)))
        assertEquals(listOf("Yard", "24:0a:c4:00:00:02", "Not configured"),
            listOf(text(yard, R.id.tv_item_name), text(yard, R.id.tv_item_mac), text(yard, R.id.tv_item_state)))
    }

    @Test
    fun errorTipFollowsWifiAndLocationBroadcasts() {
        // Frequencies are in MHz: 5180 lies in the 5 GHz band and 2437 in the 2.4 GHz band. The
        // tip therefore first asks for 2.4 GHz Wi-Fi, then hides.
        setWifi(enabled = true, frequency = 5180)
        launchToDeviceList()
        val tip = view<TextView>(R.id.tv_error_tip)
        assertEquals(app.getString(R.string.request_message_support_2_4_g_wifi), tip.text.toString())
        assertEquals(View.VISIBLE, tip.visibility)

        setWifi(enabled = true, frequency = 2437)
        // The screen notices the change only through this broadcast. idleFor lets the receiver run
        // before the visibility is read.
        app.sendBroadcast(Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION))
        idleFor(10)
        assertEquals(View.GONE, tip.visibility)

        // Location off brings the tip back, with the location message, even though the network
        // itself is now acceptable.
        shadowOf(app.getSystemService(LocationManager::class.java)).setLocationEnabled(false)
        app.sendBroadcast(Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION))
        idleFor(10)
        assertEquals(View.VISIBLE, tip.visibility)
        assertEquals(app.getString(R.string.request_message_location_service), tip.text.toString())
    }

    @Test
    fun tapOnAnsweringGatewayOpensDeviceInfo() {
        storeGateways(gateway("24:0a:c4:00:00:01", configState = 0))
        launchToDeviceList()
        click(gatewayRows(1).single())
        waitFor { nav().currentDestination?.id == R.id.deviceInfoFragment }
        // A successful tap fetches the config exactly once and also rewrites the stored
        // configState from 0 to 1.
        assertEquals(listOf("GetConfig"), device.actions())
        assertEquals(1, storedGateways().single().configState)
    }

    @Test
    fun tapOnFailingGatewayMarksItNotConfiguredAndStartsAddFlow() {
        storeGateways(gateway("24:0a:c4:00:00:01", configState = 1))
        device.setFailureStatus(500)
        launchToDeviceList()
        click(gatewayRows(1).single())
        waitFor { nav().currentDestination?.id == R.id.configPrepareFragment }
        // A failing device sends the user to the add flow and rewrites configState from 1 to 0.
        // The store is polled separately, as it may update after the navigation.
        waitFor { storedGateways().single().configState == 0 }
    }

    @Test
    fun deleteFromLongPressPopupRemovesGateway() {
        storeGateways(gateway("24:0a:c4:00:00:01"))
        launchToDeviceList()
        gatewayRows(1).single().performLongClick()
        ShadowPopupMenu.getLatestPopupMenu().menu.performIdentifierAction(R.id.menu_delete, 0)
        // Deleting the only gateway empties the store and leaves the single empty row with
        // tv_no_data.
        waitFor { storedGateways().isEmpty() && rows().singleOrNull()?.findViewById<View>(R.id.tv_no_data) != null }
    }
}
