package com.google.android.gms.internal.measurement

/** A repeated field's values. */
interface j5_2 : MutableList<Any?>
