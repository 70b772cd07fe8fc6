/*
 * Fills one device-list row with a gateway's name, MAC and configuration state.
 */
package com.melrelix.gatewayconfig.ui.viewholder

import com.melrelix.gatewayconfig.R
import com.melrelix.gatewayconfig.base.GcViewHolder
import com.melrelix.gatewayconfig.databinding.ItemDeviceListBinding
import com.melrelix.gatewayconfig.room.entity.ConfigGateway
import utils.getDrawable
import utils.getString

class GcItemHolder(private val binding: ItemDeviceListBinding) : GcViewHolder(binding.root) {

    fun bind(itemData: ConfigGateway) {
        binding.nameText.text = itemData.name
        binding.macText.text = itemData.mac
        // 1 = gateway already configured
        if (itemData.configState == 1) {
            binding.stateText.text = getString(R.string.configed)
            binding.stateText.background = getDrawable(R.drawable.shape_gateway_state_config)
        } else {
            binding.stateText.text = getString(R.string.non_configed)
            binding.stateText.background = getDrawable(R.drawable.shape_gateway_state_non_config)
        }
    }

}
