package com.google.android.gms.internal.measurement

/** A repeated int field's values. */
class f5_2 : ArrayList<Any?>(), j5_2 {
    fun g(value: Int) {
        add(value)
    }
}
