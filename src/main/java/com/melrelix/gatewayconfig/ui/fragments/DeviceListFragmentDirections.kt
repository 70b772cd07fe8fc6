/*
 * Builds the navigation actions that leave the device list screen: one to the config-prepare
 * screen with no arguments, and one to the device info screen carrying the chosen ConfigGateway
 * under the key "configGateway". Because the action is a data class, it compares equal to another
 * action holding an equal gateway.
 */
package com.melrelix.gatewayconfig.ui.fragments

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.melrelix.gatewayconfig.R
import com.melrelix.gatewayconfig.room.entity.ConfigGateway
import java.io.Serializable

class DeviceListFragmentDirections private constructor() {
  private data class ToDeviceInfoFragmentAction(
    public val configGateway: ConfigGateway
  ) : NavDirections {
    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // Each read of arguments builds a fresh Bundle. Parcelable is tried before Serializable,
        // and a type that is neither throws when the navigation reads it.
        if (Parcelable::class.java.isAssignableFrom(ConfigGateway::class.java)) {
          result.putParcelable("configGateway", this.configGateway as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ConfigGateway::class.java)) {
          result.putSerializable("configGateway", this.configGateway as Serializable)
        } else {
          throw UnsupportedOperationException(ConfigGateway::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }

    public override val actionId: Int = R.id.action_deviceListFragment_to_deviceInfoFragment

    public override fun toString(): String =
        "ActionDeviceListFragmentToDeviceInfoFragment(configGateway=" + configGateway + ")"
  }

  public companion object {
    public fun toConfigPrepareFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_deviceListFragment_to_configPrepareFragment)

    public fun toDeviceInfoFragment(configGateway: ConfigGateway): NavDirections =
        ToDeviceInfoFragmentAction(configGateway)
  }
}
