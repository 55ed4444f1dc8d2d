/*
 * Shows one search-history entry as tappable text that opens the drug search result screen for
 * that entry.
 */
package com.garsavex.sweetdew.widget

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView

import com.garsavex.sweetdew.R
import com.garsavex.sweetdew.ui.patient.recommend.DrugSearchResultActivity

class HistoryView @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {
    private var tvHistory: TextView? = null

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.view_history, null)
        addView(view)
        tvHistory = view.findViewById(R.id.tv_history)
        tvHistory?.setOnClickListener {
            // The context must be an Activity or the cast throws; the current text, set by
            // addData, is passed along with request code 1001.
            DrugSearchResultActivity.intent(context as Activity,tvHistory?.text.toString(),1001)
        }
    }

    fun addData(history: String) {
        tvHistory?.text = history
    }
}
