/*
 * Shows an editable form for a gateway's MQTT broker URL, credentials, topics, QoS, keep-alive,
 * offline message, upload interval, RSSI and regex filters, scan timing, time zone, time server
 * and LED setting, then sends it with a restart. onInitView loads the dropdown string arrays and
 * fills the form from httpViewModel.configResponse. Only after that does it attach listeners,
 * which copy each user edit into request objects that are created the first time they are needed.
 * Tapping the config button runs the empty-field and range checks. A confirm dialog then passes
 * every request object to setConfig, triggers a gateway reboot if the call succeeds, and navigates
 * on.
 */
package com.melrelix.gatewayconfig.ui.fragments

import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager
import com.dylanc.viewbinding.binding
import com.kaopiz.kprogresshud.KProgressHUD
import com.melrelix.gateway.http.entity.RequestCommon
import com.melrelix.gateway.http.entity.RequestHttp
import com.melrelix.gateway.http.entity.RequestMqtt
import com.melrelix.gateway.http.entity.RequestOther
import com.melrelix.gateway.http.entity.RequestScan
import com.melrelix.gateway.http.entity.RequestWifi
import com.melrelix.gatewayconfig.R
import com.melrelix.gatewayconfig.base.GcFragment
import com.melrelix.gatewayconfig.databinding.FragmentConfigMqttBinding
import com.melrelix.gatewayconfig.util.DialogUtil
import com.melrelix.gatewayconfig.vm.GatewayViewModel
import com.melrelix.gatewayconfig.vm.HttpViewModel
import listener.ClickListenerWrapper
import log.AppLog
import utils.KeyboardUtils
import utils.ToastUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.HttpUrl.Companion.toHttpUrl

/**
 * Sections of the form are separate included layouts, reached through binding.includeMerge* and
 * binding.includeUploadInterval.
 */
class MqttConfigFragment : GcFragment(R.layout.fragment_config_mqtt) {
    private val binding: FragmentConfigMqttBinding by binding()
    private val httpViewModel: HttpViewModel by activityViewModels()
    private val gatewayViewModel: GatewayViewModel by activityViewModels()
    /**
     * Created in onInitView. It must exist before the confirm dialog's coroutine calls show and
     * dismiss on it.
     */
    private lateinit var hud: KProgressHUD
    /**
     * The QoS dropdown entries. An entry's position is the qos value: fillFormFromConfig uses qos
     * as an index, and the dropdown watcher maps the text back to a number.
     */
    private lateinit var timesList: Array<String>
    /**
     * Scheme names shown in the scheme dropdown. Index 0 is the plain scheme and index 1 is the
     * one that shows the SSL switch. toProtocolSchemeName turns them into "mqtt" and "mqtts".
     */
    private lateinit var schemeList: Array<String>
    /**
     * URL prefixes as they appear in a stored mqtt_url. fillFormFromConfig matches index 1 before
     * index 0 to pick the scheme.
     */
    private lateinit var mqttSchemeList: Array<String>

    /**
     * Each request stays null until a listener writes into it. setConfig therefore receives null
     * for every group the user did not edit in this session.
     */
    private var httpRequest: RequestHttp? = null
    private var mqttRequest: RequestMqtt? = null
    private var otherRequest: RequestOther? = null
    private var scanRequest: RequestScan? = null
    private var wifiRequest: RequestWifi? = null
    /**
     * Always present, unlike the other request objects. The watchers for upload interval, RSSI and
     * the MAC and raw-data filters write into it directly.
     */
    private val commonRequest = RequestCommon("mqtt")

    /**
     * Read from the "showPreStep" argument in onInitView. It controls whether the back button is
     * visible and which screen comes after the config is sent.
     */
    private var showPreStep: Boolean = true

    /**
     * Builds the confirm dialog. Its confirm action sends the config from the current request
     * fields, so any edits made after the dialog opens still count.
     */
    private fun showRestartConfirmDialog() {
        val message = getString(R.string.dialog_config_message)
        val confirmDialog = DialogUtil.createCancelableDialog(message, {
            // Runs on Main because the hud and navigation touch views, while setConfig suspends
            // until the server answers.
            lifecycleScope.launch(Dispatchers.Main) {
                hud.show()
                val response = httpViewModel.setConfig(commonRequest, httpRequest, mqttRequest, otherRequest, scanRequest, wifiRequest)
                // Only code 200 counts as success. Any other code shows the server's message, but
                // the steps after the if/else still run either way.
                if (response.code == 200) {
                    // The reboot runs in its own IO coroutine and is not awaited, so the dismiss
                    // and navigation below happen right away.
                    lifecycleScope.launch(Dispatchers.IO) {
                        val gateway = gatewayViewModel.loadGateway()
                        // If loadGateway returns null, no reboot request is sent and nothing is
                        // logged.
                        val rebootResponse = gateway?.let { httpViewModel.reboot(it.ip) }
                        if (rebootResponse != null) {
                            AppLog.log("voctex", "rebootCode == ${rebootResponse.code} , rebootMsg == ${rebootResponse.message}")
                        }
                    }
                } else {
                    showToast(response.message)
                }
                hud.dismiss()
                // Navigation happens whether or not setConfig succeeded. With the back step shown
                // it goes to step 4, otherwise to the device list.
                if (showPreStep) {
                    navigateTo(ConfigStep3FragmentDirections.toConfigStep4(true))
                } else {
                    navigateTo(SmartConfigFragmentDirections.toDeviceListFragment())
                }
            }
        }, false)
        confirmDialog.show(childFragmentManager, "restart_confirm")
    }

    /**
     * Shows or hides subLayout and animates the change. beginDelayedTransition must be called
     * before the visibility changes so the parent can record the starting layout.
     */
    private fun toggleExpandSection(parentLayout: ViewGroup, subLayout: View, imageView: View) {
        TransitionManager.beginDelayedTransition(parentLayout, AutoTransition())
        subLayout.visibility = if (subLayout.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        // The icon follows the new state: ve2 when expanded, ve3 when collapsed.
        if (subLayout.visibility == View.VISIBLE) {
            imageView.setBackgroundResource(R.drawable.ve2)
        } else {
            imageView.setBackgroundResource(R.drawable.ve3)
        }
        // Closes the soft keyboard so a field in a section being collapsed does not keep it open.
        KeyboardUtils.hide(requireActivity())
    }

    private fun initClickListeners() {
        binding.btnPreStep.setOnClickListener(ClickListenerWrapper {
            navigateBack()
        })

        // Checks run in order, and only the first failing one shows a toast. The confirm dialog
        // opens only when every check passes.
        binding.btnConfig.setOnClickListener(ClickListenerWrapper {
            when {
                binding.includeMergeUrl.etUrlHost.text.isNullOrEmpty() -> {
                    ToastUtils.show(R.string.dont_empty_host)
                }
                binding.includeMergeTheme.etPublishTheme.text.isNullOrEmpty() -> {
                    ToastUtils.show(R.string.dont_empty_theme)
                }
                binding.includeMergeTheme.etReplyTheme.text.isNullOrEmpty() -> {
                    ToastUtils.show(R.string.dont_empty_theme)
                }
                binding.includeMergeTheme.etSubscribeTheme.text.isNullOrEmpty() -> {
                    ToastUtils.show(R.string.dont_empty_theme)
                }
                binding.includeMergeMessage.keepAliveInput.text.isNullOrEmpty() -> {
                    ToastUtils.show(R.string.dont_empty_keep_alive)
                }
                binding.includeMergeMessage.offlineInput.text.isNullOrEmpty() -> {
                    ToastUtils.show(R.string.dont_empty_offline_message)
                }
                binding.includeUploadInterval.etUploadInterval.text.isNullOrEmpty() -> {
                    ToastUtils.show(R.string.dont_empty_upload_interval)
                }
                binding.includeMergeScan.etScanInterval.text.isNullOrEmpty() -> {
                    ToastUtils.show(R.string.dont_empty_scan_setting)
                }
                binding.includeMergeScan.etScanWindow.text.isNullOrEmpty() -> {
                    ToastUtils.show(R.string.dont_empty_scan_setting)
                }
                // Both scan fields are known to be non-empty here. The interval must be at least
                // the window: for example, interval 50 with window 100 is rejected, while 100 and
                // 100 passes.
                binding.includeMergeScan.etScanInterval.text.toString().toInt() < binding.includeMergeScan.etScanWindow.text.toString().toInt() -> {
                    ToastUtils.show(R.string.scan_window_less_than_interval)
                }
                binding.includeMergeNtp.etNtpTz.text.isNullOrEmpty() -> {
                    ToastUtils.show(R.string.dont_empty_timezone)
                }
                binding.includeMergeNtp.etNtpServer.text.isNullOrEmpty() -> {
                    ToastUtils.show(R.string.dont_empty_timezone)
                }
                else -> {
                    // Opens the confirm dialog. Sending happens only if the user confirms it.
                    lifecycleScope.launch(Dispatchers.Main) {
                        showRestartConfirmDialog()
                    }
                }
            }
        })
    }

    /**
     * Precondition: httpViewModel.configResponse must already be set before onInitView runs, or
     * the !! throws. Each config group is applied only when it is non-null, so missing groups
     * leave the form's defaults in place.
     */
    private fun fillFormFromConfig() {
        val configResponse = httpViewModel.configResponse!!
        val mqttBean = configResponse.mqtt
        if (mqttBean != null) {
            // Set again at the end of this block from the same field. Because the listeners are
            // not yet attached, neither assignment changes mqttRequest.
            binding.includeMergeUrl.sslSwitch.isChecked = mqttBean.use_ssl == 1
            try {
                when {
                    // The prefix at index 1 is checked first. If the URL matches neither prefix,
                    // the scheme, host and port fields stay as they were.
                    mqttBean.mqtt_url.startsWith(mqttSchemeList[1]) -> {
                        val host = mqttBean.mqtt_url.replace(mqttSchemeList[1], "https://").toHttpUrl()
                        binding.includeMergeUrl.etUrlScheme.setText(schemeList[1], false)
                        binding.includeMergeUrl.etUrlHost.setText(host.host)

                        binding.includeMergeUrl.sslSwitch.visibility = View.VISIBLE

                        // HttpUrl reports the scheme's default port when none is written. Counting
                        // ":" parts tells an explicit port apart: a URL with a scheme separator
                        // and a port splits into three parts, so fewer than three means the port
                        // field is left empty.
                        if (mqttBean.mqtt_url.split(":").size < 3) {
                            binding.includeMergeUrl.etUrlPort.setText("")
                        } else {
                            binding.includeMergeUrl.etUrlPort.setText("${host.port}")
                        }
                    }
                    mqttBean.mqtt_url.startsWith(mqttSchemeList[0]) -> {
                        val host = mqttBean.mqtt_url.replace(mqttSchemeList[0], "http://").toHttpUrl()
                        binding.includeMergeUrl.etUrlScheme.setText(schemeList[0], false)
                        binding.includeMergeUrl.etUrlHost.setText(host.host)

                        binding.includeMergeUrl.sslSwitch.visibility = View.GONE

                        if (mqttBean.mqtt_url.split(":").size < 3) {
                            binding.includeMergeUrl.etUrlPort.setText("")
                        } else {
                            binding.includeMergeUrl.etUrlPort.setText("${host.port}")
                        }
                    }
                }
            } catch (e: Exception) {
                binding.includeMergeUrl.etUrlScheme.setText(schemeList[0], false)
                binding.includeMergeUrl.etUrlHost.setText("")
                binding.includeMergeUrl.etUrlPort.setText("")
                e.printStackTrace()
            }

            binding.includeMergeAccount.accountNameInput.setText(mqttBean.username)
            binding.includeMergeAccount.accountPasswordInput.setText(mqttBean.password)
            binding.includeMergeTheme.etPublishTheme.setText(mqttBean.publish_topic)
            binding.includeMergeTheme.etSubscribeTheme.setText(mqttBean.subscribe_topic)
            binding.includeMergeTheme.etReplyTheme.setText(mqttBean.response_topic)
            // qos is used directly as an index into timesList, so it must lie within that array's
            // bounds.
            binding.includeMergeMessage.timesDropdown.setText(timesList[mqttBean.qos], false)
            binding.includeMergeMessage.keepAliveInput.setText(mqttBean.keepalive.toString())
            binding.includeMergeMessage.offlineInput.setText(mqttBean.lwt_msg)
            binding.includeMergeUrl.sslSwitch.isChecked = mqttBean.use_ssl != 0
        }

        val commonBean = configResponse.common
        if (commonBean != null) {
            binding.includeUploadInterval.etUploadInterval.setText(commonBean.upload_interval.toString())
            // The stored RSSI is clamped to -99..0 before it goes into the slider and label: 5
            // shows as 0, and -120 shows as -99.
            var rssiValue = commonBean.rssi
            rssiValue = when {
                rssiValue > 0 -> 0
                rssiValue < -99 -> -99
                else -> rssiValue
            }
            // No slider listener is attached yet, so this programmatic value does not reach
            // commonRequest.rssi.
            binding.includeMergeFilter.rssiSlider.value = rssiValue.toFloat()
            binding.includeMergeFilter.rssiText.text = rssiValue.toString()
            binding.includeMergeFilter.filterMacInput.setText(commonBean.regex_mac)
            binding.includeMergeFilter.filterRawDataInput.setText(commonBean.regex_raw)
        }

        val scanBean = configResponse.scan
        if (scanBean != null) {
            binding.includeMergeScan.etScanInterval.setText(scanBean.itvl.toString())
            binding.includeMergeScan.etScanWindow.setText(scanBean.window.toString())
        }

        val otherBean = configResponse.other
        if (otherBean != null) {
            // Any nonzero led_on turns the switch on.
            binding.includeMergeNtp.ledSwitch.isChecked = otherBean.led_on != 0
            binding.includeMergeNtp.etNtpTz.setText(otherBean.timezone)
            binding.includeMergeNtp.etNtpServer.setText(otherBean.timeserver)
        }
    }

    /**
     * Attaches the same toggle to every collapsible section. Each click passes the section root as
     * the transition parent, its content layout, and the clicked icon (it) so the icon can be
     * redrawn.
     */
    private fun initExpandToggles() {
        binding.includeMergeUrl.expandButton.setOnClickListener(ClickListenerWrapper {
            toggleExpandSection(this.binding.includeMergeUrl.root, binding.includeMergeUrl.llExpandContent, it)
        })
        binding.includeMergeNtp.ivExpand.setOnClickListener(ClickListenerWrapper {
            toggleExpandSection(this.binding.includeMergeNtp.root, binding.includeMergeNtp.llExpandContent, it)
        })
        binding.includeMergeAccount.expandIcon.setOnClickListener(ClickListenerWrapper {
            toggleExpandSection(this.binding.includeMergeAccount.root, binding.includeMergeAccount.expandContent, it)
        })
        binding.includeMergeTheme.ivExpand.setOnClickListener(ClickListenerWrapper {
            toggleExpandSection(this.binding.includeMergeTheme.root, binding.includeMergeTheme.llExpandContent, it)
        })
        binding.includeMergeMessage.expandIcon.setOnClickListener(ClickListenerWrapper {
            toggleExpandSection(this.binding.includeMergeMessage.root, binding.includeMergeMessage.expandContent, it)
        })
        binding.includeUploadInterval.ivExpand.setOnClickListener(ClickListenerWrapper {
            toggleExpandSection(this@MqttConfigFragment.binding.includeUploadInterval.root, binding.includeUploadInterval.llExpandContent, it)
        })
        binding.includeMergeScan.ivExpand.setOnClickListener(ClickListenerWrapper {
            toggleExpandSection(this@MqttConfigFragment.binding.includeMergeScan.root, binding.includeMergeScan.llExpandContent, it)
        })
        binding.includeMergeFilter.expandIcon.setOnClickListener(ClickListenerWrapper {
            toggleExpandSection(this@MqttConfigFragment.binding.includeMergeFilter.root, binding.includeMergeFilter.expandContent, it)
        })
    }

    /**
     * Attached after fillFormFromConfig, so the values filled in there are not copied into any
     * request. Only later changes reach the request objects.
     */
    private fun bindTextWatchers() {
        binding.includeMergeUrl.sslSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
            mqttRequest = mqttRequest ?: RequestMqtt()
            // use_ssl becomes 1 only when the switch is both enabled and checked, and 0 in every
            // other case.
            mqttRequest!!.use_ssl = if (buttonView.isEnabled && isChecked) 1 else 0
        }
        // The three URL watchers (scheme, host, port) all rebuild mqtt_url from the current
        // scheme, host and port. An empty host always clears it to null, and an empty port leaves
        // out the ":port" part.
        binding.includeMergeUrl.etUrlScheme.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(edit: Editable?) {
                val s = edit?.toString() ?: ""
                // The shown scheme name is mapped to "mqtt" or "mqtts". An unrecognised name maps
                // to "", which gives a URL that starts with "://".
                val prefix = s.toProtocolSchemeName() + "://"
                when {
                    binding.includeMergeUrl.etUrlHost.text.toString().isEmpty() -> {
                        mqttRequest = mqttRequest ?: RequestMqtt()
                        mqttRequest!!.mqtt_url = null
                    }
                    binding.includeMergeUrl.etUrlPort.text.toString().isEmpty() -> {
                        mqttRequest = mqttRequest ?: RequestMqtt()
                        mqttRequest!!.mqtt_url = prefix + "${binding.includeMergeUrl.etUrlHost.text}"
                    }
                    else -> {
                        mqttRequest = mqttRequest ?: RequestMqtt()
                        mqttRequest!!.mqtt_url = prefix + "${binding.includeMergeUrl.etUrlHost.text}:${binding.includeMergeUrl.etUrlPort.text}"
                    }
                }

                when {
                    // The SSL switch is visible only for schemeList[1]. It is unchecked on every
                    // scheme change, and if it was checked before, its listener writes use_ssl =
                    // 0.
                    edit?.toString() == schemeList[1] -> {
                        binding.includeMergeUrl.sslSwitch.visibility = View.VISIBLE
                        binding.includeMergeUrl.sslSwitch.isChecked = false
                    }
                    else -> {
                        binding.includeMergeUrl.sslSwitch.visibility = View.GONE
                        binding.includeMergeUrl.sslSwitch.isChecked = false
                    }
                }
            }
        })

        binding.includeMergeUrl.etUrlHost.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            // Same rebuild as the scheme watcher, but the host comes from the new text and the
            // scheme from the scheme field.
            override fun afterTextChanged(edit: Editable?) {
                val prefix = binding.includeMergeUrl.etUrlScheme.text.toString().toProtocolSchemeName() + "://"
                val s = edit?.toString() ?: ""
                when {
                    s.isEmpty() -> {
                        mqttRequest = mqttRequest ?: RequestMqtt()
                        mqttRequest!!.mqtt_url = null
                    }
                    binding.includeMergeUrl.etUrlPort.text.toString().isEmpty() -> {
                        mqttRequest = mqttRequest ?: RequestMqtt()
                        mqttRequest!!.mqtt_url = prefix + "${binding.includeMergeUrl.etUrlHost.text}"
                    }
                    else -> {
                        mqttRequest = mqttRequest ?: RequestMqtt()
                        mqttRequest!!.mqtt_url = prefix + "$s:${binding.includeMergeUrl.etUrlPort.text}"
                    }
                }
            }
        })

        binding.includeMergeUrl.etUrlPort.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            // Same rebuild, with the port taken from the new text. An empty port gives a URL with
            // no port part.
            override fun afterTextChanged(edit: Editable?) {
                val prefix = binding.includeMergeUrl.etUrlScheme.text.toString().toProtocolSchemeName() + "://"
                val s = edit?.toString() ?: ""
                when {
                    binding.includeMergeUrl.etUrlHost.text.toString().isEmpty() -> {
                        mqttRequest = mqttRequest ?: RequestMqtt()
                        mqttRequest!!.mqtt_url = null
                    }

                    s.isEmpty() -> {
                        mqttRequest = mqttRequest ?: RequestMqtt()
                        mqttRequest!!.mqtt_url = prefix + "${binding.includeMergeUrl.etUrlHost.text}"
                    }

                    else -> {
                        mqttRequest = mqttRequest ?: RequestMqtt()
                        mqttRequest!!.mqtt_url = prefix + "${binding.includeMergeUrl.etUrlHost.text}:$s"
                    }
                }
            }
        })

        // Any change of the LED switch writes 1 or 0 into otherRequest.led_on.
        binding.includeMergeNtp.ledSwitch.setOnCheckedChangeListener { _, isChecked ->
            otherRequest = otherRequest ?: RequestOther()
            otherRequest!!.led_on = if (isChecked) 1 else 0
        }

        binding.includeMergeNtp.etNtpTz.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            // The time zone text is copied unchanged, so clearing the field writes "". The config
            // button rejects an empty time zone before sending.
            override fun afterTextChanged(edit: Editable?) {
                val s = edit?.toString() ?: ""
                otherRequest = otherRequest ?: RequestOther()
                otherRequest!!.timezone = s
            }
        })

        binding.includeMergeNtp.etNtpServer.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(edit: Editable?) {
                val s = edit?.toString() ?: ""
                otherRequest = otherRequest ?: RequestOther()
                otherRequest!!.timeserver = s
            }
        })

        binding.includeMergeAccount.accountNameInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(edit: Editable?) {
                val s = edit?.toString() ?: ""
                mqttRequest = mqttRequest ?: RequestMqtt()
                mqttRequest!!.username = s
            }
        })

        binding.includeMergeAccount.accountPasswordInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(edit: Editable?) {
                val s = edit?.toString() ?: ""
                mqttRequest = mqttRequest ?: RequestMqtt()
                mqttRequest!!.password = s
            }
        })

        binding.includeMergeTheme.etPublishTheme.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(edit: Editable?) {
                val s = edit?.toString() ?: ""
                mqttRequest = mqttRequest ?: RequestMqtt()
                mqttRequest!!.publish_topic = s
            }
        })

        binding.includeMergeTheme.etSubscribeTheme.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(edit: Editable?) {
                val s = edit?.toString() ?: ""
                mqttRequest = mqttRequest ?: RequestMqtt()
                mqttRequest!!.subscribe_topic = s
            }
        })

        binding.includeMergeTheme.etReplyTheme.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(edit: Editable?) {
                val s = edit?.toString() ?: ""
                mqttRequest = mqttRequest ?: RequestMqtt()
                mqttRequest!!.response_topic = s
            }
        })

        binding.includeMergeMessage.timesDropdown.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            // Text matching timesList[0] or timesList[1] gives qos 0 or 1. Any other text,
            // including an empty string, gives qos 2.
            override fun afterTextChanged(edit: Editable?) {
                if (mqttRequest == null) {
                    mqttRequest = RequestMqtt()
                }
                val s = edit?.toString() ?: ""
                when (s) {
                    timesList[0] -> mqttRequest!!.qos = 0
                    timesList[1] -> mqttRequest!!.qos = 1
                    else -> mqttRequest!!.qos = 2
                }
            }
        })

        binding.includeMergeMessage.keepAliveInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            // The text is parsed as Long so that numbers too large for an Int can be clamped
            // instead of failing. For example, "3000000000" becomes Int.MAX_VALUE, and negative
            // values become 0.
            override fun afterTextChanged(edit: Editable?) {
                try {
                    var value = edit?.toString()?.toLong() ?: 0L
                    value = when {
                        value > Int.MAX_VALUE -> Int.MAX_VALUE.toLong()
                        value < 0 -> 0L
                        else -> value
                    }
                    mqttRequest = mqttRequest  ?: RequestMqtt()
                    mqttRequest!!.keepalive = value.toInt()
                } catch (e: Exception) {
                    mqttRequest = mqttRequest  ?: RequestMqtt()
                    mqttRequest!!.keepalive = 0
                    e.printStackTrace()
                }
            }
        })

        binding.includeMergeMessage.offlineInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(edit: Editable?) {
                val s = edit?.toString() ?: ""
                mqttRequest = mqttRequest ?: RequestMqtt()
                mqttRequest!!.lwt_msg = s
            }
        })

        binding.includeUploadInterval.etUploadInterval.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            // The upload interval is clamped to 1..20: 25 becomes 20 and 0 becomes 1. Empty or
            // non-numeric text falls back to 1.
            override fun afterTextChanged(edit: Editable?) {
                try {
                    var value = edit?.toString()?.toInt() ?: 1
                    value = when {
                        value > 20 -> 20
                        value < 1 -> 1
                        else -> value
                    }
                    commonRequest.upload_interval = value
                } catch (e: Exception) {
                    commonRequest.upload_interval = 1
                    e.printStackTrace()
                }
            }

        })

        // Only user drags are copied into commonRequest.rssi and the label. Changes made by code
        // are ignored here.
        binding.includeMergeFilter.rssiSlider.addOnChangeListener { _, value, fromUser ->
            if (fromUser) {
                val rssiValue = value.toInt()
                commonRequest.rssi = rssiValue
                binding.includeMergeFilter.rssiText.text = rssiValue.toString()
            }
        }

        binding.includeMergeFilter.filterMacInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            // The MAC filter text goes into commonRequest unchanged. An empty field writes an
            // empty string.
            override fun afterTextChanged(edit: Editable?) {
                val s = edit?.toString() ?: ""
                commonRequest.regex_mac = s
            }
        })

        binding.includeMergeFilter.filterRawDataInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(edit: Editable?) {
                val s = edit?.toString() ?: ""
                commonRequest.regex_raw = s
            }
        })

        binding.includeMergeScan.etScanInterval.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            // The scan interval is clamped to 10..10000: 5 becomes 10 and 20000 becomes 10000.
            // Empty or non-numeric text stores 100. The config button separately compares the raw
            // texts against the window.
            override fun afterTextChanged(edit: Editable?) {
                try {
                    var value = edit?.toString()?.toInt() ?: 1
                    value = when {
                        value > 10000 -> 10000
                        value < 10 -> 10
                        else -> value
                    }
                    scanRequest = scanRequest ?: RequestScan()
                    scanRequest!!.itvl = value
                } catch (e: Exception) {
                    scanRequest = scanRequest ?: RequestScan()
                    scanRequest!!.itvl = 100
                    e.printStackTrace()
                }
            }

        })

        binding.includeMergeScan.etScanWindow.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            // The scan window uses the same 10..10000 clamp and the same fallback of 100 as the
            // interval.
            override fun afterTextChanged(edit: Editable?) {
                try {
                    var value = edit?.toString()?.toInt() ?: 1
                    value = when {
                        value > 10000 -> 10000
                        value < 10 -> 10
                        else -> value
                    }
                    scanRequest = scanRequest ?: RequestScan()
                    scanRequest!!.window = value
                } catch (e: Exception) {
                    scanRequest = scanRequest ?: RequestScan()
                    scanRequest!!.window = 100
                    e.printStackTrace()
                }
            }

        })
    }

    /**
     * Declared inside the fragment so it can read schemeList. Text that matches neither entry maps
     * to "", including an empty string.
     */
    private fun String.toProtocolSchemeName(): String {
        return when (this) {
            schemeList[0] -> "mqtt"
            schemeList[1] -> "mqtts"
            else -> ""
        }
    }

    override fun getToolbarId(): Int? = null

    /**
     * Order matters here. The string arrays must be loaded before fillFormFromConfig indexes them,
     * and bindTextWatchers runs last so that filling the form does not write into any request.
     */
    override fun onInitView(view: View) {
        hud = KProgressHUD.create(requireContext())
            .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
            .setLabel(getString(R.string.configing))

        /*是否显示上一步*/
        showPreStep = arguments?.getBoolean("showPreStep") ?: true

        binding.btnPreStep.visibility = if (showPreStep) View.VISIBLE else View.GONE

        schemeList = resources.getStringArray(R.array.scheme_list)
        mqttSchemeList = resources.getStringArray(R.array.mqtt_scheme_list)
        val schemeAdapter = ArrayAdapter(requireContext(), R.layout.item_exposed_dropdown_popup, schemeList)
        // Passing false as the filter flag sets the text without filtering or opening the dropdown
        // list.
        binding.includeMergeUrl.etUrlScheme.setText(schemeList[0], false)
        binding.includeMergeUrl.etUrlScheme.setAdapter(schemeAdapter)

        timesList = resources.getStringArray(R.array.times_list)
        val timesAdapter = ArrayAdapter(requireContext(), R.layout.item_exposed_dropdown_popup, timesList)
        binding.includeMergeMessage.timesDropdown.setAdapter(timesAdapter)

        // Assigning filters replaces any filters the fields already had. Host is limited to 128
        // characters, time zone to 32 and time server to 64.
        binding.includeMergeUrl.etUrlHost.filters = arrayOf(InputFilter.LengthFilter(128))
        binding.includeMergeNtp.etNtpTz.filters = arrayOf(InputFilter.LengthFilter(32))
        binding.includeMergeNtp.etNtpServer.filters = arrayOf(InputFilter.LengthFilter(64))

        initExpandToggles()

        initClickListeners()

        fillFormFromConfig()

        bindTextWatchers()
    }
}
