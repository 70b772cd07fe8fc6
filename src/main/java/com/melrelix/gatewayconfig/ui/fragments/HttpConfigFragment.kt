/*
 * Lets the user edit and save a gateway's HTTP upload settings: the URL and scheme, an optional
 * Basic account, the SSL flag, upload interval, RSSI and regex filters, scan timing, the LED and
 * NTP. onInitView fills the form from httpViewModel.configResponse and then attaches listeners
 * that copy each later edit into four request objects. The config button checks the raw text
 * fields and opens a confirm dialog. On confirm, those objects go to httpViewModel.setConfig, a
 * reboot is started on success, and the fragment navigates on. Listeners are attached after
 * loadConfig, so loaded values never reach the request objects; only user edits do.
 */
package com.melrelix.gatewayconfig.ui.fragments

import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager
import com.dylanc.viewbinding.binding
import com.kaopiz.kprogresshud.KProgressHUD
import com.melrelix.gateway.http.entity.RequestCommon
import com.melrelix.gateway.http.entity.RequestHttp
import com.melrelix.gateway.http.entity.RequestOther
import com.melrelix.gateway.http.entity.RequestScan
import com.melrelix.gatewayconfig.R
import com.melrelix.gatewayconfig.base.GcFragment
import com.melrelix.gatewayconfig.databinding.FragmentConfigHttpBinding
import com.melrelix.gatewayconfig.util.DialogUtil
import com.melrelix.gatewayconfig.vm.GatewayViewModel
import com.melrelix.gatewayconfig.vm.HttpViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import listener.ClickListenerWrapper
import utils.KeyboardUtils
import utils.ToastUtils

/**
 * Fragment for HTTP configuration.
 */
class HttpConfigFragment : GcFragment(R.layout.fragment_config_http) {
    /**
     * Read from the "showPreStep" argument, defaulting to true. It decides whether the back button
     * is visible and which screen follows a save.
     */
    private var showPreStep = true

    private val binding by binding<FragmentConfigHttpBinding>()

    private val httpViewModel by activityViewModels<HttpViewModel>()
    private val gatewayViewModel by activityViewModels<GatewayViewModel>()

    /**
     * Always passed to setConfig. Unlike the other request objects it is never null; the
     * upload-interval, RSSI and regex listeners mutate it in place.
     */
    private val requestCommon = RequestCommon("http")
    /**
     * Built in onInitView, which runs before any click can reach showRestartConfirmDialog.
     */
    private lateinit var hud: KProgressHUD

    private fun showRestartConfirmDialog() {
        // The lambda runs only when the user confirms. The final false argument is passed through
        // to DialogUtil unchanged.
        DialogUtil.createCancelableDialog(getString(R.string.dialog_config_message), { _ ->
            lifecycleScope.launch(Dispatchers.Main) {
                hud.show()
                // Sends whatever the listeners have collected. requestHttp, requestOther and
                // requestScan are still null if the user never touched their fields, and the third
                // argument is always null.
                val appMessage = httpViewModel.setConfig(
                    requestCommon,
                    requestHttp,
                    null,
                    requestOther,
                    requestScan
                )
                // Code 200 counts as success. The reboot runs in a separate coroutine on
                // Dispatchers.Default that is not awaited, so the HUD closes and navigation starts
                // right after it is launched.
                if (appMessage.code == 200) {
                    lifecycleScope.launch(Dispatchers.Default) {
                        gatewayViewModel.loadGateway()?.let {
                            // The reboot is skipped if loadGateway returns null.
                            httpViewModel.reboot(it.ip)
                        }
                    }
                } else {
                    showToast(appMessage.message)
                }
                hud.dismiss()
                // Navigation happens after both success and failure; a failure only adds the toast
                // above.
                if (showPreStep) {
                    navigateTo(ConfigStep3FragmentDirections.toConfigStep4(true))
                } else {
                    navigateTo(SmartConfigFragmentDirections.toDeviceListFragment())
                }
            }
        }, false).show(childFragmentManager, "restart_confirm")
    }

    /**
     * These are created lazily by the first listener that writes into them, so each one stays null
     * until its group of fields is edited.
     */
    private var requestHttp: RequestHttp? = null
    private var requestScan: RequestScan? = null
    private var requestOther: RequestOther? = null


    private fun toggleExpand(container: ViewGroup, target: View, toggleButton: View) {
        // Must run before the visibility change so that AutoTransition animates it.
        TransitionManager.beginDelayedTransition(container, AutoTransition())
        // Anything that is not VISIBLE, including INVISIBLE, counts as collapsed, so a click
        // expands it.
        val isExpanding = target.visibility != View.VISIBLE
        target.visibility = if (isExpanding) View.VISIBLE else View.GONE
        if (isExpanding) {
            toggleButton.setBackgroundResource(R.drawable.ve2)
        } else {
            toggleButton.setBackgroundResource(R.drawable.ve3)
        }
        // Closes the soft keyboard on every toggle, so a focused field inside a section being
        // collapsed does not keep it open.
        KeyboardUtils.hide(requireActivity())
    }

    /**
     * Filled from R.array.http_scheme_list in onInitView before loadConfig and the listeners read
     * indexes 0 and 1. The code expects the array to have at least two entries.
     */
    private lateinit var schemeList: Array<String>

    /**
     * 初始化点击事件
     */
    private fun initClickListener() {
        binding.btnPreStep.setOnClickListener(ClickListenerWrapper { navigateBack() })
        // The checks run in order, and the first one that fails shows its toast and stops the
        // click.
        binding.btnConfig.setOnClickListener(ClickListenerWrapper {
            val hostText = binding.includeMergeUrl.etUrlHost.text
            if (hostText.isNullOrEmpty()) {
                ToastUtils.show(R.string.dont_empty_host)
                return@ClickListenerWrapper
            }
            val etUploadInterval = binding.includeMergeUploadInterval.etUploadInterval.text
            if (etUploadInterval.isNullOrEmpty()) {
                ToastUtils.show(R.string.dont_empty_upload_interval)
                return@ClickListenerWrapper
            }
            val etScanInterval = binding.includeMergeScan.etScanInterval.text
            if (etScanInterval.isNullOrEmpty()) {
                ToastUtils.show(R.string.dont_empty_scan_setting)
                return@ClickListenerWrapper
            }
            val etScanWindow = binding.includeMergeScan.etScanWindow.text
            if (etScanWindow.isNullOrEmpty()) {
                // Scan interval and window share one message.
                ToastUtils.show(R.string.dont_empty_scan_setting)
                return@ClickListenerWrapper
            }

            val interval = binding.includeMergeScan.etScanInterval.text
            val window = binding.includeMergeScan.etScanWindow.text
            if (!interval.isNullOrEmpty() && !window.isNullOrEmpty()) {
                // Compares the raw text, not the clamped values stored in requestScan. For
                // example, interval 100 with window 200 is rejected, while 200 with 200 passes.
                if (interval.toString().toInt() < window.toString().toInt()) {
                    ToastUtils.show(R.string.scan_window_less_than_interval)
                    return@ClickListenerWrapper
                }
            }

            val etNtpTz = binding.includeMergeNtp.etNtpTz.text
            val etNtpServer = binding.includeMergeNtp.etNtpServer.text
            if (etNtpTz.isNullOrEmpty() || etNtpServer.isNullOrEmpty()) {
                ToastUtils.show(R.string.dont_empty_timezone)
                return@ClickListenerWrapper
            }

            // Saving happens only after the user confirms in the dialog shown by
            // showRestartConfirmDialog.
            lifecycleScope.launch(Dispatchers.Main) {
                showRestartConfirmDialog()
            }
        })
    }

    /**
     * 加载配置信息
     */
    private fun loadConfig() {
        // Throws NullPointerException if the config was not loaded into the view model before this
        // view was built.
        httpViewModel.configResponse!!.let { configResponse ->
            configResponse.http?.let { http ->
                binding.includeMergeUrl.cbCertificate.isChecked = http.use_ssl == 1
                try {
                    val parts = http.http_url.split(":")
                    val hostPart = parts[1].substring(2)
                    if (parts.size < 3) {
                        binding.includeMergeUrl.etUrlHost.setText(hostPart)
                    } else {
                        // 提取端口号部分
                        val portAndPath = parts[2]

                        // 拼接主机名和端口号
                        val newHost = "$hostPart:$portAndPath"
                        binding.includeMergeUrl.etUrlHost.setText(newHost)
                    }
                    when {
                        http.http_url.startsWith(schemeList[0]) -> {
                            binding.includeMergeUrl.etUrlScheme.setText(schemeList[0], false)
                            binding.includeMergeUrl.cbCertificate.visibility = View.GONE
                        }

                        http.http_url.startsWith(schemeList[1]) -> {
                            binding.includeMergeUrl.etUrlScheme.setText(schemeList[1], false)
                            binding.includeMergeUrl.cbCertificate.visibility = View.VISIBLE
                        }
                    }
                } catch (e: Exception) {
                    // A URL that cannot be parsed resets the scheme to the first entry and clears
                    // the host.
                    binding.includeMergeUrl.etUrlScheme.setText(schemeList[0], false)
                    binding.includeMergeUrl.etUrlHost.setText("")
                    e.printStackTrace()
                }

                // Any auth_type other than exactly "None" counts as needing an account and opens
                // the account fields.
                binding.includeMergeUrl.includeMergeAccount.needAccountCheckBox.isChecked = !("None" == http.auth_type)

                if (!("None" == http.auth_type)) {
                    binding.includeMergeUrl.includeMergeAccount.expandContent.visibility = View.VISIBLE
                } else {
                    binding.includeMergeUrl.includeMergeAccount.expandContent.visibility = View.GONE
                }

                binding.includeMergeUrl.includeMergeAccount.accountNameInput.setText(http.username)
                binding.includeMergeUrl.includeMergeAccount.accountPasswordInput.setText(http.password)
                // Overwrites the check set at the top of this block with a looser test. For
                // example, use_ssl 2 leaves the box checked.
                binding.includeMergeUrl.cbCertificate.isChecked = http.use_ssl != 0
            }

            configResponse.common?.let { common ->
                binding.includeMergeUploadInterval.etUploadInterval.setText(common.upload_interval.toString())
                // Clamps to the slider's range of -99..0. For example, 5 → 0, -120 → -99, and -70
                // stays -70.
                val rssi = when {
                    common.rssi > 0 -> 0
                    common.rssi < -99 -> -99
                    else -> common.rssi
                }
                binding.includeMergeFilter.rssiSlider.value = rssi.toFloat()
                binding.includeMergeFilter.rssiText.text = rssi.toString()
                binding.includeMergeFilter.filterMacInput.setText(common.regex_mac)
                binding.includeMergeFilter.filterRawDataInput.setText(common.regex_raw)
            }

            configResponse.scan?.let { scan ->
                binding.includeMergeScan.etScanInterval.setText(scan.itvl.toString())
                binding.includeMergeScan.etScanWindow.setText(scan.window.toString())
            }

            configResponse.other?.let { other ->
                binding.includeMergeNtp.ledSwitch.isChecked = other.led_on != 0
                binding.includeMergeNtp.etNtpTz.setText(other.timezone)
                binding.includeMergeNtp.etNtpServer.setText(other.timeserver)
            }
        }

    }

    /**
     * 初始化展开和收起的监听器
     */
    private fun initExpandListeners() {
        // Every handler uses the same toggleExpand pattern: the section's root animates, its
        // content collapses, and the icon switches drawable.
        binding.includeMergeUrl.ivExpand.setOnClickListener(ClickListenerWrapper { button ->
            toggleExpand(
                binding.includeMergeUrl.root,
                binding.includeMergeUrl.llExpandContent,
                button
            )
        })
        binding.includeMergeUrl.includeMergeAccount.expandIcon.setOnClickListener(ClickListenerWrapper { button ->
            toggleExpand(
                binding.includeMergeUrl.includeMergeAccount.root,
                binding.includeMergeUrl.includeMergeAccount.expandContent,
                button
            )
        })
        binding.includeMergeNtp.ivExpand.setOnClickListener(ClickListenerWrapper { button ->
            toggleExpand(
                binding.includeMergeNtp.root,
                binding.includeMergeNtp.llExpandContent,
                button
            )
        })
        // Sets a new listener on the same expandIcon as above, which replaces that listener.
        binding.includeMergeUrl.includeMergeAccount.expandIcon.setOnClickListener(ClickListenerWrapper { button ->
            toggleExpand(
                binding.includeMergeUrl.includeMergeAccount.root,
                binding.includeMergeUrl.includeMergeAccount.expandContent,
                button
            )
        })
        binding.includeMergeUploadInterval.ivExpand.setOnClickListener(ClickListenerWrapper { button ->
            toggleExpand(
                binding.includeMergeUploadInterval.root,
                binding.includeMergeUploadInterval.llExpandContent,
                button
            )
        })
        binding.includeMergeScan.ivExpand.setOnClickListener(ClickListenerWrapper { button ->
            toggleExpand(
                binding.includeMergeScan.root,
                binding.includeMergeScan.llExpandContent,
                button
            )
        })
        binding.includeMergeFilter.expandIcon.setOnClickListener(ClickListenerWrapper { button ->
            toggleExpand(
                binding.includeMergeFilter.root,
                binding.includeMergeFilter.expandContent,
                button
            )
        })
    }

    /**
     * 初始化开关和文本监听器
     */
    private fun initTextWatchers() {
        // A disabled checkbox always writes 0, whatever its checked state.
        binding.includeMergeUrl.cbCertificate.setOnCheckedChangeListener { buttonView, isChecked ->
            if (requestHttp == null) {
                requestHttp = RequestHttp()
            }
            if (!buttonView.isEnabled) {
                requestHttp!!.use_ssl = 0
            } else {
                requestHttp!!.use_ssl = if (isChecked) 1 else 0
            }
        }
        binding.includeMergeUrl.etUrlScheme.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // mapScheme turns any text that is not one of the two list entries into "", so the
                // URL then has no scheme prefix.
                val scheme = s?.toString() ?: ""

                val schemeFilter = mapScheme(scheme)

                val hostEmpty = binding.includeMergeUrl.etUrlHost.text.toString().isEmpty()
                if (requestHttp == null) {
                    requestHttp = RequestHttp()
                }
                // Clearing the host here sets http_url to null. The host watcher below instead
                // writes the bare prefix.
                if (hostEmpty) {
                    requestHttp?.http_url = null
                } else {
                    requestHttp?.http_url =
                        (schemeFilter + binding.includeMergeUrl.etUrlHost.text.toString())
                }
                // Every scheme change unchecks the certificate box. Its listener then writes
                // use_ssl 0, but only if the checked state actually changes.
                if (schemeFilter == schemeList[1]) {
                    binding.includeMergeUrl.cbCertificate.visibility = View.VISIBLE
                    binding.includeMergeUrl.cbCertificate.isChecked = false
                } else {
                    binding.includeMergeUrl.cbCertificate.visibility = View.GONE
                    binding.includeMergeUrl.cbCertificate.isChecked = false
                }
            }
        })
        binding.includeMergeUrl.etUrlHost.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                val schemeText = binding.includeMergeUrl.etUrlScheme.text
                // Any scheme text other than the second entry is treated as the first entry.
                val schemeHttps = schemeText.toString() == schemeList[1]
                if (requestHttp == null) {
                    requestHttp = RequestHttp()
                }
                if (schemeHttps) {
                    // s is not null in practice. An empty host gives just the scheme prefix.
                    requestHttp!!.http_url =
                        schemeList[1] + s?.toString()
                } else {
                    requestHttp!!.http_url =
                        schemeList[0] + s?.toString()
                }
            }
        })
        // Only "Basic" and "None" are ever written. The account fields are shown or hidden to
        // match.
        binding.includeMergeUrl.includeMergeAccount.needAccountCheckBox.setOnCheckedChangeListener { _, isChecked: Boolean ->
            if (requestHttp == null) {
                requestHttp = RequestHttp()
            }
            requestHttp?.auth_type =
                if (isChecked) "Basic" else "None"
            if (isChecked) {
                binding.includeMergeUrl.includeMergeAccount.expandContent.visibility = View.VISIBLE
            } else {
                binding.includeMergeUrl.includeMergeAccount.expandContent.visibility = View.GONE
            }

        }


        binding.includeMergeNtp.ledSwitch.setOnCheckedChangeListener { _, isChecked ->
            if (requestOther == null) {
                requestOther = RequestOther()
            }

            // Stored as 1 or 0.
            requestOther?.led_on =
                if (isChecked) 1 else 0
        }

        binding.includeMergeNtp.etNtpTz.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                if (requestOther == null) {
                    requestOther = RequestOther()
                }
                // Null text is stored as "".
                requestOther?.timezone = s?.toString() ?: ""
            }
        })
        binding.includeMergeNtp.etNtpServer.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                if (requestOther == null) {
                    requestOther = RequestOther()
                }
                requestOther?.timeserver = s?.toString() ?: ""
            }
        })

        binding.includeMergeUrl.includeMergeAccount.accountNameInput.addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                if (requestHttp == null) {
                    requestHttp = RequestHttp()
                }
                requestHttp!!.username = s?.toString() ?: ""
            }
        })

        binding.includeMergeUrl.includeMergeAccount.accountPasswordInput.addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                if (requestHttp == null) {
                    requestHttp = RequestHttp()
                }
                requestHttp!!.password = s?.toString() ?: ""
            }
        })
        binding.includeMergeUploadInterval.etUploadInterval.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                try {
                    // Example: "35" → 20, "0" → 1. Empty text makes toInt throw, and the catch
                    // stores 1.
                    var uploadInterval = if (s?.toString() != null) {
                        s.toString().toInt()
                    } else {
                        1
                    }
                    uploadInterval = when {
                        uploadInterval > 20 -> 20
                        uploadInterval < 1 -> 1
                        else -> uploadInterval
                    }
                    requestCommon.upload_interval = uploadInterval
                } catch (e: Exception) {
                    requestCommon.upload_interval = 1
                    e.printStackTrace()
                }
            }
        })

        binding.includeMergeFilter.rssiSlider.addOnChangeListener { _, value, fromUser ->
            if (fromUser) {
                val newValue = value.toInt()
                requestCommon.rssi = newValue
                binding.includeMergeFilter.rssiText.text = newValue.toString()
            }
        }

        binding.includeMergeFilter.filterMacInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                requestCommon.regex_mac = s?.toString() ?: ""
            }
        })
        binding.includeMergeFilter.filterRawDataInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                requestCommon.regex_raw = s?.toString() ?: ""
            }
        })
        binding.includeMergeScan.etScanInterval.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                try {
                    // Clamped to 10..10000. For example, "5" → 10 and "20000" → 10000. Empty or
                    // non-numeric text falls to the catch, which stores 100, not the clamped
                    // minimum.
                    var scanInterval = if (s != null) {
                        s.toString().toInt()
                    } else {
                        1
                    }
                    if (scanInterval > 10000) {
                        scanInterval = 10000
                    } else if (scanInterval < 10) {
                        scanInterval = 10
                    }

                    if (requestScan == null) {
                        requestScan = RequestScan()
                    }
                    requestScan!!.itvl = scanInterval
                } catch (e: Exception) {
                    if (requestScan == null) {
                        requestScan = RequestScan()
                    }
                    requestScan!!.itvl = 100
                    e.printStackTrace()
                }
            }
        })
        binding.includeMergeScan.etScanWindow.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                try {
                    // Same limits and fallback as the scan interval: 10..10000, or 100 when the
                    // text cannot be parsed.
                    var scanWindow = if (s != null) {
                        s.toString().toInt()
                    } else {
                        1
                    }
                    if (scanWindow > 10000) {
                        scanWindow = 10000
                    } else if (scanWindow < 10) {
                        scanWindow = 10
                    }

                    if (requestScan == null) {
                        requestScan = RequestScan()
                    }
                    requestScan!!.window = scanWindow
                } catch (e: Exception) {
                    if (requestScan == null) {
                        requestScan = RequestScan()
                    }
                    requestScan!!.window = 100
                    e.printStackTrace()
                }
            }
        })

    }

    /**
     * Returns the entry only when s matches one of the first two list items exactly; otherwise it
     * returns "".
     */
    private fun mapScheme(s: String): String {
        return when (s) {
            schemeList[0] -> schemeList[0]
            schemeList[1] -> schemeList[1]
            else -> ""
        }
    }


    override fun onInitView(view: View) {
        hud = KProgressHUD.create(requireContext())
            .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
            .setLabel(getString(R.string.configing))

        // A missing bundle or missing key both default to true.
        showPreStep = arguments?.getBoolean("showPreStep") ?: true

        // The account section has no expand icon of its own here; needAccountCheckBox shows and
        // hides its content instead.
        binding.includeMergeUrl.includeMergeAccount.expandIcon.visibility = View.GONE
        binding.includeMergeUrl.includeMergeAccount.expandContent.visibility = View.GONE
        binding.btnPreStep.isVisible = showPreStep

        schemeList = resources.getStringArray(R.array.http_scheme_list)
        val adapter = ArrayAdapter(
            requireContext(),
            R.layout.item_exposed_dropdown_popup,
            schemeList
        )
        // The text is set before the adapter is attached and before any watcher exists. The false
        // argument means no dropdown filtering happens.
        binding.includeMergeUrl.etUrlScheme.setText(schemeList[0], false)
        binding.includeMergeUrl.etUrlScheme.setAdapter(adapter) // 设置AutoCompleteTextView的适配器



        // Caps the host at 128 characters, the timezone at 32 and the server at 64.
        binding.includeMergeUrl.etUrlHost.filters =
            arrayOf(InputFilter.LengthFilter(128))
        binding.includeMergeNtp.etNtpTz.filters = arrayOf(InputFilter.LengthFilter(32))
        binding.includeMergeNtp.etNtpServer.filters =
            arrayOf(InputFilter.LengthFilter(64))
        initExpandListeners()
        initClickListener()
        // Must come after schemeList is assigned, since it indexes it. It must also come before
        // initTextWatchers, so that the setText calls here do not fill the request objects.
        loadConfig()
        initTextWatchers()
    }

    override fun getToolbarId(): Int? = null

}
