/*
 * Holds the launch screen's three navigation actions, none with arguments: the device list and two
 * distinct privacy destinations. The protocol link uses the second, and the dialog's highlighted
 * text uses the first.
 */
package com.melrelix.gatewayconfig.ui.fragments

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.melrelix.gatewayconfig.R

class SplashFragmentDirections private constructor() {
  companion object {
    fun toDeviceListFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_splashFragment_to_deviceListFragment)

    fun toPrivacyFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_splashFragment_to_privacyFragment)

    fun toPrivacyFragment2(): NavDirections = ActionOnlyNavDirections(R.id.action_splashFragment_to_privacyFragment2)
  }
}
