/*
 * Shows the two gateway configuration methods as ViewPager2 tabs labelled MQTT and HTTP by
 * position, then opens the tab that matches the protocol in the activity-shared HttpViewModel's
 * configResponse. configResponse must already be set before this view is built, because it is
 * dereferenced with !!.
 */
package com.melrelix.gatewayconfig.ui.fragments

import android.view.View
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import com.dylanc.viewbinding.binding
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.melrelix.gatewayconfig.R
import com.melrelix.gatewayconfig.base.GcFragment
import com.melrelix.gatewayconfig.databinding.FragmentSmartConfigBinding
import com.melrelix.gatewayconfig.ui.adapter.ConfigWayPagerAdapter
import com.melrelix.gatewayconfig.vm.HttpViewModel

class SmartConfigFragment : GcFragment(R.layout.fragment_smart_config) {
    private val binding by binding<FragmentSmartConfigBinding>()
    private val httpViewModel: HttpViewModel by activityViewModels()

    override fun onInitView(view: View) {
        view.findViewById<TextView>(R.id.tv_title).text = getString(R.string.config_gateway)
        setToolbarReturnFun()

        val tabLayout = binding.tabLayout
        val viewPager = binding.viewPager

        viewPager.adapter = ConfigWayPagerAdapter(this, false)
        TabLayoutMediator(tabLayout, viewPager) { tab: TabLayout.Tab, position: Int ->
            tab.text = getTabTitle(position)
        }.attach()

        // With two pages, a limit of 2 keeps the unselected page alive instead of rebuilding it on
        // each tab switch.
        viewPager.offscreenPageLimit = 2

        // Open the page that matches the protocol of the current configuration
        val isMqtt = httpViewModel.configResponse!!.common?.protocol.equals("mqtt")
        // A null common or protocol makes equals return false, and the match is case-sensitive, so
        // null and "MQTT" both open tab 1, HTTP.
        if (isMqtt) {
            viewPager.postDelayed({ viewPager.setCurrentItem(0) }, 100L)
        } else {
            viewPager.postDelayed({ viewPager.setCurrentItem(1) }, 100L)
        }
    }

    private fun getTabTitle(position: Int): String = when (position) {
        0 -> "MQTT"
        1 -> "HTTP"
        else -> ""
    }
}
