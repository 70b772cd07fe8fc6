/*
 * Covers the update screen's refusals and its typed-address option. openOta waits for the version
 * field's adapter, because the list arrives over the network after the fragment shows. An empty
 * list and the installed version are each refused with their own toast, and no Upgrade is sent.
 * The second entry of ota_list shows an address field instead, whose text is sent unchanged as the
 * Upgrade param.
 */
package com.melrelix.gatewayconfig

import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.EditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.shadows.ShadowToast

/** Firmware update: its refusals and the typed-address branch. */
class OtaRulesTest : DeviceInfoTestBase() {
    private fun openOta(): AutoCompleteTextView {
        openDeviceInfo()
        click(view(R.id.ll_device_ota))
        waitFor { nav().currentDestination?.id == R.id.otaFragment && current().view != null }
        val versions = view<AutoCompleteTextView>(R.id.ota_firmware_select)
        waitFor { versions.adapter != null }
        return versions
    }

    @Test
    fun refusesAnEmptyListAndTheCurrentVersion() {
        device.setVersions(emptyList())
        val versions = openOta()
        click(view(R.id.btn_update))
        assertEquals(app.getString(R.string.no_version_to_update), ShadowToast.getTextOfLatestToast())
        versions.setText(device.version(), false)
        click(view(R.id.btn_update))
        assertEquals(app.getString(R.string.select_other_version), ShadowToast.getTextOfLatestToast())
        // Half a second for any late request, so an Upgrade missing from the action list means
        // none was sent.
        idleFor(500)
        assertFalse(device.actions().contains("Upgrade"))
    }

    @Test
    fun upgradesToATypedAddress() {
        openOta()
        // Choosing entry 1 of ota_list shows the address field in place of the version list.
        view<AutoCompleteTextView>(R.id.ota_update_select).setText(app.resources.getStringArray(R.array.ota_list)[1], false)
        val address = view<EditText>(R.id.et_update_package_address)
        assertEquals(View.VISIBLE, view<View>(R.id.include_merge_update_address).visibility)
        address.setText("http://127.0.0.1/fw/gw-2.0.0.bin")
        click(view(R.id.btn_update))
        waitFor { device.lastUpgrade() != null }
        assertEquals("http://127.0.0.1/fw/gw-2.0.0.bin", device.lastUpgrade())
    }
}
