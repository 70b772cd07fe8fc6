/*
 * A RecyclerView adapter that lists EspTouch provisioning results. Each row is bound through
 * ProvisionResultViewHolder, and row taps go to an optional listener along with the row view,
 * position and result. The list is kept by reference, not copied.
 */
package com.melrelix.gatewayconfig.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.espressif.iot.esptouch2.provision.EspProvisioningResult
import com.melrelix.gatewayconfig.databinding.ItemGatewayListBinding
import com.melrelix.gatewayconfig.ui.viewholder.ProvisionResultViewHolder

import listener.OnItemClickListener

class ProvisionResultAdapter(
   private val data:List<EspProvisioningResult>
): RecyclerView.Adapter<ProvisionResultViewHolder>() {

    /**
     * While this is null, row taps do nothing.
     */
    private var itemClickListener: OnItemClickListener<EspProvisioningResult>?=null
    private fun onItemClick(holder: ProvisionResultViewHolder,itemData:EspProvisioningResult,view: View){
        itemClickListener?.run {
            // The position is read when the tap happens, so it reflects where the holder is now.
            // It can be RecyclerView.NO_POSITION (-1) if the row is being removed.
            onItemClick(holder.itemView, holder.adapterPosition, itemData)
        }
    }

    override fun onBindViewHolder(holder: ProvisionResultViewHolder, position: Int) {
        // 绑定数据
        val itemData=data[holder.adapterPosition]
        holder.bind(itemData)
        // 点击事件
        holder.itemView.setOnClickListener {
            onItemClick(holder,itemData,it)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ProvisionResultViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // attachToRoot is false because RecyclerView attaches the row itself.
        val viewBinding = ItemGatewayListBinding.inflate(inflater, parent, false)
        return ProvisionResultViewHolder(viewBinding)
    }

    /**
     * Passing null stops taps from being forwarded.
     */
    fun setOnItemClickListener(listener: OnItemClickListener<EspProvisioningResult>?) {
        itemClickListener = listener
    }

    override fun getItemCount(): Int =data.size

}
