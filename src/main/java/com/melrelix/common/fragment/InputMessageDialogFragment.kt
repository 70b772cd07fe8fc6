/*
 * Shows an input dialog built from Bundle arguments plus optional settings. newInstance stores the
 * title, content and hint as arguments. The chained setters store the max length, ok color, tip
 * and listener in fields, and onCreateView reads both sources when it builds the view. Button
 * clicks go through ClickListenerWrapper to the listener, which decides when to dismiss.
 */
package com.melrelix.common.fragment

import android.graphics.Color
import android.os.Bundle
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.annotation.ColorInt
import click.OnDialogClickListener
import com.melrelix.common.base.BaseDialogFragment
import com.melrelix.gatewayconfig.R
import listener.ClickListenerWrapper

/**
 * A dialog with a title, one line of input, a tip below it and cancel / ok buttons. Ok hands the
 * typed text to the listener's onOk; neither button dismisses the dialog on its own, the listener
 * does.
 */
open class InputMessageDialogFragment : BaseDialogFragment() {
	
	/**
	 * Null means the buttons do nothing. It is read at click time, so setting it after the view
	 * exists still takes effect.
	 */
	private var listener: OnDialogClickListener? = null
	
	/**
	 * Int.MAX_VALUE lets any length through. The value is read only in onCreateView, so a change
	 * after that does not reach the filter.
	 */
	private var maxLength = Int.MAX_VALUE
	
	@ColorInt
	private var themeColor = Color.parseColor("#5bd4e7")
	
	private var tipMessage: String? = null
	
	companion object {
		private const val KEY_TITLE = "title"
		private const val KEY_CONTENT = "content"
		private const val KEY_HINT = "hint"
		
		/**
		 * Any of the three may be null: a null title or content shows as empty text, and a null
		 * hint shows no hint.
		 */
		fun newInstance(title: String?, content: String?, hint: String?): InputMessageDialogFragment {
			val args = Bundle()
			// Arguments go in the Bundle so they survive fragment re-creation.
			args.putString(KEY_TITLE, title)
			args.putString(KEY_CONTENT, content)
			args.putString(KEY_HINT, hint)
			val fragment = InputMessageDialogFragment()
			fragment.setArguments(args)
			return fragment
		}
	}
	
	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		// Throws when the fragment was built without newInstance and so has no arguments.
		val args = arguments ?: throw IllegalArgumentException("InputMessageDialogFragment must be created with newInstance")
		
		val view = inflater.inflate(R.layout.dialog_input_message, container, false)
		
		val titleView = view.findViewById<TextView>(R.id.tv_title)
		val contentEditText = view.findViewById<EditText>(R.id.et_content)
		val tipView = view.findViewById<TextView>(R.id.tv_tip)
		val cancelTextView = view.findViewById<TextView>(R.id.tv_cancel)
		val okTextView = view.findViewById<TextView>(R.id.tv_ok)
		
		titleView.text = args.getString(KEY_TITLE)
		
		// The filter is set before the text, so a longer content is cut to maxLength.
		contentEditText.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(maxLength))
		contentEditText.setText(args.getString(KEY_CONTENT))
		// Puts the cursor at the end. The length is read after setText, so it is the filtered
		// length and stays in range.
		contentEditText.setSelection(contentEditText.length())
		contentEditText.hint = args.getString(KEY_HINT)
		
		// Without a tip message the tip line is hidden.
		if (tipMessage.isNullOrEmpty()) {
			tipView.visibility = View.GONE
		} else {
			tipView.text = tipMessage
		}
		
		cancelTextView.setOnClickListener(ClickListenerWrapper {
			listener?.onCancel()
		})
		
		okTextView.setOnClickListener(ClickListenerWrapper {
			// Never passes null: with no text the listener gets an empty string. A second tap
			// within the wrapper's interval is dropped.
			listener?.onOk(contentEditText.text?.toString().orEmpty())
		})
		
		okTextView.setTextColor(themeColor)
		
		return view
	}
	
	/**
	 * The most characters the input takes. Set before the dialog is shown.
	 */
	fun setMaxLength(maxLength: Int): InputMessageDialogFragment {
		this.maxLength = maxLength
		return this
	}
	
	fun setThemeColor(@ColorInt color: Int): InputMessageDialogFragment {
		themeColor = color
		return this
	}
	
	fun setTipMessage(tipMessage: String): InputMessageDialogFragment {
		this.tipMessage = tipMessage
		return this
	}
	
	fun setListener(listener: OnDialogClickListener?): InputMessageDialogFragment {
		this.listener = listener
		return this
	}
}
