/*
 * Builds the navigation actions that leave the device info screen: one to the OTA screen carrying
 * a ConfigGateway argument, and one to the smart-config screen with no arguments. Callers hand the
 * returned NavDirections to a NavController, which reads actionId and arguments.
 */
package com.melrelix.gatewayconfig.ui.fragments

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.melrelix.gatewayconfig.R
import com.melrelix.gatewayconfig.room.entity.ConfigGateway
import java.io.Serializable

class DeviceInfoFragmentDirections private constructor() {
  private data class ToOtaFragmentAction(
    public val configGateway: ConfigGateway
  ) : NavDirections {
    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // This check runs on every read of arguments. Parcelable wins over Serializable, and a
        // type that is neither throws when the navigation reads the arguments, not when the action
        // is built.
        if (Parcelable::class.java.isAssignableFrom(ConfigGateway::class.java)) {
          // The key "configGateway" must match the argument name the OTA destination reads.
          result.putParcelable("configGateway", this.configGateway as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ConfigGateway::class.java)) {
          result.putSerializable("configGateway", this.configGateway as Serializable)
        } else {
          throw UnsupportedOperationException(ConfigGateway::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }

    public override val actionId: Int = R.id.action_deviceInfoFragment_to_otaFragment

    public override fun toString(): String =
        "ActionDeviceInfoFragmentToOtaFragment(configGateway=" + configGateway + ")"
  }

  public companion object {
    public fun toOtaFragment(configGateway: ConfigGateway): NavDirections =
        ToOtaFragmentAction(configGateway)

    public fun toSmartConfigFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_deviceInfoFragment_to_smartConfigFragment)
  }
}
