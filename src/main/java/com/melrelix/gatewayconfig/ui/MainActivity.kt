package com.melrelix.gatewayconfig.ui

import android.os.Bundle
import com.melrelix.common.base.BaseActivity
import com.melrelix.gatewayconfig.databinding.ActivityMainBinding

/**
 * The single activity. Its content is the FragmentContainerView of activity_main, which hosts the
 * navigation graph; every screen is a fragment in it.
 */
class MainActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(ActivityMainBinding.inflate(layoutInflater).root)
    }
}
