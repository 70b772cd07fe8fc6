/*
 * Backs a RecyclerView of gateways that shows a single empty-state row when there are none. Each
 * row's view type is the current list size, so it inflates either the empty view or a gateway
 * item. Holders get their listeners once, at creation, and look up the gateway by adapter position
 * when clicked. Callers fill the list with replaceGateways, shrink it with removeGateway, and may
 * set or clear the three listeners at any time, since they are read only when a click happens.
 */
package com.melrelix.gatewayconfig.base

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.melrelix.gatewayconfig.databinding.EmptyDeviceListBinding
import com.melrelix.gatewayconfig.databinding.ItemDeviceListBinding
import com.melrelix.gatewayconfig.room.entity.ConfigGateway
import com.melrelix.gatewayconfig.ui.viewholder.EmptyViewHolder
import com.melrelix.gatewayconfig.ui.viewholder.GcItemHolder
import listener.ClickListenerWrapper
import listener.OnItemClickListener

class GcListRvAdapter : RecyclerView.Adapter<GcViewHolder>() {

    private var itemClickListener: OnItemClickListener<ConfigGateway>? = null
    private var itemLongClickListener: OnItemClickListener<ConfigGateway>? = null
    private var emptyClickListener: OnItemClickListener<Int>? = null

    private val dataList: ArrayList<ConfigGateway> = ArrayList()

    // 0 selects the empty view; any other value selects a gateway item
    override fun getItemViewType(position: Int): Int = dataList.size

    /**
     * An empty list still yields one row, the empty view: 0 gateways give 1 row, and 3 gateways
     * give 3 rows.
     */
    override fun getItemCount(): Int = if (0 == dataList.size) 1 else dataList.size

    override fun onBindViewHolder(holder: GcViewHolder, position: Int) {
        // With no gateways there is nothing to bind, so the empty row keeps its inflated layout as
        // is.
        if (dataList.size == 0) return

        if (holder is GcItemHolder)
            holder.bind(dataList[position])
        else if (holder is EmptyViewHolder)
            holder.bind()

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GcViewHolder {
        val holder: GcViewHolder

        // Because viewType equals the list size at the moment of creation, any nonzero value
        // inflates a gateway row.
        if (0 == viewType) {
            holder = EmptyViewHolder(
                    EmptyDeviceListBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            holder.binding.addDevice.setOnClickListener(ClickListenerWrapper { onEmptyClick(it) })
        } else {
            holder = GcItemHolder(
                    ItemDeviceListBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )
            holder.itemView.setOnClickListener(ClickListenerWrapper { onItemClick(holder, it) })
            holder.itemView.setOnLongClickListener { onItemLongClick(holder, it) }
        }

        return holder
    }

    /**
     * The match uses ConfigGateway.equals, and a gateway that is not in the list changes nothing.
     */
    fun removeGateway(gateway: ConfigGateway) {
        val index = dataList.indexOf(gateway)
        if (index >= 0) {
            // remove() drops the first equal element, which is the same one indexOf found. The
            // last gateway's row becomes the empty view, so it is changed, not removed.
            dataList.remove(gateway)
            if (dataList.isEmpty()) notifyItemChanged(index) else notifyItemRemoved(index)
        }
    }

    fun replaceGateways(gateways: List<ConfigGateway>) {
        val oldSize = dataList.size
        // Reporting the removal of the old rows before adding lets the view drop them first.
        // notifyDataSetChanged then rebinds everything, which brings back the empty row when
        // gateways is empty.
        if (oldSize != 0) {
            dataList.clear()
            notifyItemRangeRemoved(0, oldSize)
        }

        dataList.addAll(gateways)
        notifyDataSetChanged()
    }

    fun setItemClickListener(listener: OnItemClickListener<ConfigGateway>?) {
        itemClickListener = listener
    }

    fun setItemLongClickListener(listener: OnItemClickListener<ConfigGateway>?) {
        itemLongClickListener = listener
    }

    fun setEmptyClickListener(emptyClickListener: OnItemClickListener<Int>?) {
        this.emptyClickListener = emptyClickListener
    }

    private fun onEmptyClick(view: View) {
        // The empty view always reports position 0 and item value 1 to the listener.
        if (emptyClickListener != null) emptyClickListener!!.onItemClick(view, 0, 1)
    }

    private fun onItemClick(holder: GcItemHolder, view: View) {
        // A row being removed or rebound has no position and nothing to open.
        if (holder.adapterPosition == RecyclerView.NO_POSITION) return
        if (itemClickListener != null) itemClickListener!!.onItemClick(view, holder.adapterPosition, dataList[holder.adapterPosition])
    }

    private fun onItemLongClick(holder: GcItemHolder, view: View): Boolean {
        if (itemLongClickListener != null && holder.adapterPosition != RecyclerView.NO_POSITION)
            itemLongClickListener!!
                    .onItemClick(view, holder.adapterPosition, dataList[holder.adapterPosition])
        // The long press is always consumed, even with no listener set, so no regular click
        // follows it.
        return true
    }
}
