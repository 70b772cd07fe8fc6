/*
 * Tests the HTTP layer beneath the device screens, without any UI. It covers
 * DynamicHostInterceptor's redirect to ApiClient.host and how HttpViewModel reports HTTP errors
 * and a device that is not listening. It also covers prepareConfig after a failed hello and
 * SetConfig bodies that carry only some sections. The device's recorded actions and request bodies
 * show what actually went out.
 */
package com.melrelix.gatewayconfig

import app.network.ApiClient
import com.melrelix.gateway.http.DynamicHostInterceptor
import com.melrelix.gateway.http.entity.RequestCommon
import com.melrelix.gatewayconfig.vm.HttpViewModel
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/** The network path the device screens rest on. */
class GatewayHttpRulesTest : AppTestBase() {
    /**
     * One view model for the whole class; prepareConfig keeps its helloResponse and configResponse
     * on it.
     */
    private val http = HttpViewModel()

    @Test
    fun dynamicHostInterceptorSendsTheRequestToTheSetHost() {
        ApiClient.host = "127.0.0.1"
        val client = OkHttpClient.Builder().addInterceptor(DynamicHostInterceptor()).build()
        // The URL's host is never used: the interceptor swaps in ApiClient.host, so the reply is
        // the device's hello, carrying its MAC.
        client.newCall(Request.Builder().url("http://gateway.invalid/hello").build()).execute().use {
            assertEquals(200, it.code)
            assertTrue(it.body!!.string().contains(device.mac()))
        }
    }

    @Test
    fun httpErrorAndDeviceDownGiveANon200CodeWithAMessage() {
        device.setFailureStatus(500)
        val httpError = runBlocking { http.reboot("127.0.0.1") }
        assertNotEquals(200, httpError.code)
        assertTrue(httpError.message.isNotBlank())

        // Status 0 clears the simulated error, and closing the device leaves nothing listening, so
        // this call fails at the connection. The finally block restarts the device for the tests
        // after it.
        device.setFailureStatus(0)
        device.close()
        try {
            val down = runBlocking { http.reboot("127.0.0.1") }
            assertNotEquals(200, down.code)
            assertTrue(down.message.isNotBlank())
        } finally {
            device.start()
        }
    }

    @Test
    fun prepareConfigFetchesNoConfigAfterAFailedHello() {
        device.setFailureStatus(503)
        val result = runBlocking { http.prepareConfig("127.0.0.1") }
        assertNotEquals(200, result.code)
        // The failed hello stops prepareConfig before any GetConfig reaches the device, and
        // neither response is kept.
        assertTrue(device.actions().isEmpty())
        assertNull(http.helloResponse)
        assertNull(http.configResponse)
    }

    @Test
    fun setConfigSendsOnlyTheGivenSections() {
        ApiClient.host = "127.0.0.1"
        runBlocking {
            http.setConfig(common = RequestCommon(upload_interval = 7))
            http.setOtherEnabled(false)
        }
        val last = device.requests().last()
        // Only other travels with action and requestId; the five other sections are left out of
        // the body rather than sent empty.
        assertEquals(setOf("action", "requestId", "other"), last.keySet())
        assertEquals(0, last["other"].asJsonObject["led_on"].asInt)
        // The earlier SetConfig is still in effect, so each call changes only the section it
        // sends.
        assertEquals(7, device.section("common")["upload_interval"].asInt)
    }
}
