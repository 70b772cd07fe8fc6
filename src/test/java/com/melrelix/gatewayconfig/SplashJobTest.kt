package com.melrelix.gatewayconfig

import android.widget.TextView
import com.melrelix.gatewayconfig.util.MmkvUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** Job 1: launch and consent. */
class SplashJobTest : AppTestBase() {
    @Test
    fun firstLaunchAgreeStoresConsentAndOpensDeviceList() {
        launch()
        assertEquals("v1.0.1", view<TextView>(R.id.splash_version).text.toString())
        waitFor { dialog() != null }
        click(dialog()!!.requireView().findViewById(R.id.tv_ok))
        waitFor { nav().currentDestination?.id == R.id.deviceListFragment }
        assertTrue(MmkvUtil.getBoolean(app.getString(R.string.is_not_first_launch)))
    }

    @Test
    fun disagreeClosesTheApp() {
        launch()
        waitFor { dialog() != null }
        click(dialog()!!.requireView().findViewById(R.id.tv_cancel))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun laterLaunchGoesToDeviceListWithoutTheDialog() {
        launchToDeviceList()
    }
}
