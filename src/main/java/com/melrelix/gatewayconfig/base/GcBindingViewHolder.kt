/*
 * Generic holder base built from a ViewBinding, using its root as itemView.
 */
package com.melrelix.gatewayconfig.base

import androidx.viewbinding.ViewBinding

open class GcBindingViewHolder<T : ViewBinding> protected constructor(
        binding: T
) : GcViewHolder(binding.root)
