/*
 * Builds the app's confirmation dialogs and its name-input dialog on top of CommonDialogFragment
 * and InputMessageDialogFragment. Each factory creates the fragment, sets how it may be dismissed
 * and attaches a DialogCallback that holds the fragment and the caller's lambdas. When a button is
 * pressed, the callback dismisses the dialog first and then runs the matching lambda. The caller's
 * code therefore runs while the dialog is already closing.
 */
package com.melrelix.gatewayconfig.util

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.melrelix.common.fragment.CommonDialogFragment
import com.melrelix.common.fragment.InputMessageDialogFragment
import com.melrelix.gatewayconfig.R
import listener.DialogCallback
import utils.ToastUtils

object DialogUtil {

    /**
     * Neither an outside touch nor back dismisses this dialog, so only its buttons close it.
     * Defaults to the OK button alone.
     */
    fun createNonCancelableDialog(
        content: String,
        positiveAction: (String?) -> Unit,
        isOnlyConfirm: Boolean = true,
        negativeAction: () -> Unit = {}
    ): CommonDialogFragment {
        return CommonDialogFragment.newInstance(content, isOnlyConfirm).apply {
            dialogCancelable = false
            isCancelable = false
            setListener(ConfirmDialogCallback(this, positiveAction, negativeAction))
        }
    }

    /**
     * Closes on an outside touch or back; defaults to both buttons, unlike the non-cancelable
     * variant.
     */
    fun createCancelableDialog(
        content: String,
        positiveAction: (String?) -> Unit,
        isOnlyConfirm: Boolean = false,
        negativeAction: () -> Unit = {}
    ): CommonDialogFragment {
        return CommonDialogFragment.newInstance(content, isOnlyConfirm).apply {
            dialogCancelable = true
            isCancelable = true
            setListener(CancelableDialogCallback(this, positiveAction, negativeAction))
        }
    }

    fun createCustomDialog(
        content: String,
        okText: String,
        positiveAction: (String?) -> Unit,
        isOnlyConfirm: Boolean,
        cancelText: String,
        negativeAction: () -> Unit,
        action: (View) -> Unit
    ): CommonDialogFragment {
        // The lambda sets both button labels before passing the view to action, so action can
        // override those labels or change other views.
        return CommonDialogFragment.newInstance(content, isOnlyConfirm) { view ->
            view.findViewById<TextView>(R.id.tv_ok).text = okText
            view.findViewById<TextView>(R.id.tv_cancel).text = cancelText
            action(view)
        }.apply {
            // The dismissal settings are the same as in createNonCancelableDialog.
            dialogCancelable = false
            isCancelable = false
            setListener(CustomDialogCallback(this, positiveAction, negativeAction))
        }
    }

    fun createModifyNameDialog(
        context: Context,
        content: String,
        maxLength: Int,
        action: (String) -> Unit
    ): InputMessageDialogFragment {
        val fragment = InputMessageDialogFragment.newInstance(
            context.getString(R.string.modify_device_name),
            content,
            context.getString(R.string.hint_device_name)
        )
        // setMaxLength and the tip use the same maxLength. The tip fills the format argument of
        // the input_text_length_limit string with maxLength, so the shown limit always matches the
        // enforced one.
        fragment.setMaxLength(maxLength)
            .setThemeColor(ContextCompat.getColor(context, R.color.main_color))
            .setTipMessage(String.format(context.getString(R.string.input_text_length_limit), maxLength))
            .setListener(InputNameDialogCallback(context, fragment, action))
        return fragment
    }

    /**
     * Cancel and confirm both dismiss the fragment before calling their lambda. Confirm passes the
     * dialog's text on unchanged, which may be null.
     */
    class ConfirmDialogCallback(
        private val fragment: CommonDialogFragment,
        private val positiveAction: (String?) -> Unit,
        private val negativeAction: () -> Unit
    ) : DialogCallback() {

        override fun onCancel() {
            fragment.dismiss()
            negativeAction.invoke()
        }

        override fun onConfirm(text: String?) {
            fragment.dismiss()
            positiveAction.invoke(text)
        }

    }

    /**
     * Uses the same dismiss-then-invoke order as ConfirmDialogCallback; createCancelableDialog
     * attaches it.
     */
    class CancelableDialogCallback(
        private val fragment: CommonDialogFragment,
        private val positiveAction: (String?) -> Unit,
        private val negativeAction: () -> Unit
    ) : DialogCallback() {

        override fun onCancel() {
            fragment.dismiss()
            negativeAction.invoke()
        }

        override fun onConfirm(text: String?) {
            fragment.dismiss()
            positiveAction.invoke(text)
        }

    }

    /**
     * Uses the same dismiss-then-invoke order; createCustomDialog attaches it.
     */
    class CustomDialogCallback(
        private val fragment: CommonDialogFragment,
        private val positiveAction: (String?) -> Unit,
        private val negativeAction: () -> Unit
    ) : DialogCallback() {

        override fun onCancel() {
            fragment.dismiss()
            negativeAction.invoke()
        }

        override fun onConfirm(text: String?) {
            fragment.dismiss()
            positiveAction.invoke(text)
        }

    }

    class InputNameDialogCallback(
        private val context: Context,
        private val fragment: InputMessageDialogFragment,
        private val positiveAction: (String) -> Unit
    ) : DialogCallback() {

        /**
         * Cancel only closes the dialog, and the caller's action is never told about it.
         */
        override fun onCancel() {
            fragment.dismiss()
        }

        override fun onConfirm(text: String?) {
            // Null and "" both count as empty, so the toast shows and the dialog stays open for
            // another try. A name of only spaces is not empty and passes through.
            if (TextUtils.isEmpty(text)) {
                ToastUtils.show(context.getString(R.string.empty_device_name))
                return
            }
            fragment.dismiss()
            // text is non-null here, so toString() yields the typed name itself.
            positiveAction.invoke(text.toString())
        }

    }

}
