package ui

import android.view.View

object ViewBinder {
    @JvmStatic
    fun setViewGone(view: View, gone: Boolean) {
        view.visibility = if (gone) View.GONE else View.VISIBLE
    }
}
