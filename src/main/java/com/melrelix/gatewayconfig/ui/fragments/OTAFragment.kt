/*
 * Lets the user upgrade a gateway's firmware in one of two modes taken from the ota_list string
 * array: pick a version from a list fetched for the gateway's model, or type a package address.
 * Setup fills the mode dropdown and shows the current version from httpViewModel.helloResponse as
 * read-only. It then starts the version query and attaches a watcher that switches which included
 * panel is visible. One RequestUpgrade object is shared throughout. loadVersions sets its param to
 * a relative model directory for the query. A later upgrade click overwrites param with a full
 * download URL or the typed address, then sends it to the gateway's IP. A progress HUD covers both
 * network calls.
 */
package com.melrelix.gatewayconfig.ui.fragments

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import com.dylanc.viewbinding.binding
import com.kaopiz.kprogresshud.KProgressHUD
import com.melrelix.gateway.http.entity.RequestUpgrade
import com.melrelix.gatewayconfig.R
import com.melrelix.gatewayconfig.base.GcFragment
import com.melrelix.gatewayconfig.databinding.FragmentOtaBinding
import com.melrelix.gatewayconfig.room.entity.ConfigGateway
import com.melrelix.gatewayconfig.vm.GatewayViewModel
import com.melrelix.gatewayconfig.vm.HttpViewModel
import log.AppLog
import utils.ToastUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class OTAFragment : GcFragment(R.layout.fragment_ota) {
    private val binding: FragmentOtaBinding by binding()
    private val httpViewModel by activityViewModels<HttpViewModel>()
    private val gatewayViewModel by activityViewModels<GatewayViewModel>()
    private val args by navArgs<OTAFragmentArgs>()

    private lateinit var gateway: ConfigGateway
    private lateinit var hud: KProgressHUD
    private lateinit var otaList: Array<String>

    /**
     * This one request object is mutated by both loadVersions and onUpgradeClick, so param holds
     * whatever the most recent of those two wrote.
     */
    private val upgrade = RequestUpgrade(
        "Upgrade", "abc", ""
    )

    override fun onInitView(view: View) {
        super.onInitView(view)
        gateway = args.configGateway
        hud = KProgressHUD.create(requireContext())
            .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
            .setLabel(getString(R.string.configing))

        view.findViewById<TextView>(R.id.tv_title).text =
            getString(R.string.firmware_update)

        setToolbarReturnFun()

        otaList = resources.getStringArray(R.array.ota_list)
        val adapter = ArrayAdapter(
            requireContext(),
            R.layout.item_exposed_dropdown_popup,
            otaList
        )

        // The mode defaults to the first entry, firmware selection. Passing false avoids filtering
        // the dropdown. The watcher is attached only later, in addTextWatcher, so this initial
        // text does not trigger the panel toggle.
        binding.otaUpdateSelect.setText(otaList[0], false)
        binding.otaUpdateSelect.setAdapter(adapter)
        // The field is disabled so the reported version is shown for reference only and cannot be
        // edited.
        binding.etCurrentVersion.setText(httpViewModel.helloResponse!!.version, null)
        binding.etCurrentVersion.isEnabled = false

        placeholder()
        setupClickListener()
        loadVersions()
        addTextWatcher()
    }




    /**
     * The prefix is everything before the first hyphen, or the whole model if there is none. For
     * example, model "GW-100" and version "1.2" give the path /GW/GW-100/firmware-GW-100-1.2.bin.
     */
    private fun buildDownloadUrl(model: String, version: String): String {
        // 解析型号
        val modelParts = model.split("-")
        val modelPrefix = modelParts[0]

        return "https://firmware.example/download/firmware/${modelPrefix}/${model}/firmware-${model}-${version}.bin"
    }
    /**
     * This uses the same prefix rule as buildDownloadUrl: "GW-100" gives "GW/GW-100". The two must
     * stay in step so listed versions resolve to downloadable files.
     */
    private fun buildOtaDirectory(model: String): String {
        // 解析型号
        val modelParts = model.split("-")
        val modelPrefix = modelParts[0]

        // 构建OTA目录路径
        return "${modelPrefix}/${model}"
    }

    private fun setupClickListener() {
        binding.btnUpdate.setOnClickListener { view ->
            onUpgradeClick(view)
        }
    }

    /**
     * Only an exact match with the first mode entry takes the version path. Any other text in the
     * mode field is treated as address mode.
     */
    private fun onUpgradeClick(view: View) {
        val updateType = binding.otaUpdateSelect.text.toString()
        when (updateType) {
            otaList[0] -> {
                val version = binding.includeMergeSelectFirmware.otaFirmwareSelect.text.toString()
                // The text is empty when the version query returned no list, because loadVersions
                // then sets the field to null.
                if (version.isEmpty()) {
                    ToastUtils.show(R.string.no_version_to_update)
                    return
                }

                // The chosen version is compared as a plain string with the version the gateway
                // reports, so reinstalling the running version is refused.
                if (version == httpViewModel.helloResponse!!.version) {
                    ToastUtils.show(R.string.select_other_version)
                    return
                }

                val currentModel = httpViewModel.helloResponse!!.model
                val downloadUrl = buildDownloadUrl(currentModel, version)
                upgrade.param = downloadUrl
            }
            else -> {
                // The typed address is sent exactly as entered.
                upgrade.param  = binding.includeMergeUpdateAddress.etUpdatePackageAddress.text.toString()
            }
        }

        AppLog.log("voctex","upgrade-param"+upgrade.param)
        startOtaUpdate()
    }





    /**
     * This runs once per view setup. It overwrites upgrade.param with the model directory, and the
     * HUD stays up until getOTAVersion returns.
     */
    private fun loadVersions() {
        lifecycleScope.launch(Dispatchers.Main){

            hud.show()
            val currentModel = httpViewModel.helloResponse!!.model
            val otaDirectory = buildOtaDirectory(currentModel)

            // 设置为相对路径
            upgrade.param = otaDirectory
            AppLog.log("voctex","upgrade.param == "+ upgrade.param)

            val resp = httpViewModel.getOTAVersion("firmware.example",upgrade)

            hud.dismiss()
            // When versions is null the adapter is null and the field text is cleared, so nothing
            // can be selected and an upgrade attempt stops at the empty-version check.
            val adapter = resp.versions?.let {
                ArrayAdapter(
                    requireContext(),
                    R.layout.item_exposed_dropdown_popup,
                    it.toArray()
                )
            }
            binding.includeMergeSelectFirmware.otaFirmwareSelect.setText(resp.versions?.firstOrNull(), false)
            binding.includeMergeSelectFirmware.otaFirmwareSelect.setAdapter(adapter)
        }
    }

    private fun placeholder() {
    }

    private fun addTextWatcher() {
        binding.otaUpdateSelect.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Text that matches neither known mode maps to an empty string, which falls into
                // the else branch and shows the address panel.
                when (matchOtaType(s?.toString() ?: "")) {
                    otaList[0] -> {
                        binding.includeMergeSelectFirmware.root.visibility = View.VISIBLE
                        binding.includeMergeUpdateAddress.root.visibility = View.GONE
                    }
                    else -> {
                        binding.includeMergeSelectFirmware.root.visibility = View.GONE
                        binding.includeMergeUpdateAddress.root.visibility = View.VISIBLE
                    }
                }
            }
        })
    }


    /**
     * The input is returned only when it equals the first or second array entry; any other text
     * yields an empty string.
     */
    private fun matchOtaType(type: String): String {
        return when (type) {
            otaList[0] -> otaList[0]
            otaList[1] -> otaList[1]

            else -> ""
        }
    }

    /**
     * The HUD is dismissed once upgrade returns. The result of the call is not examined here.
     */
    private fun startOtaUpdate() {
        lifecycleScope.launch(Dispatchers.Main) {
            hud.show()
            httpViewModel.upgrade(gateway.ip, upgrade)
            hud.dismiss()
        }


    }

}
