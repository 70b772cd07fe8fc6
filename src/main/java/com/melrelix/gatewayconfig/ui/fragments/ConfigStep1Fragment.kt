/*
 * Collects the Wi-Fi password for the currently connected network and builds a provisioning
 * request that it passes to step 2. On init it fills the SSID and any stored password looked up by
 * BSSID, masks the password field, wires the click handlers and observes the shared action
 * LiveData. It also starts an EspProvisioner sync that is closed on next and stopped, closed and
 * cleared when the fragment is hidden. The next button is enabled only while the location-service
 * check returns a non-negative code.
 */
package com.melrelix.gatewayconfig.ui.fragments

import android.content.Intent
import android.provider.Settings
import android.text.InputType
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.dylanc.viewbinding.binding
import com.espressif.iot.esptouch2.provision.EspProvisioner
import com.melrelix.gatewayconfig.R
import com.melrelix.gatewayconfig.base.GcFragment
import com.melrelix.gatewayconfig.databinding.FragmentConfigStep1Binding
import com.melrelix.gatewayconfig.util.NetworkUtil
import com.melrelix.gatewayconfig.vm.GatewayViewModel
import com.melrelix.gatewayconfig.vm.ShareViewModel
import wifi.WifiInfoUtils
import utils.KeyboardUtils
import utils.ToastUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import listener.ClickListenerWrapper
import provision.ProvisionResultListener

class ConfigStep1Fragment : GcFragment(R.layout.fragment_config_step1), View.OnClickListener {

    private val logTag = "ConfigStep1Fragment"

    private val binding: FragmentConfigStep1Binding by binding()

    private val shareViewModel: ShareViewModel by activityViewModels()
    private val gatewayViewModel: GatewayViewModel by activityViewModels()

    /**
     * Mirrors the password field's input type: false means masked, matching the type set in
     * onInitView, and it flips after every tap on the eye icon.
     */
    private var passwordVisible = false
    /**
     * Set in onInitView and reset to null on hide, so the later ?. calls on it do nothing once it
     * is cleared.
     */
    private var provisioner: EspProvisioner? = null

    override fun onInitView(view: View) {
        view.findViewById<TextView>(R.id.tv_title).text = getString(R.string.config_gateway)
        setToolbarReturnFun()
        resetWifiUi()
        //切换密码显示的图标
        binding.ivWifiPasswordShow.setImageResource(R.drawable.preview_close)
        binding.etWifiPassword.setInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD)
        passwordVisible = false
        bindClickListeners()
        setupObservers()

        // Built on the application context rather than the fragment's, and its listener receives
        // this same provisioner instance.
        provisioner = EspProvisioner(requireContext().applicationContext).also {
            it.startSync(ProvisionResultListener(it))
        }
    }

    /**
     * Only the hide transition acts. Sync is stopped before close, and the reference is dropped
     * afterwards.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            provisioner?.apply {
                stopSync()
                close()
            }
            provisioner = null
        }
    }

    private fun setupObservers() {
        // refreshWifiUi calls resetWifiUi too, so together with onInitView's own call, resetWifiUi
        // runs at least twice during init.
        refreshWifiUi()
        // Uses the fragment as the lifecycle owner. Every emission re-runs the location check and
        // reloads the Wi-Fi fields.
        shareViewModel.actionLiveData.observe(this) {
            refreshWifiUi()
        }
    }

    private fun bindClickListeners() {
        // Next and Wi-Fi change go through ClickListenerWrapper, while clear and show-password
        // call onClick directly.
        binding.tvNextStep.setOnClickListener(ClickListenerWrapper(this))
        binding.ivWifiChange.setOnClickListener(ClickListenerWrapper(this))
        binding.ivClearPassword.setOnClickListener(this)
        binding.ivWifiPasswordShow.setOnClickListener(this)
    }

    private fun resetWifiUi() {
        lifecycleScope.launch(Dispatchers.Main) {
            // Each early return leaves the name and password fields unchanged. This happens when
            // there is no cached info or no BSSID.
            val info = NetworkUtil.getCachedWifiInfo(requireContext()) ?: return@launch
            val bssid = info.bssid ?: return@launch
            val result = gatewayViewModel.getConnectedWifi(bssid)
            // Logs "******" when a stored password exists and null otherwise, so the password
            // itself never reaches the log.
            Log.d(logTag, "wifi info query from db,result:${result?.password?.let { "******" }}")
            result?.password?.let { pwd ->
                binding.etWifiPassword.setText(pwd)
            }
            binding.tvWifiName.text = WifiInfoUtils.formatSsid(NetworkUtil.getCachedWifiInfo(requireContext()))
        }
    }


    private fun refreshWifiUi() {
        val result = gatewayViewModel.checkLocationService(requireContext())
        // A negative code shows its message and disables next. Zero or above clears the error and
        // enables it.
        if (result.code < 0) {
            binding.tvErrorInfo.text = result.message
            binding.tvNextStep.isEnabled = false
        } else {
            binding.tvErrorInfo.text = ""
            binding.tvNextStep.isEnabled = true
        }
        resetWifiUi()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_next_step -> {
                // Without a BSSID the user gets a toast and stays on this screen.
                if (NetworkUtil.getCachedWifiInfo(requireContext()).bssid == null) {
                    ToastUtils.show(R.string.request_connect_wifi)
                    return
                }

                KeyboardUtils.hide(requireActivity())
                // Closes the provisioner but keeps the reference until the fragment is hidden.
                provisioner?.apply {
                    close()
                }
                // Uses the current text, which may be null, with false as the third argument. The
                // result is passed as step 2's navigation argument.
                val request = gatewayViewModel.createRequest(
                    requireContext(),
                    binding.etWifiPassword.text?.toString(),
                    false
                )
                navigateTo(ConfigStep1FragmentDirections.toConfigStep2(request))
            }

            R.id.iv_wifi_change -> {
                KeyboardUtils.hide(requireActivity())
                startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))
            }

            R.id.iv_clear_password -> {
                binding.etWifiPassword.setText("")
            }

            // Example: the first tap sees false, switches to the visible variation and open icon,
            // then sets the flag to true. The next tap reverses this.
            R.id.iv_wifi_password_show -> {
                //切换密码的显示隐藏状态
                if (!passwordVisible) {
                    //密码不可见。点了就可见了
                    //切换密码显示的图标
                    binding.ivWifiPasswordShow
                        .setImageResource(R.drawable.preview_open)
                    binding.etWifiPassword.setInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)
                } else {
                    //密码可见。点了就不可见了
                    //切换密码显示的图标
                    binding.ivWifiPasswordShow
                        .setImageResource(R.drawable.preview_close)
                    binding.etWifiPassword.setInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD)
                }
                //移动光标到末尾
                binding.etWifiPassword.setSelection(binding.etWifiPassword.getText()?.length ?: 0)
                passwordVisible = !passwordVisible
            }
        }
    }
}
