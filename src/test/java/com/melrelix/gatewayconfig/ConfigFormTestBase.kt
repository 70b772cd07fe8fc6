/*
 * Helpers that put the app on a configuration form with the device's config already loaded.
 * prepareDevice stores the device as a gateway and, on a worker thread, runs a change against
 * HttpViewModel such as setConfig, then prepareConfig. openStep3 or openSmartConfig then
 * navigates, and openPage waits for the pager's tab fragment and keeps it in form. field, text and
 * type all act on that fragment. save and saveAndConfirm press its save button and return the
 * toast, or the body the device received.
 */
package com.melrelix.gatewayconfig

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import app.network.ApiClient
import com.google.gson.JsonObject
import com.melrelix.gatewayconfig.room.AppDatabase
import com.melrelix.gatewayconfig.room.entity.ConfigGateway
import com.melrelix.gatewayconfig.vm.GatewayViewModel
import com.melrelix.gatewayconfig.vm.HttpViewModel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.robolectric.shadows.ShadowToast
import kotlin.concurrent.thread

/** The MQTT and HTTP forms (jobs 8, 9, 16) on the device stand-in's config. */
abstract class ConfigFormTestBase : AppTestBase() {
    /**
     * Set by openPage. field and the helpers built on it fail until a page has been opened.
     */
    lateinit var form: Fragment

    val httpViewModel get() = ViewModelProvider(activity)[HttpViewModel::class.java]

    /** Device list with the device stored as a gateway and its config loaded, after [change]. */
    fun prepareDevice(change: suspend HttpViewModel.() -> Unit) {
        launchToDeviceList()
        // The gateway is stored with the BSSID that setWifi reports, so it belongs to the current
        // Wi-Fi.
        onDb { AppDatabase.getOrCreate().configGatewayDao().insert(ConfigGateway(device.mac(), "127.0.0.1", BSSID)) }
        val vm = httpViewModel
        var code = 0
        // The calls run with runBlocking on a new thread, off the main looper, and join waits for
        // them to finish.
        thread {
            runBlocking {
                // ApiClient.host is set first so the change's requests go to the device on
                // 127.0.0.1.
                ApiClient.host = "127.0.0.1"
                vm.change()
                code = vm.prepareConfig("127.0.0.1").code
            }
        }.join()
        // A config load that did not answer 200 fails the test here, not later on an empty form.
        assertEquals(200, code)
    }

    /** The add flow's step 3 on tab [page] (0 MQTT, 1 HTTP). */
    fun openStep3(page: Int, change: suspend HttpViewModel.() -> Unit = {}): Fragment {
        prepareDevice(change)
        // Sets the MAC as step 2's tap would, before navigating straight to step 3.
        ViewModelProvider(activity)[GatewayViewModel::class.java].mac = device.mac()
        nav().navigate(R.id.configStep3Fragment)
        return openPage(page)
    }

    /** Reconfiguring: device info's configuration row opens SmartConfig on the tab it chooses. */
    fun openSmartConfig(change: suspend HttpViewModel.() -> Unit = {}): Fragment {
        prepareDevice(change)
        nav().navigate(R.id.deviceInfoFragment, bundleOf("configGateway" to ConfigGateway(device.mac(), "127.0.0.1", BSSID)))
        waitFor { current().view?.findViewById<View>(R.id.ll_device_config) != null }
        click(view(R.id.ll_device_config))
        waitFor { nav().currentDestination?.id == R.id.smartConfigFragment && pager() != null }
        // A short clock advance lets the pager settle on the tab SmartConfig chose before that tab
        // is read.
        idleFor(200)
        // select false keeps the chosen tab instead of forcing one.
        return openPage(pager()!!.currentItem, select = false)
    }

    fun pager(): ViewPager2? = current().view?.findViewById(R.id.vp_config_way)

    fun openPage(page: Int, select: Boolean = true): Fragment {
        waitFor { idleFor(20); pager() != null }
        if (select) pager()!!.setCurrentItem(page, false)
        // ViewPager2's FragmentStateAdapter tags each page fragment "f" followed by its item id,
        // which by default is the position.
        waitFor { idleFor(20); current().childFragmentManager.findFragmentByTag("f$page")?.view != null }
        form = current().childFragmentManager.findFragmentByTag("f$page")!!
        return form
    }

    fun <T : View> field(id: Int): T = form.requireView().findViewById(id)

    fun text(id: Int) = field<TextView>(id).text.toString()

    fun type(id: Int, value: String) = field<TextView>(id).setText(value)

    /** A finger's tap in the middle of [v]. */
    fun tapMiddle(v: View) {
        // A down and an up at the same point, 50 ms apart, make a tap rather than a drag.
        val x = v.width / 2f
        val y = v.height / 2f
        val time = SystemClock.uptimeMillis()
        v.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
        v.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0))
    }

    /** Taps save and returns the toast it gave, or null. */
    fun save(): String? {
        // Resetting first means a null result shows that this save raised no toast.
        ShadowToast.reset()
        click(field(R.id.btn_config))
        return ShadowToast.getTextOfLatestToast()
    }

    /** Saves and confirms the dialog; returns the SetConfig body the device received. */
    fun saveAndConfirm(): JsonObject {
        // Counting before the save lets the wait below detect this save's SetConfig even when
        // earlier ones are already recorded.
        val sets = device.actions().count { it == "SetConfig" }
        save()
        waitFor { dialog(form) != null }
        // The confirmation dialog's OK is what sends the config.
        click(dialog(form)!!.requireView().findViewById(R.id.tv_ok))
        waitFor { device.actions().count { it == "SetConfig" } == sets + 1 }
        // The last SetConfig request is the one this save sent.
        return device.requests().last { it.get("action").asString == "SetConfig" }
    }
}
