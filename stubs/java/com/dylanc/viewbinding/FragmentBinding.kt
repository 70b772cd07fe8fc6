/*
 * Stand-in for the ViewBinding delegates of com.dylanc.viewbinding, which is not served here.
 * Written from the app's calls only: `by binding()` / `by binding<T>()` in fragments, and
 * `FragmentBindingDelegate { .. }`.
 */
package com.dylanc.viewbinding

import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * Binds the fragment's view with the binding class's static bind(View), found by reflection. The
 * binding is cached for that view and made again when the fragment has a new view. Read while
 * the fragment has no view, it throws IllegalStateException (from requireView).
 */
inline fun <reified T : ViewBinding> Fragment.binding(): ReadOnlyProperty<Fragment, T> =
    FragmentViewBinder(T::class.java)

@PublishedApi
internal class FragmentViewBinder<T : ViewBinding>(
    private val bindingClass: Class<T>
) : ReadOnlyProperty<Fragment, T> {
    private var boundView: View? = null
    private var binding: T? = null

    override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
        val view = thisRef.requireView()
        val cached = binding
        if (cached != null && boundView === view) {
            return cached
        }
        val bind = bindingClass.getMethod("bind", View::class.java)
        val created = bindingClass.cast(bind.invoke(null, view))!!
        boundView = view
        binding = created
        return created
    }
}

/**
 * Creates the binding with [block] when first read and keeps it. Used in a fragment, the binding
 * is made again (by [block]) once the fragment's view is no longer the one it was made for.
 */
class FragmentBindingDelegate<T : ViewBinding>(
    private val block: () -> T
) : ReadOnlyProperty<Any?, T> {
    private var boundView: View? = null
    private var binding: T? = null

    override fun getValue(thisRef: Any?, property: KProperty<*>): T {
        val cached = binding
        val view = (thisRef as? Fragment)?.view
        if (cached != null && (thisRef !is Fragment || boundView === view)) {
            return cached
        }
        val created = block()
        boundView = view
        binding = created
        return created
    }
}
