package com.google.android.gms.internal.measurement

/** A repeated int field's values. */
class IntArrayList : ArrayList<Any?>(), ProtobufList {
    fun addInt(value: Int) {
        add(value)
    }
}
