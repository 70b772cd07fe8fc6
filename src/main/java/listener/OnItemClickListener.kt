/*
 * The callback for a click on a list row, typed by the row's item.
 */
package listener

import android.view.View

/**
 * Click on a list row: the clicked view, the row's adapter position and its item.
 */
interface OnItemClickListener<T> {
    fun onItemClick(view: View, position: Int, data: T)
}
