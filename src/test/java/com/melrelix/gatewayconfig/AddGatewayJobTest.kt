/*
 * Robolectric tests that drive the add-gateway screens through the real MainActivity and
 * navigation graph, with the GatewayDevice answering on 127.0.0.1. Most tests reach a step by
 * clicking through from the device list with openWifiStep and provision. The naming tests instead
 * seed the database and the view models, then navigate directly. Assertions read the views, the
 * NavController's destination, the Room tables through onDb and the actions the device recorded.
 * Provisioning keeps running after the flow moves on, so every test stops it in @After.
 */
package com.melrelix.gatewayconfig

import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.espressif.iot.esptouch2.provision.EspProvisioningRequest
import com.melrelix.gatewayconfig.room.AppDatabase
import com.melrelix.gatewayconfig.room.entity.ConnectedWifi
import com.melrelix.gatewayconfig.vm.GatewayViewModel
import com.melrelix.gatewayconfig.vm.HttpViewModel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.robolectric.shadows.ShadowToast

/** Jobs 6, 7 and 10: the add flow's Wi-Fi step, provisioning and naming. */
class AddGatewayJobTest : AppTestBase() {
    /**
     * This is a getter, so the database is looked up on every use, after AppTestBase has cleared
     * its tables.
     */
    private val db get() = AppDatabase.getOrCreate()
    /**
     * The view model is scoped to the activity, so this is the same instance the fragments share.
     * It is a getter because activity is only set once a test launches.
     */
    private val gatewayViewModel get() = ViewModelProvider(activity)[GatewayViewModel::class.java]

    /** The device list's add (its empty view), then the prepare screen's next: the Wi-Fi step. */
    private fun openWifiStep() {
        launchToDeviceList()
        // The destination can change before its view is created, so this waits for the add view
        // itself rather than only for the destination.
        waitFor { current().view?.findViewById<TextView>(R.id.tv_add_device) != null }
        click(view(R.id.tv_add_device))
        waitFor { nav().currentDestination?.id == R.id.configPrepareFragment && current().view != null }
        click(view(R.id.tv_next_step))
        waitFor { nav().currentDestination?.id == R.id.configStep1Fragment && current().view != null }
    }

    @After
    fun stopProvisioning() {
        // The flow leaves step 2 running when it moves on; its timer lives on this test's looper.
        runCatching { gatewayViewModel.stopProvisioning() }
    }

    /**
     * Types the password, goes on to step 2, and returns the gateway list once its first row is
     * bound. The default password serves tests that don't inspect it.
     */
    private fun provision(password: String = "pass"): RecyclerView {
        openWifiStep()
        view<EditText>(R.id.et_wifi_password).setText(password)
        click(view(R.id.tv_next_step))
        waitFor { nav().currentDestination?.id == R.id.configStep2Fragment && current().view != null }
        val list = view<RecyclerView>(R.id.rv_gateways)
        // The row appears only after the device replies on another thread, so this polls instead
        // of idling once.
        waitFor { list.findViewHolderForAdapterPosition(0) != null }
        return list
    }

    @Test
    fun wifiStepShowsRememberedPasswordAndNextBuildsRequestAndRemembersIt() {
        // The row is stored with quotes, in the form WifiInfo.getSSID() gives, and is tied to
        // BSSID, the network that setWifi reports.
        onDb { db.connectedWifiDao().insert(ConnectedWifi("\"$SSID\"", BSSID, "old-pass")) }
        openWifiStep()
        val password = view<EditText>(R.id.et_wifi_password)
        // The remembered password is filled in after a database read, so the test waits for it.
        waitFor { password.text.toString() == "old-pass" }
        assertEquals(SSID, view<TextView>(R.id.tv_wifi_name).text.toString())

        // The eye icon toggles between masked and plain text, and a second click must return the
        // field to masked.
        assertTrue(password.transformationMethod is PasswordTransformationMethod)
        click(view(R.id.iv_wifi_password_show))
        assertFalse(password.transformationMethod is PasswordTransformationMethod)
        click(view(R.id.iv_wifi_password_show))
        assertTrue(password.transformationMethod is PasswordTransformationMethod)
        // The clear icon empties the field before the new password is typed.
        click(view(R.id.iv_clear_password))
        assertEquals("", password.text.toString())

        password.setText("new-pass")
        click(view(R.id.tv_next_step))
        waitFor { nav().currentDestination?.id == R.id.configStep2Fragment }
        // Step 2 receives the provisioning request as a navigation argument. Its ssid and password
        // are byte arrays, decoded here with the default charset.
        val request = current().requireArguments().getParcelable<EspProvisioningRequest>("provisionRequest")!!
        assertEquals(SSID, String(request.ssid!!))
        assertEquals("new-pass", String(request.password!!))
        // Exactly one row is expected for BSSID, holding the new password, so saving again
        // replaces the old password instead of adding a row.
        waitFor { onDb { db.connectedWifiDao().findByBssid(BSSID) }.map { it.password } == listOf("new-pass") }
    }

    @Test
    fun nextWithoutBssidShowsToast() {
        // setWifi skips setBSSID, so the connection info carries no BSSID. Next must then show a
        // toast and stay on step 1.
        setWifi(bssid = null)
        openWifiStep()
        click(view(R.id.tv_next_step))
        assertEquals(app.getString(R.string.request_connect_wifi), ShadowToast.getTextOfLatestToast())
        assertEquals(R.id.configStep1Fragment, nav().currentDestination?.id)
    }

    @Test
    fun provisioningListsAndStoresTheDeviceAndATapMovesOn() {
        // provision() has already waited for this row, so its view holder is bound.
        val item = provision().findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals(device.mac(), item.findViewById<TextView>(R.id.tv_item_mac).text.toString())
        assertEquals("127.0.0.1", item.findViewById<TextView>(R.id.tv_item_ip).text.toString())
        val stored = onDb { db.configGatewayDao().getAll() }
        // Provisioning also stores the gateway, with its MAC and the IP the device answered from.
        assertEquals(listOf(device.mac() to "127.0.0.1"), stored.map { it.mac to it.ip })

        // With the device answering 500, the tap's request fails: a toast appears and the flow
        // stays on step 2.
        device.setFailureStatus(500)
        click(item)
        waitFor { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(R.id.configStep2Fragment, nav().currentDestination?.id)

        // Setting the status to 0 lets the same tap succeed this time.
        device.setFailureStatus(0)
        click(item)
        waitFor { nav().currentDestination?.id == R.id.configStep3Fragment }
        // A successful tap fetches the config and records the MAC in the shared view model before
        // step 3 opens.
        assertTrue("GetConfig" in device.actions())
        assertEquals(device.mac(), gatewayViewModel.mac)
    }

    @Test
    fun previousStepReturnsToProvisioningWhichListsTheGatewayOnce() {
        click(provision().findViewHolderForAdapterPosition(0)!!.itemView)
        // On each poll, idleFor(20) advances the main looper clock so that delayed work on step 3
        // runs before the button is checked.
        waitFor { idleFor(20); current().view?.findViewById<View>(R.id.btn_pre_step)?.isShown == true }
        click(view(R.id.btn_pre_step))
        waitFor { nav().currentDestination?.id == R.id.configStep2Fragment }
        // Returning to step 2 must not list the gateway a second time, and the state label must
        // show the stopped text.
        assertEquals(1, view<RecyclerView>(R.id.rv_gateways).adapter!!.itemCount)
        assertEquals(app.getString(R.string.stop_distribute), view<TextView>(R.id.tv_provision_State).text.toString())
    }

    @Test
    fun provisioningStopsAfterItsTime() {
        // This run's datagrams, told apart by their password from those of other runs.
        val password = "stop-${System.nanoTime()}"
        // Each datagram carries the password hex-encoded, two lowercase digits per byte, so the
        // count matches against that form.
        val hex = password.toByteArray().joinToString("") { "%02x".format(it) }
        fun sent() = device.provisionRequests().count { it["password"]?.asString == hex }
        provision(password)
        val state = view<TextView>(R.id.tv_provision_State)
        assertEquals(app.getString(R.string.provisioning), state.text.toString())
        // Advances the looper clock by 60 s, past the provisioning time limit, so the timer fires
        // without waiting in real time.
        idleFor(60_000)
        assertEquals(app.getString(R.string.stop_distribute), state.text.toString())
        val stoppedAt = sent()
        assertTrue(stoppedAt > 0)
        // Datagrams are sent from other threads, so real time has to pass to show that none arrive
        // after the stop.
        Thread.sleep(1200)
        assertEquals(stoppedAt, sent())
    }

    /** Step 4 as the flow reaches it: the gateway stored, hello and config fetched, its MAC set. */
    private fun openNameStep(configState: Boolean) {
        launchToDeviceList()
        // HttpViewModel is taken from the activity so that step 4 sees the same loaded config.
        runBlocking {
            gatewayViewModel.addGateway(device.mac(), "127.0.0.1")
            ViewModelProvider(activity)[HttpViewModel::class.java].prepareConfig("127.0.0.1")
        }
        gatewayViewModel.mac = device.mac()
        // configState is the outcome of step 3, which step 4 shows as success or failure.
        nav().navigate(R.id.configStep4Fragment, bundleOf("configState" to configState))
        // The MAC text fills in after the fragment reads the view model, so the test waits for it
        // to be non-empty.
        waitFor { current().view?.findViewById<TextView>(R.id.tv_mac_value)?.text?.isNotEmpty() == true }
    }

    @Test
    fun nameStepShowsTheGatewayAndCompleteStoresTheName() {
        openNameStep(configState = true)
        assertEquals(device.mac(), view<TextView>(R.id.tv_mac_value).text.toString())
        assertEquals("127.0.0.1", view<TextView>(R.id.tv_ip_value).text.toString())
        assertEquals(app.getString(R.string.config_success), view<TextView>(R.id.tv_config_value).text.toString())
        // With no name typed yet, the field is prefilled with the device's model.
        assertEquals(device.model(), view<EditText>(R.id.et_gateway_name).text.toString())

        // The surrounding spaces are trimmed before the name is stored.
        view<EditText>(R.id.et_gateway_name).setText(" Kitchen ")
        click(view(R.id.btn_config_complete))
        waitFor { nav().currentDestination?.id == R.id.deviceListFragment }
        assertEquals(listOf("Kitchen"), onDb { db.configGatewayDao().getAll() }.map { it.name })
    }

    @Test
    fun blankNameFallsBackToTheMacWithoutColons() {
        // The identity's middle value is empty, so the name field stays blank. Completing then
        // stores the MAC upper-cased with its colons removed: 24:0a:c4:5e:8f:10 becomes
        // 240AC45E8F10.
        device.setIdentity("24:0a:c4:5e:8f:10", "", "1.0.0")
        openNameStep(configState = false)
        assertEquals(app.getString(R.string.config_failure), view<TextView>(R.id.tv_config_value).text.toString())
        click(view(R.id.btn_config_complete))
        waitFor { nav().currentDestination?.id == R.id.deviceListFragment }
        assertEquals(listOf("240AC45E8F10"), onDb { db.configGatewayDao().getAll() }.map { it.name })
    }
}
