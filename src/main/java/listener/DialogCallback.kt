/*
 * Adapts OnDialogClickListener by passing onOk's text unchanged to onConfirm.
 */
package listener

import click.OnDialogClickListener

/**
 * An OnDialogClickListener whose ok button hands the text to onConfirm; subclasses implement
 * onCancel and onConfirm.
 */
abstract class DialogCallback : OnDialogClickListener {

    abstract fun onConfirm(text: String?)

    /**
     * The text it passes on is never null.
     */
    override fun onOk(text: String) {
        onConfirm(text)
    }
}
