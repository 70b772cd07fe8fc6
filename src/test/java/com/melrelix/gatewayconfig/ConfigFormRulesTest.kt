/*
 * Robolectric tests of the forms' validation and conversion rules. walkChecks breaks fields one at
 * a time, from the last check to the first, so each save's toast names exactly the field just
 * broken, which fixes the check order. Afterwards no confirmation dialog may be open, and the
 * device must have received no SetConfig. Other tests feed out-of-range values, from the device or
 * typed in, and read the clamped numbers from the sent body. The rest split and rejoin the MQTT
 * URL and make the device fail a save.
 */
package com.melrelix.gatewayconfig

import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.CompoundButton
import com.google.android.material.slider.Slider
import com.melrelix.gateway.http.entity.RequestCommon
import com.melrelix.gateway.http.entity.RequestMqtt
import com.melrelix.gatewayconfig.ui.fragments.MqttConfigFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowToast

/** The rules the MQTT and HTTP forms rest on: check order, clamps, URL parts, failures. */
class ConfigFormRulesTest : ConfigFormTestBase() {
    /** Empties (or breaks) the fields from the last checked to the first: each save names the one just changed. */
    private fun walkChecks(steps: List<Pair<() -> Unit, Int>>) {
        // Broken fields stay broken, and each new one is checked earlier than the previous ones,
        // so it is the one reported.
        for ((change, message) in steps) {
            change()
            // save() resets earlier toasts first, so a save that shows no toast compares as null
            // and fails.
            assertEquals(app.getString(message), save())
        }
        assertNull(dialog(form))
        assertFalse(device.actions().contains("SetConfig"))
    }

    /**
     * Returns the change without running it, so walkChecks can apply the changes in sequence.
     */
    private fun clear(id: Int): () -> Unit = { type(id, "") }

    @Test
    fun mqttChecksFieldsInOrder() {
        openStep3(0)
        // A window of 200 must break the window-below-interval rule against the device's interval.
        // The empty-scan checks come before that rule, because clearing the window next reports
        // dont_empty_scan_setting.
        walkChecks(listOf(
            clear(R.id.et_ntp_server) to R.string.dont_empty_timezone,
            clear(R.id.et_ntp_tz) to R.string.dont_empty_timezone,
            { type(R.id.et_scan_window, "200") } to R.string.scan_window_less_than_interval,
            clear(R.id.et_scan_window) to R.string.dont_empty_scan_setting,
            clear(R.id.et_scan_interval) to R.string.dont_empty_scan_setting,
            clear(R.id.et_upload_interval) to R.string.dont_empty_upload_interval,
            clear(R.id.et_msg_offline) to R.string.dont_empty_offline_message,
            clear(R.id.et_msg_keep_alive) to R.string.dont_empty_keep_alive,
            clear(R.id.et_subscribe_theme) to R.string.dont_empty_theme,
            clear(R.id.et_reply_theme) to R.string.dont_empty_theme,
            clear(R.id.et_publish_theme) to R.string.dont_empty_theme,
            clear(R.id.et_url_host) to R.string.dont_empty_host,
        ))
    }

    @Test
    fun httpChecksFieldsInOrder() {
        // The HTTP form has no MQTT-only fields, so its walk goes from the upload interval
        // straight to the host.
        openStep3(1)
        walkChecks(listOf(
            clear(R.id.et_ntp_server) to R.string.dont_empty_timezone,
            clear(R.id.et_ntp_tz) to R.string.dont_empty_timezone,
            { type(R.id.et_scan_window, "200") } to R.string.scan_window_less_than_interval,
            clear(R.id.et_scan_window) to R.string.dont_empty_scan_setting,
            clear(R.id.et_scan_interval) to R.string.dont_empty_scan_setting,
            clear(R.id.et_upload_interval) to R.string.dont_empty_upload_interval,
            clear(R.id.et_url_host) to R.string.dont_empty_host,
        ))
    }

    @Test
    fun mqttClampsNumbersAndTheDeviceRssi() {
        // The device reports an rssi of -120, which the form clamps to -99 on both the label and
        // the slider.
        openStep3(0) { setConfig(RequestCommon(rssi = -120)) }
        assertEquals("-99", text(R.id.tv_filter_rssi))
        assertEquals(-99f, field<Slider>(R.id.slider_filter_rssi).value)
        // Every value is out of range. An upload interval of 0 rises to 1, and a keep-alive of
        // 3000000000, past Int.MAX_VALUE, is capped at Int.MAX_VALUE. A scan interval of 20000
        // falls to 10000, and a window of 5 rises to 10.
        type(R.id.et_upload_interval, "0")
        type(R.id.et_msg_keep_alive, "3000000000")
        type(R.id.et_scan_interval, "20000")
        type(R.id.et_scan_window, "5")
        val body = saveAndConfirm()
        assertEquals(1, body.getAsJsonObject("common").get("upload_interval").asInt)
        assertEquals(Int.MAX_VALUE, body.getAsJsonObject("mqtt").get("keepalive").asInt)
        assertEquals(10000, body.getAsJsonObject("scan").get("itvl").asInt)
        assertEquals(10, body.getAsJsonObject("scan").get("window").asInt)
    }

    @Test
    fun httpClampsNumbersAndTheDeviceRssi() {
        // For the HTTP form an rssi of 5 is clamped to 0.
        openStep3(1) { setConfig(RequestCommon(rssi = 5)) }
        assertEquals("0", text(R.id.tv_filter_rssi))
        // The HTTP upload interval is capped at 20, so 35 is sent as 20.
        type(R.id.et_upload_interval, "35")
        type(R.id.et_scan_window, "5")
        val body = saveAndConfirm()
        assertEquals(20, body.getAsJsonObject("common").get("upload_interval").asInt)
        assertEquals(10, body.getAsJsonObject("scan").get("window").asInt)
    }

    @Test
    fun mqttUrlIsSplitIntoSchemeHostPortAndJoinedBack() {
        openStep3(0) { setConfig(mqtt = RequestMqtt(mqtt_url = "mqtts://secure.example:8883", use_ssl = 1, qos = 2)) }
        assertEquals("mqtts://", text(R.id.et_url_scheme))
        assertEquals("secure.example", text(R.id.et_url_host))
        assertEquals("8883", text(R.id.et_url_port))
        assertEquals("QoS 2", text(R.id.et_msg_times))
        val ssl = field<CompoundButton>(R.id.ssl_switch)
        assertTrue(ssl.visibility == View.VISIBLE && ssl.isChecked)

        field<AutoCompleteTextView>(R.id.et_url_scheme).setText("mqtt://", false)
        assertEquals(View.GONE, ssl.visibility)
        // An empty port is left out of the joined URL, with no trailing colon.
        type(R.id.et_url_port, "")
        type(R.id.et_url_host, "plain.example")
        // The QoS label is parsed back into its number.
        field<AutoCompleteTextView>(R.id.et_msg_times).setText("QoS 1", false)
        val mqtt = saveAndConfirm().getAsJsonObject("mqtt")
        assertEquals("mqtt://plain.example", mqtt.get("mqtt_url").asString)
        assertEquals(0, mqtt.get("use_ssl").asInt)
        assertEquals(1, mqtt.get("qos").asInt)
    }

    @Test
    fun failedSaveShowsTheMessageAndDoesNotReboot() {
        openStep3(0)
        // A 500 from the device fails the SetConfig, but saveAndConfirm still sees the request
        // recorded.
        device.setFailureStatus(500)
        saveAndConfirm()
        waitFor { ShadowToast.getTextOfLatestToast() != null }
        // The flow still moves on to step 4, but ReBoot is never sent.
        waitFor { nav().currentDestination?.id == R.id.configStep4Fragment }
        assertFalse(device.actions().contains("ReBoot"))
    }

    @Test
    fun reconfigureOnMqttOpensTheMqttTabAndReturnsToTheList() {
        // With the device's default config, SmartConfig picks the MQTT tab.
        openSmartConfig()
        assertTrue(form is MqttConfigFragment)
        assertEquals(View.GONE, field<View>(R.id.btn_pre_step).visibility)
        saveAndConfirm()
        waitFor { device.actions().contains("ReBoot") }
        waitFor { nav().currentDestination?.id == R.id.deviceListFragment }
    }
}
