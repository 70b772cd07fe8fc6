/*
 * Base RecyclerView adapter over a list of items: an empty list is shown as a single row of its
 * own view type, and each real row is bound through bindItem.
 */
package com.melrelix.common.base

import androidx.recyclerview.widget.RecyclerView
import com.melrelix.gatewayconfig.base.GcViewHolder

abstract class BaseAdapter<T, K : GcViewHolder> : RecyclerView.Adapter<K>(){
	private val emptyViewType = 89
	private val itemViewType = 95
	protected val items = ArrayList<T>()
	
	override fun onBindViewHolder(holder: K, position: Int) {
		// The empty-view row has no item to bind.
		if (items.size == 0) {
			return
		}
		val index = holder.adapterPosition
		val item = items[index]
		bindItem(index, item, holder)
	}
	
	// An empty list still shows one item: the empty view
	override fun getItemCount(): Int {
		return if (items.size == 0) 1
		else items.size
	}
	
	override fun getItemViewType(position: Int): Int {
		return if (items.size == 0) emptyViewType
		else itemViewType
	}
	
	abstract fun bindItem(position: Int, item: T, holder: K)
}
