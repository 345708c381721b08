package com.google.android.gms.internal.measurement

/** Fields a message keeps without knowing them: each tag with its raw value (a long, an int, bytes or a group). */
class m6_2 {
    val tags = ArrayList<Int>()
    val values = ArrayList<Any?>()

    fun c(tag: Int, value: Any?) {
        tags.add(tag)
        values.add(value)
    }

    companion object {
        @JvmStatic
        fun b() = m6_2()
    }
}
