/*
 * Shared Robolectric setup for the app's tests. Each test class gets one GatewayDevice, started
 * before its tests and closed after them, and reset before every test along with the phone state.
 * setUpPhone grants fine location, turns Wi-Fi and location on and empties the Room tables, so
 * every test starts from the same tables and the same connection. The helpers launch MainActivity,
 * find the nav host's current fragment and its views, and drive the main looper. idleFor moves the
 * looper clock, waitFor polls until a condition holds, and click waits out the click interval
 * before clicking.
 */
package com.melrelix.gatewayconfig

import android.Manifest
import android.location.LocationManager
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.os.Looper
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.melrelix.gatewayconfig.room.AppDatabase
import com.melrelix.gatewayconfig.ui.MainActivity
import com.melrelix.gatewayconfig.room.entity.ConfigGateway
import com.melrelix.gatewayconfig.util.MmkvUtil
import com.melrelix.gatewayconfig.util.NetworkUtil
import device.GatewayDevice
import org.junit.AfterClass
import org.junit.Assert.fail
import org.junit.Before
import org.junit.BeforeClass
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowWifiInfo
import java.time.Duration
import kotlin.concurrent.thread

/**
 * A phone as the jobs expect it (Wi-Fi on a 2.4 GHz network, location on, fine location granted)
 * and the gateway stand-in answering on 127.0.0.1.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTestBase {
    companion object {
        const val SSID = "HomeNet"
        const val BSSID = "aa:bb:cc:dd:ee:ff"
        /**
         * Shared by all tests of the class and set in startDevice before any test runs.
         */
        lateinit var device: GatewayDevice

        @BeforeClass
        @JvmStatic
        fun startDevice() {
            device = GatewayDevice().start()
        }

        @AfterClass
        @JvmStatic
        fun stopDevice() = device.close()
    }

    val app get() = RuntimeEnvironment.getApplication()
    lateinit var activity: MainActivity

    @Before
    fun setUpPhone() {
        // Clears what the device kept from the previous test, since one device serves the whole
        // class.
        device.reset()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        setWifi()
        shadowOf(app.getSystemService(LocationManager::class.java)).setLocationEnabled(true)
        // The tables are cleared on a worker thread through onDb, because Room rejects main-thread
        // queries.
        onDb { AppDatabase.getOrCreate().clearAllTables() }
    }

    /**
     * The Wi-Fi as a phone reports it: WifiInfo.getSSID() adds the quotes itself. NetworkUtil's
     * process-wide cache is refreshed as the screens refresh it.
     */
    fun setWifi(enabled: Boolean = true, frequency: Int = 2412, bssid: String? = BSSID) {
        val wifiManager = app.getSystemService(WifiManager::class.java)
        wifiManager.isWifiEnabled = enabled
        val info: WifiInfo = ShadowWifiInfo.newInstance()
        shadowOf(info).setSSID(SSID)
        // A null bssid skips setBSSID, which leaves the info without one.
        bssid?.let { shadowOf(info).setBSSID(it) }
        shadowOf(info).setFrequency(frequency)
        shadowOf(wifiManager).setConnectionInfo(info)
        NetworkUtil.checkWifiConnection(app)
    }

    fun storedGateways(): List<ConfigGateway> = onDb { AppDatabase.getOrCreate().configGatewayDao().getAll() }

    /**
     * Stores the is_not_first_launch flag that launchToDeviceList relies on to get past consent.
     */
    fun consent() = MmkvUtil.putBoolean(app.getString(R.string.is_not_first_launch), true)

    fun launch(): MainActivity {
        // setup() takes the activity through create, start and resume, so its nav host exists when
        // this returns.
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        return activity
    }

    /** Launches with consent given; the splash moves on to the device list by itself. */
    fun launchToDeviceList(): MainActivity {
        consent()
        launch()
        waitFor { nav().currentDestination?.id == R.id.deviceListFragment }
        return activity
    }

    fun nav(): NavController =
        (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController

    fun current(): Fragment {
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        // The primary navigation fragment is the destination on screen, and !! fails if none is
        // set yet.
        return host.childFragmentManager.primaryNavigationFragment!!
    }

    /**
     * requireView throws while the fragment has no view, which is why callers wait for
     * current().view first.
     */
    fun <T : View> view(id: Int): T = current().requireView().findViewById(id)

    fun idleFor(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    /** Runs the main looper until the condition holds; network replies arrive on other threads. */
    fun waitFor(timeoutMillis: Long = 10_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMillis
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(20)
        }
        fail("condition not met in $timeoutMillis ms")
    }

    /** The dialog fragment a screen shows, found in its child fragments. */
    fun dialog(owner: Fragment = current()): DialogFragment? =
        owner.childFragmentManager.fragments.filterIsInstance<DialogFragment>().lastOrNull { it.dialog?.isShowing == true }

    /** Advances the clock past the click wrapper's interval, then clicks. */
    fun click(v: View) {
        idleFor(600)
        v.performClick()
        // Idling after the click runs whatever the click posted to the main thread.
        shadowOf(Looper.getMainLooper()).idle()
    }
}

/** Runs a database call off the main thread, as Room requires. */
fun <T> onDb(block: () -> T): T {
    // The Result carries the block's value or its exception across threads, and getOrThrow
    // rethrows it on the caller. join() ensures the write is seen before result is read.
    var result: Result<T>? = null
    thread { result = runCatching(block) }.join()
    return result!!.getOrThrow()
}
