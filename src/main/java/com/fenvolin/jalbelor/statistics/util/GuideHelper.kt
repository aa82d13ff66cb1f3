package com.fenvolin.jalbelor.statistics.util

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.widget.TextView
import com.fenvolin.jalbelor.statistics.R
import com.fenvolin.jalbelor.statistics.trade.PopupDismissListener
import com.fenvolin.jalbelor.statistics.view.PopupController

/**
 * The chart cards' guide: a popup in the middle of the page, over a dimmed background, with the
 * chart's guide text and a button that closes it.
 */
class GuideHelper private constructor() {

    /** context must be the page (an Activity): the popup dims its window and centres on it. */
    fun openGuide(context: Context, guide: String) {
        val content = LayoutInflater.from(context).inflate(R.layout.layout_popup_guide, null)
        content.findViewById<TextView>(R.id.text_content).text = guide
        val popup = PopupController.Builder(context)
            .setContentView(content)
            .setDimBackground(true)
            .build()
        content.findViewById<TextView>(R.id.close).setOnClickListener(PopupDismissListener(popup.popupWindow))
        popup.showAt((context as Activity).window.decorView, 0, 0)
    }

    companion object {
        val instance = GuideHelper()
    }
}
