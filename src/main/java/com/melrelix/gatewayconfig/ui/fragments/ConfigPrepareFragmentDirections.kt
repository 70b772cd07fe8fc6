/*
 * Supplies the single navigation action from the configuration preparation screen to step 1, with
 * no arguments attached.
 */
package com.melrelix.gatewayconfig.ui.fragments

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.melrelix.gatewayconfig.R

class ConfigPrepareFragmentDirections private constructor() {
  companion object {
    fun toConfigStep1(): NavDirections = ActionOnlyNavDirections(R.id.action_configPrepareFragment_to_configStep1Fragment)
  }
}
