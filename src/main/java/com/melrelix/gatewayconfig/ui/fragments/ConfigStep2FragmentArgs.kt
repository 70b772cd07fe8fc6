/*
 * Rebuilds the arguments for ConfigStep2Fragment from a Bundle, and navArgs() in that fragment
 * reads it. The only argument, "provisionRequest", is required and must not be null. A missing key
 * or a null value throws IllegalArgumentException. A type that is neither Parcelable nor
 * Serializable throws UnsupportedOperationException.
 */
package com.melrelix.gatewayconfig.ui.fragments

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.espressif.iot.esptouch2.provision.EspProvisioningRequest
import java.io.Serializable

data class ConfigStep2FragmentArgs(
    val provisionRequest: EspProvisioningRequest
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ConfigStep2FragmentArgs {
            // This class loader lets the bundle unmarshal the request class when it reads the
            // value.
            bundle.classLoader = ConfigStep2FragmentArgs::class.java.classLoader
            val __provisionRequest : EspProvisioningRequest?
            if (bundle.containsKey("provisionRequest")) {
                if (Parcelable::class.java.isAssignableFrom(EspProvisioningRequest::class.java) ||
                    Serializable::class.java.isAssignableFrom(EspProvisioningRequest::class.java)) {
                    __provisionRequest = bundle.get("provisionRequest") as EspProvisioningRequest?
                } else {
                    throw UnsupportedOperationException(EspProvisioningRequest::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A key that is present but holds null gets its own message, separate from a
                // missing key.
                if (__provisionRequest == null) {
                    throw IllegalArgumentException("Argument \"provisionRequest\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"provisionRequest\" is missing and does not have an android:defaultValue")
            }
            return ConfigStep2FragmentArgs(__provisionRequest)
        }
    }
}
