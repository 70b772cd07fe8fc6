/*
 * Carries the gateway that OTAFragment needs and rebuilds it from a navigation Bundle. fromBundle
 * requires the "configGateway" key and confirms that ConfigGateway is Parcelable or Serializable
 * before reading it. It throws when the key is absent or holds null, so a constructed instance
 * always has a non-null gateway.
 */
package com.melrelix.gatewayconfig.ui.fragments

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.melrelix.gatewayconfig.room.entity.ConfigGateway
import java.io.Serializable

data class OTAFragmentArgs(
    val configGateway: ConfigGateway
): NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): OTAFragmentArgs {
            // Setting the class loader lets the bundle unmarshal ConfigGateway using the app's own
            // classes.
            bundle.classLoader = OTAFragmentArgs::class.java.classLoader
            val __configGateway : ConfigGateway?
            if (bundle.containsKey("configGateway")) {
                // Bundle.get can only return Parcelable or Serializable values, so any other type
                // fails at this point with UnsupportedOperationException.
                if (Parcelable::class.java.isAssignableFrom(ConfigGateway::class.java) ||
                        Serializable::class.java.isAssignableFrom(ConfigGateway::class.java)) {
                    __configGateway = bundle.get("configGateway") as ConfigGateway?
                } else {
                    throw UnsupportedOperationException(ConfigGateway::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__configGateway == null) {
                    throw IllegalArgumentException("Argument \"configGateway\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"configGateway\" is missing and does not have an android:defaultValue")
            }
            return OTAFragmentArgs(__configGateway)
        }
    }
}
