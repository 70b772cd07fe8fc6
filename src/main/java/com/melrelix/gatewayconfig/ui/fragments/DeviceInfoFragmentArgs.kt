/*
 * Holds the ConfigGateway navigation argument, which fromBundle reads from a Bundle. It rejects a
 * missing key, a null value, or a gateway type that cannot be stored in a Bundle.
 */
package com.melrelix.gatewayconfig.ui.fragments

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.melrelix.gatewayconfig.room.entity.ConfigGateway
import java.io.Serializable

data class DeviceInfoFragmentArgs(
  val configGateway: ConfigGateway
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): DeviceInfoFragmentArgs {
      // Setting the class loader lets the Bundle rebuild app classes such as ConfigGateway when it
      // unmarshals the stored value.
      bundle.classLoader = DeviceInfoFragmentArgs::class.java.classLoader
      val __configGateway : ConfigGateway?
      if (bundle.containsKey("configGateway")) {
        // This reflective check runs on every call, so if ConfigGateway implements neither
        // interface, fromBundle always throws even when the key is present.
        if (Parcelable::class.java.isAssignableFrom(ConfigGateway::class.java) ||
            Serializable::class.java.isAssignableFrom(ConfigGateway::class.java)) {
          __configGateway = bundle.get("configGateway") as ConfigGateway?
        } else {
          throw UnsupportedOperationException(ConfigGateway::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // The key can be present and still map to null, so this case is rejected on its own.
        if (__configGateway == null) {
          throw IllegalArgumentException("Argument \"configGateway\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"configGateway\" is missing and does not have an android:defaultValue")
      }
      return DeviceInfoFragmentArgs(__configGateway)
    }
  }
}
