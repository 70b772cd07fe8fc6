/*
 * Shows the privacy agreement in a web view under a titled toolbar. It sends both the toolbar
 * navigation action and the system back press through the same first-launch check, read with
 * MmkvUtil.
 */
package com.melrelix.gatewayconfig.ui.fragments

import android.view.View
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import com.dylanc.viewbinding.binding
import com.melrelix.gatewayconfig.R
import com.melrelix.gatewayconfig.base.GcFragment
import com.melrelix.gatewayconfig.databinding.FragmentPrivacyBinding
import com.melrelix.gatewayconfig.util.MmkvUtil

class PrivacyFragment : GcFragment(R.layout.fragment_privacy) {
    private val binding by binding<FragmentPrivacyBinding>()
    override fun onInitView(view: View) {
        super.onInitView(view)
        view.findViewById<TextView>(R.id.tv_title).text = getString(R.string.user_privacy_agreement)

        // Before the first launch is finished, going back leaves this screen; afterwards it opens the main screen
        setNavigationAction({
            // The flag is read under the key text of the is_not_first_launch string resource, and
            // false means the first launch is not yet marked finished.
            if (!MmkvUtil.getBoolean(getString(R.string.is_not_first_launch))) {
                navigateBack()
            }else {
                navigateTo(PrivacyFragmentDirections.toDeviceListFragment2())
            }
        })
        binding.privacyWebview.loadUrl("https://privacy.example/app-static/gatewayAssistant/index.html  ")
        // Bound to viewLifecycleOwner, so it is dropped with this view; enabled from the start, it
        // takes over system back and repeats the toolbar branch.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    if (!MmkvUtil.getBoolean(getString(R.string.is_not_first_launch))) {
                        navigateBack()
                    }else {
                        navigateTo(PrivacyFragmentDirections.toDeviceListFragment2())
                    }
                }
            })
    }
}
