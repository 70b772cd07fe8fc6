/*
 * Supplies the navigation action that takes the smart-config screen to the device list, with no
 * arguments.
 */
package com.melrelix.gatewayconfig.ui.fragments

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.melrelix.gatewayconfig.R

class SmartConfigFragmentDirections private constructor() {
  companion object {
    fun toDeviceListFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_smartConfigFragment_to_deviceListFragment)
  }
}
