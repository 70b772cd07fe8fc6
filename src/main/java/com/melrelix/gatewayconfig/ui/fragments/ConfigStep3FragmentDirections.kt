/*
 * Builds the navigation action from step 3 to step 4, carrying one Boolean under the key
 * configState in its arguments Bundle.
 */
package com.melrelix.gatewayconfig.ui.fragments

import android.os.Bundle
import androidx.navigation.NavDirections
import com.melrelix.gatewayconfig.R

class ConfigStep3FragmentDirections private constructor() {
  private data class ActionToConfigStep4(
    public val configState: Boolean
  ) : NavDirections {
    /**
     * A new Bundle is built on every read, so changes made to a returned Bundle never show up in
     * later reads.
     */
    public override val arguments: Bundle get() {
      val result = Bundle()
      result.putBoolean("configState", this.configState)
      return result
    }

    public override val actionId: Int = R.id.action_configStep3Fragment_to_configStep4Fragment

    public override fun toString(): String =
        "ActionConfigStep3FragmentToConfigStep4Fragment(configState=" + configState + ")"
  }

  companion object {
    public fun toConfigStep4(configState: Boolean): NavDirections = ActionToConfigStep4(configState)
  }
}
