/*
 * Confirmation dialog built through newInstance, which stores the message and a confirm-only flag
 * in the arguments and attaches an action to run on the inflated view. onCreateView fills the
 * dialog_common layout from those arguments, hides the cancel button and its divider in
 * confirm-only mode, and routes clicks on OK and cancel to the listener given to setListener.
 */
package com.melrelix.common.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.ColorInt
import com.melrelix.common.base.BaseDialogFragment
import listener.ClickListenerWrapper
import click.OnDialogClickListener
import com.melrelix.gatewayconfig.R

open class CommonDialogFragment : BaseDialogFragment() {
	
	private var listener: OnDialogClickListener? = null
	
	@ColorInt
	private var okColor = Color.parseColor("#5bd4e7")
	
	@ColorInt
	private var cancelColor = Color.parseColor("#333333")
	
	// Each dialog keeps its own action. Unlike the arguments, it is not kept in the Bundle.
	private var afterAction: (View) -> Unit = { }
	
	companion object {
		fun newInstance(message: String?, isOnlyConfirm: Boolean, action: (View) -> Unit = {}): CommonDialogFragment {
			val args = Bundle()
			args.putString("message", message)
			args.putBoolean("isOnlyConfirm", isOnlyConfirm)
			val fragment = CommonDialogFragment()
			fragment.setArguments(args)
			fragment.afterAction = action
			return fragment
		}
	}
	
	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		// Without arguments, meaning the fragment was not created through newInstance, this
		// throws.
		val args = arguments ?: throw IllegalArgumentException("未使用newInstance方法创建实例！")
		
		val view = inflater.inflate(R.layout.dialog_common, container, false)
		
		val cancelTextView = view.findViewById<TextView>(R.id.tv_cancel)
		val okTextView = view.findViewById<TextView>(R.id.tv_ok)
		val messageView = view.findViewById<TextView>(R.id.tv_message)
		val line = view.findViewById<View>(R.id.view_line_3)
		
		
		val message = args.getString("message")
		if (message != null) {
			messageView.text = args.getString("message")
		}
		
		val isOnlyConfirm = args.getBoolean("isOnlyConfirm")
		if (isOnlyConfirm) {
			cancelTextView.visibility = View.GONE
			line.visibility = View.GONE
		}
		
		cancelTextView.setOnClickListener(ClickListenerWrapper {
			listener?.onCancel()
		})
		
		cancelTextView.setTextColor(cancelColor)
		
		okTextView.setOnClickListener(ClickListenerWrapper {
			// OK always passes an empty string to the listener; with no listener set, neither
			// click reaches anything here.
			listener?.onOk("")
		})
		
		okTextView.setTextColor(okColor)
		
		return view
	}
	
	override fun onStart() {
		super.onStart()
	}
	
	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		// This runs after onCreateView, so the action can change the views set up there.
		afterAction.invoke(view)
	}
	
	fun setListener(listener: OnDialogClickListener?) {
		this.listener = listener
	}
}
