/*
 * Holds the empty-list layout; bind() does nothing because that view shows no item data.
 */
package com.melrelix.gatewayconfig.ui.viewholder

import com.melrelix.gatewayconfig.base.GcViewHolder
import com.melrelix.gatewayconfig.databinding.EmptyDeviceListBinding

class EmptyViewHolder(val binding: EmptyDeviceListBinding) : GcViewHolder(binding.root) {

    fun bind() {}

}
