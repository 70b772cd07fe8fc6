/*
 * Shows the first screen of the gateway setup flow. It sets the toolbar title and return
 * behaviour, then moves to step 1 when the next button is tapped.
 */
package com.melrelix.gatewayconfig.ui.fragments

import android.view.View
import android.widget.TextView
import com.dylanc.viewbinding.binding
import com.melrelix.gatewayconfig.R
import com.melrelix.gatewayconfig.base.GcFragment
import com.melrelix.gatewayconfig.databinding.FragmentConfigPrepareBinding
import listener.ClickListenerWrapper

class ConfigPrepareFragment : GcFragment(R.layout.fragment_config_prepare) {

    private val binding: FragmentConfigPrepareBinding by binding()

    override fun onInitView(view: View) {
        view.findViewById<TextView>(R.id.tv_title).text = getString(R.string.config_gateway)
        setToolbarReturnFun()
        // The title text is set before setToolbarReturnFun runs, and the next button is the only
        // interactive view.
        binding.nextStep.setOnClickListener(ClickListenerWrapper(::onNextClick))
    }

    /**
     * Runs through the ClickListenerWrapper set in onInitView and always navigates to step 1 with
     * no arguments, so this screen collects no input.
     */
    private fun onNextClick(view: View) {
        navigateTo(ConfigPrepareFragmentDirections.toConfigStep1())
    }
}
