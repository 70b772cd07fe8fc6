/*
 * Drives the device info screen end to end. Each test opens the screen from a stored gateway in
 * the device list, then acts on a widget or its confirmation dialog. It then checks what the
 * screen shows, what the gateway store holds and which actions the device received, in order.
 * Opening the screen already sends one GetConfig, so every expected action list starts with it.
 */
package com.melrelix.gatewayconfig

import android.view.View
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** Jobs 11-15: device info, LED switch, rename, reset, remove. */
class DeviceInfoJobTest : DeviceInfoTestBase() {
    @Test
    fun showsMacFirmwareNameAndLedFromTheDevice() {
        openDeviceInfo()
        assertEquals(device.mac(), view<TextView>(R.id.tv_device_mac).text.toString())
        assertEquals(device.version(), view<TextView>(R.id.tv_device_firmware_version).text.toString())
        // The name comes from the stored gateway that openDeviceInfo inserted, not from anything
        // the device reports.
        assertEquals("Hall", view<TextView>(R.id.tv_device_name).text.toString())
        // The switch mirrors the device's led_on setting, which starts at 1.
        assertTrue(view<CompoundButton>(R.id.switch_device_led).isChecked)
    }

    @Test
    fun ledSwitchSendsLedOffAndTheConfirmRebootsTheDevice() {
        openDeviceInfo()
        click(view(R.id.switch_device_led))
        waitFor { dialog() != null }
        // SetConfig has already gone out while the dialog still shows: led_on is 0 before the
        // confirm. The confirm only adds the ReBoot and leaves the screen.
        assertEquals(0, device.section("other")["led_on"].asInt)
        click(dialog()!!.requireView().findViewById(R.id.tv_ok))
        waitFor { nav().currentDestination?.id == R.id.deviceListFragment }
        assertEquals(listOf("GetConfig", "SetConfig", "ReBoot"), device.actions())
    }

    @Test
    fun renameStoresTheNameCutToSixteenCharacters() {
        openDeviceInfo()
        click(view(R.id.ll_device_name))
        waitFor { dialog() != null }
        val input = dialog()!!.requireView()
        input.findViewById<EditText>(R.id.et_content).setText("KitchenGatewayNumberOne")
        click(input.findViewById(R.id.tv_ok))
        // The test waits on the label rather than reading it once, since the rename lands
        // asynchronously. Of the 23 characters typed, the first 16 are kept: "KitchenGatewayNu".
        waitFor { view<TextView>(R.id.tv_device_name).text.toString() == "KitchenGatewayNu" }
        assertEquals("KitchenGatewayNu", storedGateways().single().name)
    }

    @Test
    fun resetClearsTheConfigThenReboots() {
        openDeviceInfo()
        click(view(R.id.btn_reset))
        waitFor { dialog() != null }
        click(dialog()!!.requireView().findViewById(R.id.tv_ok))
        waitFor { nav().currentDestination?.id == R.id.deviceListFragment }
        // The action list is polled rather than asserted once, so the reboot may be sent after the
        // list screen appears. ClrConfig must still come before ReBoot.
        waitFor { device.actions() == listOf("GetConfig", "ClrConfig", "ReBoot") }
    }

    @Test
    fun removeDeletesTheGatewayAndTheListDropsIt() {
        openDeviceInfo()
        click(view(R.id.btn_remove_device))
        waitFor { nav().currentDestination?.id == R.id.deviceListFragment && current().view != null }
        assertTrue(storedGateways().isEmpty())
        val list = view<RecyclerView>(R.id.rv_device_list)
        // With the only gateway gone, the list shows its empty row, recognised by the add-device
        // button it holds.
        waitFor { list.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<View>(R.id.tv_add_device) != null }
    }
}
