/*
 * Shared holder supertype that lets GcListRvAdapter serve both empty and gateway rows.
 */
package com.melrelix.gatewayconfig.base

import android.view.View
import androidx.recyclerview.widget.RecyclerView

open class GcViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
}
