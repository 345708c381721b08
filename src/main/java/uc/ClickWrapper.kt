package uc

import android.view.View

/** The post-purchase screens' click listeners. */
typealias ClickWrapper = View.OnClickListener
typealias ClickConsumer = View.OnClickListener
