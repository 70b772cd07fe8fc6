/*
 * Sets up the activity's only screen host and registers the custom navigator before the graph is
 * loaded.
 */
package com.melrelix.gatewayconfig.ui

import android.os.Bundle
import androidx.navigation.NavHostController
import androidx.navigation.fragment.NavHostFragment
import com.melrelix.common.base.BaseActivity
import com.melrelix.gatewayconfig.R
import com.melrelix.gatewayconfig.base.GcFragmentNavigator
import com.melrelix.gatewayconfig.databinding.ActivityMainBinding

/**
 * The single activity. Its content is the FragmentContainerView of activity_main, which hosts the
 * navigation graph; every screen is a fragment in it, hidden and shown by GcFragmentNavigator.
 */
class MainActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(ActivityMainBinding.inflate(layoutInflater).root)
        // The cast fails if nav_host_fragment is not a NavHostFragment.
        val host = supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        (host.navController as NavHostController).apply {
            // Registered under the name "fragment", it replaces the default fragment navigator.
            // This must come before setGraph, which navigates to the start destination with
            // whichever navigator is registered at that moment.
            navigatorProvider.addNavigator(GcFragmentNavigator(this@MainActivity, host.childFragmentManager, host.id))
            // System back pops the graph: hidden screens are not on FragmentManager's back stack.
            setOnBackPressedDispatcher(onBackPressedDispatcher)
            setGraph(R.xml.nav_graph)
        }
    }
}
