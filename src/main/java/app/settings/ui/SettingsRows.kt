package app.settings.ui

import android.app.Activity
import android.widget.LinearLayout
import android.widget.TextView
import com.app.tgtg.R

/** Shows [rows] as the lines of a settings screen's list (me_list_screen), under [title] when given; a tapped row's index goes to [onTap]. */
fun Activity.showRows(rows: List<String>, title: Int? = null, onTap: ((Int) -> Unit)? = null) {
    title?.let { findViewById<TextView>(R.id.meListTitle).setText(it) }
    val list = findViewById<LinearLayout>(R.id.meList)
    list.removeAllViews()
    rows.forEachIndexed { i, row ->
        list.addView(TextView(this).apply { text = row; minHeight = 96; onTap?.let { tap -> setOnClickListener { tap(i) } } })
    }
}
