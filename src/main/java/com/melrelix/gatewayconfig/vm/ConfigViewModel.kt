/*
 * Declares an empty ViewModel with no state or behaviour of its own.
 */
package com.melrelix.gatewayconfig.vm

import androidx.lifecycle.ViewModel

class ConfigViewModel : ViewModel()
