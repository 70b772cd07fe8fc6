package com.melrelix.gatewayconfig

import android.widget.TextView
import com.melrelix.gatewayconfig.ui.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LaunchTest {
    @Test
    fun mainActivityShowsSplashVersion() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertEquals("v1.0.1", activity.findViewById<TextView>(R.id.splash_version).text.toString())
    }
}
