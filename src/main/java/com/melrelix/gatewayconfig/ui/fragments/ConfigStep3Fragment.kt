/*
 * Sets up a configuration screen with a title, a toolbar return action from the base fragment, and
 * a ViewPager of pages from ConfigWayPagerAdapter whose tabs are labelled by getTabTitle through
 * TabLayoutMediator.
 */
package com.melrelix.gatewayconfig.ui.fragments

import android.view.View
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import com.dylanc.viewbinding.FragmentBindingDelegate
import com.google.android.material.tabs.TabLayoutMediator
import com.kaopiz.kprogresshud.KProgressHUD
import com.melrelix.gatewayconfig.R
import com.melrelix.gatewayconfig.base.GcFragment
import com.melrelix.gatewayconfig.databinding.FragmentConfigStep3Binding
import com.melrelix.gatewayconfig.ui.adapter.ConfigWayPagerAdapter
import com.melrelix.gatewayconfig.vm.HttpViewModel

class ConfigStep3Fragment : GcFragment(R.layout.fragment_config_step3) {

    // Binds the fragment's view through the generated binding's static bind(View) method
    private val binding: FragmentConfigStep3Binding by FragmentBindingDelegate {
        // requireView() throws if the binding is first read before the fragment's view exists.
        FragmentConfigStep3Binding::class.java.getMethod("bind", View::class.java)
            .invoke(null, requireView()) as FragmentConfigStep3Binding
    }
    /**
     * activityViewModels() shares one HttpViewModel instance with the host activity and its other
     * fragments.
     */
    private val viewModel: HttpViewModel by activityViewModels()


    override fun onInitView(view: View) {
        view.findViewById<TextView>(R.id.tv_title).text = getString(R.string.config_gateway)
        setToolbarReturnFun()
        binding.apply {
            tabLayout.apply {
                viewPager.apply {
                    adapter = ConfigWayPagerAdapter(this@ConfigStep3Fragment)
                    // attach() creates one tab per adapter page and runs the lambda for each
                    // position, so position 1 gets the label "HTTP".
                    TabLayoutMediator(tabLayout, this) { tab, position ->
                        tab.text = getTabTitle(position)
                    }.attach()
                }
            }
        }

        KProgressHUD.create(requireContext())
            .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
            .setLabel(getString(R.string.loading))
    }


    /**
     * Only positions 0 and 1 have names, and any other index gets an empty tab label.
     */
    private fun getTabTitle(index: Int): String {
        return when (index) {
            0 -> "MQTT"
            1 -> "HTTP"
            else -> ""
        }
    }
}
