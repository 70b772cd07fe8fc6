/*
 * Shows the stored gateways in a list and routes taps on it to the setup, details or delete flows.
 * Gateways stream from gatewayViewModel.observeGateways() into the adapter, and the add icon is
 * hidden while the list is empty. Tapping the add icon or the empty view asks for fine location
 * permission and opens the config-prepare screen only if it is granted. Tapping a gateway probes
 * it through httpViewModel, stores the matching configState, then opens its details or falls back
 * to the permission flow. onInitView must assign ivRight and hud before initListener runs, because
 * the listeners use both.
 */
package com.melrelix.gatewayconfig.ui.fragments

import android.Manifest
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import com.dylanc.viewbinding.binding
import com.kaopiz.kprogresshud.KProgressHUD
import com.melrelix.gatewayconfig.R
import com.melrelix.gatewayconfig.base.GcFragment
import com.melrelix.gatewayconfig.base.GcListRvAdapter
import com.melrelix.gatewayconfig.databinding.FragmentDeviceListBinding
import com.melrelix.gatewayconfig.room.entity.ConfigGateway
import com.melrelix.gatewayconfig.util.PopupMenuUtils
import com.melrelix.gatewayconfig.vm.GatewayViewModel
import com.melrelix.gatewayconfig.vm.HttpViewModel
import com.melrelix.gatewayconfig.vm.ShareViewModel
import com.permissionx.guolindev.PermissionX
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import listener.OnItemClickListener
import listener.ClickListenerWrapper
import app.ui.setupRecyclerView
import utils.ToastUtils

/**
 * Device list page, shows the stored gateways
 */
class DeviceListFragment : GcFragment(R.layout.fragment_device_list) {
    private val binding: FragmentDeviceListBinding by binding()
    /**
     * These view models are scoped to the host activity, so their state is shared with other
     * fragments of the same activity.
     */
    private val shareViewModel: ShareViewModel by activityViewModels()
    private val gatewayViewModel: GatewayViewModel by activityViewModels()
    private val httpViewModel: HttpViewModel by activityViewModels()

    /**
     * Created once per fragment instance, so it outlives view recreation; onInitView hands it to
     * setupRecyclerView each time a view is built.
     */
    private val listAdapter = GcListRvAdapter()
    /**
     * Assigned in onInitView; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var ivRight: ImageView
    private lateinit var hud: KProgressHUD

    /**
     * request permission of location
     */
    private fun requestLocationPermission() {
        // PermissionX shows the reason dialog after a denial that can still be retried, and the
        // settings dialog after a permanent denial, before the request callback runs.
        PermissionX.init(this)
            .permissions(Manifest.permission.ACCESS_FINE_LOCATION)
            .onExplainRequestReason { scope, deniedList ->
                val message = getString(R.string.request_message_permission)
                val positive = getString(R.string.ok)
                scope.showRequestReasonDialog(
                    deniedList,
                    message,
                    positive
                )
            }
            .onForwardToSettings { scope, deniedList ->
                val message = getString(R.string.request_permission_by_setting)
                val positive = getString(R.string.ok)
                val negative = getString(R.string.cancel)
                scope.showForwardToSettingsDialog(
                    deniedList,
                    message,
                    positive,
                    negative
                )
            }
            .request { allGranted, grantedList, deniedList ->
                if (allGranted)
                    // Reached only when the single requested permission, ACCESS_FINE_LOCATION, is
                    // granted.
                    navigateTo(DeviceListFragmentDirections.toConfigPrepareFragment())
                else
                    ToastUtils.show(getString(R.string.request_permission_reject))
            }
    }

    private fun initListener() {
        // scan devices
        ivRight.setOnClickListener(ClickListenerWrapper { requestLocationPermission() })
        // The empty-state view starts the same scan flow as the add icon, which is hidden while
        // the list is empty.
        listAdapter.setEmptyClickListener(object : OnItemClickListener<Int> {
            override fun onItemClick(view: View, position: Int, data: Int) {
                requestLocationPermission()
            }
        })
        listAdapter.setItemClickListener(object : OnItemClickListener<ConfigGateway> {
            override fun onItemClick(view: View, position: Int, data: ConfigGateway) {
                lifecycleScope.launch(Dispatchers.Main) {
                    // The HUD is not cancellable, so it blocks input until prepareConfig returns.
                    hud.show()
                    val reply = httpViewModel.prepareConfig(data.ip)
                    hud.dismiss()
                    // Any code other than 200 counts as failure. For example, a gateway with
                    // configState 1 whose reply is 500 is stored with configState 0, and the user
                    // is sent back to the scan flow.
                    if (reply.code != 200) {
                        if (data.configState == 1) {
                            data.configState = 0
                            gatewayViewModel.updateGateway(data)
                        }
                        requestLocationPermission()
                    } else {
                        if (data.configState == 0) {
                            data.configState = 1
                            gatewayViewModel.updateGateway(data)
                        }
                        gatewayViewModel.updateGateway(data)
                        // The tapped gateway entity is passed as the navigation argument.
                        navigateTo(DeviceListFragmentDirections.toDeviceInfoFragment(data))
                    }
                }
            }
        })
        listAdapter.setItemLongClickListener(object : OnItemClickListener<ConfigGateway> {
            override fun onItemClick(view: View, position: Int, data: ConfigGateway) {
                PopupMenuUtils.show(requireActivity(), view, R.menu.popup_menu_device_list) {
                    lifecycleScope.launch(Dispatchers.Main) {
                        // Deletes the gateway from storage first, then drops it from the adapter
                        // at once rather than waiting for the observer.
                        gatewayViewModel.deleteGateway(data)
                        listAdapter.removeGateway(data)
                    }
                }
            }
        })
    }

    private fun updateGatewayList(gateways: List<ConfigGateway>) {
        // An empty list hides the add icon, even though onInitView first made it visible.
        ivRight.isVisible = gateways.isNotEmpty()
        listAdapter.replaceGateways(gateways)
    }

    private fun updateErrorTip(action: String) {
        // A negative code means the location service check failed, and its message is shown as the
        // tip.
        val result = gatewayViewModel.checkLocationService(requireContext())
        binding.tvErrorTip.isVisible = result.code < 0
        if (result.code < 0) {
            binding.tvErrorTip.text = result.message
        }
    }

    override fun onInitView(view: View) {
        ivRight = view.findViewById(R.id.iv_title_right)
        ivRight.background = getDrawable(R.drawable.add)
        ivRight.isVisible = true
        view.findViewById<TextView>(R.id.tv_title).text = getString(R.string.device_list)

        setupRecyclerView(binding.rvDeviceList, listAdapter)

        hud = KProgressHUD.create(requireContext())
            .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
            .setCancellable(false)
            .setLabel(getString(R.string.loading))

        // Runs the same check once at setup so the tip is correct before shareViewModel emits any
        // action.
        val result = gatewayViewModel.checkLocationService(requireContext())
        binding.tvErrorTip.isVisible = result.code < 0
        if (result.code < 0) {
            binding.tvErrorTip.text = result.message
        }

        // Tied to viewLifecycleOwner, so the observation stops when the view is destroyed and
        // restarts with the next view.
        gatewayViewModel.observeGateways()
            .asLiveData()
            .observe(viewLifecycleOwner) { gateways ->
                updateGatewayList(gateways)
            }
        shareViewModel.actionLiveData.observe(viewLifecycleOwner) { action ->
            updateErrorTip(action)
        }
        initListener()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate so results are delivered across view recreation; the same string
        // is both request key and bundle key, and a bundle without the gateway throws
        // NullPointerException through !!.
        setFragmentResultListener("120*120-REMOVE_GATEWAY") { _, bundle ->
            val gateway = bundle.getParcelable<ConfigGateway>("120*120-REMOVE_GATEWAY")!!
            listAdapter.removeGateway(gateway)
        }
    }
}
