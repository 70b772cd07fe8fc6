/*
 * End-to-end tests of the MQTT and HTTP configuration forms. Each test fills a form, saves and
 * confirms, then checks both the SetConfig body the GatewayDevice received and the section the
 * device stored. After a successful save the device must receive ReBoot. The app must then move
 * on: to step 4 in the add flow, or back to the device list when reconfiguring.
 */
package com.melrelix.gatewayconfig

import android.view.View
import android.widget.CompoundButton
import android.widget.AutoCompleteTextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import com.melrelix.gateway.http.entity.RequestCommon
import com.melrelix.gatewayconfig.ui.fragments.HttpConfigFragment

/** Jobs 8, 9 and 16: the MQTT and HTTP forms of the add flow and of reconfiguring. */
class ConfigFormJobTest : ConfigFormTestBase() {
    @Test
    fun mqttFormSendsEditedSectionsRebootsAndMovesOnToNaming() {
        // Tab 0 is MQTT, and its fields start from the device config loaded by prepareDevice.
        openStep3(0)
        assertEquals("iot.broker.example", text(R.id.et_url_host))
        assertEquals("1883", text(R.id.et_url_port))
        assertEquals("gateway/up", text(R.id.et_publish_theme))
        assertEquals("60", text(R.id.et_msg_keep_alive))
        type(R.id.et_publish_theme, "site/up")
        type(R.id.et_msg_keep_alive, "30")

        val body = saveAndConfirm()
        assertEquals("mqtt", body.getAsJsonObject("common").get("protocol").asString)
        val mqtt = body.getAsJsonObject("mqtt")
        assertEquals("site/up", mqtt.get("publish_topic").asString)
        assertEquals(30, mqtt.get("keepalive").asInt)
        // Only edited sections and common are sent, so http, scan, other and wifi stay out of this
        // body.
        listOf("http", "scan", "other", "wifi").forEach { assertFalse(it, body.has(it)) }
        // The device's stored section shows the value was applied, not just sent.
        assertEquals("site/up", device.section("mqtt").get("publish_topic").asString)
        waitFor { device.actions().contains("ReBoot") }
        waitFor { nav().currentDestination?.id == R.id.configStep4Fragment }
        // configState true tells step 4 that the save succeeded.
        assertTrue(current().requireArguments().getBoolean("configState"))
    }

    @Test
    fun httpFormSendsUrlSslAndAccount() {
        openStep3(1)
        // The URL is split: the scheme goes to its own drop-down, and the host, port and path go
        // to the host field.
        assertEquals("http://", text(R.id.et_url_scheme))
        assertEquals("iot.server.example:8080/upload", text(R.id.et_url_host))
        assertEquals(View.GONE, field<View>(R.id.cb_certificate).visibility)
        // Passing false as the filter argument changes the scheme without opening the drop-down's
        // suggestions.
        field<AutoCompleteTextView>(R.id.et_url_scheme).setText("https://", false)
        assertEquals(View.VISIBLE, field<View>(R.id.cb_certificate).visibility)
        field<CompoundButton>(R.id.cb_certificate).isChecked = true
        field<CompoundButton>(R.id.cb_need_account).isChecked = true
        // Checking need-account expands the account fields.
        assertEquals(View.VISIBLE, field<View>(R.id.ll_expand_content).visibility)
        type(R.id.et_account_name, "user")
        type(R.id.et_account_password, "secret")
        // A tap in the middle of the slider must move the value away from -80, and the new value
        // is then read from the label.
        tapMiddle(field(R.id.slider_filter_rssi))
        val rssi = text(R.id.tv_filter_rssi).toInt()
        assertNotEquals(-80, rssi)
        type(R.id.et_filter_mac, "^AC23")
        // Turning the LED switch off is sent as other.led_on 0.
        field<CompoundButton>(R.id.led_switch).isChecked = false

        val body = saveAndConfirm()
        assertFalse(body.has("mqtt"))
        assertEquals(rssi, body.getAsJsonObject("common").get("rssi").asInt)
        assertEquals("^AC23", body.getAsJsonObject("common").get("regex_mac").asString)
        assertEquals(0, body.getAsJsonObject("other").get("led_on").asInt)
        val http = body.getAsJsonObject("http")
        // The scheme and the host field are joined back into one http_url.
        assertEquals("https://iot.server.example:8080/upload", http.get("http_url").asString)
        assertEquals(1, http.get("use_ssl").asInt)
        // Need-account maps to auth_type Basic, and the account name and password reach the
        // device's http section.
        assertEquals("Basic", http.get("auth_type").asString)
        assertEquals("user", device.section("http").get("username").asString)
        assertEquals("secret", device.section("http").get("password").asString)
        assertEquals("http", device.section("common").get("protocol").asString)
        waitFor { device.actions().contains("ReBoot") }
        waitFor { nav().currentDestination?.id == R.id.configStep4Fragment }
    }

    @Test
    fun reconfigureOpensTheReportedProtocolAndReturnsToTheList() {
        // The device is made to report http first, so SmartConfig opens on tab 1 without being
        // told.
        openSmartConfig { setConfig(RequestCommon("http")) }
        assertEquals(1, pager()!!.currentItem)
        assertTrue(form is HttpConfigFragment)
        // The previous-step button is hidden when reconfiguring.
        assertEquals(View.GONE, field<View>(R.id.btn_pre_step).visibility)
        saveAndConfirm()
        waitFor { device.actions().contains("ReBoot") }
        waitFor { nav().currentDestination?.id == R.id.deviceListFragment }
    }
}
