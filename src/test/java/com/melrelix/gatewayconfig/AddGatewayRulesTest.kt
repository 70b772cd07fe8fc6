/*
 * Robolectric tests of the storage and request rules under the add flow. They call GatewayRepo and
 * GatewayViewModel directly instead of going through screens. Rows are read back through onDb
 * because Room refuses queries on the main thread. gateways() flattens each row to "mac ip name"
 * so whole tables compare as lists.
 */
package com.melrelix.gatewayconfig

import androidx.lifecycle.MutableLiveData
import com.melrelix.gatewayconfig.repo.GatewayRepo
import com.melrelix.gatewayconfig.room.AppDatabase
import com.melrelix.gatewayconfig.room.entity.ConfigGateway
import com.melrelix.gatewayconfig.vm.GatewayViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowWifiInfo
import java.util.concurrent.CopyOnWriteArrayList

/** The gateway store, the remembered Wi-Fi passwords and the provisioning request. */
class AddGatewayRulesTest : AppTestBase() {
    private val macA = "24:0a:c4:00:00:0a"
    private val macB = "24:0a:c4:00:00:0b"
    private val db get() = AppDatabase.getOrCreate()
    /**
     * Each test instance builds its own repo with an unobserved MutableLiveData. These tests only
     * check what reaches the tables.
     */
    private val repo = GatewayRepo(MutableLiveData())
    private val viewModel by lazy { GatewayViewModel() }

    private fun gateways() = onDb { db.configGatewayDao().getAll() }.map { "${it.mac} ${it.ip} ${it.name}" }

    /**
     * Builds a WifiInfo with the shared SSID and the given BSSID, without touching the
     * WifiManager's current connection.
     */
    private fun wifi(bssid: String) = ShadowWifiInfo.newInstance().also {
        shadowOf(it).setSSID(SSID)
        shadowOf(it).setBSSID(bssid)
    }

    @Test
    fun repoUpdatesAStoredGatewayInsertsANewOneAndDeletesAnyStoredOne() = runBlocking {
        repo.updateGateway(ConfigGateway(macA, "127.0.0.1", BSSID, name = "a"))
        repo.updateGateway(ConfigGateway(macB, "127.0.0.2", BSSID, name = "b"))
        // Destructuring takes the first two rows that getAll returns, expected to be macA and then
        // macB.
        val (a, b) = onDb { db.configGatewayDao().getAll() }
        a.name = "A"
        b.name = "B"
        // Updating rows read back from the table changes their names in place, and no third row
        // appears.
        repo.updateGateway(a)
        repo.updateGateway(b)
        assertEquals(listOf("$macA 127.0.0.1 A", "$macB 127.0.0.2 B"), gateways())

        // Deleting one row leaves the other intact.
        repo.deleteGateway(b)
        assertEquals(listOf("$macA 127.0.0.1 A"), gateways())
        repo.deleteGateway(a)
        assertEquals(emptyList<String>(), gateways())
    }

    @Test
    fun addGatewayKeepsOneRowPerMacFromTheCurrentWifi() = runBlocking {
        // A repeated MAC replaces the IP in its row, so three calls leave two rows. Comparing as a
        // set ignores row order.
        viewModel.addGateway(macA, "127.0.0.1")
        viewModel.addGateway(macB, "127.0.0.2")
        viewModel.addGateway(macA, "127.0.0.3")
        val rows = onDb { db.configGatewayDao().getAll() }
        assertEquals(setOf("$macA 127.0.0.3", "$macB 127.0.0.2"), rows.map { "${it.mac} ${it.ip}" }.toSet())
        // Both rows record the BSSID that setWifi reported, since addGateway takes no BSSID
        // argument.
        assertEquals(listOf(BSSID, BSSID), rows.map { it.fromWifiBssid })
    }

    @Test
    fun wifiPasswordIsRememberedPerBssid() = runBlocking {
        val otherBssid = "11:22:33:44:55:66"
        // Saving twice for one BSSID keeps only the later password, and the other BSSID keeps its
        // own.
        repo.updateWifiInfo(wifi(BSSID), "first")
        repo.updateWifiInfo(wifi(BSSID), "second")
        repo.updateWifiInfo(wifi(otherBssid), "other")
        assertEquals(listOf("second"), onDb { db.connectedWifiDao().findByBssid(BSSID) }.map { it.password })
        assertEquals(listOf("other"), onDb { db.connectedWifiDao().findByBssid(otherBssid) }.map { it.password })
    }

    @Test
    fun observedGatewaysFollowTheTable() {
        val seen = CopyOnWriteArrayList<List<String>>()
        // CopyOnWriteArrayList lets waitFor read the list while the collector appends to it from a
        // Default dispatcher thread.
        val collector = CoroutineScope(Dispatchers.Default).launch {
            viewModel.observeGateways().collect { list -> seen.add(list.map { it.mac }) }
        }
        try {
            // The first emission is the empty table. Waiting for it first ties the later emissions
            // to the changes below.
            waitFor { seen.lastOrNull() == emptyList<String>() }
            runBlocking { viewModel.addGateway(macA, "127.0.0.1") }
            waitFor { seen.last() == listOf(macA) }
            runBlocking { repo.deleteGateway(onDb { db.configGatewayDao().getAll() }.single()) }
            waitFor { seen.last() == emptyList<String>() }
        } finally {
            // The collector is cancelled in finally, so a failed wait does not leave it running.
            collector.cancel()
        }
    }

    @Test
    fun requestCarriesSsidBssidPasswordAndTheBssidSetMark() {
        // With false as the third argument, no reservedData is set. No AES key is set in either
        // case.
        val request = viewModel.createRequest(app, "secret", false)
        assertArrayEquals(SSID.toByteArray(), request.ssid)
        // The BSSID text is parsed into six bytes: "aa" is 0xAA, which toByte wraps to -86.
        val bssidBytes = BSSID.split(":").map { it.toInt(16).toByte() }.toByteArray()
        assertArrayEquals(bssidBytes, request.bssid)
        assertArrayEquals("secret".toByteArray(), request.password)
        assertNull(request.reservedData)
        assertNull(request.aesKey)

        // A null password stays null, and true adds the ASCII marker bssid_set as reservedData.
        val open = viewModel.createRequest(app, null, true)
        assertNull(open.password)
        assertArrayEquals("bssid_set".toByteArray(), open.reservedData)
    }
}
