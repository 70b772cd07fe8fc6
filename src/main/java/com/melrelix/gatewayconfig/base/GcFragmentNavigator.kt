/*
 * Stacks fragments instead of replacing them. Each back stack entry's id is its fragment's tag,
 * which is how popBackStack and later navigate calls find the fragments again. The navigator
 * state's back stack, not FragmentManager's, decides which screen is on top.
 */
package com.melrelix.gatewayconfig.base

import android.content.Context
import androidx.fragment.app.FragmentManager
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavOptions
import androidx.navigation.Navigator
import androidx.navigation.fragment.FragmentNavigator

/**
 * Keeps the screens below the top one: a new screen is added over the current one, which is only
 * hidden, and shown again on the way back. The screens react in onHiddenChanged.
 */
@Navigator.Name("fragment")
class GcFragmentNavigator(
        private val context: Context,
        private val fragmentManager: FragmentManager,
        private val containerId: Int
) : FragmentNavigator(context, fragmentManager, containerId) {

    /**
     * Each entry is pushed right after its transaction, so with several entries the next one hides
     * the fragment just added.
     */
    override fun navigate(entries: List<NavBackStackEntry>, navOptions: NavOptions?, navigatorExtras: Navigator.Extras?) {
        entries.forEach { entry ->
            val className = (entry.destination as Destination).className
            val fragment = fragmentManager.fragmentFactory.instantiate(context.classLoader, className)
            fragment.arguments = entry.arguments
            val transaction = fragmentManager.beginTransaction()
            // The navigator's own top, not primaryNavigationFragment, which lags behind a pop
            // whose transaction is still pending.
            state.backStack.value.lastOrNull()?.let { top ->
                fragmentManager.findFragmentByTag(top.id)?.let { transaction.hide(it) }
            }
            transaction.add(containerId, fragment, entry.id)
                    .setPrimaryNavigationFragment(fragment)
                    .setReorderingAllowed(true)
                    .commit()
            state.push(entry)
        }
    }

    /**
     * Removes popUpTo and every entry above it, and shows the entry below, all in a single
     * transaction. Example: a stack A, B, C popped up to B removes B and C and makes A the shown,
     * primary fragment.
     */
    override fun popBackStack(popUpTo: NavBackStackEntry, savedState: Boolean) {
        val backStack = state.backStack.value
        val index = backStack.indexOf(popUpTo)
        val transaction = fragmentManager.beginTransaction()
        backStack.subList(index, backStack.size).forEach { entry ->
            fragmentManager.findFragmentByTag(entry.id)?.let { transaction.remove(it) }
        }
        backStack.getOrNull(index - 1)?.let { below ->
            fragmentManager.findFragmentByTag(below.id)?.let {
                transaction.show(it).setPrimaryNavigationFragment(it)
            }
        }
        transaction.setReorderingAllowed(true).commit()
        state.pop(popUpTo, savedState)
    }
}
