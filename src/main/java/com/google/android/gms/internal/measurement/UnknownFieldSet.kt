package com.google.android.gms.internal.measurement

/** Fields a message keeps without knowing them: each tag with its raw value (a long, an int, bytes or a group). */
class UnknownFieldSet {
    val tags = ArrayList<Int>()
    val values = ArrayList<Any?>()

    fun storeField(tag: Int, value: Any?) {
        tags.add(tag)
        values.add(value)
    }

    companion object {
        @JvmStatic
        fun newInstance() = UnknownFieldSet()
    }
}
