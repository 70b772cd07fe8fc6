package com.melrelix.gatewayconfig.ui.viewholder

import androidx.recyclerview.widget.RecyclerView
import com.espressif.iot.esptouch2.provision.EspProvisioningResult
import com.melrelix.gatewayconfig.databinding.ItemGatewayListBinding

class ProvisionResultViewHolder(private val binding: ItemGatewayListBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(itemData: EspProvisioningResult) {
        // The BSSID goes into macText and the host address into ipText.
        binding.macText.text = itemData.bssid
        // hostAddress is the textual form of the IP address.
        binding.ipText.text = itemData.address.hostAddress
    }

}
