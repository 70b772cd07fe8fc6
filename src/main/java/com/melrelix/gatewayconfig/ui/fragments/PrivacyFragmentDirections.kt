/*
 * Supplies the navigation action from the privacy screen to the second device list destination,
 * with no arguments.
 */
package com.melrelix.gatewayconfig.ui.fragments

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.melrelix.gatewayconfig.R

class PrivacyFragmentDirections private constructor() {
  companion object {
    fun toDeviceListFragment2(): NavDirections = ActionOnlyNavDirections(R.id.action_privacyFragment_to_deviceListFragment2)
  }
}
