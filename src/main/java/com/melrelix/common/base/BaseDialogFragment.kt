/*
 * Base dialog fragment that, each time it starts, applies cancelability, an optional transparent
 * background and a width set as a fraction of the screen width, with the height wrapping its
 * content.
 */
package com.melrelix.common.base

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.melrelix.gatewayconfig.R

open class BaseDialogFragment : DialogFragment() {
	var dialogCancelable = true
	
	var widthRatio = 0.75
		private set
	
	var transparentBackground = true
		private set
	
	var layoutEnabled = true
	
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setStyle(
			STYLE_NO_TITLE,
			R.style.Theme_MaterialComponents_Dialog_MinWidth
		)
	}
	
	override fun onStart() {
		super.onStart()
		if (!layoutEnabled) return
		dialog?.let {
			it.setCancelable(dialogCancelable)
			it.setCanceledOnTouchOutside(dialogCancelable)
			it.window?.let { window ->
				if (transparentBackground) {
					window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
				}
				
				val metrics = DisplayMetrics()
				requireActivity().windowManager.defaultDisplay.getMetrics(metrics)
				// With widthRatio 0.75 on a screen 1080 pixels wide, the window becomes 810 pixels
				// wide.
				window.setLayout((metrics.widthPixels * widthRatio).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
				
			}
		}
	}
	
	override fun dismiss() {
		// Dismissal goes ahead only while the dialog exists and is showing; otherwise the call
		// does nothing.
		if (dialog != null && dialog!!.isShowing) {
			super.dismiss()
		}
	}
}
