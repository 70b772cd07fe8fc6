/*
 * The two callbacks that a dialog's cancel and ok buttons call on their listener.
 */
package click

/**
 * Buttons of the app's dialogs. onOk gets the dialog's text: the typed text of an input dialog,
 * an empty string from a message dialog.
 */
interface OnDialogClickListener {
    fun onCancel()

    fun onOk(text: String)
}
