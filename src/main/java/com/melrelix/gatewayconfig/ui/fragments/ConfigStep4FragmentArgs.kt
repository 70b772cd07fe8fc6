/*
 * Holds the single boolean navigation argument for ConfigStep4Fragment, which fromBundle reads
 * from a Bundle.
 */
package com.melrelix.gatewayconfig.ui.fragments

import android.os.Bundle
import androidx.navigation.NavArgs

data class ConfigStep4FragmentArgs(
  val configState: Boolean
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): ConfigStep4FragmentArgs {
      bundle.classLoader = ConfigStep4FragmentArgs::class.java.classLoader
      val __configState : Boolean
      // A missing key throws, because a plain getBoolean would otherwise return false and look
      // like a failed configuration.
      if (bundle.containsKey("configState")) {
        __configState = bundle.getBoolean("configState")
      } else {
        throw IllegalArgumentException("Required argument \"configState\" is missing and does not have an android:defaultValue")
      }
      return ConfigStep4FragmentArgs(__configState)
    }
  }
}
