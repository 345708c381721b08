package androidx.recyclerview.widget

/** The obfuscated name of a RecyclerView row's layout params. */
typealias f1_2 = RecyclerView.LayoutParams
