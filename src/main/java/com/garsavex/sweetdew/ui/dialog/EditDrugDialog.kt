/*
 * Bottom-anchored, full-width dialog whose et_num field is stepped down or up by one with the
 * minus and plus buttons. The close and confirm buttons both just cancel the dialog, and neither
 * reads the field.
 */
package com.garsavex.sweetdew.ui.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.garsavex.sweetdew.R

class EditDrugDialog(context: Context, themeResId: Int) : Dialog(context, themeResId) {
    init {
        setContentView(R.layout.dialog_edit_drug)
        window.setGravity(Gravity.BOTTOM)
        window.setWindowAnimations(R.style.main_animstyle)
        val lp = window.attributes
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT
        window.attributes = lp
        findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            cancel()
        }
        findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            cancel()
        }
        findViewById<ImageView>(R.id.iv_minus).setOnClickListener {
            // Empty or non-numeric text is left alone.
            val num = findViewById<EditText>(R.id.et_num)
            val count = num.text.toString().toIntOrNull() ?: return@setOnClickListener
            // For example, the text "5" is written back as "4".
            num.setText((count - 1).toString())
        }
        // Counterpart of minus: adds one, leaving text that is not an integer alone.
        findViewById<ImageView>(R.id.iv_plus).setOnClickListener {
            val num = findViewById<EditText>(R.id.et_num)
            // toIntOrNull also returns null for digits beyond the Int range, so such text is left
            // as it is.
            val count = num.text.toString().toIntOrNull() ?: return@setOnClickListener
            num.setText((count + 1).toString())
        }
    }
}
