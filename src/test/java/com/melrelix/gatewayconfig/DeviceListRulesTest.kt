/*
 * Pins the rules beneath the device list. These cover the empty state, which row a deletion
 * removes, a tap on a row being removed, the codes of the Wi-Fi and location check, and where the
 * permission request puts background location. The last test overwrites Build.VERSION.SDK_INT and
 * the app's targetSdkVersion. It restores both in a finally block so nothing run after it sees the
 * altered values.
 */
package com.melrelix.gatewayconfig

import android.Manifest.permission.ACCESS_BACKGROUND_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.location.LocationManager
import android.os.Build
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.permission.PermissionRequest
import com.melrelix.gatewayconfig.base.GcListRvAdapter
import com.melrelix.gatewayconfig.util.NetworkUtil
import com.melrelix.gatewayconfig.vm.GatewayViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowPopupMenu
import org.robolectric.util.ReflectionHelpers

/** The rules jobs 3 to 5 rest on: list rows, deletion, status codes, the permission split. */
class DeviceListRulesTest : DeviceListTestBase() {
    @Test
    fun emptyListShowsOnlyTheEmptyViewWhoseButtonStartsTheAddFlow() {
        launchToDeviceList()
        waitFor { rows().singleOrNull()?.findViewById<View>(R.id.tv_no_data) != null }
        // With no gateways the title's right-hand icon is hidden, and the empty row's button leads
        // to the add flow.
        assertFalse(view<View>(R.id.iv_title_right).isShown)
        click(rows().single().findViewById(R.id.tv_add_device))
        waitFor { nav().currentDestination?.id == R.id.configPrepareFragment }
    }

    @Test
    fun deletingTheSecondOfTwoGatewaysKeepsTheFirst() {
        storeGateways(gateway("24:0a:c4:00:00:01"), gateway("24:0a:c4:00:00:02"))
        launchToDeviceList()
        gatewayRows(2)[1].performLongClick()
        ShadowPopupMenu.getLatestPopupMenu().menu.performIdentifierAction(R.id.menu_delete, 0)
        // The store is checked by MAC, so deleting the wrong row, such as the first, fails here.
        waitFor { storedGateways().map { it.mac } == listOf("24:0a:c4:00:00:01") }
        assertEquals("24:0a:c4:00:00:01", gatewayRows(1).single().findViewById<TextView>(R.id.tv_item_mac).text)
    }

    @Test
    fun tapOnARowBeingRemovedIsIgnored() {
        storeGateways(gateway("24:0a:c4:00:00:01"), gateway("24:0a:c4:00:00:02"))
        launchToDeviceList()
        val row = gatewayRows(2)[1]
        idleFor(600)
        (view<RecyclerView>(R.id.rv_device_list).adapter as GcListRvAdapter).removeGateway(storedGateways()[1])
        row.performClick()
        assertEquals(R.id.deviceListFragment, nav().currentDestination?.id)
    }

    @Test
    fun statusCodesForLocationOffWifiOffAnd5GHz() {
        // A new GatewayViewModel per call, so each code reflects the Wi-Fi and location state just
        // set. The first assert shows the default state gives 0.
        fun code() = GatewayViewModel().checkLocationService(app).code
        assertEquals(0, code())
        setWifi(enabled = true, frequency = 5745)
        // 5745 MHz lies in the 5 GHz band and gives -2.
        assertEquals(-2, code())
        setWifi(enabled = false, frequency = 2412)
        // Disabled Wi-Fi is checked through NetworkUtil alone, which gives -1.
        assertEquals(-1, NetworkUtil.checkWifiConnection(app).code)
        shadowOf(app.getSystemService(LocationManager::class.java)).setLocationEnabled(false)
        // Location off gives -10 although Wi-Fi is still disabled, so the location check decides
        // before the Wi-Fi one.
        assertEquals(-10, code())
    }

    @Test
    fun backgroundLocationJoinsTheNormalSetOnlyOnApi29OrOnApi30BelowTarget30() {
        launch()
        val request = PermissionRequest(current())
        val sdk = Build.VERSION.SDK_INT
        val info = current().requireContext().applicationInfo
        val target = info.targetSdkVersion
        // Sets one SDK level and target, builds a request for fine and background location, and
        // reports whether background went into the normal set. The inner assert requires it to sit
        // in exactly one of the normal and special sets.
        fun normal(sdkInt: Int, targetSdk: Int): Boolean {
            ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", sdkInt)
            info.targetSdkVersion = targetSdk
            val builder = request.buildRequestFor(ACCESS_FINE_LOCATION, ACCESS_BACKGROUND_LOCATION)
            assertEquals(ACCESS_BACKGROUND_LOCATION in builder.normalPermissions,
                ACCESS_BACKGROUND_LOCATION !in builder.specialPermissions)
            return ACCESS_BACKGROUND_LOCATION in builder.normalPermissions
        }
        try {
            // SDK 29 with target 34, and SDK 30 with target 29, put background location with the
            // normal permissions. SDK 30 with target 30 and the environment's own levels put it in
            // the special set.
            assertEquals(listOf(true, true, false, false),
                listOf(normal(29, 34), normal(30, 29), normal(30, 30), normal(sdk, target)))
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", sdk)
            info.targetSdkVersion = target
        }
    }
}
