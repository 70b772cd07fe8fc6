/*
 * Wires a RecyclerView in one call: it sets the layout manager, adds one item decoration and sets
 * the adapter, then returns the same view so calls can chain. The default arguments are evaluated
 * only when the caller leaves them out.
 */
package app.ui

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.melrelix.gatewayconfig.R
import com.melrelix.gatewayconfig.ui.widget.LinearItemDecoration

/**
 * The default layoutManager calls requireContext(), which throws if the fragment is not attached
 * yet.
 */
fun Fragment.setupRecyclerView(
    rv: RecyclerView,
    adapter: RecyclerView.Adapter<*>,
    layoutManager: RecyclerView.LayoutManager = LinearLayoutManager(requireContext()),
    itemDecoration: RecyclerView.ItemDecoration = LinearItemDecoration(
        colorRes = R.color.text_second_white
    )
): RecyclerView {
    rv.layoutManager = layoutManager
    // Each call adds another decoration, so calling twice on the same RecyclerView stacks them.
    rv.addItemDecoration(itemDecoration)
    rv.adapter = adapter
    return rv
}
