/*
 * Base fragment that inflates a given layout, installs a toolbar as the activity's action bar, and
 * manages the status bar through ImmersionBar. Lifecycle callbacks are forwarded to
 * SimpleImmersionProxy, which decides when initImmersionBar runs; here that turns on dark status
 * bar icons where the device supports them. onViewCreated looks up the toolbar by getToolbarId,
 * sets it up, then calls onInitView, so subclasses already have toolbar set when onInitView runs.
 */
package com.melrelix.common.base

import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.gyf.immersionbar.ImmersionBar
import com.gyf.immersionbar.components.SimpleImmersionOwner
import com.gyf.immersionbar.components.SimpleImmersionProxy
import com.melrelix.gatewayconfig.R

abstract class BaseFragment(@LayoutRes layoutId: Int) : Fragment(layoutId), SimpleImmersionOwner {
	protected var toolbar: Toolbar? = null
	
	private val delegate = SimpleImmersionProxy(this)
	
	/**
	 * The casts require the host activity to be an AppCompatActivity.
	 */
	private fun setupToolbar(toolbar: Toolbar) {
		(activity as AppCompatActivity).setSupportActionBar(toolbar)
		
		(activity as AppCompatActivity).supportActionBar?.setDisplayShowTitleEnabled(false)
		
		ImmersionBar.setTitleBar(this, toolbar)
	}
	
	override fun initImmersionBar() {
		ImmersionBar.with(this).also {
			if (ImmersionBar.isSupportStatusBarDarkFont()) {
				it.statusBarDarkFont(true)
			}
		}.init()
	}
	
	override fun immersionBarEnabled(): Boolean = true
	
	@ColorInt
	protected fun getColor(@ColorRes id: Int) = ContextCompat.getColor(requireContext(), id)
	
	protected fun getDrawable(@DrawableRes id: Int) = ContextCompat.getDrawable(requireContext(), id)
	
	/**
	 * Subclasses return null to skip the toolbar lookup and setup entirely.
	 */
	@IdRes
	protected open fun getToolbarId(): Int? = R.id.toolbar
	
	/**
	 * Takes effect only after setupToolbar has run, because it needs both the support action bar
	 * and the toolbar field; the click handler is attached to the toolbar itself.
	 */
	protected open fun setNavigationAction(function: () -> Unit, @DrawableRes iconRes: Int? = null) {
		(activity as AppCompatActivity).supportActionBar?.let { actionBar ->
			actionBar.setDisplayHomeAsUpEnabled(true)
			actionBar.setDisplayShowTitleEnabled(false)
			if (iconRes != null) {
				actionBar.setHomeAsUpIndicator(iconRes)
			}
			toolbar?.setNavigationOnClickListener { function() }
		}
	}
	
	override fun onActivityCreated(savedInstanceState: Bundle?) {
		super.onActivityCreated(savedInstanceState)
		delegate.onActivityCreated(savedInstanceState)
	}
	
	override fun onConfigurationChanged(newConfig: Configuration) {
		super.onConfigurationChanged(newConfig)
		delegate.onConfigurationChanged(newConfig)
	}
	
	override fun onDestroy() {
		super.onDestroy()
		delegate.onDestroy()
	}
	
	override fun onHiddenChanged(hidden: Boolean) {
		super.onHiddenChanged(hidden)
		delegate.onHiddenChanged(hidden)
	}
	
	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		
		getToolbarId()?.let {
			toolbar = view.findViewById(it)
			// The layout must contain a view with this id; otherwise the !! throws.
			setupToolbar(toolbar!!)
		}
		
		onInitView(view)
	}
	
	override fun setUserVisibleHint(isVisibleToUser: Boolean) {
		super.setUserVisibleHint(isVisibleToUser)
		delegate.setUserVisibleHint(isVisibleToUser)
	}
	
	protected open fun onInitView(view: View) {
	}
}
