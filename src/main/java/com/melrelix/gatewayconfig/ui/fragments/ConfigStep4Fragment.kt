/*
 * Final gateway-setup screen: it shows whether configuration succeeded, fills the MAC and IP from
 * the stored gateway, and prefills an editable name from the shared hello response. The gateway
 * loads in a coroutine into a lateinit field, so the completion handler checks that the field is
 * set before using it. Tapping the button saves the trimmed name, or a MAC-based fallback, then
 * moves to the device list.
 */
package com.melrelix.gatewayconfig.ui.fragments

import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import com.dylanc.viewbinding.binding
import com.melrelix.gatewayconfig.R
import com.melrelix.gatewayconfig.base.GcFragment
import com.melrelix.gatewayconfig.databinding.FragmentConfigStep4Binding
import com.melrelix.gatewayconfig.room.entity.ConfigGateway
import com.melrelix.gatewayconfig.vm.GatewayViewModel
import com.melrelix.gatewayconfig.vm.HttpViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ConfigStep4Fragment : GcFragment(R.layout.fragment_config_step4) {

    private val binding by binding<FragmentConfigStep4Binding>()
    private val gatewayViewModel: GatewayViewModel by activityViewModels()
    private val httpViewModel: HttpViewModel by activityViewModels()
    private val args by navArgs<ConfigStep4FragmentArgs>()
    private lateinit var gateway: ConfigGateway

    override fun onInitView(view: View) {
        view.findViewById<TextView>(R.id.tv_title).text = getString(R.string.config_gateway)
        setToolbarReturnFun()
        // The `!!` throws NullPointerException if the activity-scoped HttpViewModel holds no hello
        // response when the view is built.
        val response = httpViewModel.helloResponse!!
        lifecycleScope.launch {
            // gateway is assigned only after loadGateway returns, and a null result throws here.
            gateway = gatewayViewModel.loadGateway()!!
            binding.tvMacValue.text = gateway.mac
            binding.tvIpValue.text = gateway.ip
        }
        // The prefill happens before the watcher below is attached, so this text does not change
        // the button's enabled state.
        binding.etGatewayName.setText(response.model)
        binding.tvConfigValue.text =
            if (args.configState) getString(R.string.config_success) else getString(R.string.config_failure)
        // Assigning filters replaces any input filters set in the layout, so only this
        // 16-character limit applies.
        binding.etGatewayName.filters = arrayOf(
            // 字符的最大长度
            InputFilter.LengthFilter(16)
        )
        binding.etGatewayName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(editable: Editable?) {
                // The button is enabled only when the trimmed text is non-empty, so a name of "
                // " disables it.
                binding.btnConfigComplete.isEnabled =
                    binding.etGatewayName.text?.toString()?.trim()?.isNotEmpty() == true
            }
        })
        binding.btnConfigComplete.setOnClickListener {
            lifecycleScope.launch(Dispatchers.Main) {
                // A tap before the gateway has loaded does nothing.
                if (!::gateway.isInitialized) return@launch
                // If the editable is null, the name is not updated and nothing is saved, but the
                // code still navigates below.
                binding.etGatewayName.text?.apply {
                    val name = this.toString().trim()
                    // An empty name falls back to the MAC address without separators
                    gateway.name = if (name == "")
                        // Whitespace-only input is also trimmed to "" and takes this path; for
                        // example "aa:bb:cc:dd:ee:ff" becomes "AABBCCDDEEFF".
                        gateway.mac.uppercase().replace(":", "")
                    else
                        name
                    gatewayViewModel.updateGateway(gateway)
                }
                // Navigation runs after the apply block, whether or not an update was made.
                navigateTo(ConfigStep4FragmentDirections.toDeviceListFragment())
            }
        }

    }
}
