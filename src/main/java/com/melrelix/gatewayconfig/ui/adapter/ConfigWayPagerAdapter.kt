/*
 * A ViewPager2 adapter with two pages, MQTT at position 0 and HTTP at position 1. Each page is
 * built fresh when requested and gets the showPreStep flag in its arguments.
 */
package com.melrelix.gatewayconfig.ui.adapter

import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.melrelix.gatewayconfig.base.GcFragment
import com.melrelix.gatewayconfig.ui.fragments.HttpConfigFragment
import com.melrelix.gatewayconfig.ui.fragments.MqttConfigFragment

class ConfigWayPagerAdapter(fragment: Fragment, showPreStep:Boolean=true) :
    FragmentStateAdapter(fragment) {
    /**
     * A single Bundle instance is handed to both page fragments.
     */
    private val bundleArgs=Bundle().apply {
        putBoolean("showPreStep", showPreStep)
    }
    /**
     * The keys are page positions. Since getItemCount uses the map size, keys must stay 0 to
     * size-1 without gaps.
     */
    private val fragmentCreators: Map<Int, () -> GcFragment> = mapOf(
        0 to {
            MqttConfigFragment().apply {
                arguments = bundleArgs
            }
        },
        1 to {
            HttpConfigFragment().apply {
                arguments = bundleArgs
            }
        },

        )

    override fun getItemCount(): Int = fragmentCreators.size

    /**
     * Asking for a position with no creator throws instead of returning null.
     */
    override fun createFragment(position: Int): Fragment = fragmentCreators[position]?.invoke()
        ?: throw IndexOutOfBoundsException()

}
