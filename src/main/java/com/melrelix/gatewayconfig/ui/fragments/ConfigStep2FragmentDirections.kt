/*
 * Supplies the navigation action that moves the flow from configuration step 2 to step 3, with no
 * arguments.
 */
package com.melrelix.gatewayconfig.ui.fragments

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.melrelix.gatewayconfig.R

class ConfigStep2FragmentDirections private constructor() {
  companion object {
    fun toConfigStep3(): NavDirections = ActionOnlyNavDirections(R.id.action_configStep2Fragment_to_configStep3Fragment)
  }
}
