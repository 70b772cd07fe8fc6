/*
 * Checks the privacy screen from both ways in. Before consent it is reached through the link in
 * the consent dialog; after consent, through the splash's protocol view. Back before consent
 * returns to the splash, whose consent dialog appears again. The toolbar's up button after consent
 * goes to the device list with nothing left beneath it.
 */
package com.melrelix.gatewayconfig

import android.text.Spanned
import android.text.style.ClickableSpan
import android.webkit.WebView
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.children
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** Job 2: the privacy screen and where back leads. */
class PrivacyJobTest : AppTestBase() {
    @Test
    fun showsAgreementPageAndBackBeforeConsentReturnsToSplash() {
        launch()
        waitFor { dialog() != null }
        val message = dialog()!!.requireView().findViewById<TextView>(R.id.tv_message)
        (message.text as Spanned).getSpans(0, message.length(), ClickableSpan::class.java).single().onClick(message)
        waitFor { nav().currentDestination?.id == R.id.privacyFragment }
        assertEquals("https://privacy.example/app-static/gatewayAssistant/index.html",
            shadowOf(view<WebView>(R.id.privacy_webview)).lastLoadedUrl.trim())

        activity.onBackPressedDispatcher.onBackPressed()
        waitFor { nav().currentDestination?.id == R.id.splashFragment }
        // The consent dialog is back, and stays after the splash's own 100 ms wait (real time).
        Thread.sleep(300)
        waitFor { dialog() != null }
    }

    @Test
    fun toolbarBackAfterConsentGoesToDeviceList() {
        consent()
        launch()
        click(view(R.id.splash_protocol))
        waitFor { nav().currentDestination?.id == R.id.privacyFragment }
        // The toolbar's only ImageButton is its navigation icon.
        click(view<Toolbar>(R.id.toolbar).children.filterIsInstance<ImageButton>().single())
        waitFor { nav().currentDestination?.id == R.id.deviceListFragment }
        // No previous entry, so neither the splash nor the privacy screen remains beneath the
        // device list.
        assertNull(nav().previousBackStackEntry)
    }
}
