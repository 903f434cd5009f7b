/*
 * Builds, shows and returns non-cancelable alert dialogs from custom layouts, either with one OK
 * button or with left and right buttons. Each variant inflates its layout, fills in the message
 * and button labels, creates the dialog with the MyDialog style, and routes every button through
 * OnSingleClickListener so rapid repeated taps run a callback once. A tapped button dismisses the
 * dialog before running its block. When the context is a BaseActivity, the shown dialog is also
 * handed to it through setCommonAlertDialog.
 */
package app.branorio.southafricafootball

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.branorio.southafricafootball.ui.base.BaseActivity

object MyDialog {
    fun showDialog(
        context: Context,
        message: String,
        btnOkName: String,
        btnOkBlock: () -> Unit
    ): AlertDialog {
        val contentView = LayoutInflater.from(context).inflate(
            R.layout.dialog_alert, null, false
        )
        val messageView = contentView.findViewById<TextView>(R.id.message_view)
        val okButton : Button = contentView.findViewById(R.id.btn_ok)

        messageView.text = message
        okButton.text = btnOkName

        val builder = AlertDialog.Builder(context, R.style.MyDialog)
        // Back presses and outside taps do not close the dialog, so the buttons are the only way
        // the user leaves it.
        builder.setCancelable(false)
        builder.setView(contentView)
        val dialog = builder.create()
        okButton.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                // The dialog is already dismissed when the block runs, so the block can open
                // another dialog without this one still on screen.
                dialog.dismiss()
                btnOkBlock.invoke()
            }
        })

        // A transparent window background leaves only the inflated layout's own drawing visible
        // instead of the default dialog frame.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.show()
        if (context is BaseActivity<*>) {
            context.setCommonAlertDialog(dialog)
        }
        return dialog
    }

    /**
     * Two-button variant: each button dismisses the dialog and then runs only its own block.
     */
    fun showDialog(
        context: Context,
        message: String,
        btnLeftName: String,
        btnRightName: String,
        btnLeftBlock: () -> Unit,
        btnRightBlock: () -> Unit
    ): AlertDialog {
        val contentView = LayoutInflater.from(context).inflate(
            R.layout.dialog_confirm, null, false
        )
        val messageView = contentView.findViewById<TextView>(R.id.message_view)
        val leftButton : Button = contentView.findViewById(R.id.btn_left)
        val rightButton : Button = contentView.findViewById(R.id.btn_right)

        messageView.text = message

        leftButton.text = btnLeftName
        rightButton.text = btnRightName

        val builder = AlertDialog.Builder(context, R.style.MyDialog)
        builder.setCancelable(false)
        builder.setView(contentView)
        val dialog = builder.create()

        leftButton.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                dialog.dismiss()
                btnLeftBlock.invoke()
            }
        })

        rightButton.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                dialog.dismiss()
                btnRightBlock.invoke()
            }
        })

        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.show()
        if (context is BaseActivity<*>) {
            context.setCommonAlertDialog(dialog)
        }
        return dialog
    }
}
