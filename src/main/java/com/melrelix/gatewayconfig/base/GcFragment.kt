/*
 * Fragment base that logs every resume and wraps Navigation component calls. Back moves up the nav
 * graph, forward follows generated directions, and the toolbar's navigation action is wired to the
 * back step, so overriding navigateBack changes both.
 */
package com.melrelix.gatewayconfig.base

import android.util.Log
import androidx.annotation.CallSuper
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import com.melrelix.common.base.BaseFragment
import utils.ToastUtils

open class GcFragment(@LayoutRes id: Int) : BaseFragment(id) {
    override fun onResume() {
        super.onResume()
        Log.e("GcFragment", "onResume, in $this")
    }

    /**
     * Overrides must call super, or the navigate-up step is skipped.
     */
    @CallSuper
    protected open fun navigateBack() {
        findNavController().navigateUp()
    }

    protected fun navigateTo(action: NavDirections) {
        findNavController().navigate(action)
    }

    protected open fun setToolbarReturnFun(@DrawableRes iconRes: Int? = null) {
        setNavigationAction({ -> navigateBack() }, iconRes)
    }

    protected open fun showToast(msg: String) = ToastUtils.show(msg)
}
