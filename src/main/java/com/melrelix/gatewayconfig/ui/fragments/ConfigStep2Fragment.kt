/*
 * Runs device provisioning for the request passed in as a navigation argument and lists each
 * device it finds. Results arrive through gatewayViewModel.resultLiveData and are added to a list
 * that the adapter reads. Tapping a row calls httpViewModel.prepareConfig on that device's host
 * address. A 200 reply stores the device bssid as the gateway mac and moves to step 3. Hiding the
 * fragment stops provisioning and clears the live data.
 */
package com.melrelix.gatewayconfig.ui.fragments

import android.view.View
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import com.dylanc.viewbinding.FragmentBindingDelegate
import com.espressif.iot.esptouch2.provision.EspProvisioningResult
import com.kaopiz.kprogresshud.KProgressHUD
import com.melrelix.gatewayconfig.R
import com.melrelix.gatewayconfig.base.GcFragment
import com.melrelix.gatewayconfig.databinding.FragmentConfigStep2Binding
import com.melrelix.gatewayconfig.ui.adapter.ProvisionResultAdapter
import com.melrelix.gatewayconfig.vm.GatewayViewModel
import com.melrelix.gatewayconfig.vm.HttpViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import listener.OnItemClickListener
import log.AppLog
import app.ui.setupRecyclerView

class ConfigStep2Fragment : GcFragment(R.layout.fragment_config_step2) {
    private val bindingDelegate = FragmentBindingDelegate {
        FragmentConfigStep2Binding.bind(requireView())
    }
    private val binding by bindingDelegate

    private val gatewayViewModel: GatewayViewModel by activityViewModels()
    private val httpViewModel: HttpViewModel by activityViewModels()

    private val args: ConfigStep2FragmentArgs by navArgs()

    /**
     * The adapter is built on this same list, so every add must be followed by a notify call or
     * the list and the adapter drift apart.
     */
    private val provisionResults = ArrayList<EspProvisioningResult>()
    private val resultAdapter = ProvisionResultAdapter(provisionResults)
    private lateinit var hud: KProgressHUD


    private fun addResult(result: EspProvisioningResult?) {
        AppLog.d("voctex_tag", "size0= ${provisionResults.size}  it=$result")
        // Null values are skipped; onHiddenChanged posts null to clear the live data, and this
        // check keeps that null out of the list.
        result ?: return
        provisionResults.add(result)
        AppLog.d("voctex_tag", "size1= ${provisionResults.size}  it=$result")
        // The new item is always last, so its index is size - 1; for example, after the third add
        // this notifies position 2.
        resultAdapter.notifyItemInserted(provisionResults.size - 1)
    }

    private fun resetProgress(){
        if (binding == null) {
            return
        }
        binding.pbDialogLoading.isIndeterminate = false
        // Switches the bar from spinning to a filled bar so the user sees that provisioning has
        // ended.
        binding.pbDialogLoading.setProgressCompat(100, true)
        binding.tvProvisionState.text = getString(R.string.stop_distribute)
    }

    override fun onInitView(view: View) {
        view.findViewById<TextView>(R.id.tv_title).text = getString(R.string.config_gateway)
        setToolbarReturnFun()

        hud = KProgressHUD.create(requireContext())
            .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
            .setCancellable(false)
            .setLabel(getString(R.string.loading))

        resultAdapter.setOnItemClickListener(object : OnItemClickListener<EspProvisioningResult> {
            override fun onItemClick(view: View, position: Int, data: EspProvisioningResult) {
                // The HUD is not cancellable and is dismissed after either branch, so input stays
                // blocked until the request returns; any reply code other than 200 shows the reply
                // message as a toast.
                lifecycleScope.launch(Dispatchers.Main) {
                    hud.show()
                    val reply = httpViewModel.prepareConfig(data.address.hostAddress)
                    when (reply.code) {
                        200 -> {
                            gatewayViewModel.mac = data.bssid
                            navigateTo(ConfigStep2FragmentDirections.toConfigStep3())
                        }
                        else -> showToast(reply.message)
                    }
                    hud.dismiss()
                }
            }
        })

        setupRecyclerView(binding.rvGateways, resultAdapter)
        // The callback runs when provisioning finishes. It may fire after the view is gone, and
        // then the binding's requireView() throws IllegalStateException, which the catch keeps
        // from propagating.
        gatewayViewModel.startProvisioning(args.provisionRequest) {
            try {
                resetProgress()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        gatewayViewModel.resultLiveData.observe(this) {
            addResult(it)
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            // Stops provisioning first, then resets the progress UI, then clears the result so a
            // stale device is not shown again.
            gatewayViewModel.stopProvisioning()
            resetProgress()
            gatewayViewModel.resultLiveData.postValue(null)
        }
    }
}
