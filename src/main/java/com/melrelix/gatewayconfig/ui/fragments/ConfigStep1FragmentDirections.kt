/*
 * Wraps an EspProvisioningRequest in a NavDirections object for the move from step 1 to step 2, so
 * the request reaches the next screen through the arguments Bundle under the key provisionRequest.
 */
package com.melrelix.gatewayconfig.ui.fragments

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.espressif.iot.esptouch2.provision.EspProvisioningRequest
import com.melrelix.gatewayconfig.R
import java.io.Serializable

class ConfigStep1FragmentDirections private constructor() {
  private data class ActionToConfigStep2(
    public val provisionRequest: EspProvisioningRequest
  ) : NavDirections {
    public override val arguments: Bundle get() {
      val result = Bundle()
      // The check looks at the class, not the instance, so every read takes the same branch.
      // Parcelable wins if both interfaces apply, and a type with neither makes reading arguments
      // throw.
      if (Parcelable::class.java.isAssignableFrom(EspProvisioningRequest::class.java)) {
        result.putParcelable("provisionRequest", this.provisionRequest as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(EspProvisioningRequest::class.java)) {
        result.putSerializable("provisionRequest", this.provisionRequest as Serializable)
      } else {
        throw UnsupportedOperationException(EspProvisioningRequest::class.java.getName() +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      return result
    }

    public override val actionId: Int = R.id.action_configStep1Fragment_to_configStep2Fragment

    public override fun toString(): String =
        "ActionConfigStep1FragmentToConfigStep2Fragment(provisionRequest=" + provisionRequest + ")"
  }

  companion object {
    public fun toConfigStep2(provisionRequest: EspProvisioningRequest): NavDirections =
        ActionToConfigStep2(provisionRequest)
  }
}
