/*
 * Shows a popup menu from a menu resource and runs one callback for any item.
 */
package com.melrelix.gatewayconfig.util

import android.app.Activity
import android.view.View
import android.widget.PopupMenu
import androidx.annotation.MenuRes

object PopupMenuUtils {

    /**
     * Shows the menu [menuRes] in a popup on [anchor]; tapping one of its items runs [action]
     * and closes the popup.
     */
    fun show(activity: Activity, anchor: View, @MenuRes menuRes: Int, action: () -> Unit) {
        val popupMenu = PopupMenu(activity, anchor)
        popupMenu.menuInflater.inflate(menuRes, popupMenu.menu)
        popupMenu.setOnMenuItemClickListener {
            // Every item runs the same action, since the clicked item is not looked at. Returning
            // true marks the click as handled.
            action()
            true
        }
        popupMenu.show()
    }
}
