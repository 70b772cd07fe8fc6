/*
 * Tests launch and consent on the splash. Agreeing stores the consent flag through MmkvUtil and
 * opens the device list, refusing finishes the activity, and a later launch skips the dialog. The
 * last test builds a second dialog before showing the first, to check that each dialog keeps its
 * own button texts.
 */
package com.melrelix.gatewayconfig

import android.widget.TextView
import com.melrelix.gatewayconfig.util.DialogUtil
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
        // Refusing finishes the activity itself, not just the dialog.
        assertTrue(activity.isFinishing)
    }

    @Test
    fun laterLaunchGoesToDeviceListWithoutTheDialog() {
        launchToDeviceList()
    }

    @Test
    fun customDialogShowsItsOwnButtonTextsThoughAnotherDialogWasBuiltAfterIt() {
        launchToDeviceList()
        val custom = DialogUtil.createCustomDialog("m", "Yes", {}, false, "No", {}, {})
        DialogUtil.createCancelableDialog("other", {})
        custom.show(current().childFragmentManager, "custom")
        waitFor { dialog() != null }
        // Both texts are still the custom dialog's own, although createCancelableDialog was called
        // after it was built.
        assertEquals("Yes", custom.requireView().findViewById<TextView>(R.id.tv_ok).text.toString())
        assertEquals("No", custom.requireView().findViewById<TextView>(R.id.tv_cancel).text.toString())
    }
}
