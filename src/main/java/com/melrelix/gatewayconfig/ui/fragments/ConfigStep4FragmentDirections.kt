/*
 * Supplies the navigation action that leaves configuration step 4 for the device list screen, with
 * no arguments.
 */
package com.melrelix.gatewayconfig.ui.fragments

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.melrelix.gatewayconfig.R

class ConfigStep4FragmentDirections private constructor() {
  companion object {
    fun toDeviceListFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_configStep4Fragment_to_deviceListFragment)
  }
}
