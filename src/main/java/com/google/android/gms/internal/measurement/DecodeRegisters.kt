package com.google.android.gms.internal.measurement

/** What the last decode step read: [intValue] an int, [longValue] a long, [objectValue] an object (a string, bytes or a message). */
class DecodeRegisters {
    @JvmField var intValue: Int = 0
    @JvmField var longValue: Long = 0L
    @JvmField var objectValue: Any? = null
}
