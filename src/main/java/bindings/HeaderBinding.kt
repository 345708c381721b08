package bindings

import android.view.View

/** A screen's header: [headerLayout], whose height the content below keeps clear of. */
class HeaderBinding(val headerLayout: View)
