/*
 * Shows one gateway passed in as a navigation argument and lets the user rename, reconfigure,
 * update, reset or remove it, or toggle its LED. onInitView fills the views from that argument and
 * from responses already held by the activity-scoped HttpViewModel, then setupListeners wires each
 * control. Network and database work runs in lifecycleScope coroutines, with one shared progress
 * HUD shown around requests. Most actions end by navigating back, and removal also publishes the
 * gateway as a fragment result.
 */
package com.melrelix.gatewayconfig.ui.fragments

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import com.dylanc.viewbinding.binding
import com.kaopiz.kprogresshud.KProgressHUD
import com.melrelix.gatewayconfig.R
import com.melrelix.gatewayconfig.base.GcFragment
import com.melrelix.gatewayconfig.databinding.FragmentDeviceInfoBinding
import com.melrelix.gatewayconfig.room.entity.ConfigGateway
import com.melrelix.gatewayconfig.util.DialogUtil
import com.melrelix.gatewayconfig.vm.GatewayViewModel
import com.melrelix.gatewayconfig.vm.HttpViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class DeviceInfoFragment : GcFragment(R.layout.fragment_device_info) {
    private val binding: FragmentDeviceInfoBinding by binding()
    private val httpViewModel: HttpViewModel by activityViewModels()
    private val gatewayViewModel: GatewayViewModel by activityViewModels()
    /**
     * Taken from the navigation arguments. Rename changes it in place, and later calls use that
     * same instance.
     */
    private lateinit var gateway: ConfigGateway
    private lateinit var hud: KProgressHUD
    private val args: DeviceInfoFragmentArgs by navArgs()

    override fun onInitView(view: View) {
        view.findViewById<TextView>(R.id.tv_title).text = getString(R.string.device_info)
        setToolbarReturnFun()
        gateway = args.configGateway
        binding.tvDeviceMac.text = gateway.mac
        hud = KProgressHUD.create(requireContext())
            .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
            .setLabel(getString(R.string.loading))
        // The !! calls require both responses to be loaded into HttpViewModel before this screen
        // opens; a null here throws.
        val configResponse = httpViewModel.configResponse!!
        // Only led_on == 1 checks the switch. A null `other` or any other value leaves it
        // unchecked.
        binding.switchDeviceLed.isChecked = configResponse.other?.led_on == 1
        val helloResponse = httpViewModel.helloResponse!!
        binding.tvDeviceFirmwareVersion.text = helloResponse.version
        binding.tvDeviceName.text = gateway.name
        // Listeners are attached after the initial values are set, so setting the switch above
        // does not send a request.
        setupListeners()
    }

    private fun setupListeners() {

        binding.llDeviceConfig.setOnClickListener {
            // The smart-config direction takes no arguments, so the MAC is passed through the
            // shared GatewayViewModel.
            gatewayViewModel.mac = gateway.mac
            navigateTo(DeviceInfoFragmentDirections.toSmartConfigFragment())
        }
        binding.llDeviceOta.setOnClickListener {
            navigateTo(DeviceInfoFragmentDirections.toOtaFragment(gateway))
        }
        binding.btnReset.setOnClickListener {
            DialogUtil.createCancelableDialog(
                getString(R.string.dialog_reset_message), {
                lifecycleScope.launch(Dispatchers.Main) {
                    hud.show()
                    val resetResponse = httpViewModel.reset(gateway.ip)
                    // Any code other than 200 counts as failure, and the user stays on this screen
                    // with the server message.
                    if (resetResponse.code != 200) {
                        hud.dismiss()
                        showToast(resetResponse.message)
                        return@launch
                    }
                    // Reboot the gateway after a successful reset
                    lifecycleScope.launch(Dispatchers.Main) {
                        httpViewModel.reboot(gateway.ip)
                    }
                    hud.dismiss()
                    navigateBack()
                }
            }).show(childFragmentManager, "reset_success")
        }

        binding.switchDeviceLed.setOnCheckedChangeListener { _, isChecked ->
            lifecycleScope.launch {
                hud.show()
                val setOtherEnabledResponse = httpViewModel.setOtherEnabled(isChecked)
                // On failure the message is shown; on success a non-cancelable dialog asks to
                // restart, and confirming reboots and leaves.
                if (setOtherEnabledResponse.code != 200) {
                    showToast(setOtherEnabledResponse.message)
                    hud.dismiss()
                    return@launch
                } else {
                    DialogUtil.createNonCancelableDialog(
                        getString(R.string.config_complete_and_restart), {
                        lifecycleScope.launch(Dispatchers.Main) {
                            httpViewModel.reboot(gateway.ip)
                            navigateBack()
                        }
                    }).show(childFragmentManager, "reset_success")
                }
                // Runs once the dialog has been shown, not after the user confirms it.
                hud.dismiss()
            }
        }
        binding.btnRemoveDevice.setOnClickListener {
            lifecycleScope.launch(Dispatchers.Main) {
                gatewayViewModel.deleteGateway(gateway)
                val bundle = Bundle()
                // The bundle key matches the request key, and the listener must read the gateway
                // under it.
                bundle.putParcelable("120*120-REMOVE_GATEWAY", gateway)
                setFragmentResult("120*120-REMOVE_GATEWAY", bundle)
                navigateBack()
            }
        }
        binding.llDeviceName.setOnClickListener {
            DialogUtil.createModifyNameDialog(requireContext(), binding.tvDeviceName.text.toString(),
                16){
                lifecycleScope.launch(Dispatchers.Main) {
                    // A null name from the dialog is stored as an empty string before the database
                    // update.
                    gateway.name = it ?: ""
                    gatewayViewModel.updateGateway(gateway)
                    binding.tvDeviceName.text = it
                }
            }.show(childFragmentManager,"show input-name dialog")
        }
    }
}
