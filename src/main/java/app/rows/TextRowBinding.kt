package app.rows

import android.view.View

/** The binding of a row that is one text. */
class TextRowBinding(val root: View)
