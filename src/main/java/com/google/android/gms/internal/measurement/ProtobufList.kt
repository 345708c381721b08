package com.google.android.gms.internal.measurement

/** A repeated field's values. */
interface ProtobufList : MutableList<Any?>
