package com.google.android.gms.internal.measurement

/** What the last decode step read: [b] an int, [c] a long, [d] an object (a string, bytes or a message). */
class o4_2 {
    @JvmField var b: Int = 0
    @JvmField var c: Long = 0L
    @JvmField var d: Any? = null
}
